package feature.tape.query;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

import feature.tape.navigation.TapeNavigator;

import jclient.Contract;

import veldaren.plaf.buttons.NavigationDirection;

import stubs.HistoricalData;

/**
 * Tape queries to the historical data server.
 */
public class TapeQuery {
    private static final int MAX_ROWS = 1000;
    private final HistoricalData server;

    public TapeQuery(HistoricalData server) {
        this.server = server;
    }

    // A start time of 0 means now; at most MAX_ROWS rows are asked.
    public static void prepare(TapeNavigator navigator, NavigationDirection direction, long startTime, int rowCount) {
        navigator.setQuery(direction, startTime == 0 ? System.currentTimeMillis() : startTime, Math.min(rowCount, MAX_ROWS));
    }

    // The rows come newest first, on the event thread like a server's reply.
    public void submit(TapeNavigator navigator) {
        Contract contract = navigator.getContract();
        List<TapeRow> rows = server.tape(contract.getConid(), navigator.getStartTime(),
                navigator.getDirection() == NavigationDirection.BACKWARD, navigator.getRowCount())
                .stream().map(t -> new TapeRow(t.time, t.price, t.size)).collect(Collectors.toList());
        Collections.reverse(rows);
        SwingUtilities.invokeLater(() -> navigator.receive(contract, rows));
    }
}
