/*
 * Builds a frame whose content pane has a top panel in the north, holding the title bar above an
 * optional main panel, and each added tab's content panel in the center. Window activation,
 * deactivation and closing are passed to the window listener of every listed tab, in the order the
 * tabs were added. Closing disposes the frame, and the windowClosed event that follows tells each
 * tab it closed. The window group is only stored and returned here.
 */
package trader.tab;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import belvalio.WindowGroup;

import feature.group.GroupMember;

import trader.constrained.ConstrainedFrame;

import veldaren.plaf.FocusPolicyUI;

/**
 * A frame of tabs: the title bar and main panel on top, the tabs' content below. Its tabs hear of
 * its activation and of its closing.
 */
@SuppressWarnings("serial")
public class TabFrame extends ConstrainedFrame implements GroupMember {
    /**
     * Tabs are kept in insertion order; getTab indexes into this list and throws for any index
     * outside 0 to getTabCount() - 1.
     */
    private final List<Tab> tabs = new ArrayList<>();
    private final TitleBar titleBar = new TitleBar();
    private final JPanel top = new JPanel(new BorderLayout());
    private WindowGroup windowGroup;

    public TabFrame(String title, Dimension size) {
        super(null, null, title, size);
        getRootPane().setUI(new FocusPolicyUI());
        Container content = getContentPane();
        content.setLayout(new BorderLayout());
        top.add(titleBar, BorderLayout.NORTH);
        content.add(top, BorderLayout.NORTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowActivated(WindowEvent e) {
                tabs.forEach(tab -> tab.getWindowListener().activated(true));
            }

            @Override
            public void windowDeactivated(WindowEvent e) {
                tabs.forEach(tab -> tab.getWindowListener().activated(false));
            }

            @Override
            public void windowClosed(WindowEvent e) {
                tabs.forEach(tab -> tab.getWindowListener().closed());
            }
        });
    }

    public void addTab(Tab tab) {
        tabs.add(tab);
        // BorderLayout lays out one component per region, so only the most recently added tab's
        // content fills the center, while every added tab stays in the list and keeps receiving
        // window events.
        getContentPane().add((Component) tab.getContentPanel(), BorderLayout.CENTER);
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTab(int index) {
        return tabs.get(index);
    }

    public WindowGroup getWindowGroup() {
        return windowGroup;
    }

    public void setWindowGroup(WindowGroup windowGroup) {
        this.windowGroup = windowGroup;
    }

    public void setupDecorations(boolean showTitleBar, boolean showCaption) {
        titleBar.setVisible(showTitleBar);
        // The caption can be hidden while the rest of the title bar stays shown.
        titleBar.caption.setVisible(showCaption);
    }

    // A panel marked "__NO_RESIZE__" keeps the frame's size fixed.
    public void setMainPanel(JPanel panel) {
        top.add(panel, BorderLayout.CENTER);
        // Boolean.TRUE.equals treats a missing or non-Boolean property as false, so such a panel
        // leaves the frame resizable.
        setResizable(!Boolean.TRUE.equals(panel.getClientProperty("__NO_RESIZE__")));
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    public void setCaption(String caption) {
        titleBar.caption.setText(caption);
    }
}
