package feature.tape.query;

import java.util.ArrayList;
import java.util.List;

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
import jutils.Timestamp;
import veldaren.plaf.buttons.NavigationDirection;

/**
 * Loads a tape for a navigator: the trading schedule, then per tick kind the ticks that pass the
 * filter (sizes only for the size kinds), the history volume for a volume source, then done.
 */
public class TapeQuery {

	public static void prepare(TapeNavigator navigator, NavigationDirection direction, long startTime, int rowCount) {
		navigator.setRange(direction, startTime, rowCount);
	}

	public void submit(TapeNavigator navigator) {
		TimeSalesPatternAnalyzer listener = navigator.getListener();
		ApiClient client = navigator.getClient();
		TapeFilterParameters p = navigator.getFilterSettings().getFilterParameters();
		TapeFilterActionType action = navigator.getFilterSettings().getFilterState() == null ? null
				: navigator.getFilterSettings().getFilterState().getAction();
		long start = navigator.getStartTime();
		long[] session = client.tradingSession(start);
		listener.onTradingSchedule(List.of(new Open(session[0]), new Close(session[1])),
				new Timestamp(session[0]).format(), new Timestamp(session[1]).format());
		long volume = 0;
		for (TickKind kind : TickKind.values()) {
			if (!p.getTickKinds().contains(kind)) {
				continue;
			}
			List<TickValue> ticks = new ArrayList<>();
			for (TickValue t : client.ticks(navigator.getDataFeed().getSymbol(), kind, start,
					navigator.getDirection() != NavigationDirection.BACKWARD, navigator.getRowCount())) {
				if (accepts(p, action, t)) {
					ticks.add(p.getSizeTickKinds().contains(kind) ? t : new TickValue(t.time(), t.price(), -1));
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
	private static boolean accepts(TapeFilterParameters p, TapeFilterActionType action, TickValue t) {
		if (p.getLowPrice() != Double.MAX_VALUE && t.price() < p.getLowPrice()
				|| p.getHighPrice() != Double.MAX_VALUE && t.price() > p.getHighPrice()) {
			return false;
		}
		if (action == TapeFilterActionType.FILTER_ONLY_BLOCKS) {
			return t.size() >= p.getBlockSize();
		}
		return action != TapeFilterActionType.FILTER_EXCLUDE_BLOCKS || t.size() < p.getBlockSize();
	}
}
