package trading.riskfeed;

import static org.junit.jupiter.api.Assertions.*;
import static riskfeed.api.RiskMeasureDescriptors.*;
import static riskfeed.api.RiskPositionDescriptors.*;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.price.MarkPriceType;

import ia.ConfigContext;
import ia.MarketContext;
import ia.Portfolio;
import ia.RiskSettings;
import ia.TradeNode;
import jaccount.PortfolioType;
import jclient.BondData;
import jclient.Client;
import jclient.ClientApp;
import jclient.ClientContext;
import jclient.ContractNode;
import stubs.StandInServer;
import stubs.StubFill;

class RiskFeedTest {
    private static final String ACCOUNT = "U1000001";
    private static final int MSFT = 272093;
    private static final int CALL = 700006;
    private static final int BOND = 800001;

    private final StandInServer server = new StandInServer();
    private RiskFeedManager manager;

    @BeforeEach
    void start() {
        ClientApp.start(server);
        manager = Client.instance().getRiskFeed();
    }

    @AfterEach
    void shutdown() {
        manager.shutdown();
    }

    // Runs the engine's queue dry, tasks queued by tasks included.
    private static void drain() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            CountDownLatch done = new CountDownLatch(1);
            RiskEngine.getInstance().submit(done::countDown);
            assertTrue(done.await(5, TimeUnit.SECONDS));
        }
    }

    /**
     * Returns the first position the feed holds for the contract, or null when it holds none.
     */
    private RiskPosition position(RiskFeedManager feed, int conid) {
        List found = feed.getPositionsFor(new ContractID(conid));
        return found.isEmpty() ? null : (RiskPosition) found.get(0);
    }

    /**
     * A missing attribute reads as null and fails with NullPointerException at doubleValue.
     */
    private static double value(ExtendedAttributes attributes, String descriptor) {
        return ((Number) attributes.getExtendedAttribute(descriptor)).doubleValue();
    }

    private static double mark(RiskPosition position) {
        return position.getContractRisk().getRiskMeasure().getValue();
    }

    @Test
    void fillsBecomeRiskPositionsAndAClosedOneIsRemoved() throws Exception {
        drain();
        // The server may open with positions of its own, so counts are compared against this
        // baseline.
        int opening = manager.getResolvedPositions().size();
        StubFill first = server.fills().fill(ACCOUNT, MSFT, "BUY", 100);
        StubFill second = server.fills().fill(ACCOUNT, MSFT, "BUY", 50);
        StubFill call = server.fills().fill(ACCOUNT, CALL, "BUY", 2);
        drain();
        // Both MSFT fills merge into one position, and the call adds a second: two new positions,
        // not three.
        assertEquals(opening + 2, manager.getResolvedPositions().size());

        RiskPosition stock = position(manager, MSFT);
        // Cost-weighted average: 100 at 400 and 50 at 406 give (40000 + 20300) / 150 = 402.
        double average = (100 * first.price + 50 * second.price) / 150;
        assertEquals(150, stock.getQuantity().intValue());
        assertEquals(average, value(stock, AVERAGE_COST), 1e-9);
        assertEquals(server.priceAt(server.find(MSFT), System.currentTimeMillis()), mark(stock), 0.05);
        // Unrealized P&L is quantity times mark minus average cost.
        assertEquals(150 * (mark(stock) - average), value(stock, PNL), 1e-6);
        // Both fills were today.
        assertEquals(value(stock, PNL), value(stock, PNL_DAY), 1e-6);
        assertEquals("IB", stock.getExtendedAttribute(CLEARING_BROKERAGE));

        // Cost per contract 100 * price, shown per share.
        RiskPosition option = position(manager, CALL);
        // Average cost is the per-share price of the fill, while P&L uses 200, two contracts times
        // 100.
        assertEquals(call.price, value(option, AVERAGE_COST), 1e-9);
        assertEquals(200 * (mark(option) - call.price), value(option, PNL), 1e-6);
        RiskMeasure greeks = option.getContractRisk().getRiskMeasure();
        assertTrue(value(greeks, DELTA) > 0 && value(greeks, DELTA) < 1);
        assertTrue(value(greeks, GAMMA) > 0 && value(greeks, VEGA) > 0 && value(greeks, THETA) < 0);
        assertEquals(value(greeks, DELTA), value(greeks, DELTA_TO_DIRECTUNDER));
        assertEquals(0.28, value(greeks, IMPLIED_VOLATILITY));

        // A busted fill leaves the position and the daily P&L; a sale realizes.
        assertTrue(server.fills().bust(ACCOUNT, second.execId));
        drain();
        assertEquals(100, stock.getQuantity().intValue());
        assertEquals(100 * (mark(stock) - first.price), value(stock, PNL_DAY), 1e-6);
        StubFill sold = server.fills().fill(ACCOUNT, MSFT, "SELL", 40);
        drain();
        assertEquals(40 * (sold.price - first.price), value(stock, PNL_REALIZED), 1e-6);

        // Selling the last 60 closes the position: it leaves the feed, is flagged removed and
        // CLOSED, and only the call remains above the baseline.
        server.fills().fill(ACCOUNT, MSFT, "SELL", 60);
        drain();
        assertNull(position(manager, MSFT));
        assertTrue(stock.isRemoved());
        assertEquals("CLOSED", stock.getExtendedAttribute(POSITION_STATUS));
        assertEquals(opening + 1, manager.getResolvedPositions().size());

        // The account's values seed the risk state; the BASE row is not a balance.
        RiskState state = manager.getRiskState();
        // The balances hold just the USD cash entry, and initial margin is checked at twice the
        // maintenance margin.
        assertEquals(Map.of(new com.ib.jolt.ref.interest.Currency("USD"), server.fills().cash(ACCOUNT).get("USD")),
                state.getRiskPortfolio().getBalances());
        assertEquals(server.fills().summary(ACCOUNT).get("NetLiquidation"), state.getNetLiquidation().getValue(), 100);
        assertEquals(2 * state.getMaintMarginReq().getValue(), state.getInitMarginReq().getValue(), 1e-6);
    }

    @Test
    void aPositionIsMarkedAtTheMovingPriceAfterItsFill() throws Exception {
        StubFill fill = server.fills().fill(ACCOUNT, MSFT, "BUY", 100);
        drain();
        RiskPosition stock = position(manager, MSFT);
        double first = mark(stock);
        // Polls every 250 ms for up to 20 s, draining each time, until the mark moves off its
        // value at the fill.
        for (long end = System.currentTimeMillis() + 20000; mark(stock) == first && System.currentTimeMillis() < end;) {
            Thread.sleep(250);
            drain();
        }
        assertNotEquals(first, mark(stock));
        assertEquals(server.priceAt(server.find(MSFT), System.currentTimeMillis()), mark(stock), 0.05);
        assertEquals(100 * (mark(stock) - fill.price), value(stock, PNL), 1e-6);
        assertEquals(value(stock, PNL), value(stock, PNL_DAY), 1e-6);
    }

    @Test
    void anUnresolvedPositionIsRetriedOnTheCheckTimerWithGrowingDelays() throws Exception {
        server.fills().fill(ACCOUNT, MSFT, "BUY", 10);
        drain();
        // The underlying's data goes missing for other models' positions.
        Map cache = MarketContext.getInstance().getUnderlyingCache();
        // The removed entry is kept so the same price can be restored to resolve the position
        // later.
        Object price = cache.remove(Integer.valueOf(MSFT));
        ContractNode contract = ClientContext.instance().getContractRegistry().getContract(MSFT);
        manager.onPositionUpdate(new TradeNode(MSFT, "growth", 5, 400, 0, 400), contract);
        drain();
        // Rounds 19 to 21 show the delay growing by half each time: 30000, 45000, 67500 ms.
        long[] delays = new long[22];
        for (int round = 0; round < 22; round++) {
            delays[round] = runCheckTimer();
        }
        assertEquals(30000, delays[19]);
        assertEquals(45000, delays[20]);
        assertEquals(67500, delays[21]);
        assertEquals(1, RiskFeedManager.accessUnresolvedFlags(manager).size());
        // Once the underlying's data is back, one check resolves the position, clears the
        // unresolved flags and leaves no timer scheduled.
        cache.put(Integer.valueOf(MSFT), price);
        runCheckTimer();
        assertTrue(RiskFeedManager.accessUnresolvedFlags(manager).isEmpty());
        assertTrue(RiskEngine.getInstance().timers.isEmpty());

        // Resolving stopped the timer, so the next round starts again at 30 s.
        cache.remove(Integer.valueOf(MSFT));
        manager.onPositionUpdate(new TradeNode(MSFT, "reset", 5, 400, 0, 400), contract);
        drain();
        cache.put(Integer.valueOf(MSFT), price);
        // A fresh unresolved position starts its timer at 30 s again, not at the last grown delay.
        assertEquals(30000, runCheckTimer());
        assertTrue(RiskEngine.getInstance().timers.isEmpty());
    }

    // Runs the one scheduled check at once; gives its delay, rounded to 500 ms.
    private static long runCheckTimer() throws InterruptedException {
        // Takes the first timer entry, so exactly one should be scheduled. It is unscheduled
        // before being submitted so it cannot also fire on its own. Rounding to 500 ms absorbs the
        // time that passed since scheduling: a remaining 29987 ms reads as 30000.
        RiskEngine engine = RiskEngine.getInstance();
        Map.Entry timer = (Map.Entry) engine.timers.entrySet().iterator().next();
        long delay = ((ScheduledFuture) timer.getValue()).getDelay(TimeUnit.MILLISECONDS);
        engine.unschedule((CheckTimer) timer.getKey());
        engine.submit((CheckTimer) timer.getKey());
        drain();
        return Math.round(delay / 500.0) * 500;
    }

    @Test
    void bondMeasuresComeFromTheBondData() throws Exception {
        StubFill first = server.fills().fill(ACCOUNT, BOND, "BUY", 20);
        StubFill second = server.fills().fill(ACCOUNT, BOND, "BUY", 5);
        drain();
        BondData data = ClientContext.instance().getContractRegistry().getContract(BOND).getBondData();
        RiskPosition bond = position(manager, BOND);
        // P&L from the price, multiplier 10; not from the yield.
        assertEquals(server.priceAt(server.find(BOND), System.currentTimeMillis()), mark(bond), 0.05);
        // 25 bonds times multiplier 10 give 250; the average is cost-weighted over the 20 and 5
        // bought.
        assertEquals(250 * (mark(bond) - (20 * first.price + 5 * second.price) / 25), value(bond, PNL), 1e-6);
        RiskMeasure measure = bond.getContractRisk().getRiskMeasure();
        // The mark value of a bond's measure is the yield, typed REAL, and each bond measure
        // equals the bond data's field.
        assertEquals(MarkPriceType.REAL, measure.getMarkValue().getMarkPriceType());
        assertEquals(data.getYield(), measure.getMarkValue().getValue());
        assertTrue(data.getYield() > 4 && data.getYield() < 5);
        assertEquals(data.getDuration(), value(measure, DURATION));
        assertEquals(data.getConvexity(), value(measure, CONVEXITY));
        assertEquals(data.getDv01(), value(measure, DV01));
        assertEquals(data.getTenYearHedgeRatio(), value(measure, YR10_HEDGE_RATIO));
        assertEquals(data.getAccruedInterest(), value(measure, ACCRUED_INTEREST));
    }

    @Test
    void aWhatIfPortfolioKeepsAZeroPositionAndEachModelItsOwn() throws Exception {
        // A separate manager with its own what-if portfolio and risk state, started here and shut
        // down at the end, since the @AfterEach only stops the client's manager.
        Portfolio whatIf = new Portfolio("what-if", PortfolioType.AWAY, false, false, Map.of());
        ConfigContext config = new ConfigContext(whatIf, new RiskSettings(true), false);
        RiskFeedManager feed = new RiskFeedManager(config, new RiskState(config));
        feed.start();
        ContractNode contract = ClientContext.instance().getContractRegistry().getContract(MSFT);
        feed.onPositionUpdate(new TradeNode(MSFT, "a", 10, 400, 0, 400), contract);
        // Updates from models a and b for the same contract give two positions, not one.
        feed.onPositionUpdate(new TradeNode(MSFT, "b", 20, 410, 0, 400), contract);
        drain();
        assertEquals(2, feed.getPositionsFor(new ContractID(MSFT)).size());
        // A zero-quantity update for model a keeps its position: quantity 0, still OPENED,
        // brokerage away and no P&L attribute.
        feed.onPositionUpdate(new TradeNode(MSFT, "a", 0, 0, 0, 400), contract);
        drain();
        RiskPosition a = position(feed, MSFT);
        assertEquals(2, feed.getResolvedPositions().size());
        assertEquals(0, a.getQuantity().intValue());
        assertEquals("OPENED", a.getExtendedAttribute(POSITION_STATUS));
        assertEquals("away", a.getExtendedAttribute(CLEARING_BROKERAGE));
        assertNull(a.getExtendedAttribute(PNL));
        feed.shutdown();
    }
}
