/*
 * Runs chart data and chart windows against a StandInServer that the client is started with once
 * for the class. Covered are bar requests and their cancelling, the fallback from live to delayed
 * data, the paced queue and refresh timer, the filtered tape log, ChartWindow sub-charts, restore
 * with pruning, and custom spread charts. Swing work goes through onEdt and results arriving later
 * are polled with waitFor. got collects each bar list delivered to a callback, and events records
 * the handler's failure and delayed-data calls in arrival order.
 */
package com.ib.chart;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.ib.chart.gui.ChartView;

import belvalio.ChartWindowContent;
import belvalio.chart.ChartContractData;
import belvalio.chart.TwsChartSettings;
import feature.messages.Messages;
import feature.selector.menu.SelectorDialog;
import feature.tape.TapeWindow;
import hmdscore.QueryResult;
import hmdscore.data.Bar;
import hmdscore.settings.TickKind;
import hmdscore.xml.Query;
import hmdscore.xml.QueryError;
import hmdscore.xml.QueryId;
import hmdscore.xml.TickValue;
import jclient.ApiClient;
import jclient.Client;
import jclient.ClientApp;
import jclient.Contract;
import stubs.StandInServer;
import trader.tab.TabFrame;
import veldaren.plaf.buttons.NavigationDirection;

class ChartTest {

    /**
     * Static because ClientApp.start in the BeforeAll method takes it; tests also read expected
     * prices from it.
     */
    private static final StandInServer server = new StandInServer();
    private final List<List<Bar>> got = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    /**
     * Records only failed and delayed-data callbacks, as short strings, so a test can compare
     * their order.
     */
    private final ChartRequestManager handler = new ChartRequestManager() {
        public void onQueryFailed(BaseChartRequest request, QueryError error, int code) {
            events.add("failed " + code);
        }

        public void onDelayedDataRequested(BaseChartRequest request, QueryId id, QueryError error) {
            events.add("delayed " + error.getCode());
        }
    };

    @BeforeAll
    static void start() {
        ClientApp.start(server);
    }

