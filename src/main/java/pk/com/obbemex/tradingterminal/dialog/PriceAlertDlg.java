/*
 * Lets the user keep a list of price alerts and stores that list in a properties file between
 * sessions. Each alert holds an exchange, market, symbol, upper limit and lower limit. The grid's
 * row data is the working list: Add appends a row from the input fields on the left, and Delete
 * and Delete All remove rows directly. restoreProperties rebuilds the grid from five
 * pipe-separated properties. saveProperties writes the grid back as those five properties and
 * passes the grid's row data to the AlertView. Showing the dialog reloads the file and only OK
 * saves, so edits made without pressing OK are lost the next time the dialog is shown.
 */
package pk.com.obbemex.tradingterminal.dialog;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.utils.CharacterField;
import pk.com.obbemex.tradingterminal.utils.NumberField;
import pk.com.obbemex.tradingterminal.utils.ReferentialData;
import pk.com.obbemex.tradingterminal.utils.grid.Grid;
import pk.com.obbemex.tradingterminal.utils.grid.GridData;
import pk.com.obbemex.tradingterminal.views.AlertView;

public class PriceAlertDlg extends UIDlg {

	private static final String HEADER_NAME = "Price Alert Property File";
	/**
	 * The path is relative, so FileInputStream and FileOutputStream resolve it against the process
	 * working directory.
	 */
	private static final String FILE_NAME = "properties/pricealert.properties";
	private static final String EXCHANGE_LIST_PROPERTY = "ExchangeList";
	private static final String MARKET_LIST_PROPERTY = "MarketList";
	private static final String SYMBOL_LIST_PROPERTY = "SmblList";
	private static final String UPPER_PRICE_LIST_PROPERTY = "UpperPriceList";
	private static final String LOWER_PRICE_LIST_PROPERTY = "LowerPriceList";
	/**
	 * The padded "  Market  " and "  Symbol  " headers are also the keys passed to grid.getColumn,
	 * so renaming one here means changing those lookups in jbInit and formatGrid too.
	 */
	private String[] strCol = { "Exchange", "  Market  ", "  Symbol  ", "Upper Limit", "Lower Limit" };
	private Grid grid = new Grid(strCol);
	private JScrollPane jScrollPane1 = new JScrollPane(grid);
	private JLabel jlblExchange = new JLabel();
	private JLabel jlblMarket = new JLabel();
	private JLabel jlblSymbol = new JLabel();
	private JLabel jlblSymbol1 = new JLabel();
	private JLabel jlblSymbol2 = new JLabel();
	private JComboBox jcbExchange = null;
	private JComboBox jcbMarket = null;
	/**
	 * Holds the same market types as jcbMarket but is a separate instance, used only as the Market
	 * column's cell editor.
	 */
	private JComboBox jcbTemp = null;
	private CharacterField jtSymbol = new CharacterField(30);
	private NumberField jtUpLimit = new NumberField(15, 2, false);
	private NumberField jtLowLimit = new NumberField(15, 2, false);
	private JButton jbAdd = new JButton();
	private JButton jbDelete = new JButton();
	private JButton jbDeleteAll = new JButton();
	private JButton jbOk = new JButton();
	private Properties propertyFile = new Properties();
	private AlertView alertView = null;
	private ReferentialData refData = null;

	/**
	 * The dialog is built, then the file is restored and immediately saved again. As a result the
	 * AlertView receives the stored alerts when the dialog is constructed, not when it is first
	 * shown. If jbInit throws, the stack trace is printed and restore and save still run.
	 */
	public PriceAlertDlg(Frame frame, AlertView alertView, String title, boolean modal, ReferentialData refData) {
		super(frame, title, modal);
		this.alertView = alertView;
		this.refData = refData;
		try {
			jbInit();
			pack();
		} catch (Exception e) {
			e.printStackTrace();
		}
		restoreProperties();
		saveProperties();
	}

