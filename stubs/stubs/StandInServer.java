package stubs;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the broker's servers, which cannot be had here. It runs in the client's process
 * and answers only the requests the client makes, computing each answer from its inputs: the
 * contracts and reference prices come from data.txt beside this class, prices and trades from the
 * contract and the clock.
 */
public class StandInServer {

	/** One trade every five seconds. */
	public static final long TRADE_INTERVAL = 5000;

	private final List<StubContract> contracts = new ArrayList<>();

	public StandInServer() {
		for (String[] f : DataFile.lines("CONTRACT")) {
			contracts.add(new StubContract(f));
		}
	}

	public List<StubContract> contracts() {
		return contracts;
	}

	/** The contract with this symbol (options: their local symbol), or null. */
	public StubContract find(String symbol) {
		for (StubContract c : contracts) {
			if (c.symbol.equalsIgnoreCase(symbol)) {
				return c;
			}
		}
		return null;
	}

	public StubContract find(int conid) {
		for (StubContract c : contracts) {
			if (c.conid == conid) {
				return c;
			}
		}
		return null;
	}

	/**
	 * The price at a moment: the reference price moved by up to 2% on a ten-minute wave whose phase
	 * depends on the contract, rounded to the cent.
	 */
	public double priceAt(StubContract c, long millis) {
		double wave = Math.sin(2 * Math.PI * millis / 600000.0 + c.conid);
		return Math.round(c.price * (1 + 0.02 * wave) * 100) / 100.0;
	}

	/** The trades from (inclusive) to (exclusive): one each TRADE_INTERVAL, size 100 to 500. */
	public List<StubTrade> trades(StubContract c, long from, long to) {
		List<StubTrade> trades = new ArrayList<>();
		for (long t = from + (TRADE_INTERVAL - from % TRADE_INTERVAL) % TRADE_INTERVAL; t < to; t += TRADE_INTERVAL) {
			int size = (int) (100 * (1 + Math.floorMod(t / TRADE_INTERVAL + c.conid, 5)));
			trades.add(new StubTrade(t, priceAt(c, t), size));
		}
		return trades;
	}

	private final ExerciseService exercise = new ExerciseService(this);

	public ExerciseService exercise() {
		return exercise;
	}

	private final AllocationService allocations = new AllocationService(this);

	public AllocationService allocations() {
		return allocations;
	}

	private final OptionChain optionChain = new OptionChain(this);

	public OptionChain optionChain() {
		return optionChain;
	}

	private final Scanner scanner = new Scanner(this);

	public Scanner scanner() {
		return scanner;
	}

	private final HistoricalData historicalData = new HistoricalData(this);

	public HistoricalData historicalData() {
		return historicalData;
	}

	private final Quotes quotes = new Quotes(this);
	private final Orders orders = new Orders(this);

	public Quotes quotes() {
		return quotes;
	}

	public Orders orders() {
		return orders;
	}

	private Fills fills;

	/** Made on first use, once the contracts are loaded. */
	public synchronized Fills fills() {
		if (fills == null) {
			fills = new Fills(this);
		}
		return fills;
	}

	private final OptionData optionData = new OptionData(this);

	public OptionData optionData() {
		return optionData;
	}

	private final Bonds bonds = new Bonds(this);

	public Bonds bonds() {
		return bonds;
	}
}
