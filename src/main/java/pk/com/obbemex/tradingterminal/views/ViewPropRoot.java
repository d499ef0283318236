/*
 * Holds a display font and seven colours read from Properties, plus helpers that turn property
 * strings into ints, doubles, colours or a token list. setFontProps and setColorProps read fixed
 * keys and pass each value through getIntToken, so a missing or non-numeric value becomes 0. Each
 * colour getter returns null until setColorProps has run.
 */
package pk.com.obbemex.tradingterminal.views;

import java.awt.Color;
import java.awt.Font;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class ViewPropRoot
{

    /**
     * Used until setFontProps replaces it.
     */
    private Font fnt = new Font("Dialog", Font.PLAIN, 12);

    //==============colors=============
    private Color colorFore;
    private Color colorBack;

    private Color colorHeaderFore;
    private Color colorHeaderBack;

    private Color colorUpTick;
    private Color colorDownTick;

    private Color colorGridLine;

    public void setFontProps(Properties p)
    {
        // A missing or non-numeric FontStyle or FontSize becomes 0 through getIntToken, which
        // gives style 0 (Font.PLAIN) and size 0.
        fnt = new Font(p.getProperty("FontName"), getIntToken(p.getProperty("FontStyle")), getIntToken(p.getProperty("FontSize")));
    }

    public void setColorProps(Properties p)
    {
        colorFore = getColorToken(p.getProperty("ForeColor"));
        colorBack = getColorToken(p.getProperty("BackColor"));
        colorHeaderFore = getColorToken(p.getProperty("HeaderForeColor"));
        colorHeaderBack = getColorToken(p.getProperty("HeaderBackColor"));
        colorUpTick = getColorToken(p.getProperty("UpTickColor"));
        colorDownTick = getColorToken(p.getProperty("DownTickColor"));
        colorGridLine = getColorToken(p.getProperty("GridLineColor"));
    }

    public Font getFnt()
    {
        return fnt;
    }

    /**
     * Splits on '|' and skips empty pieces, so "A||B" gives [A, B]; a null token gives an empty
     * Vector.
     */
    public Vector getTokenVector(String token)
    {
        Vector tokenVector = new Vector();
        if (null != token)
        {
            StringTokenizer st = new StringTokenizer(token, "|");
            while (st.hasMoreTokens())
            {
                tokenVector.add(st.nextToken());
            }
        }
        return tokenVector;
    }

    /**
     * Any value Integer.parseInt rejects, null included, yields 0 instead of an exception.
     */
    public static int getIntToken(String token)
    {
        int returnInt = 0;
        try
        {
            returnInt = Integer.parseInt(token);
        }
        catch (NumberFormatException nfe)
        {

        }
        return returnInt;
    }

    /**
     * Text that fails to parse as a double yields 1.0 rather than 0.
     */
    public static double getDoubleToken(String token)
    {
        double returnDouble = 1.0;
        try
        {
            returnDouble = Double.parseDouble(token);
        }
        catch (NumberFormatException nfe)
        {

        }
        return returnDouble;
    }

    /**
     * The parsed int is used as packed RGB with full alpha, e.g. "16711680" (0xFF0000) gives red;
     * a missing or bad value gives 0, which is black.
     */
    public Color getColorToken(String token)
    {
        return new Color(getIntToken(token));
    }

    public Color getColorFore()
    {
        return colorFore;
    }

    public Color getColorBack()
    {
        return colorBack;
    }

    public Color getColorHeaderFore()
    {
        return colorHeaderFore;
    }

    public Color getColorHeaderBack()
    {
        return colorHeaderBack;
    }

    public Color getColorUpTick()
    {
        return colorUpTick;
    }

    public Color getColorDownTick()
    {
        return colorDownTick;
    }

    public Color getColorGridLine()
    {
        return colorGridLine;
    }
}
