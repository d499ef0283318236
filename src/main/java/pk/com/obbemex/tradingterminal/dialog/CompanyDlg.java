/*
 * Looks up a symbol by company name. The grid lists every SymbolData held by ReferentialData as
 * exchange, symbol, market and company name. Search narrows it to names containing the typed text,
 * and OK stores the selected row's symbol for getSelectedSymbol. OK, Cancel and closeDialog all
 * clear the text and refill the full grid before hiding, so each showing starts from the complete
 * list. Typed characters are upper-cased, and the name field selects its text on focus unless the
 * focus came during a mouse press.
 */
package pk.com.obbemex.tradingterminal.dialog;

import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import pk.com.obbemex.messages.SymbolData;
import pk.com.obbemex.tradingterminal.utils.ReferentialData;
import pk.com.obbemex.tradingterminal.utils.grid.Grid;
import pk.com.obbemex.tradingterminal.utils.grid.GridData;

public class CompanyDlg extends UIDlg
{
    private JButton jbOk = new JButton();
    private JButton jbCancel = new JButton();
    private JLabel jLabel1 = new JLabel();
    private JTextField txtName = new JTextField();
    private JButton jbSearch = new JButton();

    /**
     * Column headers. fillGrid and searchSymbol add values in this same order, so column 1 is the
     * symbol that OK reads.
     */
    private String[] strCol =
    { " Exchange ", "    Symbol     ", "    Market     ", "                      Company Name                     " };

    private Grid grid = new Grid(strCol);
    private JScrollPane jScrollPane1 = new JScrollPane(grid);
    private JPanel jpRootPanel = new JPanel();
    protected ReferentialData refData = null;
    /**
     * Only OK assigns this. Cancel and closeDialog keep the previous value, which starts as an
     * empty string.
     */
    private String selectedSymbol = "";

    /**
     * True between a mouse press and release on the name field, so focus gained by clicking does
     * not select all the text.
     */
    private boolean focusThroughMouse = false;

