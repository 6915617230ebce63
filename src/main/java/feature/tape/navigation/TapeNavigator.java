/*
 * Keeps a clock in time, where 0 means latest; move and setTime change it. refresh has
 * TapeQuery.prepare write the direction, start and count back into this navigator, then submits
 * it. The answer comes through receive, which stores the rows in the navigation. Tape events drive
 * the cycle: a new contract resets the clock and clears the rows, and RENDERED_CONTRACT starts the
 * querying and the follow timer. The setter fields are read by TapeQuery's filtered path.
 */
package feature.tape.navigation;

import java.util.List;

import javax.swing.Timer;

import com.ib.chart.ChartDataFeed;
import com.ib.chart.timesales.TimeSalesPatternAnalyzer;

import feature.tape.TapeEvent;
import feature.tape.TimeSalesTape;
import feature.tape.query.TapeQuery;
import feature.tape.query.TapeRow;

import jclient.ApiClient;
import jclient.Contract;

import jhmds.data.TimeRange;

import veldaren.plaf.buttons.NavigationDirection;
import veldaren.wintab.TapeListener;
import veldaren.wintab.WintabEvent;

/**
 * Moves a tape through time. At time 0 the tape follows the latest trades, asking again every
 * five seconds; otherwise it shows the ROWS trades before its time, one BAR per move. A new
 * contract is rendered first; its rows come once it is. Without a tape, it says where a filtered
 * tape query reads from and who gets its ticks.
 */
public class TapeNavigator implements TapeListener {
    public static final long BAR = 60000;
    public static final int ROWS = 100;

    private TimeSalesTape tape;
    private TapeNavigation navigation;
    private TapeQuery query;
    private final FilterSettings filterSettings = new FilterSettings();
    private ChartDataFeed dataFeed;
    private ApiClient client;
    private String dataSource;
    private TimeSalesPatternAnalyzer listener;
    private long time;
    /**
     * A Swing Timer, so its ticks run on the event thread; it refreshes only while the clock
     * follows the latest trades.
     */
    private final Timer follower = new Timer(5000, e -> {
        if (time == 0) {
            refresh();
        }
    });
    private Contract contract;
    private NavigationDirection lastMove = NavigationDirection.FORWARD;
    private NavigationDirection direction;
    private long startTime;
    private int rowCount;

    /**
     * Leaves tape, navigation and query null; such a navigator only describes a filtered query
     * through its setters.
     */
    public TapeNavigator() {
    }

    public TapeNavigator(TimeSalesTape tape, TapeNavigation navigation, TapeQuery query) {
        this.tape = tape;
        this.navigation = navigation;
        this.query = query;
        tape.addListener(this);
    }

    public void onTapeEvent(WintabEvent event) {
        TapeEvent.Type type = ((TapeEvent) event).getType();
        Contract shown = tape.getActiveContract();
        if (type == TapeEvent.Type.CONTRACT && shown != contract) {
            contract = shown;
            // A new contract returns to the latest trades and stops the timer until
            // RENDERED_CONTRACT comes; setting NONE with no rows clears the view at once.
            time = 0;
            follower.stop();
            navigation.setRows(TimeRange.NONE, List.of());
        } else if (type == TapeEvent.Type.RENDERED_CONTRACT) {
            refresh();
            follower.start();
        }
    }

    public void setTime(long time) {
        this.time = time;
        refresh();
    }

    // Forward into the last bar before the clock returns to the latest trades.
    public void move(NavigationDirection move) {
        lastMove = move;
        long now = System.currentTimeMillis();
        long from = time == 0 ? now : time;
        // Example with now = 1,000,000: from latest, BACKWARD gives 940,000; FORWARD from there
        // gives 1,000,000, which is above now - BAR = 940,000, so time becomes 0 again.
        time = move == NavigationDirection.FORWARD ? from + BAR : from - BAR;
        if (time > now - BAR) {
            time = 0;
        }
        refresh();
    }

    public void onReverse() {
        // The reversed move becomes the new last move, so repeated presses alternate back and
        // forth.
        move(lastMove == NavigationDirection.FORWARD ? NavigationDirection.BACKWARD : NavigationDirection.FORWARD);
    }

    public Contract getContract() {
        return contract;
    }

    public NavigationDirection getDirection() {
        return direction;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setQuery(NavigationDirection direction, long startTime, int rowCount) {
        this.direction = direction;
        this.startTime = startTime;
        this.rowCount = rowCount;
    }

    // An answer for a contract the tape no longer shows is dropped.
    public void receive(Contract asked, List<TapeRow> rows) {
        if (asked == contract) {
            // The range is the bar ending at time, for example 880,000 to 940,000; NONE marks
            // following, so setRows fires RANGE only when the range differs.
            navigation.setRows(time == 0 ? TimeRange.NONE : new TimeRange(time - BAR, time), rows);
        }
    }

    public void stop() {
        follower.stop();
    }

    private void refresh() {
        // Nothing is asked while the contract is null or empty.
        if (!Contract.isNullOrEmpty(contract)) {
            // prepare stores the direction, the start (now when time is 0) and a row count capped
            // at 1000; submit reads them back.
            TapeQuery.prepare(this, NavigationDirection.BACKWARD, time, ROWS);
            query.submit(this);
        }
    }

    public FilterSettings getFilterSettings() {
        return filterSettings;
    }

    public ChartDataFeed getDataFeed() {
        return dataFeed;
    }

    public void setDataFeed(ChartDataFeed dataFeed) {
        this.dataFeed = dataFeed;
    }

    public ApiClient getClient() {
        return client;
    }

    public void setClient(ApiClient client) {
        this.client = client;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public TimeSalesPatternAnalyzer getListener() {
        return listener;
    }

    public void setListener(TimeSalesPatternAnalyzer listener) {
        this.listener = listener;
    }
}
