package trader.order.proc;

import jattrib.Attributes;
import jclient.ContractDetails;
import jclient.Order;
import jfix.FixOrderState;
import jibtypes.OrderType;
import jsecdef.SecurityDefinition;
import optionmodel.MarketDataManager;
import optionmodel.order.ContractRequestCallback;
import optionmodel.order.HedgeSettings;
import optionmodel.order.PriceValidator;
import optionmodel.order.ResolveTask;
import stubs.StandInServer;
import stubs.StubContract;
import stubs.StubFill;
import trader.order.OrderContext;

/**
 * The order processing: runs an order's checks (ResolveTask) and sends it to the stand-in's order
 * service, whose fill or rejection becomes the order's state.
 */
public class OrderProcessor {
    private final StandInServer server;
    private final PriceValidator priceValidator;
    private int nextOrderId = 1;

    public OrderProcessor(StandInServer server, MarketDataManager marketData) {
        this.server = server;
        this.priceValidator = new PriceValidator(marketData);
    }

    public void submit(Order order, OrderContext context, HedgeSettings settings) {
        // The checks run synchronously on the caller's thread, because the task's run is called
        // directly.
        new ResolveTask(this, order, context, settings).run();
    }

    public PriceValidator getPriceValidator() {
        return this.priceValidator;
    }

    public int allocateOrderId() {
        // Returns the current value and then adds one, so successive calls give 1, 2, 3 and so on.
        return this.nextOrderId++;
    }

    public int position(String account, int conid) {
        return this.server.orders().position(account, conid);
    }

    /** The contract's details, null when the stand-in does not know it. */
    public ContractDetails contract(int conid) {
        StubContract contract = this.server.find(conid);
        return contract == null ? null : new ContractDetails(new SecurityDefinition(contract));
    }

    /**
     * Answers at once on the caller's thread: onError, with the conid in the message, when
     * contract returns null, otherwise onResult with the details.
     */
    public void requestContract(int conid, ContractRequestCallback callback) {
        ContractDetails details = contract(conid);
        if (details == null) {
            callback.onError("No contract " + conid);
        } else {
            callback.onResult(details);
        }
    }

    // MKT orders and hedges go at the market.
    public void send(Order order) {
        Attributes attributes = order.getAttributes();
        // Every other order type passes its limit price from the attributes.
        boolean market = order.getOrderType() == OrderType.MKT || order.getOrderType() == OrderType.HEDGE;
        try {
            // The total quantity is cast to int, which drops any fraction.
            StubFill fill = this.server.orders().submit(order.getAccountId(), order.getContract().getConid(), order.getAction(),
                    (int) attributes.getTotalQuantity(), market ? null : attributes.getLimitPrice());
            order.setState(FixOrderState.FILLED, "Filled " + fill.quantity + " at " + fill.price);
        } catch (IllegalArgumentException e) {
            order.setState(FixOrderState.REJECTED, e.getMessage());
        }
    }
}
