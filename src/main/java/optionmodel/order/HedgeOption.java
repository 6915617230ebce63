/*
 * A hedge choice pairs a contract type with a security key; NONE and any null key count as empty,
 * and an empty choice shows as blank text.
 */
package optionmodel.order;

import jclient.ClearingValues;
import jfix.HedgeContractType;

/** A contract a hedge can trade, as a choice in the ticket. */
public class HedgeOption {
    /**
     * Built on the null key, so isEmpty is true for it.
     */
    public static final HedgeOption NONE = new HedgeOption(HedgeContractType.AUTO, SecurityOrderKey.NONE);

    private final HedgeContractType type;
    private final SecurityOrderKey key;

    public HedgeOption(HedgeContractType type, SecurityOrderKey key) {
        this.type = type;
        this.key = key;
    }

    public static boolean isEmpty(HedgeOption option) {
        return option == null || SecurityOrderKey.isNull(option.key);
    }

    public HedgeContractType getType() {
        return this.type;
    }

    public int getConid() {
        return this.key.getConid();
    }

    // The stand-in's contracts clear nowhere of their own.
    public ClearingValues getClearing() {
        return ClearingValues.EMPTY;
    }

    public boolean equals(Object obj) {
        return obj instanceof HedgeOption && ((HedgeOption) obj).type == this.type && ((HedgeOption) obj).key.equals(this.key);
    }

    /**
     * Hashing the key alone stays consistent with equals, which also needs equal keys; options
     * that differ only in type share a bucket.
     */
    public int hashCode() {
        return this.key.hashCode();
    }

    public String toString() {
        return isEmpty(this) ? "" : this.key.toString();
    }
}
