package optionmodel.order;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import jclient.TradingClient;
import jclient.Client;
import jclient.ClientApp;
import jclient.Order;
import jfix.FixOrderState;
import jibtypes.OrderType;
import jsecdef.SecurityDefinition;
import optionmodel.ValidationResult;
import stubs.StandInServer;
import stubs.StubFill;
import trader.order.OrderContext;
import trader.order.proc.OrderProcessor;
import veldaren.OrderTicket;

class OrderChecksTest {
    /**
     * Static, so both are created once when the class loads. Tests read the newest fill, or a fill
     * index saved beforehand, rather than assuming an empty list.
     */
    static final StandInServer SERVER = new StandInServer();
    static final Client CLIENT = start();
    /**
     * JUnit creates a new instance for each test by default, so this list starts empty in every
     * test.
     */
    final List<String> errors = new ArrayList<>();
    /**
     * Its ticket is a lambda whose single method returns null. Every reported error lands in
     * errors, which the tests assert on.
     */
    final OrderContext context = new OrderContext() {
        public OrderTicket getTicket() {
            return () -> null;
        }

        public void reportError(String message) {
            errors.add(message);
        }
    };

    static Client start() {
        ClientApp.start(SERVER);
        return Client.instance();
    }

    /**
     * The side is a FIX side code: '1' is asserted as BUY below and '2' is used for the short
     * sale. The account is DU100002 and the contract comes from the processor for the server's
     * conid.
     */
    static Order order(String symbol, char side, OrderType type, double quantity) {
        Order order = new Order(CLIENT.getOrderProcessor().contract(SERVER.find(symbol).conid), new TradingClient("DU100002", null), CLIENT.getMarketDataManager());
        order.setAction(side);
        order.getAttributes().setOrderType(type);
        order.getAttributes().setTotalQuantity(quantity);
        return order;
    }

    /**
     * invokeAndWait blocks until the task has run. get then returns its value, or rethrows its
     * exception wrapped in an ExecutionException.
     */
    static <T> T edt(Callable<T> task) throws Exception {
        FutureTask<T> future = new FutureTask<>(task);
        SwingUtilities.invokeAndWait(future);
        return future.get();
    }

