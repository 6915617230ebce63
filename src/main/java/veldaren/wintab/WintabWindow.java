/*
 * Holds a window's session along with the content panel, header and placement that its subclass
 * sets. Getters reach the content and the model through the session's presentation. The frame is
 * found by walking up from the content panel to its TabFrame ancestor, so frame calls only work
 * once setContentPanel has run and the panel sits inside a TabFrame. Activation focuses the
 * header, selection changes push the contract into the model, and destroy tears down the panel
 * first, then the session.
 */
package veldaren.wintab;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import feature.group.GroupSelection;

import jclient.Client;
import jclient.Contract;

import belvalio.AbstractContent;

import trader.common.WindowKind;
import trader.common.WindowPlacement;
import trader.configuration.data.TraderConfig;
import trader.tab.Tab;
import trader.tab.TabFrame;

import twslaunch.trader.common.ContentComponent;

/**
 * A window shown as a tab of a TabFrame: its content panel, and the header focused when the
 * window is activated.
 */
public abstract class WintabWindow implements Tab {
    private final WintabSession session;
    private ContentComponent contentPanel;
    private JComponent header;
    /**
     * Set through setFrameOptions and null until then.
     */
    private WindowPlacement placement;
    // Set by windows whose frame keeps its size.
    protected boolean noResize;

    protected WintabWindow(WintabSession session) {
        this.session = session;
    }

    public abstract TraderConfig getTraderConfig();

    public abstract WindowKind getDefaultType();

    public abstract void display(boolean pack);

    public WintabSession getSession() {
        return session;
    }

    public Presentation getPresentation() {
        return session.getPresentation();
    }

    public AbstractContent getContent() {
        return getPresentation().getContent();
    }

    public ContentComponent getContentPanel() {
        return contentPanel;
    }

    protected void setContentPanel(ContentComponent contentPanel) {
        this.contentPanel = contentPanel;
    }

    protected void setHeader(JComponent header) {
        this.header = header;
    }

    public Client getClient() {
        return Client.instance();
    }

    public WindowPlacement getFrameOptions() {
        return placement;
    }

    public void setFrameOptions(WindowPlacement placement) {
        this.placement = placement;
        placement.setTab(this);
    }

    public TabFrame getFrame() {
        // Returns null while the content panel is not inside a TabFrame; the panel must be a
        // Component.
        return (TabFrame) SwingUtilities.getAncestorOfClass(TabFrame.class, (Component) contentPanel);
    }

    public Component getComponent() {
        return getFrame();
    }

    protected void onActiveConfigurationDataChanged() {
        // Applies the current config's font to the content panel; setContentPanel must have run
        // first.
        contentPanel.setTapeFont(getTraderConfig().getFont());
    }

    protected void onDisplayed() {
        configureFrame(getFrame(), true);
    }

    protected void configureFrame(TabFrame frame, boolean barsUpdate) {
        // The caption is the text of the default window kind; the title bar is rebuilt only when
        // barsUpdate is true.
        frame.setCaption(getDefaultType().toString());
        if (barsUpdate) {
            frame.getTitleBar().rebuild();
        }
    }

    public void setActive(boolean active) {
        // With no header set, activation moves no focus; deactivation never does.
        if (active && header != null) {
            header.requestFocusInWindow();
        }
    }

    // Null selections and empty contracts change nothing.
    public void onSelectionChanged(GroupSelection selection) {
        if (selection != null && !Contract.isNullOrEmpty(selection.getContract())) {
            getPresentation().getModel().setContract(selection.getContract());
        }
    }

    public void destroy() {
        contentPanel.destroy();
        session.destroy();
    }
}
