/*
 * Stores the ticker colour choices as integer strings under fixed keys, and copies the foreground
 * and background colours into MarqueeTickerView's static fields so the ticker picks them up
 * directly.
 */
package pk.com.obbemex.tradingterminal.dialog;

import java.awt.Color;
import java.awt.Frame;
import java.util.Properties;

import pk.com.obbemex.tradingterminal.views.MarqueeTickerView;

public class TickerColorDlg extends ColorDlg {

    public TickerColorDlg(Frame frame, String title, boolean modal, Properties p) {
        super(frame, title, modal, p);
    }

    /**
     * Each colour is written as getRGB(), a packed ARGB int; opaque white, for example, is stored
     * as "-1".
     */
    public void saveProperties() {
        propertyFile.setProperty("ForeColor", colorFore.getRGB() + "");
        propertyFile.setProperty("BackColor", colorBack.getRGB() + "");
        propertyFile.setProperty("BackColor2", colorBack2.getRGB() + "");
        propertyFile.setProperty("HeaderForeColor", colorHeaderFore.getRGB() + "");
        propertyFile.setProperty("HeaderBackColor", colorHeaderBack.getRGB() + "");
        propertyFile.setProperty("UpTickColor", colorUpTick.getRGB() + "");
        propertyFile.setProperty("DownTickColor", colorDownTick.getRGB() + "");
        propertyFile.setProperty("GridLineColor", colorGridLine.getRGB() + "");

        // new Color(int) ignores the alpha byte, so the ticker always gets an opaque copy of the
        // chosen colours.
        MarqueeTickerView.textColor = new Color(colorFore.getRGB());
        MarqueeTickerView.bgColor = new Color(colorBack.getRGB());
    }
}