    /**
     * invokeAndWait blocks until r has run on the event thread, so its effects are visible once
     * this returns.
     */
    private static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * Up to 100 rounds of 20 ms, about 2 s. Each round first runs an empty task on the event
     * thread so work queued there is processed before the condition is read again.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            onEdt(() -> { });
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Depth-first search for the first button with exactly this text; null when there is none.
     */
    private static AbstractButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            AbstractButton found = child instanceof AbstractButton b && text.equals(b.getText()) ? b
                    : child instanceof Container inner ? button(inner, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * One-minute settings: 60000 ms per bar for the symbol.
     */
    private static TwsChartSettings chart(String symbol) {
        ChartContractData data = new ChartContractData();
        data.setContract(new Contract(symbol));
        return new TwsChartSettings(data, 60000);
    }

    @Test
    void chartQueriesBringBarsFromTradesAndCancelledOnesNone() throws Exception {
        ChartDataManager manager = new ChartDataManager();
        onEdt(() -> manager.requestBars("view", "AAPL", 0, 60000, false, got::add));
        waitFor(() -> got.size() == 1);
        Bar bar = got.get(0).get(0);
        assertTrue(got.get(0).size() >= 59);
        assertEquals(server.priceAt(server.find("AAPL"), bar.time()), bar.open());
        assertEquals(server.priceAt(server.find("AAPL"), bar.time() + 55000), bar.close());

        ChartQueryRequest request = new ChartQueryRequest("view", "MSFT", 1, manager, got::add);
        Query q = new Query("MSFT", 60000, 5, false);
        // Submitting and cancelling in one event-thread task means the cancel comes before any
        // result can be delivered.
        onEdt(() -> {
            request.startRequests();
            request.submitQueries(List.of(q));
            assertEquals(QueryResult.CANCELLED, request.cancelQueries());
        });
        // Two empty rounds let any queued delivery run; got still holding one list shows the
        // cancelled query delivered nothing.
        onEdt(() -> { });
        onEdt(() -> { });
        assertEquals(1, got.size());
        // A cancelled query is no longer found, and cancelling again reports NOT_STARTED.
        assertNull(request.findQuery(q.getId()));
        assertEquals(QueryResult.NOT_STARTED, request.cancelQueries());
    }

    @Test
    void liveErrorIsRetriedDelayedAndDelayedErrorFails() throws Exception {
        onEdt(() -> {
            for (String symbol : new String[] { "EUR", "XYZ" }) {
                ChartQueryRequest request = new ChartQueryRequest("view", symbol, 0, handler, got::add);
                request.startRequests();
                request.submitQueries(List.of(new Query(symbol, 60000, 10, false)));
            }
        });
        // Expected sequence: EUR's live error 354 turns into a delayed request that delivers bars.
        // XYZ's error 200 also turns into a delayed request, and that request's own error 200 ends
        // in onQueryFailed.
        waitFor(() -> events.size() == 3 && got.size() == 1);
        assertEquals(List.of("delayed 354", "delayed 200", "failed 200"), events);
        List<Bar> delayed = got.get(0);
        // The delayed bars end at least 15 minutes before now.
        assertTrue(delayed.get(delayed.size() - 1).time() <= System.currentTimeMillis() - 15 * 60000);
    }

    @Test
    void volumeQueryIsResubmittedThroughThePacedQueue() throws Exception {
        ChartDataManager manager = new ChartDataManager();
        onEdt(() -> manager.requestBars("view", "EUR", 0, 60000, true, got::add));
        // The volume request first ends up waiting in the paced queue; running the cleanup task on
        // the event thread resubmits it.
        waitFor(() -> ChartDataManager.getPacedQueue(manager).waiting.size() == 1);
        onEdt(new PacedQueueCleanupTask(manager));
        waitFor(() -> got.size() == 1);
        Bar volume = got.get(0).get(0);
        assertEquals(0, volume.low());
        assertTrue(volume.close() == volume.high() && volume.high() >= 1200);
    }

    @Test
    void refreshReschedulesAndPacedQueueIsDisposedOnceTerminated() throws Exception {
        ChartDataManager manager = new ChartDataManager();
        RefreshTimer timer = ChartDataManager.getRefreshTimer(manager);
        // A new manager's refresh timer runs with a 300000 ms (5 min) initial delay. After
        // terminate, one refresh task run stops it.
        assertTrue(timer.isRunning());
        assertEquals(300000, timer.getInitialDelay());
        manager.terminate();
        new ChartRefreshTask(manager).run();
        assertFalse(timer.isRunning());
        PacedQueue queue = ChartDataManager.getPacedQueue(manager);
        queue.add(null, new Query("AAPL", 60000, 1, false));
        // The cleanup task on a terminated manager disposes the queue, so waiting stays empty even
        // after a later add.
        new PacedQueueCleanupTask(manager).run();
        queue.add(null, new Query("AAPL", 60000, 1, false));
        assertTrue(queue.waiting.isEmpty());
    }

    @Test
    void filteredTapeQueryLogsOnlyMatchingTicks() throws Exception {
        ApiClient client = Client.instance().getApiClient();
        long start = 1_700_000_000_000L;
        List<TickValue> last = client.ticks("AAPL", TickKind.LAST, start, true, 40);
        // Sorted LAST prices; the filter below keeps the range from the 11th to the 31st lowest of
        // the 40 ticks.
        double[] prices = last.stream().mapToDouble(TickValue::price).sorted().toArray();
        List<String> expected = new ArrayList<>(List.of("Feed:AAPL TRADES", "Trading schedule list:2 derivedStart:20231114-00:00:00 derivedEnd:20231115-00:00:00",
                "Event:Open 20231114-00:00:00", "Event:Close 20231115-00:00:00"));
        // The expected log is built from the same ticks the client returns. LAST lines carry size
        // −1 because the codes ask for no sizes, while BID lines keep theirs.
        for (TickKind kind : new TickKind[] { TickKind.LAST, TickKind.BID }) {
            List<TickValue> kept = client.ticks("AAPL", kind, start, true, 40).stream().filter(t -> t.price() >= prices[10] && t.price() <= prices[30])
                    .map(t -> kind == TickKind.BID ? t : new TickValue(t.time(), t.price(), -1)).toList();
            String name = kind == TickKind.LAST ? "Last" : "Bid";
            expected.add(name + " list:" + kept.size());
            kept.forEach(t -> expected.add(name + ":" + t));
        }
        expected.add("Loading DONE:AAPL/1");
        List<String> log = new ArrayList<>();
        SelectorDialog dialog = new SelectorDialog();
        ChartDataManager manager = new ChartDataManager();
        // Codes "L,BS", request id 1, 40 ticks forward from start, and a filter string with low
        // and high price bounds.
        manager.requestFilteredTape("L,BS", "AAPL", 1, log::add, dialog, NavigationDirection.FORWARD, start, 40,
                "lowPrice=" + prices[10] + " highPrice=" + prices[30]);
        assertEquals(expected, log);
        long kept = log.stream().filter(l -> l.startsWith("Last:")).count();
        // The price filter drops some LAST ticks but not all of them.
        assertTrue(kept > 0 && kept < 40);

        // Exclude wins over only; V adds LAST sizes. A null code list and a terminated manager log one line.
        log.clear();
        manager.requestFilteredTape("V", "AAPL", 0, log::add, dialog, NavigationDirection.BACKWARD, start, 20, "onlyBlocks=400;excludeBlocks=300");
        assertTrue(log.stream().filter(l -> l.startsWith("Last:")).allMatch(l -> l.endsWith("x 100") || l.endsWith("x 200")));
        assertTrue(log.contains("Last list:8"));
        log.clear();
        manager.requestFilteredTape(null, "AAPL", 0, log::add, dialog, NavigationDirection.FORWARD, start, 20, null);
        assertTrue(log.size() == 1 && log.get(0).startsWith("Error with ec:"));
        log.clear();
        manager.terminate();
        manager.requestFilteredTape("L", "AAPL", 0, log::add, dialog, NavigationDirection.FORWARD, start, 20, null);
        assertEquals(List.of("Rejected:chart data terminated"), log);
    }

    @Test
    void chartWindowShowsBarsAndAddsSubCharts() throws Exception {
        // A one-element array lets the event-thread lambda hand the window back to the test
        // thread.
        ChartWindow[] window = new ChartWindow[1];
        onEdt(() -> window[0] = ChartWindow.open("aapl"));
        ChartWindow w = window[0];
        List<ChartView> charts = w.getCharts();
        ChartContractData main = charts.get(0).getContract();
        onEdt(() -> {
            // Five sub-charts are added, bringing the total to six. Two come from the dialog's
            // onOk and one carries its own MSFT settings. One comes from "Use the current
            // security" followed by OK. The last comes from showSubChartDialog, which adds one
            // without blocking once "Do not show this message again" was clicked.
            new SubChartSecurityDialog(w).onOk();
            TwsChartSettings own = chart("MSFT");
            own.setUsesPrimarySecurity(false);
            w.addSubChart(own);
            new SubChartSecurityDialog(w).onOk();
            SubChartSecurityDialog dialog = new SubChartSecurityDialog(w);
            button(dialog, "Use the current security").doClick();
            button(dialog, "OK").doClick();
            dialog = new SubChartSecurityDialog(w);
            button(dialog, "Do not show this message again").doClick();
            dialog.dispose();
            w.showSubChartDialog();
        });
        assertEquals("AAPL 1 min", w.getTitle());
        assertEquals(6, charts.size());
        // Sub-charts that use the primary security share the main chart's contract object itself.
        assertSame(main, charts.get(1).getContract());
        assertFalse(charts.get(3).getSettings().usesPrimarySecurity());
        assertEquals("MSFT", charts.get(3).getContract().getContract().getSymbol());
        assertNull(charts.get(4).getSettings().getPrimary());
        assertSame(main, charts.get(4).getContract());
        assertSame(main, charts.get(5).getContract());
        // Every chart, the MSFT one included, receives bars eventually.
        waitFor(() -> charts.stream().noneMatch(c -> c.getBars().isEmpty()));
        onEdt(w::dispose);
    }

    @Test
    void restoreStopsAtContractThatCannotLoadAfterPruningInvalidCharts() throws Exception {
        ChartWindowContent content = new ChartWindowContent(false);
        // The null entry and the settings with null data are pruned, leaving AAPL, XYZ and MSFT.
        content.getChartGroup().getCharts().addAll(Arrays.asList(chart("AAPL"), null, new TwsChartSettings(null, 60000), chart("XYZ"), chart("MSFT")));
        ChartWindowContent readOnly = new ChartWindowContent(true);
        readOnly.getChartGroup().getCharts().add(null);
        // Read-only content and null content report that nothing was pruned.
        assertFalse(ChartSettingsUtil.pruneInvalidCharts(readOnly) || ChartSettingsUtil.pruneInvalidCharts(null));
        ChartWindow[] window = new ChartWindow[1];
        onEdt(() -> window[0] = new ChartWindow(content));
        List<ChartView> charts = window[0].getCharts();
        assertEquals(3, content.getChartGroup().getCharts().size());
        // Restore stops at XYZ: the title names the failure, AAPL before it loads, and MSFT after
        // it stays empty.
        assertEquals("Chart - restore failed: Cannot load XYZ 1 min", window[0].getTitle());
        waitFor(() -> !charts.get(0).getBars().isEmpty());
        assertTrue(charts.get(2).getBars().isEmpty());
        onEdt(window[0]::dispose);
    }

    @Test
    void customSpreadChartShowsEvaluatedBars() throws Exception {
        ChartWindow[] window = new ChartWindow[1];
        onEdt(() -> window[0] = ChartWindow.open("2*AAPL - MSFT"));
        ChartView view = (ChartView) window[0].getCharts().get(0);
        waitFor(() -> !view.getBars().isEmpty());
        ApiClient client = Client.instance().getApiClient();
        // The spread bar at AAPL's first bar time closes at 2 × AAPL close − MSFT close.
        Bar aapl = client.bars(new Query("AAPL", 60000, 60, false)).get(0);
        Bar msft = client.bars(new Query("MSFT", 60000, 60, false)).get(0);
        Bar spread = view.getBars().stream().filter(b -> b.time() == aapl.time()).findFirst().get();
        assertEquals(2 * aapl.close() - msft.close(), spread.close(), 1e-9);

        // With no contract, its Time & Sales button leaves the last tape as it is.
        TabFrame[] tape = new TabFrame[1];
        // COLUMN_MODE is off while the tape opens, so no column dialog is shown; it is switched
        // back on after the block.
        Messages.COLUMN_MODE.setFlag(false);
        onEdt(() -> {
            tape[0] = (TabFrame) Client.instance().getModules().getTimeSales().openFrame(null, "", null, null, new Contract("AAPL"), null, 0, 0, 0);
            button(window[0], "Time & Sales").doClick();
        });
        Messages.COLUMN_MODE.setFlag(true);
        assertEquals("AAPL", ((TapeWindow) tape[0].getTab(0)).getTapePanel().getSession().getTape().getActiveContract().getSymbol());
        onEdt(tape[0]::dispose);
        onEdt(window[0]::dispose);
    }
}
