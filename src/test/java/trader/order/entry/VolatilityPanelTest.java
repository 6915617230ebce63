package trader.order.entry;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import jclient.TradingClient;
import jattrib.Attribute;
import jattrib.Attributes;
import jattrib.attribs.DeltaNeutralAuxPrice;
import jattrib.attribs.StockRangeLower;
import jattrib.attribs.StockRangeUpper;
import jattrib.attribs.Volatility;
import jattrib.components.AttributeField;
import jclient.Client;
import jclient.ClientApp;
import jclient.Order;
import jextend.Messages;
import jfix.FixOrderState;
import jfix.RefPriceType;
import jfix.VolType;
import jibtypes.OrderType;
import optionmodel.order.HedgeOption;
import stubs.StandInServer;
import stubs.StubFill;
import trader.common.ValidationException;
import veldaren.OrderTypeComboBox;

class VolatilityPanelTest {
    static final StandInServer SERVER = new StandInServer();
    static final String PUT = "MSFT301220P00400000";

    /**
     * The second, empty invokeAndWait returns only after events the task posted have been handled,
     * so callers see the panel settled as well as the task's result.
     */
    static <T> T edt(Callable<T> task) throws Exception {
        FutureTask<T> future = new FutureTask<>(task);
        SwingUtilities.invokeAndWait(future);
        SwingUtilities.invokeAndWait(() -> { });
        return future.get();
    }

    /**
     * Builds a one-lot VOL order on the put for account DU100001, with annual volatility,
     * bid-or-ask reference, a REL delta-neutral order with aux price 0.05, a 300–500 stock range
     * and MSFT as hedge contract.
     */
    static Order order(double volatility) {
        Client client = Client.instance();
        Order order = new Order(client.getOrderProcessor().contract(SERVER.find(PUT).conid), new TradingClient("DU100001", null), client.getMarketDataManager());
        Attributes a = order.getAttributes();
        a.setOrderType(OrderType.VOL);
        a.setTotalQuantity(1);
        a.put("volatility", volatility);
        a.setVolType(VolType.ANNUAL);
        a.setRefPriceType(RefPriceType.BID_OR_ASK);
        a.setDeltaNeutralOrderType(OrderType.REL);
        a.put(DeltaNeutralAuxPrice.INSTANCE.getKey(), 0.05);
        a.put(StockRangeLower.INSTANCE.getKey(), 300.0);
        a.put(StockRangeUpper.INSTANCE.getKey(), 500.0);
        a.setHedgeConid(SERVER.find("MSFT").conid);
        return order;
    }

