/*
 * Holds attributes keyed by descriptor in a concurrent map; setting a descriptor again replaces
 * its value, and an unset descriptor reads as null.
 */
package trading.riskfeed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExtendedAttributes {
    private final Map attributes = new ConcurrentHashMap();

    public Object getExtendedAttribute(String descriptor) {
        return attributes.get(descriptor);
    }

    public void setExtAttrByEAD(String descriptor, Object value) {
        attributes.put(descriptor, value);
    }
}
