/*
 * Saves the chosen font's name, style and size in the property set and sets MarqueeTickerView's
 * shared textFont to a new Font built from the same values.
 */
package pk.com.obbemex.tradingterminal.dialog;

import java.awt.Font;
import java.awt.Frame;
import java.util.Properties;

import pk.com.obbemex.tradingterminal.views.MarqueeTickerView;

public class TickerFontDlg extends FontDlg {

    public TickerFontDlg(Frame frame, String title, boolean modal, Properties p) {
        super(frame, title, modal, p);
    }

    public void saveProperties() {
        propertyFile.setProperty("FontName", fontData.getName());
        // Style is the Font bit mask stored as a number, for example 1 for BOLD or 3 for
        // BOLD|ITALIC.
        propertyFile.setProperty("FontStyle", fontData.getStyle() + "");
        propertyFile.setProperty("FontSize", fontData.getSize() + "");
        MarqueeTickerView.textFont = new Font(fontData.getName(), fontData.getStyle(), fontData.getSize());
    }
}
