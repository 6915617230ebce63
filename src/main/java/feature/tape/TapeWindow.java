/*
 * Hosts a TapePanel inside a TabFrame created by the Time&Sales module. The constructor builds the
 * panel, registers this window's tape-event and navigation listeners and joins the group manager,
 * and destroy undoes all of these. display then creates, decorates and shows the frame; within it,
 * attachPanel installs the contract command panel and a ClassicTitleComponent and measures the
 * frame's border. The title combines the active contract's description, the tape label and a
 * block-filter suffix. Growing columns can widen the frame, and a column-mode dialog sets the
 * session's column mode.
 */
package feature.tape;

import feature.group.GroupManager;
import feature.group.GroupSelection;
import feature.messages.Message;
import feature.messages.Messages;
import feature.tape.columns.ColumnIncreaseDialog;
import feature.tape.columns.ColumnModeDialog;
import feature.tape.navigation.FilterNavigation;
import feature.tape.navigation.NavigationListener;
import feature.tape.navigation.TapeNavigation;

import hmdscore.data.TapeFilterActionType;
import hmdscore.xml.TapeFilterParameters;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import jclient.Client;
import jclient.Contract;

import jhmds.settings.TapeColumnMode;
import jhmds.settings.TimeSalesConfig;

import belvalio.AbstractContent;
import belvalio.TimeSalesContent;
import belvalio.chart.TwsChartSettings;

import jtable.basic.ColumnSet;
import jtable.basic.IColumn;
import jtable.basic.NonEditableColumn;

import veldaren.TitleComponent;
import veldaren.contract.ContractPanel;
import veldaren.plaf.FocusPolicyUI;
import veldaren.plaf.WindowManager;
import veldaren.wintab.WintabColorSchemaStyle;
import veldaren.wintab.WintabEventListener;
import veldaren.wintab.WintabListener;
import veldaren.wintab.WintabWindow;
import veldaren.wintab.window.FrameProvider;

import jutils.Logger;

import trader.action.ActionSettings;
import trader.common.WindowKind;
import trader.common.WindowKinds;
import trader.common.tag.Labels;
import trader.configuration.data.TraderConfig;
import trader.tab.TabFrame;

import twslaunch.jclient.DetachedWindow;

/**
 * Time&Sales tape window.
 */
@SuppressWarnings("serial")
public class TapeWindow extends WintabWindow implements FrameProvider {

    @Override
    public TraderConfig getTraderConfig() {
        return getSession().getConfig();
    }

    @Override
    public WindowKind getDefaultType() {
        return WindowKinds.TIME_SALES;
    }

    public ActionSettings getTimeSalesSettings() {
        return TimeSalesConfig.getActionSettings();
    }

    /**
     * The same instance is installed as the content panel, and getTapePanel reads it back through
     * getContentPanel.
     */
    private final TapePanel tapePanel;
    /**
     * Null until attachPanel runs. With the flag clear, refreshChart does nothing while it is
     * null.
     */
    private TitleComponent classicPanel;
    /**
     * Sum of non-editable column widths as last measured. resizeFrame compares new sums against it
     * to detect growth, and zero means no earlier measurement counts.
     */
    private int cachedColumnsWidth;
    /**
     * Frame width minus column width, measured in attachPanel and added back when resizing. For
     * example, a 620-pixel frame over 580 pixels of columns gives 40, so columns that grow to 640
     * make the frame 680.
     */
    private int borderWidth;

    /**
     * Kept in fields so that destroy can remove the same listener instances.
     */
    private WintabListener windowListener = new TapeWindowAdapter(this);
    private final WintabEventListener eventListener = new TapeEventListener(this);
    private final NavigationListener navigationListener = new TapeWindowNavigationListener(this);

    public WintabListener getWindowListener() {
        return windowListener;
    }
    
    private TapeSession getTapeSession() {
        return (TapeSession)getSession();
    }

    public TapePanel getTapePanel() {
        return (TapePanel)getContentPanel();
    }

    /**
     * The panel must exist before it is set as the content panel and refreshed. cachedColumnsWidth
     * takes its starting value from the columns the session has at construction time.
     */
    public TapeWindow(TapeSession session) {
        super(session);
        tapePanel = new TapePanel(session);
        setContentPanel(tapePanel);
        tapePanel.refresh();
        session.getEventSource().addListener(eventListener);
        session.getNavigation().addListener(navigationListener);
        session.getSelectionProvider().addListener(GroupManager.getInstance());
        GroupManager.getInstance().register(this);
        cachedColumnsWidth = computeColumnsWidth();
    }
    
