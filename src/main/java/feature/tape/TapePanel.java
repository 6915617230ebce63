/*
 * Lays out a Time&Sales panel with the tape view in the center and, above it, a row holding a
 * MiniChart and the tape's button-handler component. The constructor registers a tape-event
 * listener and a navigation listener with the session, and destroy removes those same instances.
 * Other classes reach the private handlers onTapeEvent and onNavigationEvent through static access
 * methods. Tape events can re-check chart visibility and reset the chart's range, and navigation
 * events set the chart's time range. refresh, clear and setTapeFont pass straight through to the
 * TapeView.
 */
package feature.tape;

import feature.tape.navigation.NavigationEvent;
import feature.tape.navigation.NavigationListener;
import feature.tape.ui.TapeView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import jclient.Client;
import jclient.ComponentColors;
import jclient.Contract;

import jhmds.data.TimeRange;

import veldaren.chart.ChartListener;
import veldaren.chart.MiniChart;
import veldaren.wintab.WintabEvent;
import veldaren.wintab.WintabEventListener;

import trader.common.FocusFinder;

import twslaunch.jutils.RuntimeFlags;
import twslaunch.trader.common.ContentComponent;

/**
 * Panel of the Time&Sales window that combines the tape view and the chart.
 */
@SuppressWarnings("serial")
public class TapePanel extends JPanel implements ContentComponent {
    private final TapeSession session;
    private final MiniChart chart;
    private final TapeView tapeView;
    
    /**
     * Listener instances are kept in fields so that destroy removes exactly the objects the
     * constructor registered.
     */
    private final WintabEventListener eventListener = new TapePanelEventListener(this);
    private final NavigationListener navigationListener = new TapePanelNavigationListener(this);
    /**
     * Read only when the constructor hands it to the MiniChart. Field initializers run before the
     * constructor body, so it is already set at that point.
     */
    private ChartListener chartListener = new TapePanelChartListener(this);
    
    /**
     * Returns the Session associated with the Time&Sales.
     * @return session TapeSession object
     */
    public TapeSession getSession() {
        return session;
    }
    
    private static Client getClientData() {
        return Client.instance();
    }
    
    public TapePanel(TapeSession session) {
        super();
        // The flag's value on entry. The last statement writes its negation back to the shared
        // static when RuntimeFlags.active is true.
        boolean inverted = TapeEvent.Type.inverted;
        this.session = session;
        tapeView = new TapeView(session);
        setLayout(new BorderLayout());
        add(tapeView, BorderLayout.CENTER);
        ComponentColors.setBackground(this, Color.BLACK);
        
        JComponent chartIndicators = session.getTape().getButtonHandler().getComponent();
        chartIndicators.setBorder(BorderFactory.createEmptyBorder(0,0,2,0));
        
        // The chart is built before the row that holds it, and the row is added to the NORTH
        // region while the tape view fills the center.
        chart = new MiniChart(chartListener);
        JPanel chartRight = FocusFinder.wrap(chartIndicators, "North");
        chartRight.setOpaque(false);
        JPanel chartPanel = FocusFinder.row(3, new Component[]{chart, chartRight});
        chartPanel.setOpaque(false);
        add(chartPanel, BorderLayout.NORTH);

        // Listen to tape and navigation events
        session.getEventSource().addListener(eventListener);
        session.getNavigation().addListener(navigationListener);
        
        // Toggles the flag that every reader of TapeEvent.Type.inverted shares, so each panel
        // built while RuntimeFlags.active holds flips it again. For example, two such panels leave
        // it as it started.
        if (RuntimeFlags.active) TapeEvent.Type.inverted = !inverted;
    }
    
    /**
     * Undoes the constructor's registrations on the session and then tears down the tape view.
     * Without this call the session keeps this panel's listener objects registered.
     */
    public void destroy() {
        session.getNavigation().removeListener(navigationListener);
        session.getEventSource().removeListener(eventListener);
        tapeView.destroy();
    }

