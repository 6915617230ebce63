/*
 * Capabilities an order may have; Set wraps an EnumSet as given, so later changes to that EnumSet
 * show in has.
 */
package jclient.order;

import java.util.EnumSet;

public enum OrderCapability {
    ATTACHED_HEDGE;

    /** The capabilities one order has. */
    public static class Set {
        private final EnumSet<OrderCapability> capabilities;

        public Set(EnumSet<OrderCapability> capabilities) {
            this.capabilities = capabilities;
        }

        public boolean has(OrderCapability capability) {
            return this.capabilities.contains(capability);
        }
    }
}
