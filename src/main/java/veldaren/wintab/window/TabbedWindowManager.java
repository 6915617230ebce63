/*
 * Keeps the open frames of one window kind and decides, for each contract, whether to bring
 * forward a frame already showing it, reuse the last frame, or create a new one. open reads the
 * shared frames list through findFrame and can end in createFrame(placement, contract). That
 * method displays a new presentation's tab and then reads the frame back from the placement.
 * createFrame(placement) builds a frame, stores it on its placement, records the placement in
 * placementHistory and adds the frame to frames. A window listener removes the frame again once it
 * is closed.
 */
package veldaren.wintab.window;

import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import feature.messages.Messages;

import jclient.ClientApp;
import jclient.Contract;

import jhotkey.selection.Selection;

import belvalio.AbstractContent;

import veldaren.wintab.Presentation;
import veldaren.wintab.WintabWindow;

import trader.common.WindowPlacement;
import trader.common.tag.TextTag;
import trader.constrained.ConstrainedFrameOption;
import trader.constrained.ConstrainedLayout;
import trader.tab.TabFrame;

/**
 * Opens windows of one kind, each in its own TabFrame, at most maxFrames of them. Past the limit,
 * when the manager has a constrained option, the user is asked whether the last frame shows the
 * contract instead; Cancel opens nothing.
 */
public abstract class TabbedWindowManager {
    private final String title;
    /**
     * findFrame only matches a frame whose first tab is an instance of this class.
     */
    private final Class<?> tabClass;
    /**
     * The limit only applies when getConstrainedOption returns non-null. With a null option, open
     * creates frames past this count.
     */
    private final int maxFrames;
    /**
     * Frames in the order they were created; the last one is the one reused past the limit. A
     * frame leaves the list only when its windowClosed event fires.
     */
    private final List<TabFrame> frames = new ArrayList<>();
    /**
     * Every placement handed to createFrame(placement) is added here; nothing here removes one.
     */
    private final PlacementHistory placementHistory = new PlacementHistory();

    protected TabbedWindowManager(String title, Class<?> tabClass, int maxFrames) {
        this.title = title;
        this.tabClass = tabClass;
        this.maxFrames = maxFrames;
    }

    /**
     * Used only for a frame whose placement has no tab. Returning null leaves the content pane's
     * layout as it is.
     */
    protected abstract ConstrainedLayout createNoContent();

    /**
     * Returning null switches the window limit in open off.
     */
    protected abstract ConstrainedFrameOption getConstrainedOption();

    /**
     * Passed to the tab's display call when a new frame is created.
     */
    protected abstract boolean isAutoSized();

    protected abstract Presentation createPresentation();

    protected abstract Presentation createPresentationFor(AbstractContent content);

    public ClientApp getApplication() {
        return ClientApp.instance();
    }

    /**
     * True while any frame created here is still open, since closed frames are dropped from the
     * list.
     */
    public boolean isActive() {
        return !frames.isEmpty();
    }

    /**
     * open calls this only for frames it creates, not for a frame it finds or reuses. This default
     * sets the title and ignores the selection.
     */
    protected void configureFrame(TabFrame frame, Selection selection) {
        frame.setTitle(title);
    }

    public void open(Contract contract, Selection selection) {
        TabFrame frame = findFrame(contract);
        ConstrainedFrameOption option = getConstrainedOption();
        // The findFrame result is checked first, so a frame already showing the contract is just
        // brought forward, even past the limit. For example, with maxFrames 3, three frames open
        // and a new contract, the user is asked on the last frame.
        if (frame == null && frames.size() >= maxFrames && option != null) {
            TabFrame last = frames.get(frames.size() - 1);
            // A null choice is taken as Cancel: nothing opens and no frame is brought forward.
            if (last.chooseOption(new TextTag(title), Messages.WINDOW_LIMIT, new ConstrainedFrameOption[] {option}, option) == null) {
                return;
            }
            // The reused frame keeps its placement and title and skips configureFrame; only the
            // model of its first tab switches to the contract.
            frame = last;
            ((WintabWindow) frame.getTab(0)).getPresentation().getModel().setContract(contract);
        }
        if (frame == null) {
            frame = createFrame(createPlacement(), contract);
            configureFrame(frame, selection);
        }
        frame.toFront();
    }

    // The frame whose window shows the contract.
    public TabFrame findFrame(Contract contract) {
        for (TabFrame frame : frames) {
            if (frame.getTabCount() > 0 && tabClass.isInstance(frame.getTab(0))
                    && ((WintabWindow) frame.getTab(0)).getPresentation().getModel().isCurrentContract(contract)) {
                return frame;
            }
        }
        return null;
    }

    public PlacementHistory getPlacementHistory() {
        return placementHistory;
    }

    // Each new placement is 30 pixels right of and below the one before.
    public WindowPlacement createPlacement() {
        // The offset counts open frames, not created ones. With two frames open, the bounds are
        // (140, 140, 420, 360). After a close, a new frame can land where an open one already is.
        int offset = 30 * frames.size();
        return new WindowPlacement(new Rectangle(80 + offset, 80 + offset, 420, 360));
    }

    // A new window showing the contract, displayed in a frame at the placement.
    public TabFrame createFrame(WindowPlacement placement, Contract contract) {
        Presentation presentation = createPresentation();
        WintabWindow tab = presentation.getTab();
        // The placement is set on the tab before display so the displayed frame takes its bounds.
        tab.setFrameOptions(placement);
        tab.display(isAutoSized());
        // The contract is set only after the tab is displayed.
        presentation.getModel().setContract(contract);
        // Relies on display having stored a TabFrame on the placement; the result is whatever
        // frame the placement then holds.
        return (TabFrame) placement.getFrame();
    }

    // A frame at the placement holding the placement's tab; without one it shows no content.
    public TabFrame createFrame(WindowPlacement placement) {
        // The placement's bounds give both the frame's size and its location.
        TabFrame frame = new TabFrame(title, placement.getBounds().getSize());
        frame.setLocation(placement.getBounds().getLocation());
        if (placement.getTab() != null) {
            frame.addTab(placement.getTab());
        } else {
            ConstrainedLayout noContent = createNoContent();
            if (noContent != null) {
                frame.getContentPane().setLayout(noContent);
            }
        }
        // The frame is stored on the placement before it is tracked; the listener clears it again
        // so the placement no longer refers to a closed frame.
        placement.setFrame(frame);
        placementHistory.add(placement);
        frames.add(frame);
        // windowClosed fires only after the frame is disposed, so a frame whose close is stopped
        // stays in the list.
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                frames.remove(frame);
                placement.setFrame(null);
            }
        });
        return frame;
    }
}
