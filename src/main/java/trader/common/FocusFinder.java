/*
 * Static helpers that give panels and dialogs a common look: box and flow panels, gaps and borders
 * sized from one GAP constant, label-like message areas, minimum-width buttons and window-wide key
 * bindings. Nothing is cached, and each factory call returns a new component, layout or border.
 * ScanEditorDialog builds its rows with createColumnPanel and flowPanel.
 */
package trader.common;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;
import javax.swing.UIManager;
import javax.swing.border.Border;

import jutils.MessageArea;

/**
 * Layout, styling and key binding helpers shared by the client's panels and dialogs.
 */
public class FocusFinder {
    /**
     * The base spacing in pixels; the other spacings are its multiples or halves, such as 16 for
     * dialog sides and the top gap, and 4 for grid row gaps and smallGap.
     */
    private static final int GAP = 8;
    /**
     * The minimum preferred width that styleButton gives a button.
     */
    private static final int BUTTON_WIDTH = 80;
    /**
     * The text columns of a message area, which fix its preferred wrap width.
     */
    private static final int MESSAGE_COLUMNS = 30;

    public static JPanel createColumnPanel() {
        JPanel panel = new JPanel();
        // BoxLayout needs the panel it lays out, so the layout is set after the panel is created.
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        return panel;
    }

    // inset is the empty space above and below the row.
    public static JPanel createRowPanel(int inset) {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        // The empty border is inset pixels at top and bottom and none at the sides, so an inset of
        // 4 adds 8 to the row's height.
        panel.setBorder(BorderFactory.createEmptyBorder(inset, 0, inset, 0));
        return panel;
    }

    public static GridLayout createGridLayout(int rows, int columns) {
        // This gives 8 pixels between columns and 4 between rows.
        return new GridLayout(rows, columns, GAP, GAP / 2);
    }

    public static Border createDialogBorder() {
        // This gives 8 pixels at top and bottom and 16 at left and right.
        return BorderFactory.createEmptyBorder(GAP, 2 * GAP, GAP, 2 * GAP);
    }

    public static Border createOptionsBorder() {
        return BorderFactory.createEtchedBorder();
    }

    public static Component createTopGap() {
        return Box.createVerticalStrut(2 * GAP);
    }

    public static Component createGap() {
        // An 8 by 8 rigid area keeps space along either axis of a box layout.
        return Box.createRigidArea(new Dimension(GAP, GAP));
    }

    // The message reads like a label: no background, label font, wrapped to a fixed width.
    public static void styleMessageArea(MessageArea area) {
        area.setOpaque(false);
        // It is not focusable, so Tab skips the message.
        area.setFocusable(false);
        area.setFont(UIManager.getFont("Label.font"));
        area.setColumns(MESSAGE_COLUMNS);
    }

    public static void styleComponents(Component[] components) {
        for (Component component : components) {
            // Only Swing components can be made transparent; plain AWT components are skipped.
            if (component instanceof JComponent) {
                ((JComponent) component).setOpaque(false);
            }
        }
    }

    // Buttons are at least BUTTON_WIDTH wide so a row of them lines up.
    public static void styleButton(JButton button) {
        Dimension size = button.getPreferredSize();
        size.width = Math.max(size.width, BUTTON_WIDTH);
        // A set preferred size stays fixed, so later label or font changes no longer resize the
        // button; call this after the text is set.
        button.setPreferredSize(size);
    }

    public static void bindEnterKey(RootPaneContainer window, ActionListener listener) {
        bindKey(window, KeyEvent.VK_ENTER, listener);
    }

    public static void bindEscapeKey(RootPaneContainer window, ActionListener listener) {
        bindKey(window, KeyEvent.VK_ESCAPE, listener);
    }

    /**
     * Binding in the root pane's WHEN_IN_FOCUSED_WINDOW map makes the key fire wherever focus is
     * in the window, unless the focused component binds the same key itself.
     */
    private static void bindKey(RootPaneContainer window, int keyCode, ActionListener listener) {
        JRootPane rootPane = window.getRootPane();
        KeyStroke key = KeyStroke.getKeyStroke(keyCode, 0);
        // The keystroke doubles as the action-map key, so each key code has one binding per
        // window, and binding it again replaces the earlier listener.
        rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key, key);
        // The listener is wrapped in an action because the action map only holds actions.
        rootPane.getActionMap().put(key, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                listener.actionPerformed(e);
            }
        });
    }

    // Background of a cell whose value is in error, readable under light text.
    public static final java.awt.Color ERROR_BACKGROUND = new java.awt.Color(128, 0, 0);
    /**
     * Insets given as top, left, bottom, right from GAP: the top area uses 8,8,4,8, the list
     * 4,8,8,4 and the buttons 4,4,8,8.
     */
    public static final Insets TOP_INSETS = new Insets(GAP, GAP, GAP / 2, GAP);
    public static final Insets LIST_INSETS = new Insets(GAP / 2, GAP, GAP, GAP / 2);
    public static final Insets BUTTON_INSETS = new Insets(GAP / 2, GAP / 2, GAP, GAP);

    public static Component smallGap() {
        // Half of createGap, a 4 by 4 area.
        return Box.createRigidArea(new Dimension(GAP / 2, GAP / 2));
    }

    public static Border titledBorder(String title) {
        return BorderFactory.createTitledBorder(title);
    }

    // A left-aligned row with gap pixels between its components.
    public static JPanel flowPanel(int gap) {
        // The vertical gap is 0, so the row adds no space above or below; FlowLayout wraps onto
        // more lines when the panel is too narrow.
        return new JPanel(new FlowLayout(FlowLayout.LEFT, gap, 0));
    }

    // Two points smaller.
    public static Font smallFont(Font font) {
        // getSize2D keeps fractional sizes, so a 12-point font becomes 10.
        return font.deriveFont(font.getSize2D() - 2);
    }

    // The component at the given BorderLayout position of a new panel.
    public static JPanel wrap(Component component, String position) {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(component, position);
        return panel;
    }

    /**
     * Works like flowPanel(gap), then adds the components in array order.
     */
    public static JPanel row(int gap, Component[] components) {
        JPanel panel = flowPanel(gap);
        for (Component component : components) {
            panel.add(component);
        }
        return panel;
    }
}
