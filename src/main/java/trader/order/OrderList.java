/*
 * Raw, untyped ArrayList subclass that adds no members of its own.
 */
package trader.order;

import java.util.ArrayList;

public class OrderList extends ArrayList {
}
