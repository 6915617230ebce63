/*
 * An indicator's Swing component, plus destroy to release it when done.
 */
package feature.mdbuttons;

import javax.swing.JComponent;

public interface ButtonHandler {
    JComponent getComponent();

    void destroy();
}
