package optionmodel.order;

import jattrib.Attributes;
import jattrib.attribs.DeltaNeutralOrderType;
import jattrib.attribs.holder.SideHolder;

import jclient.Client;
import jclient.ContractDetails;
import jclient.Order;

import jfix.FixOrderState;

import ji18n.Language;

import jibtypes.OrderType;

import optionmodel.ValidationResult;

import trader.order.OrderContext;
import trader.order.proc.OrderProcessor;

import veldaren.PricingInfo;

/**
 * Runs an order's checks, then sends it: a short sale (selling more than the account holds) is
 * confirmed in the short-sale dialog; an AUTO_LIMIT order waits for its price from the quote; a
 * limit price is checked against the quote. A filled volatility order with a hedge order type
 * then has its hedge submitted.
 */
public class ResolveTask implements Runnable, ShortSaleCallback {
    // How long a check waits for a quote, in milliseconds.
    static final int TIMEOUT = 2000;

    private final OrderProcessor processor;
    private final Order order;
    private final OrderContext context;
    private final HedgeSettings settings;

    public ResolveTask(OrderProcessor processor, Order order, OrderContext context, HedgeSettings settings) {
        this.processor = processor;
        this.order = order;
        this.context = context;
        this.settings = settings;
    }

    public void run() {
        int held = this.processor.position(this.order.getAccountId(), this.order.getContract().getConid());
        if (this.order.getAction() == '2' && held < this.order.getAttributes().getTotalQuantity()) {
            this.processor.requestContract(this.order.getContract().getConid(), new ShortSaleOrderHandler(this, '2', this.order,
                    this.context.getTicket(), null, this.settings.isHedging(), this.order.getOrderType(), this));
        } else {
            onComplete(true, true);
        }
    }

    public void onComplete(boolean confirmed, boolean done) {
        if (!confirmed) {
            callOff("Short_Sale_Not_Confirmed", "the short sale was not confirmed");
        } else if (this.order.getOrderType() == OrderType.AUTO_LIMIT) {
            new PositionSet(this.order, this.order.getSession().getMarketDataManager()).start(TIMEOUT, this::checkPrice);
        } else {
            checkPrice();
        }
    }

    private void checkPrice() {
        if (!this.order.getAttributes().isPriceSet()) {
            send();
            return;
        }
        this.processor.getPriceValidator().check(this.order, this.order.getAttributes().getLimitPrice(), result -> {
            if (result == ValidationResult.OUT_OF_RANGE) {
                callOff("Price_Out_Of_Range", String.valueOf(this.order.getAttributes().getLimitPrice()));
            } else {
                send();
            }
        }, TIMEOUT);
    }

    // Sending is called off: reported, and the order refreshed once its contract comes back.
    private void callOff(String key, String message) {
        reportError(this, this.order, key, message);
        this.processor.requestContract(this.order.getContract().getConid(), new OrderCancelCallback(this, this.order));
    }

    private void send() {
        this.processor.send(this.order);
        if (this.order.getState() == FixOrderState.FILLED && DeltaNeutralOrderType.isActive(this.order)
                && this.order.getAttributes().getDeltaNeutralOrderType() != OrderType.NONE) {
            HedgeContext hedge = new HedgeContext(Client.instance().getVolatilityService().calculatePrice(this.order).getDelta());
            this.processor.requestContract(this.order.getContract().getConid(),
                    new HedgeContractCallback(this, this.order, hedge, new HedgeSettings(true), this.processor, this.context));
        }
    }

    int allocateOrderId(Order order, PricingInfo pricing, ContractDetails details) {
        return this.processor.allocateOrderId();
    }

    static boolean hasContract(ResolveTask owner, Attributes attributes) {
        return attributes.getHedgeConid() > 0;
    }

    /** The hedge trades the hedge contract at the market against the option's delta: delta times quantity times multiplier. */
    static void submitHedge(ResolveTask owner, HedgeContext hedgeContext, Order order, HedgeSettings hedgeSettings, OrderProcessor processor, OrderContext context) {
        ContractDetails contract = processor.contract(order.getAttributes().getHedgeConid());
        Order hedge = new Order(contract, order.getAccount(), order.getSession().getMarketDataManager());
        hedge.setAction(SideHolder.hedgeSide(order));
        hedge.setParentComponent(order.getParentComponent());
        hedge.getAttributes().setOrderType(OrderType.HEDGE);
        hedge.getAttributes().setTotalQuantity(Math.round(Math.abs(hedgeContext.delta) * hedgeSettings.getQuantity(order) * order.getContract().getSecurity().getMultiplier()));
        processor.submit(hedge, context, hedgeSettings);
    }

    static void reportError(ResolveTask owner, Order order, String key, String message) {
        owner.context.reportError(order.getContract() + ": " + Language.get(key) + " (" + message + ")");
    }
}
