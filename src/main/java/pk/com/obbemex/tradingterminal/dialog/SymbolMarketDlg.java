/*
 * Keeps ordered lists of exchange, market and symbol rows in Grid tables and stores them in the
 * dialog's property set as pipe-delimited strings. With a MarketView it keeps one grid per entry
 * of ApplicationMain.marketViewPageNames, and the property keys end in "-" plus the page name.
 * Otherwise it keeps one grid under the plain keys. restoreProperties rebuilds the grids from the
 * property set at construction and on every show. saveProperties writes them back at construction
 * and on OK. The add, delete, delete-all, up and down buttons act on the grid of the MarketView
 * tab that is currently selected, and showSymbolDlg puts that grid into the scroll pane before
 * showing the dialog.
 */
package pk.com.obbemex.tradingterminal.dialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.event.SaveClosedEvent;
import pk.com.obbemex.tradingterminal.utils.CharacterField;
import pk.com.obbemex.tradingterminal.utils.grid.Grid;
import pk.com.obbemex.tradingterminal.utils.grid.GridData;
import pk.com.obbemex.tradingterminal.views.MarketView;

public class SymbolMarketDlg extends RootDialog {
    /**
     * Base property keys. In MarketView mode each one gets "-" and a page name appended, so a page
     * named P stores its symbols under "SmblList-P".
     */
    public static final String SYMBOL_LIST_PROPERTY = "SmblList";
    public static final String MARKET_LIST_PROPERTY = "MarketList";
    public static final String EXCHANGE_LIST_PROPERTY = "ExchangeList";

    /**
     * Column order is exchange, market, symbol. Rows are built in this order, and saveProperties
     * reads columns 0, 1 and 2 in this same order.
     */
    private String[] strCol = {"Exchange", "Market", "Symbol"};
    /**
     * Number of grids: the length of marketViewPageNames when the view is a MarketView, and 1 when
     * the view is null.
     */
    public int MAX_PAGES;
    /**
     * Indexed by the MarketView tab index, so grid[i] belongs to marketViewPageNames[i].
     */
    private Grid[] grid = null;
    private JScrollPane jScrollPane1 = null;
    private CharacterField jtxtSymbol = new CharacterField(12);
    private JButton jbAdd = new JButton();
    private JButton jbDelete = new JButton();
    private JButton jbDeleteAll = new JButton();
    private JButton jbOk = new JButton();
    private JButton jbsmbl = new JButton();
    private JLabel jlblMarket = new JLabel();
    private JLabel jlblSymbol = new JLabel();
    private JLabel jlblExchange = new JLabel();
    /**
     * MARKET_TYPES is read when the instance is created, so setMarketTypes only affects dialogs
     * built after it is called.
     */
    private JComboBox jcbMarket = new JComboBox(MARKET_TYPES);
    private JComboBox jcbTemp = new JComboBox(MARKET_TYPES);
    private JComboBox jcbExchange = new JComboBox(ApplicationMain.exchangeNames);
    private JButton jbDown = new JButton(new ImageIcon("images/down.gif"));
    private JButton jbUp = new JButton(new ImageIcon("images/up.gif"));
    private CompanyDlg companyDlg;
    JPanel jPanel1 = new JPanel();
    TitledBorder titledBorder1;
    MarketView mktView = null;

