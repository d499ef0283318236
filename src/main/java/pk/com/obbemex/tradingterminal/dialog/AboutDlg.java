/*
 * Builds a fixed About dialog showing a picture read from the images folder under the working
 * directory, a product title, the version from `AppGlobal.VERSION` and a bordered footer strip. An
 * OK button hides the dialog. The constructor computes the screen position before `jbInit` lays
 * out the components. Every panel uses a null layout with absolute bounds, so moving or resizing
 * one component means adjusting the coordinates of its neighbours by hand.
 */
package pk.com.obbemex.tradingterminal.dialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import pk.com.obbemex.messages.AppGlobal;

public class AboutDlg extends UIDlg {

    private JPanel mainpanel = new JPanel();
    private JPanel panel = new JPanel();
    private JLabel lbel = new JLabel();
    private JLabel lblVersion = new JLabel();
    private JLabel lblTitle = new JLabel();
    private JLabel footer = new JLabel();
    private JButton jbOk = new JButton();
    private ImageIcon icon = null;

    public AboutDlg(Frame frame, String title, boolean modal) {
        super(frame, title, modal);

        this.frame = frame;
        this.setName(title);
        Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
        // The offsets would centre a 500 by 400 box, but the final size is 580 by 310. On a 1920
        // by 1080 screen this gives x 710 and y 340, placing the dialog's centre at (1000, 495),
        // about 40 px right of and 45 px above the screen centre.
        xLoc = dimension.width / 2 - 250;
        yLoc = dimension.height / 2 - 200;

        try {
            jbInit();
            // `pack` is followed by `setBounds`, so the fixed 580 by 310 size overrides the packed
            // size.
            pack();
            setBounds(xLoc, yLoc, 580, 310);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        jpRootPanel.setLayout(null);

        mainpanel.setLayout(null);
        panel.setLayout(null);
        mainpanel.setBounds(5, 5, 565, 230);
        mainpanel.setBackground(Color.WHITE);
        // Footer strip spanning y 169 to 219 inside the 230-high white panel, below the picture
        // and the version label.
        panel.setBounds(1, 169, 564, 50);
        panel.setBackground(Color.WHITE);
        panel.setBorder(BorderFactory.createLineBorder(Color.GRAY));
        // `ImageIcon` does not throw for a missing file; the label simply shows no picture.
        icon = new ImageIcon("images" + System.getProperty("file.separator") + "sftech.jpg");

        lbel.setIcon(icon);
        lbel.setBounds(15, 7, 210, 128);
        lblTitle.setText("Example Online Trading Terminal");
        lblTitle.setBounds(new Rectangle(280, 90, 280, 30));
        // Style 1 is `Font.BOLD`; the footer's style 2 below is `Font.ITALIC`.
        lblTitle.setFont(new Font("Dialog", 1, 17));
        lblVersion.setText("Version: " + AppGlobal.VERSION);
        lblVersion.setBounds(new Rectangle(280, 120, 200, 22));
        lblVersion.setFont(new Font("Dialog", 1, 14));

        footer.setText(" Copyright (c) Example Company.");
        footer.setFont(new Font("Dialog", 2, 13));
        footer.setBounds(new Rectangle(150, 10, 500, 30));
        panel.add(footer);
        mainpanel.add(lbel);
        mainpanel.add(lblTitle);
        mainpanel.add(lblVersion);
        mainpanel.add(panel);

        jbOk.setText("OK");
        jbOk.setBounds(new Rectangle(450, 240, 74, 25));
        jbOk.setDefaultCapable(true);
        // Making OK the default button lets Enter close the dialog from anywhere in it.
        this.getRootPane().setDefaultButton(jbOk);
        jbOk.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jbOk_actionPerformed(e);
            }
        });

        jpRootPanel.add(mainpanel, null);
        jpRootPanel.add(jbOk, null);

        this.getContentPane().add(jpRootPanel);
    }

    private void jbOk_actionPerformed(ActionEvent e) {
        try {
            // Hides rather than disposes, so the same instance can be shown again.
            this.setVisible(false);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }
}