    /**
     * Collects all matches depth-first and, unlike a first-match search, also looks inside a
     * matching container.
     */
    static <T extends Component> List<T> all(Container c, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(all((Container) child, type));
            }
        }
        return found;
    }

    /**
     * Matches by identity with the attribute singleton; findFirst().get() throws
     * NoSuchElementException when the ticket has no such field.
     */
    static AttributeField field(Container c, Attribute attribute) {
        return all(c, AttributeField.class).stream().filter(f -> f.getAttribute() == attribute).findFirst().get();
    }

    static AbstractButton button(Container c, String text) {
        return all(c, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
    }

    // The volatility in percent that prices the order's option at the target now.
    static double volatilityFor(Order order, double target) {
        double low = 1, high = 500;
        for (int i = 0; i < 40; i++) {
            double mid = (low + high) / 2;
            order.getAttributes().put("volatility", mid);
            boolean above = Client.instance().getVolatilityService().calculatePrice(order).getPrice() > target;
            low = above ? low : mid;
            high = above ? mid : high;
        }
        return Math.round(low * 10000) / 10000.0;
    }

    @Test
    void volatilityOrderLoadsValidatesStoresAndSubmits() throws Exception {
        ClientApp.start(SERVER);
        Order order = order(30);
        OrderEntryWorkspace ticket = edt(() -> new OrderEntryWorkspace(order));
        // The loaded order's attributes are shown as field text and selected buttons: 30, then
        // 0.05, 300 and 500.
        assertEquals("30", edt(() -> field(ticket, Volatility.INSTANCE).getText()));
        assertEquals("0.05 300 500", field(ticket, DeltaNeutralAuxPrice.INSTANCE).getText() + " "
                + field(ticket, StockRangeLower.INSTANCE).getText() + " " + field(ticket, StockRangeUpper.INSTANCE).getText());
        assertTrue(button(ticket, "Annual").isSelected() && button(ticket, "Bid or ask").isSelected());
        // The first OrderTypeComboBox found is taken as the hedge order type box; it shows the REL
        // set on the order.
        OrderTypeComboBox hedgeType = all(ticket, OrderTypeComboBox.class).get(0);
        assertEquals(OrderType.REL, hedgeType.getSelectedItem());
        assertTrue(field(ticket, DeltaNeutralAuxPrice.INSTANCE).isEnabled());
        // The hedge contract box shows the MSFT stock chosen by the hedge conid.
        assertTrue(all(ticket, JComboBox.class).stream().anyMatch(c -> c.getSelectedItem() instanceof HedgeOption && c.getSelectedItem().toString().equals("MSFT@USD Stock")));
        // On its page a new order without vol and reference types takes the defaults; a modified
        // order keeps its continuous update.
        Order fresh = order(30);
        // fresh has no vol type and no reference type; working has continuous update set and is in
        // EXECUTED state, so the two pages take different paths in update.
        fresh.getAttributes().setVolType(VolType.NONE);
        fresh.getAttributes().setRefPriceType(null);
        Order working = order(30);
        working.getAttributes().setContinuousUpdate(true);
        working.setState(FixOrderState.EXECUTED);
        for (Order o : List.of(fresh, working)) {
            OrderEntryWorkspace t = edt(() -> new OrderEntryWorkspace(o));
            edt(() -> { all(t, VolatilityPanel.class).get(0).update(4); return null; });
            assertTrue(o == fresh ? button(t, "Annual").isSelected() && button(t, "Average of bid and ask").isSelected()
                    : button(t, "Continuously update price").isSelected());
        }

        // The target is one percent above the put's current ask, so the found volatility prices a
        // limit the ask should meet.
        double volatility = volatilityFor(order(0), SERVER.quotes().quote(SERVER.find(PUT), System.currentTimeMillis()).ask * 1.01);
        int fills = SERVER.orders().fills().size();
        edt(() -> {
            // The volatility is typed into the field rather than set on the order, so the submit
            // path must read and store it.
            field(ticket, Volatility.INSTANCE).setText(String.valueOf(volatility));
            hedgeType.setSelectedItem(OrderType.MKT);
            ticket.submit();
            return null;
        });
        // Submit stored the typed volatility exactly, priced the limit within 0.5 of the service's
        // price and set underlyingPrice to something other than Double.MAX_VALUE, the value a
        // cleared attribute reads as in the last test.
        assertEquals(volatility, order.getAttributes().getVolatility());
        assertEquals(Client.instance().getVolatilityService().calculatePrice(order).getPrice(), order.getAttributes().getLimitPrice(), 0.5);
        assertNotEquals(Double.MAX_VALUE, order.getAttributes().getDouble("underlyingPrice"));
        // Polls for up to about 3 s, 60 times 50 ms, until two new fills arrive: the option's and
        // the hedge's.
        for (int i = 0; i < 60 && SERVER.orders().fills().size() < fills + 2; i++) {
            Thread.sleep(50);
        }
        assertEquals(FixOrderState.FILLED, order.getState(), order.getStatus());
        assertTrue(all(ticket, JLabel.class).stream().anyMatch(l -> String.valueOf(l.getText()).startsWith("FILLED: Filled 1 at ")));
        // The bought put is hedged by buying the underlying at the market.
        StubFill hedge = SERVER.orders().fills().get(fills + 1);
        assertEquals(SERVER.find("MSFT").conid + " BUY", hedge.conid + " " + hedge.side);
        assertTrue(hedge.quantity > 0 && hedge.quantity < 100);
    }

    /**
     * Polls the condition on the event thread up to 100 times at 50 ms intervals, about 5 s, then
     * asserts it once more so a timeout fails the test.
     */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !edt(done); i++) {
            Thread.sleep(50);
        }
        assertTrue(edt(done));
    }

    // A new ticket offers the hedge types at once; an unchanged VOL order refused by the price check
    // is sent again with its volatility price; a bought call's hedge sells the underlying.
    @Test
    void newTicketHedgesAndResubmitsWithItsVolatilityPrice() throws Exception {
        ClientApp.start(SERVER);
        String call = "AAPL270115C00190000";
        OrderEntryWorkspace ticket = edt(() -> OrderEntryWorkspace.openFrame(Client.instance().getOrderProcessor().contract(SERVER.find(call).conid)));
        Order order = ticket.getOrder();
        OrderTypeComboBox hedgeType = all(ticket, OrderTypeComboBox.class).get(0);
        // The hedge types are listed as soon as the ticket opens, before any contract data is
        // awaited; MKT and a volatility of 300 are then entered.
        assertEquals("[None, MKT, LMT, REL, PEG MID]", edt(() -> {
            List<OrderType> types = new ArrayList<>();
            for (int i = 0; i < hedgeType.getItemCount(); i++) {
                types.add(hedgeType.getItemAt(i));
            }
            hedgeType.setSelectedItem(OrderType.MKT);
            field(ticket, Volatility.INSTANCE).setText("300");
            return types.toString();
        }));
        await(() -> all(ticket, JComboBox.class).stream().anyMatch(c -> String.valueOf(c.getSelectedItem()).equals("AAPL@USD Stock")));
        // The window grew to show the hedge contract row: the range's Upper field is still in sight.
        VolatilityPanel panel = all(ticket, VolatilityPanel.class).get(0);
        AttributeField upper = field(ticket, StockRangeUpper.INSTANCE);
        // convertPoint maps the bottom-left corner of Upper into the panel's coordinates; a y no
        // greater than the panel height means the field's lower edge lies inside the panel.
        await(() -> SwingUtilities.convertPoint(upper, 0, upper.getHeight(), panel).y <= panel.getHeight());
        // Each of two submits must end with the order still in state N and a limit within 1 of the
        // service's price; the wait ends when Submit is enabled again or the state leaves N.
        for (int i = 0; i < 2; i++) {
            edt(() -> {
                ticket.submit();
                return null;
            });
            await(() -> button(ticket, "Submit").isEnabled() || order.getState() != FixOrderState.N);
            assertEquals(FixOrderState.N, order.getState(), order.getStatus());
            assertEquals(Client.instance().getVolatilityService().calculatePrice(order).getPrice(), order.getAttributes().getLimitPrice(), 1);
        }
        double volatility = volatilityFor(order, SERVER.quotes().quote(SERVER.find(call), System.currentTimeMillis()).ask * 1.01);
        int fills = SERVER.orders().fills().size();
        edt(() -> {
            field(ticket, Volatility.INSTANCE).setText(String.valueOf(volatility));
            ticket.submit();
            return null;
        });
        await(() -> SERVER.orders().fills().size() >= fills + 2);
        StubFill hedge = SERVER.orders().fills().get(fills + 1);
        // The expected hedge is the call's delta times 100, rounded; a delta of 0.55 gives 55
        // shares, and the fill may differ by 2.
        long quantity = Math.round(Client.instance().getVolatilityService().calculatePrice(order).getDelta() * 100);
        assertEquals(SERVER.find("AAPL").conid + " SELL", hedge.conid + " " + hedge.side);
        assertEquals(quantity, hedge.quantity, 2);
        edt(() -> {
            // Disposes the window that openFrame created so it does not outlive the test.
            SwingUtilities.getWindowAncestor(ticket).dispose();
            return null;
        });
    }

    @Test
    void validateInputRefusesWhatTheAttributesAndTheHedgeRulesRefuse() throws Exception {
        ClientApp.start(SERVER);
        OrderEntryWorkspace ticket = edt(() -> new OrderEntryWorkspace(order(25)));
        VolatilityPanel panel = all(ticket, VolatilityPanel.class).get(0);
        // An empty volatility field fails validation, and the exception names that field as its
        // component.
        assertEquals(panel.getVolatilityField(), edt(() -> {
            panel.getVolatilityField().setText("");
            return assertThrows(ValidationException.class, panel::validateInput).getComponent();
        }));
        assertEquals("Lower must be positive", edt(() -> {
            panel.getVolatilityField().setText("25");
            field(ticket, StockRangeLower.INSTANCE).setText("0");
            return assertThrows(ValidationException.class, panel::validateInput).getMessage();
        }));
        OrderTypeComboBox hedgeType = all(ticket, OrderTypeComboBox.class).get(0);
        assertEquals(hedgeType, edt(() -> {
            // Restoring Lower to 300 lets validation pass before the continuous-update case is set
            // up.
            field(ticket, StockRangeLower.INSTANCE).setText("300");
            panel.validateInput();
            button(ticket, "Continuously update price").setSelected(true);
            button(ticket, "Average of bid and ask").setSelected(true);
            // Continuous update with the bid-ask average reference refuses this hedge type, and
            // the error points at the hedge type box.
            hedgeType.setSelectedItem(OrderType.INVALID_FOR_CONTINUOUS);
            ValidationException e = assertThrows(ValidationException.class, panel::validateInput);
            assertEquals(Messages.HEDGE_ORDER_TYPE_NOT_ALLOWED.getText(), e.getMessage());
            return e.getComponent();
        }));
        // A limit order leaves the volatility fields disabled and its stored volatility cleared.
        edt(() -> {
            // Picks the combo whose first item is LMT and selects LMT, the order type that
            // disables the volatility fields.
            all(ticket, JComboBox.class).stream().filter(c -> c.getItemAt(0) == OrderType.LMT).findFirst().get().setSelectedItem(OrderType.LMT);
            return null;
        });
        assertFalse(panel.getVolatilityField().isEnabled());
        assertEquals(Double.MAX_VALUE, edt(() -> {
            panel.store();
            return ticket.getOrder().getAttributes().getVolatility();
        }));
    }
}
