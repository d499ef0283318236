/*
 * Pairs a header's text with its icon; HeaderListener reads the text through getTxt to name the
 * column it sorts on.
 */
package pk.com.obbemex.tradingterminal.utils.grid;

import javax.swing.ImageIcon;

public class TxtIcon {

    String txt;

    ImageIcon imageIcon;

    public TxtIcon(String txt, ImageIcon imageIcon) {
        this.txt = txt;
        this.imageIcon = imageIcon;
    }

    public ImageIcon getImageIcon() {
        return imageIcon;
    }

    public String getTxt() {
        return txt;
    }

    public void setImageIcon(ImageIcon icon) {
        imageIcon = icon;
    }

    public void setTxt(String string) {
        txt = string;
    }
}
