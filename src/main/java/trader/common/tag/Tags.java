package trader.common.tag;

public class Tags {
    public static final Tag VOLATILITY = new Tag("Volatility");
    public static final Tag VOLATILITY_VALUE = new Tag("Volatility %");
    public static final Tag VOLATILITY_TYPE = new Tag("Volatility type");
    public static final Tag DAILY_VOLATILITY = new Tag("Daily");
    public static final Tag ANNUAL_VOLATILITY = new Tag("Annual");
    public static final Tag PER_LEG = new Tag("Per leg");
    public static final Tag REFERENCE_PRICE = new Tag("Reference price");
    public static final Tag REF_PRICE_BID_OR_ASK = new Tag("Bid or ask");
    public static final Tag REF_PRICE_AVERAGE = new Tag("Average of bid and ask");
    public static final Tag REF_FUTURES = new Tag("Reference futures");
    public static final Tag STOCK_RANGE = new Tag("Stock range");
    public static final Tag DELTA_NEUTRAL = new Tag("Delta-neutral hedge");
    public static final Tag HEDGE_ORDER_TYPE = new Tag("Hedge order type");
    public static final Tag HEDGE_AUX_PRICE = new Tag("Hedge aux price");
    public static final Tag HEDGE_CONTRACT = new Tag("Hedge contract");
    public static final Tag FIX_VOLATILITY = new Tag("Fix volatility");
}