    /**
     * Tries up to 100 times with 50 ms sleeps, about 5 s in all. The final assert evaluates the
     * condition once more, so a timeout fails the test.
     */
    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !edt(done::getAsBoolean); i++) {
            Thread.sleep(50);
        }
        assertTrue(edt(done::getAsBoolean));
    }

    /**
     * Hedging is off, so only the order itself goes to the processor.
     */
    void submit(Order order) throws Exception {
        edt(() -> {
            CLIENT.getOrderProcessor().submit(order, context, new HedgeSettings(false));
            return null;
        });
    }

    @Test
    void autoLimitOrderTakesTheAskOfTheFirstQuoteAndFills() throws Exception {
        Order order = order("AAPL", '1', OrderType.AUTO_LIMIT, 3);
        submit(order);
        assertFalse(order.getAttributes().isPriceSet(), "no price before a quote arrives");
        await(() -> order.getState() == FixOrderState.FILLED);
        StubFill fill = SERVER.orders().fills().get(SERVER.orders().fills().size() - 1);
        assertEquals("DU100002 265598 BUY 3", fill.account + " " + fill.conid + " " + fill.side + " " + fill.quantity);
        double ask = order.getAttributes().getLimitPrice();
        // The ask must lie within 0.2% above the fill price; a fill at 100 allows an ask from 100
        // to 100.2.
        assertTrue(ask >= fill.price && ask <= fill.price * 1.002, "the ask at the fill's price");
        assertTrue(errors.isEmpty(), errors.toString());
    }

    @Test
    void priceCheckReportsOnceAndNoneAfterItsTimeout() throws Exception {
        PriceValidator validator = CLIENT.getOrderProcessor().getPriceValidator();
        Order order = order("MSFT", '1', OrderType.LMT, 1);
        double last = SERVER.priceAt(SERVER.find("MSFT"), System.currentTimeMillis());
        List<ValidationResult> near = new ArrayList<>();
        List<ValidationResult> far = new ArrayList<>();
        List<ValidationResult> late = new ArrayList<>();
        // All three checks start on the event thread. The third check's 1 ms timeout expires
        // before any answer can come back.
        edt(() -> {
            validator.check(order, last, near::add, 2000);
            validator.check(order, last * 1.5, far::add, 2000);
            validator.check(order, last, late::add, 1);
            return null;
        });
        // Longer than the 2000 ms timeouts, so every callback has fired. Each list must then hold
        // exactly one result.
        Thread.sleep(2500);
        assertEquals(List.of(ValidationResult.OK), near);
        assertEquals(List.of(ValidationResult.OUT_OF_RANGE), far);
        assertEquals(List.of(ValidationResult.NONE), late);
    }

    // Selling short asks first; refused, the aux price is cleared, nothing is sent and the order is refreshed.
    @Test
    void shortSaleAsksAndClearsTheAuxPriceWhenRefused() throws Exception {
        // Runs the same flow twice with a fresh order, first refusing the dialog and then
        // confirming it.
        for (String button : new String[] {"Cancel", "OK"}) {
            Order order = order("TSLA", '2', OrderType.REL, 5);
            order.getAttributes().setAuxPrice(0.05);
            List<Object> changes = new ArrayList<>();
            order.addObserver((o, changed) -> changes.add(changed));
            submit(order);
            await(() -> dialog() != null);
            // The click is posted to the event thread rather than waited on.
            SwingUtilities.invokeLater(find(dialog(), button)::doClick);
            if (button.equals("Cancel")) {
                // Double.MAX_VALUE is the value the aux price takes once cleared.
                await(() -> order.getAttributes().getAuxPrice() == Double.MAX_VALUE);
                assertEquals(FixOrderState.N, order.getState());
                // Exactly one observer notification, and it carries the order itself.
                assertEquals(List.of(order), changes);
                assertTrue(errors.get(0).contains("Short sale not sent"), errors.toString());
            } else {
                // Confirmed, it is sent and the stand-in refuses it for its missing limit price.
                await(() -> order.getState() == FixOrderState.REJECTED);
                assertEquals("No limit price", order.getStatus());
                assertEquals(0.05, order.getAttributes().getAuxPrice());
            }
        }
    }

    /**
     * Returns the showing dialog titled "Short Sale", or null while none is up.
     */
    static JDialog dialog() {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing() && "Short Sale".equals(((JDialog) w).getTitle())) {
                return (JDialog) w;
            }
        }
        return null;
    }

    /**
     * Searches depth-first and returns the first JButton whose text matches, or null.
     */
    static JButton find(Container c, String text) {
        for (Component child : c.getComponents()) {
            JButton found = child instanceof JButton && text.equals(((JButton) child).getText()) ? (JButton) child
                    : child instanceof Container ? find((Container) child, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    void hedgeIsSubmittedOnlyWhenItsContractIsSet() throws Exception {
        OrderProcessor processor = CLIENT.getOrderProcessor();
        Order order = order("AAPL270115P00180000", '1', OrderType.VOL, 2);
        // The task has hedging off, while the callback has it on with a delta of -0.25.
        ResolveTask task = new ResolveTask(processor, order, context, new HedgeSettings(false));
        HedgeContractCallback callback = new HedgeContractCallback(task, order, new HedgeContext(-0.25), new HedgeSettings(true), processor, context);
        int fills = SERVER.orders().fills().size();
        edt(() -> {
            // The hedge conid is not yet set, so this reports one error. The onError call adds
            // none, which leaves the count at 1.
            callback.onResult(null);
            callback.onError("ignored");
            return null;
        });
        assertEquals(1, errors.size());
        assertTrue(errors.get(0).endsWith("(conid is not set)"), errors.get(0));
        order.getAttributes().setHedgeConid(SERVER.find("AAPL").conid);
        edt(() -> {
            callback.onResult(null);
            return null;
        });
        // A bought put (delta -0.25) of 2 x 100 is hedged by buying 50 shares at the market.
        StubFill hedge = SERVER.orders().fills().get(fills);
        assertEquals("265598 BUY 50", hedge.conid + " " + hedge.side + " " + hedge.quantity);
        assertEquals(1, errors.size());
    }

    @Test
    void securityKeysCompareSortAndPrintAsTheirCommentsSay() {
        SecurityOrderKey stock = key("AAPL");
        SecurityOrderKey call = key("AAPL270115C00190000");
        SecurityOrderKey put = key("AAPL270115P00190000");
        SecurityOrderKey cash = key("EUR");
        SecurityOrderKey msft = key("MSFT");
        assertEquals("AAPL@USD Stock", stock.toString());
        assertEquals("AAPL270115C00190000 Option", call.toString());
        assertEquals("EUR.IDEALPRO", cash.toString());
        assertEquals(stock, key("AAPL"));
        assertEquals(1, new HashSet<>(List.of(stock, key("AAPL"))).size());
        assertNotEquals(stock, msft);
        // A key built from null equals NONE.
        assertEquals(SecurityOrderKey.NONE, new SecurityOrderKey(null));
        assertNotEquals(SecurityOrderKey.NONE, stock);
        assertTrue(call.compareTo(put) < 0 && stock.compareTo(call) < 0 && SecurityOrderKey.NONE.compareName(stock) < 0);
        // SortedOrderList orders these four keys as MSFT, AAPL, call, put, whatever the input
        // order.
        assertEquals(List.of(msft, stock, call, put), new SortedOrderList(List.of(call, stock, put, msft)));
        // Only the options have a positive strike, so filter keeps just those two.
        assertEquals(List.of(call, put), SecurityOrderKey.filter(List.of(stock, call, put), k -> k.getStrike() > 0));
        // Equal keys hand out the very same contract instance.
        assertSame(stock.getContract(), key("AAPL").getContract());
    }

    static SecurityOrderKey key(String symbol) {
        return new SecurityOrderKey(new SecurityDefinition(SERVER.find(symbol)));
    }
}
