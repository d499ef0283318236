/*
 * Holds the properties that belong to the time-of-sale view, on top of ViewPropRoot: a second
 * background colour used for alternating screens, and the column widths from "ColumnWidths", keyed
 * by TOSView.COLUMN_NAMES.
 */
package pk.com.obbemex.tradingterminal.views;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class TOSViewProp extends ViewPropRoot {
    private Color colorBack2;

    private Hashtable hWidths = new Hashtable();

    // call to the super class initailzation
    public TOSViewProp() {
        super();
    }

    // these properties are related to this class
    public void setColumnProps( Properties vProperty ) {
        populateHashtable( getTokenVector( vProperty.getProperty( "ColumnWidths" ) ) );
    }

    public void setColorProps( Properties vProperty ) {
        super.setColorProps( vProperty );
        colorBack2 = getColorToken( vProperty.getProperty( "BackColor2" ) );
    }

    // accesser functions of the various members of this class
    public Color getColorBack2() {
        return colorBack2;
    }

    /**
     * If there are fewer tokens than columns, the remaining columns get "null", the same value
     * saveColumnProps writes for an absent width. Any extra tokens are ignored.
     */
    protected void populateHashtable( Vector vColumnWidths ) {
        Enumeration enumeration = vColumnWidths.elements();
        for( int i = 0;i < TOSView.COLUMN_NAMES.length;i++ )
            if( enumeration.hasMoreElements() )
            hWidths.put( TOSView.COLUMN_NAMES[i], enumeration.nextElement() );
            else hWidths.put( TOSView.COLUMN_NAMES[i], "null" );
    }

    public Hashtable getHashtable() {
        return hWidths;
    }
}