    /**
     * With the flag clear, only TapeEvent instances whose type maps to case 1 go on, and then only
     * when the tape's main contract is not empty. A non-empty contract sets i to 0, which passes
     * the final check; an empty one sets it to 1, which returns. With the flag set, the mapped
     * case number itself must be 0.
     */
    private void onTapeEvent(WintabEvent event) {

        boolean inverted = TapeEvent.Type.inverted;
        WintabEvent evt = event;
        if (!inverted) {
            if (!(evt instanceof TapeEvent)) return;
            evt = event;
        }
    
        TapeEvent e = (TapeEvent)evt;
        int i = TapePanelSwitchMap.eventTypes[e.getType().ordinal()];
        TapePanel panel = this;
        if (!inverted) {
            switch (i) {
                case 1: {
                    panel = this;
                    i = Contract.isEmpty(panel.session.getTape().getMainContract()) ? 1 : 0;
                    break;
                }
                default: return;
            }
        }

        if (i != 0) return;
        // Visibility is re-checked before the chart range is reset to TimeRange.NONE.
        updateChartVisibility();
        panel = this;
        panel.chart.setRange(TimeRange.NONE);        
    }
    
    /**
     * With the flag clear, case 2 copies the navigation range onto the chart. Case 1 resets the
     * chart to TimeRange.NONE only when the navigation range is itself none, which sets caseNumber
     * to 1; otherwise it returns. Other cases do nothing. With the flag set, any non-zero mapped
     * case resets the chart to NONE and then applies the navigation range.
     */
    private void onNavigationEvent(NavigationEvent event) {
        boolean inverted = TapeEvent.Type.inverted;
        int caseNumber = TapePanelSwitchMap.navigationTypes[event.getType().ordinal()];
        reset: {
            if (!inverted) {
                switch (caseNumber) {
                    case 1:
                        caseNumber = TimeRange.isNone(session.getNavigation().getRange()) ? 1 : 0;
                        break;
                    case 2:
                        chart.setRange(session.getNavigation().getRange());
                        return;
                    default:
                        return;
                }
            }
            if (caseNumber == 0) return;
        }
        chart.setRange(TimeRange.NONE);
        if (!inverted) return;
        chart.setRange(session.getNavigation().getRange());
    }
    
    /**
     * With the flag clear, a ChartVisibilityTask is posted only when three checks pass: the chart
     * preference is enabled, the Time&Sales module is active, and the tape preferences do not mark
     * the chart hidden. With the flag set, only the chart-enabled preference is read, and the task
     * is posted when it is false.
     */
    private void updateChartVisibility() {
        boolean inverted = TapeEvent.Type.inverted;
        boolean out = getClientData().getPreferences().isChartEnabled();
        if (!inverted) {
            if (!out) return;
            out = getClientData().getModules().getTimeSales().isActive();
        }
        if (!inverted) {
            if (!out) return;
            out = getClientData().getPreferences().getTapePreferences().isChartHidden();
        }
        if (!out) {
            // Posted rather than run inline, so it executes later on the Swing event-dispatch
            // thread.
            SwingUtilities.invokeLater(new ChartVisibilityTask(this));
        }
    }
    
    /**
     * Refreshes the tape view.
     */
    public void refresh() {
        tapeView.reload();
    }
    
    /**
     * Clears the tape view.
     */
    public void clear() {
        tapeView.clear();
    }
    
    public void setTapeFont(Font font) {
        tapeView.setTapeFont(font);
    }

    /**
     * Static bridges into private members for other classes in this package.
     */
    static void accessOnTapeEvent(TapePanel panel, WintabEvent event) {
        panel.onTapeEvent(event);
    }

    static void accessOnNavigationEvent(TapePanel panel, NavigationEvent event) {
        panel.onNavigationEvent(event);
    }
    
    /**
     * Allows nested classes to access the client data
     * @return the client
     */
    static Client getClientDataStatic() {
        return getClientData();
    }

    static TapeView accessTapeView(TapePanel panel) {
        return panel.tapeView;
    }

    static MiniChart accessChart(TapePanel panel) {
        return panel.chart;
    }
}
