package optionmodel;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

import jaccount.def.AccountSpec;
import jattrib.attribs.Volatility;
import jclient.Order;
import jfix.HedgeContractType;
import jibtypes.OrderType;
import jsecdef.SecurityDefinition;
import optionmodel.order.HedgeOption;
import stubs.OptionData;
import stubs.StandInServer;
import stubs.StubContract;
import trader.common.SelectionModel;

/**
 * Prices options from volatility (Black-Scholes on the underlying's current stand-in price) and
 * finds the contracts a volatility order's hedge can trade.
 */
public class VolatilityService {
    // The yearly interest rate prices are discounted with.
    static final double RATE = 0.04;

    private final StandInServer server;
    private final HedgeContracts contracts;

    public VolatilityService(StandInServer server) {
        this.server = server;
        this.contracts = new HedgeContracts(server);
    }

    public HedgeContracts getContracts() {
        return this.contracts;
    }

    // A VOL order on an option whose underlying is known can be hedged.
    public boolean canHedge(Order order) {
        return order.getOrderType() == OrderType.VOL && this.contracts.find(order.getContract().getSecurity().getUnderlyingConid()) != null;
    }

    /** 50 when the order can be hedged for the account, else 0. */
    public int getHedgeStatus(Order order, AccountSpec account) {
        return account != null && canHedge(order) ? 50 : 0;
    }

    // The answer comes later on the event thread, as from a server.
    public void requestHedgeContract(Order order, SelectionModel<Character> sideModel, Consumer<HedgeOption> callback) {
        HedgeOption underlying = this.contracts.find(order.getContract().getSecurity().getUnderlyingConid());
        SwingUtilities.invokeLater(() -> callback.accept(underlying));
    }

    public void requestRefFutures(Order order, Consumer<HedgeOption> callback) {
        requestHedgeContract(order, null, callback);
    }

    public void setRefFutures(Order order, HedgeOption futures) {
        if (futures.getType() == HedgeContractType.REF_FUTURES) {
            order.getAttributes().setRefFuturesConid(futures.getConid());
        }
    }

    public void clearVolatility(Order order) {
        order.getAttributes().clearVolatility();
    }

    /**
     * The option's price from the order's volatility, the underlying's price now, strike, expiry
     * and RATE, to the cent. The price is Double.MAX_VALUE without volatility, underlying or time
     * left.
     */
    public PriceCalculation calculatePrice(Order order) {
        SecurityDefinition option = order.getContract().getSecurity();
        StubContract underlying = this.server.find(option.getUnderlyingConid());
        double volatility = Volatility.normalize(order.getAttributes().getVolatility(), order);
        double years = option.getExpiry() == null ? 0 : (LocalDate.parse(option.getExpiry(), DateTimeFormatter.BASIC_ISO_DATE).toEpochDay() - LocalDate.now().toEpochDay()) / 365.0;
        if (underlying == null || volatility == Double.MAX_VALUE || years <= 0) {
            return new PriceCalculation(Double.MAX_VALUE, Double.MAX_VALUE, 0);
        }
        double underlyingPrice = this.server.priceAt(underlying, System.currentTimeMillis());
        double[] model = OptionData.blackScholes("C".equals(option.getRight()), underlyingPrice, option.getStrike(), volatility, years, RATE);
        return new PriceCalculation(Math.round(model[0] * 100) / 100.0, underlyingPrice, model[1]);
    }
}
