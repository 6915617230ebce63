package feature.tape.query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

import com.ib.chart.ChartDataFeed;
import com.ib.chart.timesales.TimeSalesPatternAnalyzer;

import feature.tape.navigation.TapeNavigator;

import hmdscore.data.TapeFilterActionType;
import hmdscore.settings.TickKind;
import hmdscore.xml.Close;
import hmdscore.xml.Open;
import hmdscore.xml.TapeFilterParameters;
import hmdscore.xml.TickValue;

import jclient.ApiClient;
import jclient.Contract;
import jutils.Timestamp;
import veldaren.plaf.buttons.NavigationDirection;

import stubs.HistoricalData;

/**
 * Tape queries to the historical data server. A navigator with a listener gets the trading
 * schedule, then per tick kind the ticks that pass the filter (sizes only for the size kinds), the
 * history volume for a volume source, then done; a tape's navigator gets its rows.
 */
public class TapeQuery {
    private static final int MAX_ROWS = 1000;
    private final HistoricalData server;

    public TapeQuery() {
        this(null);
    }

    public TapeQuery(HistoricalData server) {
        this.server = server;
    }

    // A start time of 0 means now; at most MAX_ROWS rows are asked.
    public static void prepare(TapeNavigator navigator, NavigationDirection direction, long startTime, int rowCount) {
        navigator.setQuery(direction, startTime == 0 ? System.currentTimeMillis() : startTime, Math.min(rowCount, MAX_ROWS));
    }

    // The rows come newest first, on the event thread like a server's reply.
    public void submit(TapeNavigator navigator) {
        if (navigator.getListener() != null) {
            submitFiltered(navigator);
            return;
        }
        Contract contract = navigator.getContract();
        List<TapeRow> rows = server.tape(contract.getConid(), navigator.getStartTime(),
                navigator.getDirection() == NavigationDirection.BACKWARD, navigator.getRowCount())
                .stream().map(t -> new TapeRow(t.time, t.price, t.size)).collect(Collectors.toList());
        Collections.reverse(rows);
        SwingUtilities.invokeLater(() -> navigator.receive(contract, rows));
    }

    private void submitFiltered(TapeNavigator navigator) {
        TimeSalesPatternAnalyzer listener = navigator.getListener();
        ApiClient client = navigator.getClient();
        TapeFilterParameters parameters = navigator.getFilterSettings().getFilterParameters();
        TapeFilterActionType action = navigator.getFilterSettings().getFilterState() == null ? null
                : navigator.getFilterSettings().getFilterState().getAction();
        long start = navigator.getStartTime();
        long[] session = client.tradingSession(start);
        listener.onTradingSchedule(List.of(new Open(session[0]), new Close(session[1])),
                new Timestamp(session[0]).format(), new Timestamp(session[1]).format());
        long volume = 0;
        for (TickKind kind : TickKind.values()) {
            if (!parameters.getTickKinds().contains(kind)) {
                continue;
            }
            List<TickValue> ticks = new ArrayList<>();
            for (TickValue t : client.ticks(navigator.getDataFeed().getSymbol(), kind, start,
                    navigator.getDirection() != NavigationDirection.BACKWARD, navigator.getRowCount())) {
                if (accepts(parameters, action, t)) {
                    ticks.add(parameters.getSizeTickKinds().contains(kind) ? t : new TickValue(t.time(), t.price(), -1));
                    volume += kind == TickKind.LAST ? t.size() : 0;
                }
            }
            long now = System.currentTimeMillis();
            switch (kind) {
                case LAST -> listener.onLastList(ticks, now);
                case BID -> listener.onBidList(ticks, now);
                case ASK -> listener.onAskList(ticks, now);
                default -> listener.onMidpointList(ticks, now);
            }
        }
        if (ChartDataFeed.VOLUME.equals(navigator.getDataSource())) {
            listener.onHistoryVolume(start, volume);
        }
        listener.onLoadingDone();
    }

    // Bounds of Double.MAX_VALUE are open. Block actions keep only, or drop, ticks of the block size or more.
    private static boolean accepts(TapeFilterParameters parameters, TapeFilterActionType action, TickValue t) {
        if (parameters.getLowPrice() != Double.MAX_VALUE && t.price() < parameters.getLowPrice()
                || parameters.getHighPrice() != Double.MAX_VALUE && t.price() > parameters.getHighPrice()) {
            return false;
        }
        if (action == TapeFilterActionType.FILTER_ONLY_BLOCKS) {
            return t.size() >= parameters.getBlockSize();
        }
        return action != TapeFilterActionType.FILTER_EXCLUDE_BLOCKS || t.size() < parameters.getBlockSize();
    }
}
