package optionmodel.order;

import java.util.ArrayList;
import java.util.List;

/**
 * Not a full sort: zero-strike keys go to the front in reverse input order. For zero-strike A then
 * B, the result is B, A, then the rest in order.
 */
public class SortedOrderList extends ArrayList {
    public SortedOrderList(List list) {
        for (Object next : list) {
            SecurityOrderKey key = (SecurityOrderKey) next;
            // entries with a zero strike go to the front
            if (key.getStrike() == 0.0) {
                add(0, key);
            } else {
                add(key);
            }
        }
    }
}
