/*
 * Lets the user choose and order table columns, keeping one pair of lists per page: an available
 * list and a selected list. When built with a MarketView there is one pair per tab, and the
 * buttons act on whichever tab is selected at the time; otherwise there is a single pair. Both
 * lists are stored as '|'-joined strings in the shared Properties. restoreProperties loads them in
 * the constructor and each time the dialog is shown, and saveProperties writes them in the
 * constructor and on OK. showColumnDlg swaps the current page's lists into the two scroll panes
 * before display, and OK fires a SaveClosedEvent once the properties are written.
 */
package pk.com.obbemex.tradingterminal.dialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.event.SaveClosedEvent;
import pk.com.obbemex.tradingterminal.views.MarketView;

public class ColumnDlg extends RootDialog
{
	/**
	 * Base keys for the available and selected lists. With a MarketView each key gets '-' and the
	 * page name from ApplicationMain.marketViewPageNames, so a page named X uses AllColumnList-X
	 * and SelColumnList-X.
	 */
	public static final String ALL_COLUMN_PROPERTY = "AllColumnList";
	public static final String SEL_COLUMN_PROPERTY = "SelColumnList";
	public static String COLUMN_WIDTHS_PROPERTY = "ColumnWidths";


	JButton jbRight = new JButton(new ImageIcon("images/right.gif"));
	JButton jbLeft = new JButton(new ImageIcon("images/left.gif"));
	JButton jbDown = new JButton(new ImageIcon("images/down.gif"));
	JButton jbUp = new JButton(new ImageIcon("images/up.gif"));
	JButton jbOk = new JButton();
	JButton jbCancel = new JButton();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JScrollPane jScrollPane2 = new JScrollPane();
	JScrollPane jScrollPane1 = new JScrollPane();
	/**
	 * Parallel arrays indexed by page, 0 to MAX_PAGES-1. columnListModel holds the columns not
	 * shown and selColumnListModel the shown columns in display order. Each JList views the model
	 * with the same index.
	 */
	DefaultListModel[] columnListModel = null;
	DefaultListModel[] selColumnListModel = null;
	JList[] jlColumn = null;
	JList[] jlSelColumn = null;


	/**
	 * Set only when the constructor receives a MarketView. While it is null every handler works on
	 * page 0 and the plain property keys are used.
	 */
	private MarketView marketViewObj = null;
	/**
	 * MAX_PAGES is the number of pages and index is the page the buttons act on. Each handler
	 * re-reads index from the MarketView's selected tab before using it.
	 */
	private int MAX_PAGES;
	private int index;

