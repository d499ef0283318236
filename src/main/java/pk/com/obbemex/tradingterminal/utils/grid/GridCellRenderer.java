/*
 * Renders JTable cells with colours chosen per row and per cell, and formats numeric values.
 * Callers first set the colour pairs, then fill row-indexed stores: a BUY/SELL string per row,
 * per-row Hashtables of colours keyed by column header text, or one message-board colour pair per
 * row. getTableCellRendererComponent picks a background through a priority chain over those
 * stores, then applies foreground maps, then lets message-board colours override both, and finally
 * formats Float and Long values. Each store is read with get(row), so any store in use needs an
 * entry for every row the table paints.
 */
package pk.com.obbemex.tradingterminal.utils.grid;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class GridCellRenderer extends DefaultTableCellRenderer
{

    /**
     * bkColor1 and bkColor2 are used as the BUY/SELL backgrounds, as the uptick/downtick and
     * per-cell background values, and as the split colours around iRow; no background is set
     * unless both are non-null.
     */
    private Color bkColor1 = null;
    private Color bkColor2 = null;
    private Color foreColor1 = null;
    private Color foreColor2 = null;
    private Color foreColor3 = null;
    private Color foreColor4 = null;

    /**
     * One colour per row; when non-null these override every colour chosen earlier in rendering.
     */
    private Vector backGroundColor = null;
    private Vector foreGroundColor = null;
    /**
     * One string per row: "BUY", "SELL" or " " select the background, and any other string falls
     * through to the later stores.
     */
    private Vector buySell = null;
    /**
     * Each store holds one Hashtable per row, mapping a column key to the Color for that cell.
     */
    private Vector blinkColorRows = null;
    private Vector foreColorRows = null;
    private Vector bkColorRows = null;

    /**
     * When no other background store is set, rows up to and including iRow use bkColor1 and later
     * rows use bkColor2; for example, iRow 3 colours rows 0 to 3 with bkColor1 and row 4 onward
     * with bkColor2.
     */
    private int iRow;

    /**
     * numFormat formats Long values and flFormat formats Float values; flFormat shows at least two
     * fraction digits, so 12.5f renders as 12.50.
     */
    private NumberFormat numFormat = NumberFormat.getInstance();
    private NumberFormat flFormat = NumberFormat.getInstance();

    private static final String DOT_LOGO_FILE =
        "images/" + "dotdotdot.gif";

    /**
     * The button is returned in place of the label for a column 2 named "Detail"; the icon is
     * loaded from a relative file path.
     */
    ImageIcon dotIcon = new ImageIcon(DOT_LOGO_FILE);
    JButton dotButton = new JButton(dotIcon);


    public GridCellRenderer()
    {
        super();

        buySell = null;
        blinkColorRows = null;
        foreColorRows = null;
        bkColorRows = null;

        flFormat.setMinimumFractionDigits(2);

    }

    /**
     * Clearing the pairs disables the whole background chain and the message-board override, while
     * buySell and the per-row maps are left as they are.
     */
    public void initColors()
    {
        bkColor1 = null;
        bkColor2 = null;
        foreColor1 = null;
        foreColor2 = null;
        foreColor3 = null;
        foreColor4 = null;
        backGroundColor = null;
        foreGroundColor = null;
    }

    public void setBKColor(Color color1, Color color2)
    {
        bkColor1 = color1;
        bkColor2 = color2;
    }

    public void setForeColor(Color color1, Color color2)
    {
        foreColor1 = color1;
        foreColor2 = color2;
    }

    public void setMarketColForeColor(Color color1, Color color2)
    {
        foreColor3 = color1;
        foreColor4 = color2;
    }

    /**
     * Must run before setMessageBoardColors, whose Vector.add would otherwise hit a null vector.
     */
    public void initMessageBoardColors()
    {
        backGroundColor = new Vector();
        foreGroundColor = new Vector();
    }

    /**
     * Vector.add(index, ...) inserts and shifts later rows down, so index must lie between 0 and
     * the current size.
     */
    public void setMessageBoardColors(int index, Color backColor, Color foreColor)
    {
        backGroundColor.add(index , backColor);
        foreGroundColor.add(index , foreColor);
    }

    public void setRowNumber(int row)
    {
        iRow = row;
    }

    /**
     * Rows take entries in call order, and the first call creates the vector.
     */
    public void addBuySell(String str)
    {
        if (buySell == null)
            buySell = new Vector();
        buySell.add(str);
    }

    /**
     * Later rows shift up by one, keeping the list aligned with a removed table row.
     */
    public void removeBuySell(int index)
    {
        if (buySell == null)
            return;
        buySell.remove(index);
    }

    public void removeBuySellAll()
    {
        if (buySell == null)
            return;
        buySell.removeAllElements();
    }

    /**
     * Each init discards earlier rows; the matching add...Row method must then run once per table
     * row before any put call for that row.
     */
    public void initBlinkColorRows()
    {
        blinkColorRows = new Vector();
    }

    public void initForeColorRows()
    {
        foreColorRows = new Vector();
    }

    public void initBkColorRows()
    {
        bkColorRows = new Vector();
    }

    public void addBlinkColorRow()
    {
        blinkColorRows.add(new Hashtable(8));
    }

    public void addForeColorRow()
    {
        foreColorRows.add(new Hashtable(2));
    }

    public void addBkColorRow(int size)
    {
        bkColorRows.add(new Hashtable(size));
    }

    /**
     * The colour current at call time is stored, so a later setBKColor leaves existing entries
     * unchanged.
     */
    public void putUptickColor(int rowId, String columnId)
    {
        ((Hashtable)blinkColorRows.get(rowId)).put(columnId, bkColor1);
    }

    public void putDowntickColor(int rowId, String columnId)
    {
        ((Hashtable)blinkColorRows.get(rowId)).put(columnId, bkColor2);
    }

    public void putForeColor1(int rowId, String columnId)
    {
        ((Hashtable)foreColorRows.get(rowId)).put(columnId, foreColor1);
    }

    public void putForeColor2(int rowId, String columnId)
    {
        ((Hashtable)foreColorRows.get(rowId)).put(columnId, foreColor2);
    }

    /**
     * Market colours share foreColorRows with putForeColor1/2, so the last put for a column wins.
     */
    public void putMarketColForeColor1(int rowId, String columnId)
    {
        ((Hashtable)foreColorRows.get(rowId)).put(columnId, foreColor3);
    }

    public void putMarketColForeColor2(int rowId, String columnId)
    {
        ((Hashtable)foreColorRows.get(rowId)).put(columnId, foreColor4);
    }

    public void putBkColor1(int rowId, String columnId)
    {
        ((Hashtable)bkColorRows.get(rowId)).put(columnId, bkColor1);
    }

    public void putBkColor2(int rowId, String columnId)
    {
        ((Hashtable)bkColorRows.get(rowId)).put(columnId, bkColor2);
    }

    /**
     * After removal the lookup for that cell yields null, so the cell background is set to null.
     */
    public void removeBlinkColor(int rowId, String columnId)
    {
        ((Hashtable)blinkColorRows.get(rowId)).remove(columnId);
    }

    public void removeForeColor(int rowId, String columnId)
    {
        ((Hashtable)foreColorRows.get(rowId)).remove(columnId);
    }

    public void removeMarketColForeColor(int rowId, String columnId)
    {
        ((Hashtable)foreColorRows.get(rowId)).remove(columnId);
    }

    /**
     * Returns the component for one cell, applying stored colours on top of the default renderer's
     * result.
     */
    public Component getTableCellRendererComponent(JTable table, 
            Object value, boolean isSelected, boolean hasFocus, 
            int row, int column)
    {

        // The parent call sets the text and the selection and focus colours, which the steps below
        // may overwrite.
        Component c = super.getTableCellRendererComponent(table, value, 
                        isSelected, hasFocus, row, column);

        // Background priority is buySell, then blinkColorRows, then bkColorRows, then the iRow
        // split.
        if (bkColor1 != null && bkColor2 != null)
        {
                        
            // Selected cells keep the selection background in the three buySell cases.
            if (buySell != null && ((String)buySell.get(row)).equals("BUY"))
            {
                if (!isSelected)
                    c.setBackground(bkColor1);
            }
            else if (buySell != null && ((String)buySell.get(row)).equals("SELL"))
            {
                if (!isSelected)
                    c.setBackground(bkColor2);
            }
            else if (buySell != null && ((String)buySell.get(row)).equals(" "))
            {
                if (!isSelected)
                    c.setBackground(null);
            }
            else if (blinkColorRows != null)
            {
				
				// Columns whose header is a TxtIcon are keyed by getTxt() of the column
				// identifier, and others by the header value itself; unlike the buySell cases,
				// this branch also recolours selected cells.
				if(table.getColumnModel().getColumn(column).getHeaderValue() instanceof TxtIcon)
				{
					c.setBackground((Color)((Hashtable)blinkColorRows.get(row)).
					get(((TxtIcon)table.getColumnModel().getColumn(column).getIdentifier()).getTxt()));
				}
				else
				{
					
				
				   c.setBackground((Color)((Hashtable)blinkColorRows.get(row)).
					get(table.getColumnModel().getColumn(column).getHeaderValue()));
					
				}
            }
            else if(bkColorRows != null)
            {
               // Lookup here uses only the header value, with no TxtIcon case.
               c.setBackground((Color)((Hashtable)bkColorRows.get(row)).
				get(table.getColumnModel().getColumn(column).getHeaderValue()));
            }
            else
            {
                if (row <= iRow)
                {
                    c.setBackground(bkColor1);
                }
                else
                {
                   c.setBackground(bkColor2);
                }
            }
        }

        // Foreground maps apply whether or not the background pair is set, and a missing entry
        // gives a null foreground.
        if (foreColorRows != null)
        {
			
				if(table.getColumnModel().getColumn(column).getHeaderValue() instanceof TxtIcon)
				{
					c.setForeground((Color)((Hashtable)foreColorRows.get(row)).
					get(((TxtIcon)table.getColumnModel().getColumn(column).getIdentifier()).getTxt()));
				}
				else
				{
					
				
				   c.setForeground((Color)((Hashtable)foreColorRows.get(row)).
					get(table.getColumnModel().getColumn(column).getHeaderValue()));
					
				}
		}

        // Applied last, so message-board colours win over every earlier choice.
        if (backGroundColor != null)
        {
            c.setBackground((Color)backGroundColor.get(row));
        }

        if (foreGroundColor != null)
        {
            c.setForeground((Color)foreGroundColor.get(row));
        }

        // The casts hold because DefaultTableCellRenderer is a JLabel; numbers are right-aligned,
        // and other values are left-aligned with the parent's text.
        if(value instanceof Float)
        {
            ((JLabel)c).setHorizontalAlignment(SwingConstants.RIGHT);
            ((JLabel)c).setText(flFormat.format(((Float)value).
                                                             floatValue()));
        }
        else if (value instanceof Long)
        {
            ((JLabel)c).setHorizontalAlignment(SwingConstants.RIGHT);
            ((JLabel)c).setText(numFormat.format(((Long)value).
                                                             longValue()));
        }
        else
        {
            ((JLabel)c).setHorizontalAlignment(SwingConstants.LEFT);
        }

                
        // The shared button is returned without any of the colouring or formatting above.
        if (column == 2)
        {
                if(table.getColumnName(2).equals("Detail"))
                    return dotButton;
        }
        

        return c;
    }
    
    
    
    

    /**
     * When digits is below the current minimum of 2, NumberFormat also lowers the minimum to
     * digits.
     */
    public void setMaxFractionDigits(int digits)
    {
        flFormat.setMaximumFractionDigits(digits);
    }

    // Property changes, repaints and invalidation are ignored.
    public void firePropertyChange(String propertyName, Object oldValue,
        Object newValue)
    {
    }

    public void repaint()
    {
    }

    public void invalidate()
    {
    }

    /**
     * The renderer paints its own background only while getBackground() returns non-null.
     */
    public boolean isOpaque()
    {
        return getBackground() != null;
    }
}
