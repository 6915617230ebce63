/*
 * Shared label tags for the volatility, hedge, scan and attached-order settings. Each constant
 * passes its English text to Tag, which looks it up through Language when Tags is first
 * initialised. The texts therefore follow the language in effect at that moment, and since a tag's
 * text is final, a later language change leaves them as they are.
 */
package trader.common.tag;

public class Tags {
    /**
     * Volatility settings: the value, its type, and the daily and annual choices.
     */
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
    /**
     * Editing actions shared by lists; the trailing dots belong to the key, so the lookup uses
     * them too.
     */
    public static final Tag ADD = new Tag("Add...");
    public static final Tag DELETE = new Tag("Delete");
    public static final Tag EDIT = new Tag("Edit...");
    public static final Tag RENAME = new Tag("Rename...");
    public static final Tag COPY = new Tag("Copy");
    public static final Tag DEFAULTS = new Tag("Defaults");
    /**
     * Texts for managing named scans: similar products, size, the add, copy and rename prompts,
     * the name checks and restoring defaults.
     */
    public static final Tag SIMILAR_PRODUCTS = new Tag("Similar Products");
    public static final Tag SCAN_SIZE = new Tag("Scan size");
    public static final Tag ADD_SCAN = new Tag("Name of the new scan");
    public static final Tag NEW_SCAN = new Tag("New Scan");
    public static final Tag COPY_OF = new Tag("Copy of");
    public static final Tag RENAME_SCAN = new Tag("New name of the scan");
    public static final Tag INVALID_NAME = new Tag("Invalid name");
    public static final Tag DUPLICATE_NAME = new Tag("A scan of that name exists already");
    public static final Tag RESTORE_DEFAULTS = new Tag("Restore the default scans?");
    public static final Tag RANGE_TO = new Tag("to");
    /**
     * Titles for attached orders and one-cancels-other groups.
     */
    public static final Tag ATTACHED_ORDERS = new Tag("Attached Orders");
    public static final Tag ONE_CANCELS_OTHER = new Tag("One Cancels Other");
}
