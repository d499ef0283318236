/*
 * Lets the user keep per-symbol trading settings (volume, two commission rates, minimum absolute
 * and percentage profit, aggressiveness) in a Swing internal frame with an entry form above an
 * editable table. The constructor builds the form with jbInit(), which also loads seven parallel
 * vectors from SymbolConfigProp, and then places the window with setProperties(). Add, Delete,
 * DeleteAll and in-cell edits each change those vectors, write them back into the shared property
 * object with saveProperties(), and redraw the table. Only the closing handler hands the store to
 * vStore.saveProperties(), so the ordering there matters.
 */
package pk.com.obbemex.tradingterminal.views;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.InternalFrameEvent;

import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.utils.CharacterField;
import pk.com.obbemex.tradingterminal.utils.NumberField;
import pk.com.obbemex.tradingterminal.utils.PropertyStore;
import pk.com.obbemex.tradingterminal.utils.Utility;
import pk.com.obbemex.tradingterminal.utils.grid.Grid;
import pk.com.obbemex.tradingterminal.utils.grid.GridData;
import pk.com.obbemex.tradingterminal.utils.grid.GridModel;

public class SymbolConfig
        extends RootView
        implements CellEditorListener {

    /* Constants */
   

	private static final String[] COLUMN_NAMES = new String[] { "No.", "Symbol", "Volume", "KSE Comm", "LSE Comm", "Min. Abs Profit", "Min Profit %","AggressiveNess"};

    /**
     * Header text passed to the PropertyStore that backs this screen.
     */
    private static final String PROPERTY_FILE_HEADER = "SymbolConfigurations Property File.";

    private TCPLink tLink = null;
    private MessageHandler msgHandle = null;

    /* Properties Store */
    private String sPropFile = "properties/SymbolConfig.properties";
    /**
     * Reads the symbol lists from the property file and returns them as vectors;
     * jbtnAdd_actionPerformed and editingStopped fetch fresh vectors from it after each change.
     */
    private SymbolConfigProp sConfigProp;

    /* Collections */
    private Vector oSymbols;
	/**
	 * With oSymbols these form parallel lists: index i in every vector is the same symbol, and
	 * fillGrid, saveProperties and updateSerialColumn read all of them up to oSymbols.size(), so
	 * they must stay the same length.
	 */
	private Vector oVolumes;
	private Vector oLsePrcnCost;
	private Vector oKsePrcnCost;
	private Vector oMinAbsProfit;
	private Vector oMinPrcnProfit;
	private Vector oAggressiveNess;


    /**
     * Table with COLUMN_NAMES as headers; column index 0 is the serial number, 1 the symbol and 2
     * to 7 the editable values matched by editingStopped.
     */
    private Grid configGrid = null;

    private JScrollPane jScrollPane1;


    /**
     * Form fields for a new symbol; the NumberField arguments give 0 decimals for volume and 4 for
     * the rates and profits.
     */
    protected CharacterField jtxtSymbol = new CharacterField(15);
    protected NumberField jtxtVolume = new NumberField(10, 0, false);
    protected NumberField jtxtLsePrcnCost = new NumberField(10,4, false);
    protected NumberField jtxtKsePrcnCost = new NumberField(10,4, false);
    protected NumberField jtxtMinAbsProfit = new NumberField(10,4, false);
    protected NumberField jtxtMinPrcnProfit = new NumberField(10,4,false);
    protected NumberField jtxtAggressiveNess = new NumberField(10,4,false);

    /**
     * Separate fields used only as the in-cell editors for table columns 2 to 7, so table editing
     * does not touch the entry form.
     */
    public NumberField numVolume = new NumberField(10, 0, false);
    public NumberField numLsePrcnCost = new NumberField(10,4,false);
    public NumberField numKsePrcnCost = new NumberField(10,4,false);
    public NumberField numMinAbsProfit = new NumberField(10,4, false);
    public NumberField numMinPrcnProfit = new NumberField(10,4,false);
    public NumberField numAggressiveNess = new NumberField(10,4,false);


    protected JButton jbtnAdd = new JButton("Add");
    protected JButton jbtnOk = new JButton("Ok");
    protected JButton jbtnDelete = new JButton("Delete");
    protected JButton jbtnDeleteAll = new JButton("DeleteAll");

    protected JLabel jlblSymbol = new JLabel("Symbol:");
    protected JLabel jlblVolume = new JLabel("Volume:");
    private JLabel jlblKsePrcnCost  = new JLabel("KSE Commision:");
    private JLabel jlblLsePrcnCost  = new JLabel("LSE Commision:");
    private JLabel jlblMinAbsProfit  = new JLabel("Min. Abs Profit:");
    private JLabel jlblMinPrcnProfit  = new JLabel("Min. Profit %:");
    private JLabel jlblAggressiveNess  = new JLabel("AggressiveNess:");

    /**
     * One editor per editable column; each notifies this frame through CellEditorListener when an
     * edit ends.
     */
    private DefaultCellEditor volumeCellEditor = null;
    private DefaultCellEditor lsePrcnCostCellEditor = null;
    private DefaultCellEditor ksePrcnCostCellEditor = null;
    private DefaultCellEditor minAbsProfitCellEditor = null;
    private DefaultCellEditor minPrcnProfitCellEditor = null;
    private DefaultCellEditor aggressiveNessEditor = null;



    /**
     * jbInit() must run before setProperties() because it creates vStore, which setProperties()
     * reads for the saved position; any exception is only printed, leaving a partly built frame.
     */
    public SymbolConfig() {
        super("Symbol Configuration Screen ");
        try {
            jbInit();
            setProperties();
            pack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Spins without sleeping for as long as the inherited bThrdRunning flag stays true.
     */
    public void run() {
        while (bThrdRunning) {

        }
    }

    /**
     * Builds the absolute-position form, loads the stored lists, wires the table editors and fills
     * the table; the layout is null, so every component needs explicit bounds.
     */
    private void jbInit() throws Exception {
        getContentPane().setLayout(null);

        /* ============================================================== */
        jlblSymbol.setBounds(30, 20, 80, 20);
        jtxtSymbol.setBounds(190, 20, 100, 20);
        jtxtSymbol.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                jtxtSymbol_actionPerformed();
            }
        });

        /* ============================================================== */
        jlblVolume.setBounds(30, 50, 80, 20);
        jtxtVolume.setBounds(190, 50, 100, 20);
        jtxtVolume.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                jtxtVolume_actionPerformed();
            }
        });

        /* ============================================================== */
        jlblKsePrcnCost.setBounds(30, 80, 125, 20);
        jtxtKsePrcnCost.setBounds(190, 80, 100, 20);
        jtxtKsePrcnCost.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                jtxtKsePrcnCost_actionPerformed();
            }
        });
        /* ============================================================== */
        jlblLsePrcnCost.setBounds(30, 110, 125, 20);
        jtxtLsePrcnCost.setBounds(190, 110, 100, 20);
        jtxtLsePrcnCost.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                jtxtLsePrcnCost_actionPerformed();
            }
        });

        /* ============================================================== */
        jlblMinAbsProfit.setBounds(30, 140, 125, 20);
        jtxtMinAbsProfit.setBounds(190, 140, 100, 20);
        jtxtMinAbsProfit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                jtxtMinAbsProfit_actionPerformed();
            }
        });

        /* ============================================================== */
        jlblMinPrcnProfit.setBounds(30, 170, 125, 20);
        jtxtMinPrcnProfit.setBounds(190, 170, 100, 20);
        jtxtMinPrcnProfit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                jtxtMinPrcnProfit_actionPerformed();
            }
        });
        /* ============================================================== */
        jlblAggressiveNess.setBounds(30, 200, 125, 20);
        jtxtAggressiveNess.setBounds(30, 200, 125, 20);
        jtxtAggressiveNess.setBounds(190, 200, 100, 20);
        jtxtAggressiveNess.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                jtxtAggressiveNess_actionPerformed();
            }
        });

        /* ============================================================== */
        jbtnAdd.setBounds(205, 235, 85, 23);
        // Add is also set as the root pane's default button below.
        jbtnAdd.setDefaultCapable(true);
        jbtnAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                jbtnAdd_actionPerformed();
            }
        });

        /* ============================================================== */
        jbtnOk.setBounds(210, 440, 70, 23);
        jbtnOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                jbtnOk_actionPerformed();
            }
        });
        /* ============================================================== */
        jbtnDelete.setBounds(290, 440, 70, 23);
        jbtnDelete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                jbtnDelete_actionPerformed();
            }
        });

        /* ============================================================== */
        jbtnDeleteAll.setBounds(365, 440, 85, 23);
        jbtnDeleteAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                jbtnDeleteAll_actionPerformed();
            }
        });


        getContentPane().add(jlblSymbol);
        getContentPane().add(jtxtSymbol);
        getContentPane().add(jlblVolume);
        getContentPane().add(jtxtVolume);
        getContentPane().add(jlblLsePrcnCost);
        getContentPane().add(jtxtLsePrcnCost);
        getContentPane().add(jlblKsePrcnCost);
        getContentPane().add(jtxtKsePrcnCost);
        getContentPane().add(jlblMinAbsProfit);
        getContentPane().add(jtxtMinAbsProfit);
        getContentPane().add(jlblMinPrcnProfit);
        getContentPane().add(jtxtMinPrcnProfit);
        getContentPane().add(jlblAggressiveNess);
        getContentPane().add(jtxtAggressiveNess);
        getContentPane().add(jbtnAdd);
        getContentPane().add(jbtnOk);
        getContentPane().add(jbtnDelete);
        getContentPane().add(jbtnDeleteAll);

        this.getRootPane().setDefaultButton(jbtnAdd);

        // The property file is opened here, after all components are added, and the seven vectors
        // are copied out of SymbolConfigProp for the rest of the screen to use.
        vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
        sConfigProp = new SymbolConfigProp(vStore.getPropertyFile());
        oSymbols = sConfigProp.getSymbols();
        oVolumes = sConfigProp.getVolumes();
        oLsePrcnCost = sConfigProp.getOLsePrcnCost();
        oKsePrcnCost = sConfigProp.getOKsePrcnCost();
        oMinAbsProfit = sConfigProp.getOMinAbsProfit();
        oMinPrcnProfit = sConfigProp.getOMinPrcnProfit();
        oAggressiveNess = sConfigProp.getOAggressiveNess();
        configGrid = new Grid(COLUMN_NAMES);
        // Style 0 is Font.PLAIN; the 0 given to setSelectionMode matches Swing's single-selection
        // constant.
        configGrid.setGridFont(new Font("Dialog", 0, 13), true);
        configGrid.setRowSelectionAllowed(true);
        configGrid.setSelectionMode(0);

        /* Editor initialization starts*/
       volumeCellEditor = new DefaultCellEditor(numVolume);
       // Editors are found by header text, so these strings must match COLUMN_NAMES exactly or
       // getColumn fails.
       volumeCellEditor.addCellEditorListener(this);
       configGrid.getColumn("Volume").setCellEditor(volumeCellEditor);

       ksePrcnCostCellEditor = new DefaultCellEditor(numKsePrcnCost);
       ksePrcnCostCellEditor.addCellEditorListener(this);
       configGrid.getColumn("KSE Comm").setCellEditor(ksePrcnCostCellEditor);

       lsePrcnCostCellEditor = new DefaultCellEditor(numLsePrcnCost);
       lsePrcnCostCellEditor.addCellEditorListener(this);
       configGrid.getColumn("LSE Comm").setCellEditor(lsePrcnCostCellEditor);

       minAbsProfitCellEditor = new DefaultCellEditor(numMinAbsProfit);
       minAbsProfitCellEditor.addCellEditorListener(this);
       configGrid.getColumn("Min. Abs Profit").setCellEditor(minAbsProfitCellEditor);

       minPrcnProfitCellEditor = new DefaultCellEditor(numMinPrcnProfit);
       minPrcnProfitCellEditor.addCellEditorListener(this);
       configGrid.getColumn("Min Profit %").setCellEditor(minPrcnProfitCellEditor);


       aggressiveNessEditor = new DefaultCellEditor(numAggressiveNess);
       aggressiveNessEditor.addCellEditorListener(this);
       configGrid.getColumn("AggressiveNess").setCellEditor(aggressiveNessEditor);

       /* Editor initialization ends*/


        jScrollPane1 = new JScrollPane(configGrid);
        // The table sits under the Add button and above the Ok/Delete row at y 440.
        jScrollPane1.setBounds(15, 270, 650, 150);
        getContentPane().add(jScrollPane1);

        // Shows the rows read from the property file when the frame opens.
        fillGrid();

    }

    /**
     * Clears the table's row data and rebuilds one row per symbol, with the 1-based serial number
     * as a string; with two symbols the first column holds "1" and "2".
     */
    private void fillGrid() {
        configGrid.getRowsData().removeAllElements();
        for (int cols = 0; cols < oSymbols.size(); cols++) {
            Vector oRowData = new Vector();
            oRowData.add("" + (cols + 1));
            oRowData.add(oSymbols.get(cols));
            oRowData.add(oVolumes.get(cols));
            oRowData.add(oKsePrcnCost.get(cols));
            oRowData.add(oLsePrcnCost.get(cols));
            oRowData.add(oMinAbsProfit.get(cols));
            oRowData.add(oMinPrcnProfit.get(cols));
            oRowData.add(oAggressiveNess.get(cols));
            // After each record is added its columns 2 to 7 are marked editable, leaving the
            // serial number and symbol read-only.
            configGrid.addRecord(new GridData(oRowData));
            ((GridModel)configGrid.getModel()).setCellEditable(cols, 2);
            ((GridModel)configGrid.getModel()).setCellEditable(cols, 3);
            ((GridModel)configGrid.getModel()).setCellEditable(cols, 4);
            ((GridModel)configGrid.getModel()).setCellEditable(cols, 5);
            ((GridModel)configGrid.getModel()).setCellEditable(cols, 6);
            ((GridModel)configGrid.getModel()).setCellEditable(cols, 7);
        }
    }

    /* Methods */
    boolean isDuplicate(String symbol) {
        // Exact, case-sensitive match with no trimming: "ABC" matches only "ABC", not "abc" or
        // "ABC ".
        boolean duplicateExists = false;
        for (int cols = 0; cols < oSymbols.size(); cols++) {
            if (symbol.compareTo(oSymbols.elementAt(cols).toString()) == 0) {
                duplicateExists = true;
                break;
            }
        }
        return duplicateExists;
    }

    /**
     * These field handlers have no body; pressing Enter in a form field runs one of them.
     */
    void jtxtSymbol_actionPerformed() {}

    void jtxtVolume_actionPerformed() {}

    void jtxtLsePrcnCost_actionPerformed() {}

    void jtxtMinAbsProfit_actionPerformed() {}


    void jtxtMinPrcnProfit_actionPerformed() {}


    void jtxtAggressiveNess_actionPerformed() {}


    void jtxtKsePrcnCost_actionPerformed() {}


    /**
     * A symbol is stored only when it is not already in oSymbols and none of the seven fields is
     * blank after trimming; on a duplicate nothing happens and no message is shown.
     */
    void jbtnAdd_actionPerformed() {
        boolean duplicateExists = this.isDuplicate(jtxtSymbol.getText());
        if (jtxtSymbol.getText().trim().equals("") ||
            jtxtVolume.getText().trim().equals("") ||
            jtxtLsePrcnCost.getText().trim().equals("") ||
            jtxtMinAbsProfit.getText().trim().equals("") ||
            jtxtKsePrcnCost.getText().trim().equals("") ||
            jtxtMinPrcnProfit.getText().trim().equals("") ||
            jtxtAggressiveNess.getText().trim().equals("")) {
            // Setting the flag here blocks the add below; focus goes to the first blank field in
            // the order symbol, volume, LSE, min abs profit, KSE, min profit %, aggressiveness.
            duplicateExists = true;
            Utility.showAlert(this, "Error in Configurations   ", "Sorry you are missing some values to enter... ");
            if (jtxtSymbol.getText().trim().equals("")) {
                jtxtSymbol.requestFocusInWindow();
            }
            else if (jtxtVolume.getText().trim().equals("")) {
                jtxtVolume.requestFocusInWindow();
            }
            else if (jtxtLsePrcnCost.getText().trim().equals("")) {
                jtxtLsePrcnCost.requestFocusInWindow();
            }
            else if (jtxtMinAbsProfit.getText().trim().equals("")) {
                jtxtMinAbsProfit.requestFocusInWindow();
            }
            else if (jtxtKsePrcnCost.getText().trim().equals("")) {
                jtxtKsePrcnCost.requestFocusInWindow();
            }
            else if (jtxtMinPrcnProfit.getText().trim().equals("")) {
                jtxtMinPrcnProfit.requestFocusInWindow();
            }
            else if (jtxtAggressiveNess.getText().trim().equals("")) {
                jtxtAggressiveNess.requestFocusInWindow();
            }
        }

        // setSymbolProps takes its values in the order symbol, volume, min profit %, min abs
        // profit, LSE, KSE, aggressiveness, which differs from the table's column order.
        if (!duplicateExists) {
            /* Add the Symbol Configuration in Properties File */
            sConfigProp.setSymbolProps(jtxtSymbol.getText(), jtxtVolume.getText(), jtxtMinPrcnProfit.getText(), jtxtMinAbsProfit.getText(), jtxtLsePrcnCost.getText(),jtxtKsePrcnCost.getText(), jtxtAggressiveNess.getText());

            /* Update the Vector Data */
            oSymbols = sConfigProp.getSymbols();
            // The vectors are fetched from sConfigProp again so the new symbol is included before
            // the lists are written and the table is rebuilt.
            oVolumes = sConfigProp.getVolumes();
            oLsePrcnCost = sConfigProp.getOLsePrcnCost();
            oKsePrcnCost = sConfigProp.getOKsePrcnCost();
            oMinAbsProfit = sConfigProp.getOMinAbsProfit();
            oMinPrcnProfit = sConfigProp.getOMinPrcnProfit();
            oAggressiveNess = sConfigProp.getOAggressiveNess();
            /* Store the lists in the properties */
            saveProperties();
            // Rebuilds every row, renumbering serials, then clears the form so the next symbol can
            // be typed.
            fillGrid();
            format();
            jtxtSymbol.setText("");
            jtxtVolume.setText("");
            jtxtLsePrcnCost.setText("");
            jtxtKsePrcnCost.setText("");
            jtxtMinAbsProfit.setText("");
            jtxtMinPrcnProfit.setText("");
            jtxtMinPrcnProfit.setText("");
            jtxtAggressiveNess.setText("");


            jtxtSymbol.requestFocusInWindow();
        }
    }

    /**
     * Only hides the frame; nothing is written here.
     */
    private void jbtnOk_actionPerformed() {
        this.setVisible(false);
    }

    /**
     * Removes the selected row's entry from every parallel vector and from the table's row data,
     * then renumbers the remaining rows; with single selection the array holds at most one index.
     */
    private void jbtnDelete_actionPerformed() {
        try {

            int[] selectedRows = configGrid.getSelectedRows();
            for (int x = 0; x < selectedRows.length; x++) {
                oSymbols.remove(selectedRows[x]);
                oVolumes.remove(selectedRows[x]);
                oLsePrcnCost.remove(selectedRows[x]);
                oKsePrcnCost.remove(selectedRows[x]);
                oMinAbsProfit.remove(selectedRows[x]);
                oMinPrcnProfit.remove(selectedRows[x]);
                oAggressiveNess.remove(selectedRows[x]);
                /* Store the lists in the properties */  saveProperties();

                // The table row is removed at the same index as the vectors so table rows and
                // vector entries stay aligned.
                configGrid.getRowsData().remove(selectedRows[x]);
            }
            // Leaves the serials contiguous: if row 2 of 3 is deleted, the old row "3" becomes
            // "2".
            updateSerialColumn();
            format();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rewrites each table row in place from the vectors with a fresh 1-based serial, without
     * clearing the table as fillGrid does, so the table must already have one row per symbol.
     */
    void updateSerialColumn() {
        int recNo = 0;
        int totalSymbols = oSymbols.size();
        for (int outerLoop = 0; outerLoop < totalSymbols; outerLoop++) {
            Vector oRowData = new Vector();
            recNo++;
            oRowData.add(new Integer(recNo).toString());
            oRowData.add(oSymbols.get(outerLoop));
            oRowData.add(oVolumes.get(outerLoop));
            oRowData.add(oKsePrcnCost.get(outerLoop));
            oRowData.add(oLsePrcnCost.get(outerLoop));
            oRowData.add(oMinAbsProfit.get(outerLoop));
            oRowData.add(oMinPrcnProfit.get(outerLoop));
            oRowData.add(oAggressiveNess.get(outerLoop));
            configGrid.updateRecord(outerLoop, new GridData(oRowData));

        }
    }

    /**
     * Empties the table and all vectors; saveProperties then stores an empty string under each
     * list key.
     */
    void jbtnDeleteAll_actionPerformed() {
        try {
            configGrid.getRowsData().removeAllElements();
            oSymbols.removeAllElements();
            oVolumes.removeAllElements();
            oLsePrcnCost.removeAllElements();
            oKsePrcnCost.removeAllElements();
            oMinAbsProfit.removeAllElements();
            oMinPrcnProfit.removeAllElements();
            oAggressiveNess.removeAllElements();
            /* Store the lists in the properties */
            saveProperties();
            format();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Has no body and is not called from the rest of this frame.
     */
    private void addSymbol() {}

    /**
     * Tells the grid its data changed and repaints it, so edits made straight to its row data
     * become visible.
     */
    private void format(){
           configGrid.gridChanged();
           configGrid.repaint();
    }

    /**
     * Joins each vector into one string with "|" after every entry; symbols ABC and XYZ give
     * "ABC|XYZ|", and no symbols give "". All loops use oSymbols.size(), and only the in-memory
     * property object is updated here.
     */
    private void saveProperties() {
        String symbolList = "";
        String volumeList = "";
        String lsePrcnCostList = "";
        String ksePrcnCostList = "";
        String minAbsProfitList = "";
        String minPrcnProfitList = "";
        String aggressiveNessList = "";
        int totalSymbols = oSymbols.size();
        for (int outerLoop = 0; outerLoop < totalSymbols; outerLoop++) {
            volumeList = volumeList + oVolumes.get(outerLoop) + "|";
            symbolList = symbolList + oSymbols.get(outerLoop) + "|";
            lsePrcnCostList = lsePrcnCostList + oLsePrcnCost.get(outerLoop) + "|";
            ksePrcnCostList = ksePrcnCostList + oKsePrcnCost.get(outerLoop) + "|";
            minAbsProfitList = minAbsProfitList + oMinAbsProfit.get(outerLoop) + "|";
            minPrcnProfitList = minPrcnProfitList + oMinPrcnProfit.get(outerLoop) + "|";
            aggressiveNessList = aggressiveNessList + oAggressiveNess.get(outerLoop) + "|";
        }
        vStore.getPropertyFile().setProperty("SmblList", symbolList);
        vStore.getPropertyFile().setProperty("VolumeList", volumeList);
        vStore.getPropertyFile().setProperty("LsePrcnCostList", lsePrcnCostList);
        vStore.getPropertyFile().setProperty("KsePrcnCostList", ksePrcnCostList);
        vStore.getPropertyFile().setProperty("MinPrcnProfitList", minPrcnProfitList);
        vStore.getPropertyFile().setProperty("MinAbsProfitList", minAbsProfitList);
        vStore.getPropertyFile().setProperty("AggressiveNessList", aggressiveNessList);
    }


    /**
     * Reads the saved position and visibility; if a coordinate is missing or not a number,
     * parseInt throws NumberFormatException and the catch opens the frame visible at 600x600 at
     * (10, 10).
     */
    private void setProperties() throws Exception {
        try {
            int xLoc, yLoc;
            // Screen size is read to check that the saved position still falls on screen.
            int sWidth = (int)Toolkit.getDefaultToolkit().getScreenSize().getWidth();
            int sHeight = (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight();
            xLoc = Integer.parseInt(vStore.getPropertyFile().getProperty(
                    "xLocation"));
            yLoc = Integer.parseInt(vStore.getPropertyFile().getProperty(
                    "yLocation"));
            // A missing "visible" key gives false, so the frame would start hidden.
            boolean visibility = Boolean.valueOf(vStore.getPropertyFile().
                                                 getProperty("visible")).
                                 booleanValue();

            // Position is tested only against the screen's width and height: on a 1366x768 screen
            // a saved (1400, 100) moves to (10, 10), while a negative coordinate passes the test.
            super.setPreferredSize(new Dimension(700, 530));
            // Fall back to a default position if the saved one is off screen
            if (xLoc < sWidth && yLoc < sHeight) {
                this.setLocation(xLoc, yLoc);
            } else {
                this.setLocation(10, 10);
            }
            super.setVisible(visibility);
            super.setResizable(false);
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            super.setPreferredSize(new Dimension(600, 600));
            super.setResizable(false);
            super.setLocation(10, 10);
            super.setVisible(true);

        }
    }


    @Override
    void this_internalFrameActivated(InternalFrameEvent e) {}

    /**
     * Records the frame's top-left corner and visibility so setProperties can restore them on the
     * next start.
     */
    private void updateCoordinateProps() {
        Rectangle bounds = getBounds();
        vStore.getPropertyFile().setProperty("xLocation", "" + bounds.x);
        vStore.getPropertyFile().setProperty("yLocation", "" + bounds.y);
        vStore.getPropertyFile().setProperty("visible", "" + isVisible());
    }

    /**
     * Writes the lists and the coordinates into the property object before the store saves it, so
     * the file gets the current state.
     */
    @Override
    void this_internalFrameClosing(InternalFrameEvent e) {
        saveProperties();
        updateCoordinateProps();
        vStore.saveProperties();
    }


    @Override
    public void showView() {
        super.showView();
    }

    /**
     * Uses the grid's selected row and column at the moment editing stops to decide which vector
     * entry gets the new value; the value is trimmed and put at the same index by remove then add.
     */
    public void editingStopped(ChangeEvent e) {
        // Column numbers follow COLUMN_NAMES: 2 volume, 3 KSE, 4 LSE, 5 min abs profit, 6 min
        // profit %, 7 aggressiveness; any other column only saves and reloads.
        int selectedRow = configGrid.getSelectedRow();
        switch (configGrid.getSelectedColumn()) {
        case 2:
            System.out.println("Volume is  changed ");
            oVolumes.remove(selectedRow);
            oVolumes.add(selectedRow,  ((DefaultCellEditor)e.getSource()).getCellEditorValue().toString().trim());
            break;

        case 3:
            System.out.println("oKsePrcnCost is  changed ");
            oKsePrcnCost.remove(selectedRow);
            oKsePrcnCost.add(selectedRow,  ((DefaultCellEditor)e.getSource()).getCellEditorValue().toString().trim());
            break;
        case 4:
            System.out.println("oLsePrcnCost is  changed ");
            oLsePrcnCost.remove(selectedRow);
            oLsePrcnCost.add(selectedRow,  ((DefaultCellEditor)e.getSource()).getCellEditorValue().toString().trim());
            break;
        case 5:
            oMinAbsProfit.remove(selectedRow);
            oMinAbsProfit.add(selectedRow,  ((DefaultCellEditor)e.getSource()).getCellEditorValue().toString().trim());
            System.out.println("oMinAbsProfit  is  changed ");

            break;
        case 6:
            oMinPrcnProfit.remove(selectedRow);
            // Column 6 casts the editor value to String before trimming, while the other cases
            // call toString().
            oMinPrcnProfit.add(selectedRow,  ((String)((DefaultCellEditor)e.getSource()).getCellEditorValue()).toString().trim());
            System.out.println("oMinPrcnProfit  is  changed ");
            break;
        case 7:
            oAggressiveNess.remove(selectedRow);
            oAggressiveNess.add(selectedRow,  ((DefaultCellEditor)e.getSource()).getCellEditorValue().toString().trim());
            System.out.println("AggressiveNess is  changed "+ ((DefaultCellEditor)e.getSource()).getCellEditorValue().toString().trim());
            break;
        default:
            break;
        }
        /* Store the lists in the properties */
        saveProperties();
        // After the lists are written, SymbolConfigProp re-reads them from the property file and
        // the vectors are fetched again before the table is rebuilt.
        sConfigProp.getSymbolProps(vStore.getPropertyFile());
        /* Update the Vector Data */
        oSymbols = sConfigProp.getSymbols();
        oVolumes = sConfigProp.getVolumes();
        oLsePrcnCost = sConfigProp.getOLsePrcnCost();
        oKsePrcnCost = sConfigProp.getOKsePrcnCost();
        oMinAbsProfit = sConfigProp.getOMinAbsProfit();
        oMinPrcnProfit = sConfigProp.getOMinPrcnProfit();
        fillGrid();
        format();
    }

    /**
     * A cancelled edit leaves the vectors and the property file unchanged.
     */
    public void editingCanceled(ChangeEvent e) {
    }
}
