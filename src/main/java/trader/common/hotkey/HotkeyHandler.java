package trader.common.hotkey;

import java.util.List;

import jclient.ClientOrder;

/**
 * The user's order hotkeys: the orders they create for a parent order.
 */
public interface HotkeyHandler {
	List createOrders(ClientOrder parent, int userId);
}