    /**
     * Grids must exist before restoreProperties runs, and restoreProperties runs before jbInit so
     * that grid[0] already holds its rows when it is wrapped in the scroll pane.
     */
    public SymbolMarketDlg(Frame frame, String title, boolean modal, Properties p, CompanyDlg companyDlg, Object view) {
        super(frame, title, modal, p);
        this.companyDlg = companyDlg;
        if (view != null) {
            if (view instanceof MarketView) {
                mktView = (MarketView) view;
                MAX_PAGES = ApplicationMain.marketViewPageNames.length;
            }
        } else {
            MAX_PAGES = 1;
        }
        try {
            // With a MarketView holding three page names, this builds three grids; with a null
            // view it builds one.
            grid = new Grid[MAX_PAGES];
            for (int i = 0; i < MAX_PAGES; i++) {
                grid[i] = new Grid(strCol);
                grid[i].setGridFont(new Font("Dialog", Font.PLAIN, 10), true);
                grid[i].setRowSelectionAllowed(true);
                grid[i].setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            }
            restoreProperties();
            jbInit();
            pack();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if setup threw. It writes back the rows just restored, so every key this
        // dialog uses exists in the property set afterwards, holding "" when a grid is empty.
        saveProperties();
    }


    /**
     * Static and shared by all instances. It must be called before a dialog is constructed for the
     * market combo boxes to use the new list.
     */
    public static void setMarketTypes(Vector mTypes) {
        MARKET_TYPES = mTypes;
    }

    private void jbInit() throws Exception {
        // Starts on grid[0]. showSymbolDlg later swaps in the grid of the selected tab.
        jScrollPane1 = new JScrollPane(grid[0]);
        titledBorder1 = new TitledBorder("");
        // Null layout: every child below is placed with explicit setBounds rectangles inside the
        // 400x360 preferred size.
        jpRootPanel.setLayout(null);
        jlblExchange.setFont(new Font("Dialog", Font.BOLD, 10));
        jlblExchange.setBounds(new Rectangle(21, 20, 97, 22));
        jlblExchange.setText("Exchange");
        jcbExchange.setFont(new Font("Dialog", Font.BOLD, 10));
        jcbExchange.setBounds(new Rectangle(21, 43, 97, 22));
        jlblMarket.setFont(new Font("Dialog", Font.BOLD, 10));
        jlblMarket.setBounds(new Rectangle(21, 70, 97, 22));
        jlblMarket.setText("Market");
        jcbMarket.setFont(new Font("Dialog", Font.BOLD, 10));
        jcbMarket.setBounds(new Rectangle(21, 95, 97, 22));
        jlblSymbol.setFont(new Font("Dialog", Font.BOLD, 10));
        jlblSymbol.setBounds(new Rectangle(21, 120, 97, 22));
        jlblSymbol.setText("Symbol");
        jtxtSymbol.setFont(new Font("Dialog", Font.BOLD, 10));
        jtxtSymbol.setBounds(new Rectangle(21, 143, 79, 22));
        jbAdd.setRolloverEnabled(true);
        jbAdd.setSelected(true);
        jbAdd.setText("Add");
        jbAdd.setFont(new Font("Dialog", Font.BOLD, 10));
        jbAdd.setMnemonic(KeyEvent.VK_A);
        jbAdd.setBounds(new Rectangle(21, 185, 97, 22));
        jbAdd.addActionListener(new java.awt.event.ActionListener() {
                                    public void actionPerformed(ActionEvent e) {
                                        jbAdd_actionPerformed();
                                    }
                                }
        );
        jbDelete.setText("Delete");
        jbDelete.setFont(new Font("Dialog", Font.BOLD, 10));
        jbDelete.setMnemonic(KeyEvent.VK_D);
        jbDelete.setBounds(new Rectangle(21, 215, 97, 22));
        jbDelete.addActionListener(new java.awt.event.ActionListener() {
                                       public void actionPerformed(ActionEvent e) {
                                           jbDelete_actionPerformed();
                                       }
                                   }
        );
        jbDeleteAll.setText("Delete All");
        jbDeleteAll.setFont(new Font("Dialog", Font.BOLD, 10));
        jbDeleteAll.setMnemonic(KeyEvent.VK_E);
        jbDeleteAll.setBounds(new Rectangle(21, 245, 97, 22));
        jbDeleteAll.addActionListener(new java.awt.event.ActionListener() {
                                          public void actionPerformed(ActionEvent e) {
                                              jbDeleteAll_actionPerformed();
                                          }
                                      }
        );
        jbOk.setText("OK");
        jbOk.setFont(new Font("Dialog", Font.BOLD, 10));
        jbOk.setMnemonic('O');
        jbOk.setBounds(new Rectangle(21, 300, 97, 22));
        jbOk.addActionListener(new java.awt.event.ActionListener() {
                                   public void actionPerformed(ActionEvent e) {
                                       jbOk_actionPerformed();
                                   }
                               }
        );
        jpRootPanel.setPreferredSize(new Dimension(400, 360));
        // Reloads the stored lists each time the window is shown, so edits not saved through OK
        // are replaced by whatever the property set holds.
        addComponentListener(new ComponentAdapter() {
                                 public void componentShown(ComponentEvent e) {
                                     this_componentShown(e);
                                 }
                             }
        );
        jScrollPane1.setBounds(new Rectangle(168, 29 - 4, 200, 300));
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        jbsmbl.setBounds(new Rectangle(104, 143, 12, 22));
        jbsmbl.setText("jButton1");
        jbsmbl.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jbsmbl_actionPerformed(e);
            }
        });
        jbUp.setBounds(new Rectangle(4, 135, 24, 24));
        jbUp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jbUp_actionPerformed(e);
            }
        });
        jbDown.setBounds(new Rectangle(4, 162, 24, 24));
        jbDown.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jbDown_actionPerformed(e);
            }
        });
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setBounds(new Rectangle(132, 26, 32, 300));
        jPanel1.setLayout(null);
        jpRootPanel.add(jtxtSymbol, null);
        jpRootPanel.add(jbAdd, null);
        jpRootPanel.add(jbDelete, null);
        // Delete All is only offered when there is no MarketView.
        if (mktView == null) {
            jpRootPanel.add(jbDeleteAll, null);
        }
        jpRootPanel.add(jlblExchange, null);
        jpRootPanel.add(jcbExchange, null);
        jpRootPanel.add(jlblMarket, null);
        jpRootPanel.add(jlblSymbol, null);
        jpRootPanel.add(jcbMarket, null);
        jpRootPanel.add(jbOk, null);
        jpRootPanel.add(jbsmbl, null);
        jpRootPanel.add(jScrollPane1, null);
        jpRootPanel.add(jPanel1, null);
        jPanel1.add(jbUp, null);
        jPanel1.add(jbDown, null);
        this.getContentPane().add(jpRootPanel, BorderLayout.CENTER);
        // Makes Enter in the symbol field act as Add.
        jbAdd.setDefaultCapable(true);
        this.getRootPane().setDefaultButton(jbAdd);
    }

    private void this_componentShown(ComponentEvent e) {
        try {
            restoreProperties();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Appends one row made from both combo selections and the typed symbol. An empty symbol field
     * does nothing. The field is cleared after a successful add so the next symbol can be typed.
     */
    private void jbAdd_actionPerformed() {
        try {
            if (mktView != null) {
                // The selected tab index picks the grid, which relies on the tabs being in
                // marketViewPageNames order.
                int index = mktView.mvTabbedPane.getSelectedIndex();
                if (jtxtSymbol.getText().compareTo("") == 0)
                    return;
                Vector v = new Vector();
                v.add(jcbExchange.getSelectedItem());
                v.add(jcbMarket.getSelectedItem());
                v.add(jtxtSymbol.getText());
                grid[index].addRecord3(new GridData(v));
                jtxtSymbol.setText("");
                formatGrid(index);
            } else {
                if (jtxtSymbol.getText().compareTo("") == 0)
                    return;
                Vector v = new Vector();
                v.add(jcbExchange.getSelectedItem());
                v.add(jcbMarket.getSelectedItem());
                v.add(jtxtSymbol.getText());
                grid[0].addRecord2(new GridData(v));
                jtxtSymbol.setText("");
                formatGrid(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the selected row. In MarketView mode, nothing is removed when the selection is the
     * grid's last row.
     */
    private void jbDelete_actionPerformed() {
        try {
            if (mktView != null) {
                int index = mktView.mvTabbedPane.getSelectedIndex();
                int selRow[] = grid[index].getSelectedRows();
                for (int i = 0; i < selRow.length; i++) {
                    // The loop repeats with selRow[0]; with the single-selection mode set in the
                    // constructor, selRow holds at most one index.
                    if (selRow[0] != grid[index].getRowCount() - 1) {
                        grid[index].getRowsData().remove(selRow[0]);
                    }
                }
                formatGrid(index);
            } else {
                int selRow[] = grid[0].getSelectedRows();
                for (int i = 0; i < selRow.length; i++) {
                    grid[0].getRowsData().remove(selRow[0]);
                }
                formatGrid(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears every row of the current grid. The stored lists are only overwritten when OK calls
     * saveProperties.
     */
    void jbDeleteAll_actionPerformed() {
        try {
            if (mktView != null) {
                int index = mktView.mvTabbedPane.getSelectedIndex();
                grid[index].getRowsData().removeAllElements();
                formatGrid(index);
            } else {
                grid[0].getRowsData().removeAllElements();
                formatGrid(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbOk_actionPerformed() {
        try {
            // Saves before firing SaveClosedEvent, so listeners read the updated lists from the
            // property set.
            saveProperties();
            fireSaveClosedPerformed(new SaveClosedEvent());
            setVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins each column of each grid into one string, with "|" after every value. For example,
     * rows (A,M1,S1) and (A,M2,S2) give ExchangeList "A|A|", MarketList "M1|M2|" and SmblList
     * "S1|S2|".
     */
    private void saveProperties() {
        for (int i = 0; i < MAX_PAGES; i++) {
            String strExchangePropList = "";
            String strMarketPropList = "";
            String strSymbolPropList = "";
            for (int k = 0; k < grid[i].getRowsData().size(); k++) {
                strExchangePropList = strExchangePropList + grid[i].getValueAt(k, 0) + "|";
                strMarketPropList = strMarketPropList + grid[i].getValueAt(k, 1) + "|";
                strSymbolPropList = strSymbolPropList + grid[i].getValueAt(k, 2) + "|";
            }
            // In single-grid mode the loop runs once, so the unsuffixed keys are written once.
            if (mktView != null) {
                propertyFile.setProperty(MARKET_LIST_PROPERTY + "-" + ApplicationMain.marketViewPageNames[i], strMarketPropList);
                propertyFile.setProperty(SYMBOL_LIST_PROPERTY + "-" + ApplicationMain.marketViewPageNames[i], strSymbolPropList);
                propertyFile.setProperty(EXCHANGE_LIST_PROPERTY + "-" + ApplicationMain.marketViewPageNames[i], strExchangePropList);
            } else {
                propertyFile.setProperty(EXCHANGE_LIST_PROPERTY, strExchangePropList);
                propertyFile.setProperty(MARKET_LIST_PROPERTY, strMarketPropList);
                propertyFile.setProperty(SYMBOL_LIST_PROPERTY, strSymbolPropList);
            }
        }
    }

    /**
     * Rebuilds every grid from the three stored lists, clearing it first.
     */
    private void restoreProperties() {
        for (int i = 0; i < MAX_PAGES; i++) {
            String strExchangePropList = "";
            String strMarketPropList = "";
            String strSymbolPropList = "";
            if (mktView != null) {
                strMarketPropList = propertyFile.getProperty(MARKET_LIST_PROPERTY + "-" + ApplicationMain.marketViewPageNames[i]);
                strSymbolPropList = propertyFile.getProperty(SYMBOL_LIST_PROPERTY + "-" + ApplicationMain.marketViewPageNames[i]);
                strExchangePropList = propertyFile.getProperty(EXCHANGE_LIST_PROPERTY + "-" + ApplicationMain.marketViewPageNames[i]);
            } else {
                strMarketPropList = propertyFile.getProperty(MARKET_LIST_PROPERTY);
                strSymbolPropList = propertyFile.getProperty(SYMBOL_LIST_PROPERTY);
                strExchangePropList = propertyFile.getProperty(EXCHANGE_LIST_PROPERTY);
            }
            // Cleared even when no keys are stored, so a missing key leaves an empty grid rather
            // than stale rows.
            grid[i].getRowsData().removeAllElements();

            if (strMarketPropList != null && strSymbolPropList != null && strExchangePropList != null) {
                StringTokenizer tMarkets = new StringTokenizer(strMarketPropList, "|");
                StringTokenizer tSymbols = new StringTokenizer(strSymbolPropList, "|");
                // StringTokenizer skips empty tokens, so the trailing "|" adds nothing. A value
                // saved as "" vanishes too, which makes that list shorter than the others.
                StringTokenizer tExchange = new StringTokenizer(strExchangePropList, "|");
                // Rows are rebuilt only when the exchange, market and symbol counts match;
                // otherwise the grid is left empty.
                if (tMarkets.countTokens() == tSymbols.countTokens()
                        && tExchange.countTokens() == tMarkets.countTokens()) {
                    while (tMarkets.hasMoreTokens()) {
                        Vector v = new Vector();
                        String str = tExchange.nextToken();
                        v.add(str);
                        str = tMarkets.nextToken();
                        v.add(str);
                        str = tSymbols.nextToken();
                        v.add(str);
                        grid[i].addRecord2(new GridData(v));
                    }
                }
            }
            // Runs for every page, including ones left empty, so each table refreshes.
            formatGrid(i);
        }
    }

    /**
     * Tells the grid its row data changed and repaints it. Every edit to getRowsData() needs this
     * call or an explicit repaint before it shows.
     */
    private void formatGrid(int i) {
        grid[i].gridChanged();
        grid[i].repaint();
    }

    /**
     * Opens companyDlg, then copies its getSelectedSymbol() value into the symbol field once
     * setVisible returns.
     */
    private void jbsmbl_actionPerformed(ActionEvent e) {
        try {
            companyDlg.setVisible(true);
            jtxtSymbol.setText(companyDlg.getSelectedSymbol());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Moves the selected block up one row. It does this by removing the row just above the block
     * and reinserting it at maxsel, which is now the slot right after the block.
     */
    private void jbUp_actionPerformed(ActionEvent e) {
        try {
            if (mktView != null) {
                int index = mktView.mvTabbedPane.getSelectedIndex();
                ListSelectionModel lsm = grid[index].getSelectionModel();
                int minsel = lsm.getMinSelectionIndex();
                int maxsel = lsm.getMaxSelectionIndex();
                // The first row cannot move up, and -1 (no selection) also stops here.
                if (minsel <= 0)
                    return;
                if (minsel == grid[index].getRowCount() - 1) //if it is default record of the table
                    return;
                // Example: selection is 2..2. Row 1 is removed, so old row 2 becomes index 1. Old
                // row 1 is then inserted at index 2, and the selection moves to 1..1.
                GridData fs = (GridData) grid[index].getRowsData().remove(minsel - 1);
                grid[index].getRowsData().add(maxsel, fs);
                grid[index].setRowSelectionInterval(minsel - 1, maxsel - 1);
                grid[index].repaint();
            } else {
                ListSelectionModel lsm = grid[0].getSelectionModel();
                int minsel = lsm.getMinSelectionIndex();
                int maxsel = lsm.getMaxSelectionIndex();
                if (minsel <= 0)
                    return;
                GridData fs = (GridData) grid[0].getRowsData().remove(minsel - 1);
                grid[0].getRowsData().add(maxsel, fs);
                grid[0].setRowSelectionInterval(minsel - 1, maxsel - 1);
                grid[0].repaint();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Moves the selected block down one row by removing the row just below it and reinserting that
     * row at minsel. For example, with selection 1..1, row 2 moves to index 1 and the selection
     * becomes 2..2.
     */
    private void jbDown_actionPerformed(ActionEvent e) {
        try {
            if (mktView != null) {
                int index = mktView.mvTabbedPane.getSelectedIndex();
                ListSelectionModel lsm = grid[index].getSelectionModel();
                int minsel = lsm.getMinSelectionIndex();
                int maxsel = lsm.getMaxSelectionIndex();
                if (grid[index].getSelectedRowCount() <= 0)
                    return;
                // In MarketView mode the bound is size - 2, so the row before the last cannot move
                // down and the last row stays in place.
                if (maxsel >= grid[index].getRowsData().size() - 2)
                    return;
                GridData gd = (GridData) grid[index].getRowsData().remove(maxsel + 1);
                grid[index].getRowsData().add(minsel, gd);
                grid[index].setRowSelectionInterval(minsel + 1, maxsel + 1);
                grid[index].repaint();
            } else {
                ListSelectionModel lsm = grid[0].getSelectionModel();
                int minsel = lsm.getMinSelectionIndex();
                int maxsel = lsm.getMaxSelectionIndex();
                if (grid[0].getSelectedRowCount() <= 0)
                    return;
                // Here the bound is size - 1, so only the final row is blocked from moving down.
                if (maxsel >= grid[0].getRowsData().size() - 1)
                    return;
                GridData gd = (GridData) grid[0].getRowsData().remove(maxsel + 1);
                grid[0].getRowsData().add(minsel, gd);
                grid[0].setRowSelectionInterval(minsel + 1, maxsel + 1);
                grid[0].repaint();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The tab index comes from the stored mktView field; the view argument only decides whether it
     * is read.
     */
    public void showSymbolDlg(Object view) {
        int index = 0;
        if (view != null) {
            if (view instanceof MarketView)
                index = mktView.mvTabbedPane.getSelectedIndex();
        } else {
            index = 0;
        }
        // Adding to the viewport replaces its current view, so the scroll pane shows only the
        // chosen page's grid.
        jScrollPane1.getViewport().add(grid[index]);
        repaint();
        setVisible(true);
    }

}