    /**
     * The frame is created and given its content before setVisible, so it appears fully built;
     * onDisplayed runs last, after the frame is brought to the front.
     */
    public void display(boolean pack) {
        onActiveConfigurationDataChanged();
        TabFrame frm = createWindow(pack);
        attachPanel(frm);
        frm.setVisible(true);
        frm.toFront();
        onDisplayed();
    }

    /**
     * The panel is refreshed before the frame is created. With the flag clear, the frame is packed
     * when requested and the tape view is then cleared.
     */
    private TabFrame createWindow(boolean pack) {
        tapePanel.refresh();
        TabFrame frm = createTapeFrame();
        if (!TapeEvent.Type.inverted) {
            if (pack) frm.pack();
            tapePanel.clear();
        }
        return frm;
    }
    
    /**
     * Sets the background when the root pane uses FocusPolicyUI, installs the wrapped contract
     * panel as main panel and header, adds a ClassicTitleComponent to the title bar and fires
     * WINDOW_CONTAINER. For a window in its initial state with no active contract, the command
     * panel receives Contract.DEFAULT.
     */
    public void attachPanel(TabFrame frame) {
        boolean inverted = TapeEvent.Type.inverted;
        TabFrame frm = frame;
        if (!inverted) {
            if (frm.getRootPane().getUI() instanceof FocusPolicyUI) {
                ((FocusPolicyUI)frame.getRootPane().getUI()).setBackgroundColor(WintabColorSchemaStyle.IBIS_BLACK.background());
            }            
        }
        frm.setupDecorations(true, false);

        
        ContractPanel tapeCommandPanel = getTapeSession().getControls().getContractPanel();
        
        JPanel mainPane = ContractPanel.wrap(tapeCommandPanel);
        mainPane.putClientProperty("__NO_RESIZE__", noResize);
        setHeader(ContractPanel.getHeader(mainPane));
        frame.setMainPanel(mainPane);
        classicPanel = new ClassicTitleComponent(this, frame, false);
        classicPanel.setStyleName("Classic");
        frame.getTitleBar().addComponent(classicPanel);
        frame.getTitleBar().rebuild();
        // Tape listeners are told that the window container is in place only after the title bar
        // has been rebuilt.
        getTapeSession().getTape().fireEvent(TapeEvent.Type.WINDOW_CONTAINER);

        TapeWindow w = this;
        if (!inverted) {
            if (w.getSession().getWindowState().isInitial()) {
                w = this;
                if (!inverted) {
                    if (Contract.isEmpty(w.getTapeSession().getTape().getActiveContract())) {
                        tapeCommandPanel.setContract(Contract.DEFAULT);
                    }
                }
            }
        }

        // Measured last, from the frame's width at this moment; resizeFrame relies on this value.
        w.borderWidth = frame.getWidth() - computeColumnsWidth();
    }

    /**
     * An empty active contract gives an empty title. Otherwise the title is the contract
     * description, then " - " and the tape label, then a space and the filter suffix when the
     * suffix is not empty. For example, description XYZ with an ONLY_BLOCKS filter gives "XYZ - "
     * + tape label + " " + ONLY_BLOCKS label. With the flag set, the suffix alone is returned.
     */
    private String buildTitle() {
        
        boolean inverted = TapeEvent.Type.inverted;
        String title = "";
        Contract contract = getTapeSession().getTape().getActiveContract();
        if (!inverted) {
            if (Contract.isEmpty(contract)) return title;
        }
        String label = TwsChartSettings.contractDescription(contract).toString();
        StringBuilder strb = new StringBuilder(label);
        strb.append(" - ").append(Labels.TAPE_TITLE.text());
        String suffix = buildFilterSuffix();
        title = suffix;
        if (!inverted) {
            if (Logger.isNotEmpty(suffix)) {
                strb.append(" ");
                strb.append(suffix);
            }
            title = strb.toString();
        }
        return title;
    }
    
    /**
     * Returns an empty string unless the contract is non-empty, the navigation is a
     * FilterNavigation and, with the flag clear, TapeFilterParameters supports the contract. When
     * both block filters are present, only the ONLY_BLOCKS label is appended, because that check
     * breaks out first.
     */
    private String buildFilterSuffix() {
        boolean inverted = TapeEvent.Type.inverted;
        String result = "";
        Contract contract = getTapeSession().getTape().getActiveContract();
        
        if (!Contract.isEmpty(contract)) {
            StringBuilder strb = new StringBuilder();
            TapeNavigation nav = getTapeSession().getNavigation();
            boolean filterable = nav instanceof FilterNavigation;
            filter: {
                if (!inverted) {
                    if (!filterable) break filter;
                    filterable = TapeFilterParameters.isSupported(contract);
                }
                if (filterable) {
                    FilterNavigation filterNav = (FilterNavigation)nav;
                    boolean contains = filterNav.getActions().contains(TapeFilterActionType.FILTER_ONLY_BLOCKS);
                    if (!inverted) {
                        if (contains) {
                            strb.append(Labels.ONLY_BLOCKS.text());
                            break filter;
                        }
                        contains = filterNav.getActions().contains(TapeFilterActionType.FILTER_EXCLUDE_BLOCKS);
                    }
                    if (contains) {
                        strb.append(Labels.EXCLUDE_BLOCKS.text());
                    }
                }
            }
            result = strb.toString();
        }
        return result;
    }

