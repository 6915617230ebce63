/*
 * Makes labels look and act like links through HTML anchor text, a hand cursor and a click
 * listener; the three calls are independent and can be combined.
 */
package trader.common;

import java.awt.Cursor;
import java.awt.event.MouseListener;

import javax.swing.JLabel;

/** Makes labels look and act as links. */
public class LinkHelper {

    public String formatLink(String text) {
        return "<html><a href=\"\">" + text + "</a></html>";
    }

    public void installLinkStyle(JLabel label) {
        label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    public void addLinkListener(JLabel label, MouseListener listener) {
        label.addMouseListener(listener);
    }
}