	private void jbInit() throws Exception {
		// With a null layout, every component below is placed by its explicit bounds, and pack
		// takes the dialog size from the root panel's preferred size of 490 by 370.
		jpRootPanel.setLayout(null);
		jcbExchange = new JComboBox(ApplicationMain.exchangeNames);

		// When there are no market types, both the input and editor combo boxes start empty.
		if (refData.getMarketTypes() != null) {
			jcbMarket = new JComboBox(refData.getMarketTypes());
			jcbTemp = new JComboBox(refData.getMarketTypes());
		} else {
			jcbMarket = new JComboBox();
			jcbTemp = new JComboBox();
		}

		grid.setGridFont(new Font("Dialog", Font.BOLD, 10), true);
		grid.setRowSelectionAllowed(true);
		grid.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		grid.setGridEditable(false);
		grid.setFocusable(false);
		grid.getColumn("  Market  ").setCellEditor(new DefaultCellEditor(jcbTemp));
		grid.getColumn("  Symbol  ").setCellEditor(new DefaultCellEditor(new CharacterField(12)));
		jlblExchange.setFont(new java.awt.Font("Dialog", 1, 10));
		jlblExchange.setBounds(new Rectangle(15, 12, 97, 17));
		jlblExchange.setText("Exchange");
		jcbExchange.setFont(new java.awt.Font("Dialog", 1, 10));
		jcbExchange.setBounds(new Rectangle(15, 30, 97, 20));
		jlblMarket.setFont(new java.awt.Font("Dialog", 1, 10));
		jlblMarket.setBounds(new Rectangle(15, 56, 97, 17));
		jlblMarket.setText("Market");
		jcbMarket.setFont(new java.awt.Font("Dialog", 1, 10));
		jcbMarket.setBounds(new Rectangle(15, 73, 97, 20));
		jlblSymbol.setText("Symbol");
		jlblSymbol.setBounds(new Rectangle(15, 95, 97, 18));
		jlblSymbol.setFont(new java.awt.Font("Dialog", 1, 10));
		jtSymbol.setFont(new java.awt.Font("Dialog", 1, 10));
		jtSymbol.setBounds(new Rectangle(15, 115, 100, 20));

		jlblSymbol1.setFont(new java.awt.Font("Dialog", 1, 10));
		jlblSymbol1.setBounds(new Rectangle(15, 140, 97, 20));
		jlblSymbol1.setText("Upper Limit");
		jtUpLimit.setBounds(new Rectangle(15, 159, 97, 20));
		jtUpLimit.setFont(new java.awt.Font("Dialog", 1, 10));
		jlblSymbol2.setText("Lower Limit");
		jlblSymbol2.setBounds(new Rectangle(15, 190, 97, 20));
		jlblSymbol2.setFont(new java.awt.Font("Dialog", 1, 10));

		jtLowLimit.setFont(new java.awt.Font("Dialog", 1, 10));
		jtLowLimit.setBounds(new Rectangle(15, 209, 97, 20));
		jbAdd.setRolloverEnabled(true);
		// Together with setDefaultButton at the end of jbInit, this makes Enter in an input field
		// trigger Add.
		jbAdd.setSelected(true);
		jbAdd.setText("Add");
		jbAdd.setFont(new java.awt.Font("Dialog", 1, 10));
		jbAdd.setMnemonic('A');
		jbAdd.setBounds(new Rectangle(15, 240, 97, 23));
		jbAdd.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jbAdd_actionPerformed();
			}
		});
		jbDelete.setText("Delete");
		jbDelete.setFont(new java.awt.Font("Dialog", 1, 10));
		jbDelete.setMnemonic('D');
		jbDelete.setBounds(new Rectangle(15, 268, 97, 23));
		jbDelete.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jbDelete_actionPerformed();
			}
		});
		jbDeleteAll.setText("Delete All");
		jbDeleteAll.setFont(new java.awt.Font("Dialog", 1, 10));
		jbDeleteAll.setMnemonic('E');
		jbDeleteAll.setBounds(new Rectangle(15, 300, 97, 23));
		jbDeleteAll.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jbDeleteAll_actionPerformed();
			}
		});
		jbOk.setText("OK");
		jbOk.setFont(new java.awt.Font("Dialog", 1, 10));
		jbOk.setMnemonic('O');
		jbOk.setBounds(new Rectangle(15, 330, 97, 23));
		jbOk.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jbOk_actionPerformed();
			}
		});
		jpRootPanel.setPreferredSize(new Dimension(490, 370));
		// Reloads the alerts from the file every time the dialog becomes visible, which discards
		// grid changes that OK did not save.
		this.addComponentListener(new java.awt.event.ComponentAdapter() {
			public void componentShown(ComponentEvent e) {
				this_componentShown(e);
			}
		});
		jScrollPane1.setBounds(new Rectangle(134, 11, 345, 350));
		jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		jpRootPanel.add(jScrollPane1, null);
		jpRootPanel.add(jlblExchange, null);
		jpRootPanel.add(jcbExchange, null);
		jpRootPanel.add(jtLowLimit, null);
		jpRootPanel.add(jlblSymbol2, null);
		jpRootPanel.add(jtUpLimit, null);
		jpRootPanel.add(jlblSymbol1, null);
		jpRootPanel.add(jtSymbol, null);
		jpRootPanel.add(jlblSymbol, null);
		jpRootPanel.add(jcbMarket, null);
		jpRootPanel.add(jlblMarket, null);
		jpRootPanel.add(jbAdd, null);
		jpRootPanel.add(jbDelete, null);
		jpRootPanel.add(jbDeleteAll, null);
		jpRootPanel.add(jbOk, null);
		getContentPane().add(jpRootPanel);
		jbAdd.setDefaultCapable(true);
		getRootPane().setDefaultButton(jbAdd);
	}

	private void this_componentShown(ComponentEvent e) {
		try {
			restoreProperties();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * A row is added only when the symbol is non-empty, both combo boxes have a non-empty
	 * selection, and both limits parse to non-zero values with the lower limit strictly below the
	 * upper. Rejected input shows no message and stays in the fields so it can be corrected.
	 */
	private void jbAdd_actionPerformed() {
		try {
			float up = 0.0f;
			float down = 0.0f;
			if (jtSymbol.getText().compareTo("") != 0 && !jcbMarket.getSelectedItem().equals("") && !jcbExchange.getSelectedItem().equals("")) {
				// If the upper limit fails to parse, the lower limit is never parsed. The limit
				// that failed stays 0.0, so the check below rejects the row.
				try {
					up = Float.parseFloat(jtUpLimit.getText());
					down = Float.parseFloat(jtLowLimit.getText());
				} catch (NumberFormatException ex) {
					System.err.println(ex);
				}
				// Example: upper 105.5 and lower 98 passes. Upper 98 and lower 98 fails because
				// the check needs strictly less. A blank upper field leaves up at 0 and fails.
				if (up != 0 && down != 0 && down < up) {
					Vector alert = new Vector();
					alert.add(jcbExchange.getSelectedItem());
					alert.add(jcbMarket.getSelectedItem());
					alert.add(jtSymbol.getText());
					// The row keeps the limits exactly as typed, not the parsed floats. These
					// strings are what saveProperties writes out.
					alert.add(jtUpLimit.getText());
					alert.add(jtLowLimit.getText());
					grid.addRecord2(new GridData(alert));
					// The fields are cleared only after a successful add.
					jtSymbol.setText("");
					jtUpLimit.setText("");
					jtLowLimit.setText("");
					formatGrid();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Changes exist only in the grid until OK saves them. With no selection, getSelectedRows is
	 * empty and nothing is removed.
	 */
	private void jbDelete_actionPerformed() {
		try {
			int[] selectedRow = grid.getSelectedRows();
			// the selection is one contiguous interval, so removing its first index repeatedly removes it all
			for (int i = 0; i < selectedRow.length; i++) {
				grid.getRowsData().remove(selectedRow[0]);
			}
			formatGrid();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbDeleteAll_actionPerformed() {
		try {
			grid.getRowsData().removeAllElements();
			formatGrid();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * saveProperties handles IOException itself, so the dialog hides even when the file could not
	 * be written.
	 */
	private void jbOk_actionPerformed() {
		try {
			saveProperties();
			setVisible(false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Each list gets every row's value followed by "|". Two rows with symbols ABC and XYZ give
	 * "ABC|XYZ|". The trailing empty token is skipped when restoreProperties tokenizes it. With
	 * zero rows all five lists are empty strings, which restore reads as an empty grid.
	 */
	private void saveProperties() {
		String exchange = "";
		String market = "";
		String smbl = "";
		String upperPrice = "";
		String lowerPrice = "";
		// The AlertView receives the row data before the file is written, so it is updated even if
		// the write then fails.
		alertView.setData(grid.getRowsData());
		for (int i = 0; i < grid.getRowsData().size(); i++) {
			exchange += grid.getValueAt(i, 0) + "|";
			market += grid.getValueAt(i, 1) + "|";
			smbl += grid.getValueAt(i, 2) + "|";
			upperPrice += grid.getValueAt(i, 3) + "|";
			lowerPrice += grid.getValueAt(i, 4) + "|";
		}
		propertyFile.setProperty(EXCHANGE_LIST_PROPERTY, exchange);
		propertyFile.setProperty(MARKET_LIST_PROPERTY, market);
		propertyFile.setProperty(SYMBOL_LIST_PROPERTY, smbl);
		propertyFile.setProperty(UPPER_PRICE_LIST_PROPERTY, upperPrice);
		propertyFile.setProperty(LOWER_PRICE_LIST_PROPERTY, lowerPrice);
		try {
			// store rewrites the whole file from propertyFile. On failure the error is printed and
			// propertyFile keeps the new values in memory.
			try (FileOutputStream out = new FileOutputStream(FILE_NAME)) {
				propertyFile.store(out, HEADER_NAME);
			}
		} catch (IOException ex) {
			System.out.print(ex);
		}
	}

	/**
	 * The grid is always cleared first. It is refilled only when all five keys are present and
	 * their token counts agree, so a missing key or a count mismatch leaves it empty.
	 */
	private void restoreProperties() {
		try {
			// Properties.load merges the file into the existing entries. If the file cannot be
			// opened, the exception is printed and the values from the last load or save in this
			// dialog are used instead; on first use these are none, so the grid ends up empty.
			try (FileInputStream in = new FileInputStream(FILE_NAME)) {
				propertyFile.load(in);
			}
		} catch (IOException ex) {
			System.out.print(ex);
		}
		String exchange = "";
		String market = "";
		String smbl = "";
		String upperPrice = "";
		String lowerPrice = "";
		StringTokenizer exchangeTokenizer = null;
		StringTokenizer marketTokenizer = null;
		StringTokenizer smblTokenizer = null;
		StringTokenizer upperPriceTokenizer = null;
		StringTokenizer lowerPriceTokenizer = null;
		exchange = propertyFile.getProperty(EXCHANGE_LIST_PROPERTY);
		market = propertyFile.getProperty(MARKET_LIST_PROPERTY);
		smbl = propertyFile.getProperty(SYMBOL_LIST_PROPERTY);
		upperPrice = propertyFile.getProperty(UPPER_PRICE_LIST_PROPERTY);
		lowerPrice = propertyFile.getProperty(LOWER_PRICE_LIST_PROPERTY);
		grid.getRowsData().removeAllElements();
		if ((exchange != null) && (market != null) && (smbl != null) && (upperPrice != null) && (lowerPrice != null)) {
			exchangeTokenizer = new StringTokenizer(exchange, "|");
			marketTokenizer = new StringTokenizer(market, "|");
			smblTokenizer = new StringTokenizer(smbl, "|");
			upperPriceTokenizer = new StringTokenizer(upperPrice, "|");
			lowerPriceTokenizer = new StringTokenizer(lowerPrice, "|");
			// Rows are restored only when all five counts match. Otherwise the grid is left empty.
			// StringTokenizer skips empty tokens, so an empty field would misalign the lists.
			if ((exchangeTokenizer.countTokens() == marketTokenizer.countTokens()) && (smblTokenizer.countTokens() == upperPriceTokenizer.countTokens())
					&& (exchangeTokenizer.countTokens() == smblTokenizer.countTokens()) && (smblTokenizer.countTokens() == lowerPriceTokenizer.countTokens())) {
				// The loop runs off the exchange tokenizer only. The count check above guarantees
				// the other four yield a token on every pass.
				while (exchangeTokenizer.hasMoreTokens()) {
					Vector alert = new Vector();
					alert.add(exchangeTokenizer.nextToken());
					alert.add(marketTokenizer.nextToken());
					alert.add(smblTokenizer.nextToken());
					alert.add(upperPriceTokenizer.nextToken());
					alert.add(lowerPriceTokenizer.nextToken());
					grid.addRecord2(new GridData(alert));
				}
			}
		}

		// The grid is refreshed even when nothing was restored, so an emptied grid is redrawn.
		formatGrid();
	}

	/**
	 * Called after every change to the grid's rows. Removing and re-adding the scroll pane keeps
	 * its bounds under the null layout and makes it the panel's last child. The Market column then
	 * gets a fresh editor wrapping the same jcbTemp, and the dialog is repainted.
	 */
	private void formatGrid() {
		jpRootPanel.remove(jScrollPane1);
		jpRootPanel.add(jScrollPane1);
		grid.getColumn("  Market  ").setCellEditor(new DefaultCellEditor(jcbTemp));
		repaint();
	}

}