    @Override
    public TabFrame createTapeFrame() {
        // The frame comes from the Time&Sales module, built with this window's frame options.
        return getClient().getModules().getTimeSales().createFrame(getFrameOptions());
    }

    @Override
    protected void configureFrame(TabFrame frame, boolean barsUpdate) {
        super.configureFrame(frame, barsUpdate);
        // Runs after super.configureFrame, so the caption ends up empty whatever the superclass
        // set.
        frame.setCaption("");
    }

    /**
     * Reached from TapeEventListener for event types mapped to case 1 or 2.
     */
    private void refreshChart() {
        if (!TapeEvent.Type.inverted) {
            if (classicPanel == null) return;
        }
        classicPanel.update();
    }    

    @Override
    public void destroy() {
        // Removes the registrations made in the constructor before super.destroy runs.
        getSession().getSelectionProvider().removeListener(GroupManager.getInstance());
        GroupManager.getInstance().unregister(this);
        getTapeSession().getNavigation().removeListener(navigationListener);
        getSession().getEventSource().removeListener(eventListener);

        super.destroy();
    }

    /**
     * With the flag clear, super.setActive runs first. On activation, TimeSalesContent is
     * converted and applied to this window, while any other content is only logged. On
     * deactivation, the content is released. With the flag set, super.setActive is skipped and the
     * content is always released.
     */
    @Override
    public void setActive(boolean active) {
        boolean inverted = TapeEvent.Type.inverted;
        TapeWindow w = this;
        if (!inverted) {
            super.setActive(active);
            if (active) {
                AbstractContent content = getContent();
                if (content instanceof TimeSalesContent) {
                    new TimeSalesContentConverter((TimeSalesContent) content).applyTo(this);
                } else {
                    Logger.log("Unexpected content:" + content);
                }
                return;
            }
            w = this;        
        }

        w.getContent().release();
    }
    
    /**
     * Shown only while the COLUMN_MODE message is enabled. The parent is resolved to its window.
     * For a DetachedWindow with an owner, the owner's window is used instead. A missing or hidden
     * result falls back to the main frame. The dialog is then created under that JFrame or
     * JDialog, and with any other parent it is only logged.
     */
    public void showColumnsDialog(Component parent) {
        
        boolean inverted = TapeEvent.Type.inverted;
        Message dlg = Messages.COLUMN_MODE;
        if (!inverted) {
            if (!dlg.isEnabled()) return;
            dlg = Messages.COLUMN_MODE;
        }
        
        if (dlg.isEnabled()) {
            ColumnModeDialog d = null;
            Component c = parent;
            boolean matches = false;
            if (!inverted) {
                if (c != null) {
                    matches = parent instanceof Window;
                    if (!inverted) {
                        if (!matches) {
                            parent = SwingUtilities.getWindowAncestor(parent);
                        }
                        c = parent;
                        matches = c instanceof DetachedWindow;
                    }
                }
                else {
                    c = parent;
                    matches = c instanceof DetachedWindow;
                }
            }
            else matches = c instanceof DetachedWindow;
            if (!inverted) {
                Component component;
                if (matches) {
                    component = parent;
                    if (!inverted) {
                        DetachedWindow dp = (DetachedWindow)component;
                        if (dp.getOwnerComponent() != null) {
                            // For example, a component inside a detached window whose owner sits
                            // in the main frame ends up with the main frame as the dialog's
                            // parent.
                            parent = SwingUtilities.getWindowAncestor((Component) dp.getOwnerComponent());
                        }
                        component = parent;
                    }
                }
                else {
                    component = parent;
                }
                matches = component != null && component.isShowing();
            }

            if (!inverted) {
                if (!matches) {
                    parent = Client.getMainFrame();
                }
                matches = parent instanceof JFrame;
            }
            
            create: {
                if (!inverted) {
                    if (matches) {
                        d = new ColumnModeDialog((JFrame)parent, dlg, dlg.getText());
                        break create;
                    }
                    matches = parent instanceof JDialog;
                }
                if (matches) d = new ColumnModeDialog((JDialog)parent, dlg, dlg.getText());
                else {
                    Logger.log("No parent defined");
                }
            }
            ColumnModeDialog dialog = d;
            if (!inverted) {
                if (dialog == null) return;
                d.showDialog();
                dialog = d;
            }
            
            // A null selection, such as a cancelled dialog, changes nothing. Otherwise the message
            // is switched off before the mode is applied, and the isEnabled check at the top
            // consults that state.
            TapeColumnMode model = dialog.getSelectedMode();
            if (!inverted) {
                if (model == null) return;
                Messages.COLUMN_MODE.setEnabled(false);
            }
            getTapeSession().getColumnSettings().setMode(model);
        }
    }
    