	/**
	 * Seeds every page's selected list with all of args in order, then lets stored properties
	 * replace them. Saving at the end means both keys exist for every page afterwards, so each
	 * later restoreProperties replaces both lists. The last argument is used only if it is a
	 * MarketView.
	 */
	public ColumnDlg(Frame frame, String title, boolean modal, String args[], Properties prop, Object obj)
	{
		super(frame, title, modal, prop);
		//For Market View

		if(obj instanceof MarketView)
		{
			if(obj instanceof MarketView)
			{
				marketViewObj = (MarketView)obj;
				MAX_PAGES = marketViewObj.MAX_PAGES;
				index=marketViewObj.mvTabbedPane.getSelectedIndex();
			}
		}
		//Other than Market View
		else
		{
			MAX_PAGES = 1;
			index=0;
		}
		//Creating and initializing arrays of DefaultListModel class
		columnListModel = new DefaultListModel[MAX_PAGES];
		selColumnListModel = new DefaultListModel[MAX_PAGES];
		jlColumn = new JList[MAX_PAGES];
		jlSelColumn = new JList[MAX_PAGES];
		for(int i=0;i<MAX_PAGES;i++)
		{
			columnListModel[i] = new DefaultListModel();
			selColumnListModel[i] = new DefaultListModel();
		}
		for(int i=0;i<MAX_PAGES;i++)
		{
			jlColumn[i] = new JList(columnListModel[i]);
			jlSelColumn[i] = new JList(selColumnListModel[i]);
		}
		int i = 0;

		// The same args fill every page: i is reset to 0 after each page, so page k gets the whole
		// array again.
		for(int k=0;k<MAX_PAGES;k++)
		{
			while(i<args.length)
			{
				selColumnListModel[k].addElement(args[i]);
				i++;
			}
			i=0;
		}

		//Restoring the Properties
		restoreProperties();
		// jbInit puts page 0's lists into the scroll panes. Other pages appear only through
		// showColumnDlg.
		try
		{
			jbInit();
			this.pack();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		//Saving the existing Properties
		saveProperties();
	}

	/**
	 * Builds a single-page dialog. Passing null fails the MarketView check, so MAX_PAGES is 1 and
	 * the plain property keys are used.
	 */
	public ColumnDlg(Frame frame, String title, boolean modal, String args[], Properties prop)
	{
		this(frame, title, modal, args, prop, null);
	}

	void jbInit() throws Exception
	{
		jpRootPanel.setPreferredSize(new Dimension(350,350));
		// With a null layout, every component added below needs the explicit bounds it is given
		// inside the 350x350 panel.
		jpRootPanel.setLayout(null);

		jbRight.setBounds(new Rectangle(149, 128, 25, 27));
		jbRight.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jbRight_actionPerformed(e);
			}
		});
		jbLeft.setBounds(new Rectangle(149, 157, 25, 27));
		jbLeft.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jbLeft_actionPerformed(e);
			}
		});
		jbDown.setBounds(new Rectangle(313, 163, 27, 22));
		jbDown.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jbDown_actionPerformed(e);
			}
		});
		jbUp.setBounds(new Rectangle(313, 129, 27, 22));
		jbUp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jbUp_actionPerformed(e);
			}
		});
		jbOk.setText("OK");
		jbOk.setMnemonic('O');
		jbOk.setDefaultCapable(true);
		// Enter anywhere in the dialog triggers OK.
		this.getRootPane().setDefaultButton(jbOk);
		jbOk.setBounds(new Rectangle(82, 314, 92, 21));
		jbOk.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jbOk_actionPerformed(e);
			}
		});
		jbCancel.setMnemonic('C');
		jbCancel.setBounds(new Rectangle(189, 314, 92, 21));
		jbCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jbCancel_actionPerformed(e);
			}
		});
		jbCancel.setText("Cancel");
		jLabel1.setFont(new java.awt.Font("Dialog", 1, 12));
		jLabel1.setText("Column List");
		jLabel1.setBounds(new Rectangle(23, 9, 80, 25));
		jLabel2.setBounds(new Rectangle(187, 8, 103, 25));
		jLabel2.setFont(new java.awt.Font("Dialog", 1, 12));
		jLabel2.setText("Selected Column");
		jScrollPane2.setFont(new java.awt.Font("Dialog", 0, 10));
		jScrollPane2.setPreferredSize(new Dimension(125, 245));
		jScrollPane2.setBounds(new Rectangle(186, 42, 113, 246));
		jScrollPane1.setFont(new java.awt.Font("Dialog", 0, 10));
		jScrollPane1.setPreferredSize(new Dimension(260, 140));
		jScrollPane1.setBounds(new Rectangle(21, 43, 117, 245));
		jlColumn[0].setFont(new java.awt.Font("Dialog", 0, 10));
		// The available list takes one entry at a time. The selected list allows one contiguous
		// range, which Up and Down move as a block.
		jlColumn[0].setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		jlSelColumn[0].setFont(new java.awt.Font("Dialog", 0, 10));
		jlSelColumn[0].setToolTipText("");
		jlSelColumn[0].setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		// Reloading on each show drops any edits left behind by Cancel, because Cancel only hides
		// and does not save.
		this.addComponentListener(new ComponentAdapter()
		{
			public void componentShown(ComponentEvent e)
			{
				this_componentShown(e);
			}
		});
		this.getContentPane().add(jpRootPanel, BorderLayout.CENTER);
		// Page 0 is shown at first; showColumnDlg later replaces these viewport views with the
		// current page's lists.
		jScrollPane2.getViewport().add(jlSelColumn[0], null);
		jScrollPane1.getViewport().add(jlColumn[0], null);
		jpRootPanel.add(jScrollPane1, null);
		jpRootPanel.add(jLabel1, null);
		jpRootPanel.add(jbLeft, null);
		jpRootPanel.add(jbRight, null);
		jpRootPanel.add(jScrollPane2, null);
		jpRootPanel.add(jbDown, null);
		jpRootPanel.add(jbUp, null);
		jpRootPanel.add(jLabel2, null);
		jpRootPanel.add(jbCancel, null);
		jpRootPanel.add(jbOk, null);
	}

	/**
	 * Right button is clicked for copying selected value from
	 * column-list to sel-column-list.
	 */
	void jbRight_actionPerformed(ActionEvent e)
	{
		try
		{
			if(marketViewObj != null)
				index = marketViewObj.mvTabbedPane.getSelectedIndex();
			else
				index = 0;

			// Each moved entry is appended to the end of the selected list, so newly added columns
			// come last.
			Object select[] = jlColumn[index].getSelectedValues();
			for(int i=0;i<select.length;i++)
			{
				columnListModel[index].removeElement(select[i]);
				selColumnListModel[index].addElement(select[i]);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Left button is clicked for copying selected value from
	 * sel-column-list to column-list.
	 */
	void jbLeft_actionPerformed(ActionEvent e)
	{
		try
		{
			if(marketViewObj != null)
				index = marketViewObj.mvTabbedPane.getSelectedIndex();
			else
				index = 0;

			//For checking the columns 'Symbol', 'Market', 'Exchange' whether they are in selected col list or not
			int minIndex = jlSelColumn[index].getMinSelectionIndex();
			Object select[] = jlSelColumn[index].getSelectedValues();
			// With a MarketView nothing moves if the topmost selected entry is Symbol, Market or
			// Exchange; only that topmost entry is checked. With no selection minIndex is -1,
			// elementAt throws and the catch prints the trace, so nothing changes.
			if(marketViewObj != null)
			{
				if(selColumnListModel[index].elementAt(minIndex).equals("Symbol") ||
						selColumnListModel[index].elementAt(minIndex).equals("Market") ||
						selColumnListModel[index].elementAt(minIndex).equals("Exchange"))
				{
					return;
				}

				for(int i=0;i<select.length;i++)
				{
					selColumnListModel[index].removeElement(select[i]);
					columnListModel[index].addElement(select[i]);
				}
			}
			else
			{
				// Without a MarketView no column is protected, and each removed entry goes to the
				// end of the available list.
				for(int i=0;i<select.length;i++)
				{
					selColumnListModel[index].removeElement(select[i]);
					columnListModel[index].addElement(select[i]);
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Going One Step Up in Selected Column List.
	 */
	void jbUp_actionPerformed(ActionEvent e)
	{
		try
		{
			if(marketViewObj != null)
				index = marketViewObj.mvTabbedPane.getSelectedIndex();
			else
				index = 0;

			int minIndex = jlSelColumn[index].getMinSelectionIndex();
			int maxIndex = jlSelColumn[index].getMaxSelectionIndex();

			// Moves the block up by taking the entry just above it and reinserting it at maxIndex,
			// which after the removal is just below the block. Example: with 5 entries and 2..3
			// selected, the entry at 1 is removed, the block shifts to 1..2, and the entry goes
			// back in at 3. With no selection minIndex is -1, so nothing happens.
			if(minIndex > 0)
			{
				Object obj = selColumnListModel[index].remove(minIndex-1);
				selColumnListModel[index].add(maxIndex,obj);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Going One Step Down in Selected Column List.
	 */
	void jbDown_actionPerformed(ActionEvent e)
	{
		try
		{
			if(marketViewObj != null)
				index = marketViewObj.mvTabbedPane.getSelectedIndex();
			else
				index = 0;
			int minIndex = jlSelColumn[index].getMinSelectionIndex();
			int maxIndex = jlSelColumn[index].getMaxSelectionIndex();

			// Mirror of Up: the entry just below the block is removed and reinserted at minIndex,
			// then the selection moves down by one to follow the block. Example: with 5 entries
			// and 1..2 selected, the entry at 3 moves to 1, and the block and selection become
			// 2..3. Nothing moves when the block already ends at the last entry.
			if(jlSelColumn[index].getSelectedIndices().length > 0 &&
					maxIndex < selColumnListModel[index].size()-1)
			{
				Object obj = selColumnListModel[index].remove(maxIndex+1);
				selColumnListModel[index].add(minIndex,obj);
				jlSelColumn[index].setSelectionInterval(minIndex+1,maxIndex+1);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Cancel button is clicked for closing Column Dialog
	 */
	void jbCancel_actionPerformed(ActionEvent e)
	{
		try
		{
			// Only hides the dialog. Edits stay in the models until the next show reloads the
			// saved lists.
			this.setVisible(false);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	/**
	 * Adding Previous columns in selelected column list
	 * from Properties.
	 */
	void this_componentShown(ComponentEvent e)
	{
		try
		{
			restoreProperties();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	/**
	 * OK Button is clicked for saving the selected Columns
	 * for future use.
	 */
	void jbOk_actionPerformed(ActionEvent e)
	{
		try
		{
			// Properties are written before the event fires, so listeners read the new column
			// lists.
			saveProperties();
			this.fireSaveClosedPerformed(new SaveClosedEvent());
			this.setVisible(false);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	/**
	 * Preserving all changes to the Columns list for
	 * future use. This method saves all those columns which
	 * are displayed in column dialog to properties.
	 */
	private void saveProperties()
	{
		// Each entry is written followed by '|'; for example, Symbol and Market give
		// "Symbol|Market|". The plain keys are used only without a MarketView, and then MAX_PAGES
		// is 1.
		for(int k=0;k<MAX_PAGES;k++)
		{
			//Saving all columns to Properties
			String strAll = "";
			for(int i=0;i<columnListModel[k].getSize();i++)
			{
				strAll = strAll + columnListModel[k].elementAt(i)+"|";
			}
			if(marketViewObj != null)
			{
				propertyFile.setProperty(ALL_COLUMN_PROPERTY+"-"+ApplicationMain.marketViewPageNames[k], strAll);
			}
			else
			{
				propertyFile.setProperty(ALL_COLUMN_PROPERTY, strAll);
			}

			//Saving selected columns to Properties
			String strSel = "";
			for(int i=0;i<selColumnListModel[k].getSize();i++)
			{
				strSel = strSel + selColumnListModel[k].elementAt(i)+"|";
			}
			if(marketViewObj != null)
			{
				propertyFile.setProperty(SEL_COLUMN_PROPERTY+"-"+ApplicationMain.marketViewPageNames[k], strSel);
			}
			else
			{
				propertyFile.setProperty(SEL_COLUMN_PROPERTY, strSel);
			}
		}
	}
	/**
	 * Prepare the dialog before displaying it to user.
	 */
	public void showColumnDlg(Object obj)
	{
		// The tab is read from the MarketView given to the constructor, not from obj. When obj is
		// not a MarketView, the page used last stays current.
		if(obj instanceof MarketView)
			index = marketViewObj.mvTabbedPane.getSelectedIndex();

		jlColumn[index].setFont(new java.awt.Font("Dialog", 0, 10));
		jlColumn[index].setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		jlSelColumn[index].setFont(new java.awt.Font("Dialog", 0, 10));
		jlSelColumn[index].setToolTipText("");
		// The shown selected list becomes single-selection, so after this call Up and Down move
		// one entry at a time.
		jlSelColumn[index].setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		// Adding this page's lists to the viewports replaces whichever page was shown before.
		jScrollPane2.getViewport().add(jlSelColumn[index], null);
		jScrollPane1.getViewport().add(jlColumn[index], null);
		this.repaint();
		this.setVisible(true);
	}
	/**
	 * Restoring Previous columns in All Column List and
	 * in selected column list. This method restore all
	 * those columns which are used by user previously
	 * from Properties to the dialog whenver dialog is used.
	 */
	private void restoreProperties()
	{
		for(int k=0;k<MAX_PAGES;k++)
		{
			String strAllCol = "";
			String strSelCol = "";

			//Take All Column List from Properties if exists
			if(marketViewObj != null)
			{
				strAllCol = propertyFile.getProperty(ALL_COLUMN_PROPERTY+"-"+ApplicationMain.marketViewPageNames[k]);
				strSelCol = propertyFile.getProperty(SEL_COLUMN_PROPERTY+"-"+ApplicationMain.marketViewPageNames[k]);
			}
			else
			{
				strAllCol = propertyFile.getProperty(ALL_COLUMN_PROPERTY);
				strSelCol = propertyFile.getProperty(SEL_COLUMN_PROPERTY);
			}

			// A page is reloaded only when both keys exist; otherwise its current lists are kept.
			// StringTokenizer skips empty tokens, so the trailing '|' adds nothing, and a stored
			// empty string leaves that list empty.
			if((strAllCol != null) && (strSelCol != null))
			{
				columnListModel[k].removeAllElements();
				selColumnListModel[k].removeAllElements();
				String strTok = "";
				StringTokenizer st = new StringTokenizer(strAllCol,"|");
				while(st.hasMoreTokens())
				{
					strTok = st.nextToken();
					columnListModel[k].addElement(strTok);
				}
				StringTokenizer st1 = new StringTokenizer(strSelCol,"|");
				while(st1.hasMoreTokens())
				{
					strTok = st1.nextToken();
					selColumnListModel[k].addElement(strTok);
				}
			}
		}
	}

}
