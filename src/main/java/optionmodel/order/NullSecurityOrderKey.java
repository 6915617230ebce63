/*
 * A security key constructed from null.
 */
package optionmodel.order;

class NullSecurityOrderKey extends SecurityOrderKey {
    NullSecurityOrderKey() {
        super(null);
    }
}