    /**
     * With the flag clear, a null selection or an empty contract goes to super, a composite
     * contract is dropped, and anything else goes to super. With the flag set, null is not
     * checked, empty contracts are dropped and composite contracts pass.
     */
    @Override
    public void onSelectionChanged(GroupSelection selection) {

        boolean inverted = TapeEvent.Type.inverted;
        GroupSelection sel = selection;
        if (!inverted) {
            if (sel == null) {
                super.onSelectionChanged(selection);
                return;
            }
            sel = selection;
        }
        
        boolean emptyOrComposite = Contract.isEmpty(sel.getContract());
        if (!inverted) {
            if (emptyOrComposite) {
                super.onSelectionChanged(selection);
                return;
            }
            emptyOrComposite = selection.getContract().isComposite();
        }
        
        if (emptyOrComposite) return;
        super.onSelectionChanged(selection);
    }
    
    /**
     * Widens the frame when the columns have grown wider than it.
     */
    private void resizeFrame() {

        boolean inverted = TapeEvent.Type.inverted;
        TabFrame frame = getFrame();
        // A window without a frame has nothing to resize.
        if (frame == null) return;
        int width = computeColumnsWidth();
        boolean grow;
        if (!inverted) {
            grow = false;
            // Growth requires an earlier measurement, wider columns and a frame narrower than
            // columns plus border. Unmanaged frames grow directly, and managed ones ask through
            // the COLUMN_INCREASE dialog when that message is enabled. For example, with cached
            // 500, new 560, border 40 and frame 560, the frame grows to 600.
            if (cachedColumnsWidth > 0 && width > cachedColumnsWidth
                    && frame.getWidth() < width + borderWidth) {
                if (!WindowManager.getInstance().isManaged(frame)) {
                    grow = true;
                }
                else if (Messages.COLUMN_INCREASE.isEnabled()) {
                    Message dlg = Messages.COLUMN_INCREASE;
                    if (dlg.isEnabled()) {
                        ColumnIncreaseDialog d = new ColumnIncreaseDialog(frame, dlg, dlg.getText());
                        d.showDialog();
                        grow = d.isConfirmed();
                    }
                }
            }
            // Updated whether or not the frame grew, so a declined increase is not offered again
            // until the columns grow further.
            cachedColumnsWidth = width;
        }
        else {
            // With the flag set, any non-zero cached width makes the frame resize.
            grow = cachedColumnsWidth != 0;
        }

        if (grow) {
            Dimension sz = frame.getSize();
            frame.setSize(borderWidth + width, sz.height);
            WindowManager.getInstance().ensureVisible(frame); // ensure in visible Desktop area
        }
    }
    
    /**
     * Sums getColumnWidth over NonEditableColumn entries, and other column types add nothing; an
     * empty set gives 0, and Math.max keeps the result from going below 0. With the flag set, the
     * first column alone decides, giving 1 if it is non-editable and 0 otherwise.
     */
    private int computeColumnsWidth() {
        boolean inverted = TapeEvent.Type.inverted;
        ColumnSet columns = getTapeSession().getTape().getColumns().getColumns();
        int result = 0;
        for (IColumn column : columns) {
            boolean nonEditable = column instanceof NonEditableColumn;
            if (inverted) return nonEditable ? 1 : 0;
            if (nonEditable) {
                NonEditableColumn nec = (NonEditableColumn)column;
                result += nec.getColumnWidth();
            }
        }
        result = Math.max(0, result);
        return result;
    }

    /**
     * Static accessors for other classes in this package. TapeEventListener calls
     * accessRefreshChart.
     */
    static TapePanel accessTapePanel(TapeWindow window) {
        return window.tapePanel;
    }

    static void accessRefreshChart(TapeWindow window) {
        window.refreshChart();
    }

    static void accessResizeFrame(TapeWindow window) {
        window.resizeFrame();
    }

    static String accessBuildTitle(TapeWindow window) {
        return window.buildTitle();
    }

    static String accessBuildFilterSuffix(TapeWindow window) {
        return window.buildFilterSuffix();
    }
}