    public CompanyDlg(Frame owner, String title, boolean modal, ReferentialData refData)
    {
        super(owner, title, modal);
        try
        {
            jbInit(); //initialise gui
            pack();
            // These fixed bounds replace the size that pack computed.
            setBounds(50, 50, 380, 395);
            this.refData = refData;
            // refData is stored so later resets can refill the grid from it. If jbInit throws,
            // neither this nor the fill happens.
            fillGrid(this.refData);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        jpRootPanel.setLayout(null);
        jLabel1.setFont(new java.awt.Font("Dialog", 1, 12));
        jLabel1.setBounds(new Rectangle(10, 8, 100, 22));
        jLabel1.setText("Company Name:");
        txtName.setFont(new java.awt.Font("Dialog", 0, 10));
        txtName.setBounds(new Rectangle(110, 8, 150, 22));
        txtName.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                txtUser_focusGained();
            }
        });
        txtName.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                this_mousePressed(e);
            }

            public void mouseReleased(MouseEvent e)
            {
                this_mouseReleased(e);
            }
        });
        txtName.addKeyListener(new KeyAdapter()
        {
            public void keyTyped(KeyEvent e)
            {
                txtUser_keyTyped(e);
            }
        });
        jbSearch.setText("Search");
        jbSearch.setBounds(new Rectangle(275, 8, 84, 22));
        jbSearch.setMnemonic('S');
        jbSearch.setDefaultCapable(true);
        jbSearch.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jbSearch_actionPerformed(e);
            }
        });
        // Enter runs Search, not OK.
        this.getRootPane().setDefaultButton(jbSearch);
        jbOk.setText("Ok");
        jbOk.setBounds(new Rectangle(200, 326, 74, 22));
        jbOk.setMnemonic('O');
        jbOk.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jbOk_actionPerformed(e);
            }
        });
        jbCancel.setText("Cancel");
        jbCancel.setBounds(new Rectangle(285, 326, 74, 22));
        jbCancel.setMnemonic('C');
        jbCancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jbCancel_actionPerformed(e);
            }
        });
        grid.initColumnSizes();
        // One selectable row, so OK reads exactly one symbol.
        grid.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setBounds(new Rectangle(10, 40, 349, 273));
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jpRootPanel.add(jLabel1, null);
        jpRootPanel.add(txtName, null);
        jpRootPanel.add(jbSearch, null);
        jpRootPanel.add(jbOk, null);
        jpRootPanel.add(jbCancel, null);
        jpRootPanel.add(jScrollPane1, null);
        getContentPane().add(jpRootPanel);
    }

    /**
     * Rebuilds the grid from scratch: it clears the rows, then walks the two-level SymbolData
     * array and adds one row per non-null entry. The inner arrays may differ in length, and a null
     * top-level array leaves the grid empty.
     */
    private void fillGrid(ReferentialData refData)
    {
        grid.getRowsData().removeAllElements();
        String symbol = null;
        String name = null;
        SymbolData[][] sData = refData.getSymbolData();
        if (sData != null)
        {
            for (int i = 0; i < sData.length; i++)
            {
                for (int j = 0; j < sData[i].length; j++)
                {
                    Vector vec = new Vector();
                    SymbolData sd = sData[i][j];
                    if (sd != null)
                    {
                        vec.add(sd.getExchange());
                        vec.add(sd.getSymbol());
                        vec.add(sd.getMarket());
                        vec.add(sd.getName());
                        grid.addRecord(new GridData(vec));
                    }
                }
            }
        }
    }

    /**
     * Same walk as fillGrid, but keeps only entries whose name contains name somewhere;
     * lastIndexOf is -1 only when there is no match. The match is case-sensitive. Empty text
     * matches every entry, because lastIndexOf of an empty string returns the name's length.
     */
    private void searchSymbol(ReferentialData refData, String name)
    {
        grid.getRowsData().removeAllElements();
        grid.repaint();
        String symbol = null;
        String str = null;
        SymbolData[][] sData = refData.getSymbolData();
        if (sData != null)
        {
            for (int i = 0; i < sData.length; i++)
            {
                for (int j = 0; j < sData[i].length; j++)
                {
                    SymbolData sd = sData[i][j];
                    if (sd != null && sd.getName().lastIndexOf(name) != -1)
                    {
                        Vector vec = new Vector();
                        vec.add(sd.getExchange());
                        vec.add(sd.getSymbol());
                        vec.add(sd.getMarket());
                        vec.add(sd.getName());
                        grid.addRecord(new GridData(vec));
                    }

                }
            }
        }
    }

    void jbCancel_actionPerformed(ActionEvent e)
    {
        try
        {
            txtName.setText("");
            fillGrid(refData);
            setVisible(false);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

    void jbOk_actionPerformed(ActionEvent e)
    {
        try
        {
            int row = grid.getSelectedRow();
            // Column 1 is the Symbol column. If this lookup throws, the catch skips the reset and
            // hide, so the dialog stays open.
            selectedSymbol = (String) grid.getValueAt(row, 1);

            // Reset before hiding so the next showing lists every symbol. The setVisible override
            // also selects row 0 of the refilled grid.
            txtName.setText("");
            fillGrid(refData);
            setVisible(false);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    void jbSearch_actionPerformed(ActionEvent e)
    {
        try
        {
            searchSymbol(refData, txtName.getText());

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Selects the first row whenever rows exist, so OK has a row to read. For a modal dialog,
     * super.setVisible(true) returns only once the dialog is hidden, so the selection is made
     * before that call.
     */
    public void setVisible(boolean b)
    {
        if (grid.getRowCount() > 0)
        {
            grid.setRowSelectionInterval(0, 0);
        }
        super.setVisible(b);
    }

    public String getSelectedSymbol()
    {
        return selectedSymbol;
    }

    private void txtUser_focusGained()
    {
        // Focus gained from the keyboard selects the whole text so typing replaces it. Focus from
        // a click leaves the text unselected.
        if (!focusThroughMouse)
            txtName.selectAll();
    }

    private void this_mousePressed(MouseEvent e)
    {
        focusThroughMouse = true;
    }

    private void this_mouseReleased(MouseEvent e)
    {
        focusThroughMouse = false;
    }

    private void txtUser_keyTyped(KeyEvent e)
    {
        // Changing the key char of a keyTyped event inserts the upper-cased character instead, so
        // typed search text is upper case.
        e.setKeyChar(Character.toUpperCase(e.getKeyChar())); // make caps when typed
    }

    /**
     * Does the same reset as Cancel, then hides through hide(), which does not pass through the
     * setVisible override. The next setVisible(true) still selects row 0.
     */
    protected void closeDialog()
    {
        txtName.setText("");
        fillGrid(refData);
        hide();
    }

}
