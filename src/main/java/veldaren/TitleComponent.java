package veldaren;

import javax.swing.JLabel;

/**
 * A component of a frame's title bar that shows the window's title in its style.
 */
@SuppressWarnings("serial")
public abstract class TitleComponent extends JLabel {

    public void setStyleName(String styleName) {
        setName(styleName);
    }

    public abstract void update();
}
