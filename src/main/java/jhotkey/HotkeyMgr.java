package jhotkey;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import trader.common.hotkey.HotkeyTarget;

/**
 * The hot keys of a target: installed on the target's frame, they work wherever the focus is in it.
 */
public class HotkeyMgr {
    private final Map<KeyStroke, Runnable> keys = new LinkedHashMap<>();

    public void bind(KeyStroke key, Runnable action) {
        keys.put(key, action);
    }

    // A target without a frame gets none.
    public void install(HotkeyTarget target) {
        JFrame frame = target.getFrame();
        if (frame == null) {
            return;
        }
        JRootPane root = frame.getRootPane();
        keys.forEach((key, action) -> {
            root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key, key);
            root.getActionMap().put(key, new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    action.run();
                }
            });
            giveWay(root, key);
        });
    }

    // A component's own binding of the key (a field's caret move, a table's column selection) would take it first.
    private static void giveWay(Container c, KeyStroke key) {
        for (Component child : c.getComponents()) {
            if (child instanceof JComponent) {
                JComponent component = (JComponent) child;
                component.getInputMap(JComponent.WHEN_FOCUSED).put(key, "none");
                component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(key, "none");
                giveWay(component, key);
            }
        }
    }
}
