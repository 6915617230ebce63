/*
 * A HashMap of order attribute values by string key, with typed getters that fall back to an unset
 * default for an absent key. Setters box primitives into the map, and a getter works only if its
 * key was stored with the type that getter returns. Prices and volatility share the
 * Double.MAX_VALUE marker for unset, while quantity and conids use 0. clearVolatility removes
 * every key in VOLATILITY_KEYS in one call.
 */
package jattrib;

import java.util.HashMap;

import jattrib.attribs.ContinuousUpdate;
import jattrib.attribs.Volatility;
import jfix.RefPriceType;
import jfix.VolType;
import jibtypes.OrderType;

/**
 * An order's attributes by key. Unset prices and volatilities read as Double.MAX_VALUE, unset
 * conids as 0.
 */
public class Attributes extends HashMap<String, Object> {
    // The keys clearVolatility removes: all that only a volatility order has.
    private static final String[] VOLATILITY_KEYS = {"volatility", "volType", "refPriceType", "continuousUpdate",
        "deltaNeutralOrderType", "deltaNeutralAuxPrice", "hedgeConid", "refFuturesConid", "fixVolatility",
        "stockRangeLower", "stockRangeUpper", "underlyingPrice"};

    /**
     * A key mapped to null reads as unset, just like an absent key. The cast is unchecked, so a
     * wrong type fails only where the caller unboxes: a Double stored under hedgeConid throws
     * ClassCastException inside getHedgeConid.
     */
    private <T> T get(String key, T unset) {
        Object value = get(key);
        return value == null ? unset : (T) value;
    }

    public double getDouble(String key) {
        // An absent key gives Double.MAX_VALUE; getDouble("auxPrice") on an empty map, for
        // example, returns it.
        return get(key, Double.MAX_VALUE);
    }

    /**
     * Keeps the order type, prices and quantity; removing a key that is absent does nothing.
     */
    public void clearVolatility() {
        for (String key : VOLATILITY_KEYS) {
            remove(key);
        }
    }

    /**
     * Unlike prices, an unset quantity reads as 0.0 rather than Double.MAX_VALUE.
     */
    public double getTotalQuantity() {
        return get("totalQuantity", 0.0);
    }

    /**
     * The value is boxed to a Double, which is the type getTotalQuantity's cast expects.
     */
    public void setTotalQuantity(double quantity) {
        put("totalQuantity", quantity);
    }

    public OrderType getOrderType() {
        return get("orderType", OrderType.NONE);
    }

    public void setOrderType(OrderType type) {
        put("orderType", type);
    }

    public double getLimitPrice() {
        return getDouble("limitPrice");
    }

    public void setLimitPrice(double price) {
        put("limitPrice", price);
    }

    /**
     * Anything other than the marker counts as set, so a limit price of 0 is set, while an
     * explicit Double.MAX_VALUE reads as unset.
     */
    public boolean isPriceSet() {
        return getLimitPrice() != Double.MAX_VALUE;
    }

    public double getAuxPrice() {
        return getDouble("auxPrice");
    }

    public void setAuxPrice(double price) {
        put("auxPrice", price);
    }

    /**
     * Read under the key that Volatility.INSTANCE gives, so it always matches that attribute's
     * key.
     */
    public double getVolatility() {
        return getDouble(Volatility.INSTANCE.getKey());
    }

    public VolType getVolType() {
        return get("volType", VolType.NONE);
    }

    public void setVolType(VolType type) {
        put("volType", type);
    }

    /**
     * Null when unset, unlike the other enum getters here, which return NONE.
     */
    public RefPriceType getRefPriceType() {
        return get("refPriceType", null);
    }

    public void setRefPriceType(RefPriceType type) {
        put("refPriceType", type);
    }

    /**
     * Stored under the key that ContinuousUpdate.INSTANCE gives.
     */
    public void setContinuousUpdate(boolean continuousUpdate) {
        put(ContinuousUpdate.INSTANCE.getKey(), continuousUpdate);
    }

    public OrderType getDeltaNeutralOrderType() {
        return get("deltaNeutralOrderType", OrderType.NONE);
    }

    public void setDeltaNeutralOrderType(OrderType type) {
        put("deltaNeutralOrderType", type);
    }

    /**
     * An unset conid reads as 0.
     */
    public int getHedgeConid() {
        return get("hedgeConid", 0);
    }

    /**
     * The value is boxed to an Integer, which matches the cast in getHedgeConid.
     */
    public void setHedgeConid(int conid) {
        put("hedgeConid", conid);
    }

    public int getRefFuturesConid() {
        return get("refFuturesConid", 0);
    }

    public void setRefFuturesConid(int conid) {
        put("refFuturesConid", conid);
    }

    // -1: none chosen.
    public int getFixVolatility() {
        return get("fixVolatility", -1);
    }

    public void setFixVolatility(int value) {
        put("fixVolatility", value);
    }

    public void setUnderlyingPrice(double price) {
        put("underlyingPrice", price);
    }
}
