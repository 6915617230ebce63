package jclient;

import feature.hedging.HedgingService;
import jibtypes.OrderTypes;
import stubs.Orders;
import stubs.StubFill;
import trader.order.OrderSubmitHandler;

public class OrderService implements OrderSubmitHandler {

	private final HedgingService hedgingService = new HedgingService();

	public HedgingService getHedgingService() {
		return hedgingService;
	}

	// The client has one local user.
	public int getUserId() {
		return 0;
	}

	// The handler records or sends the new order.
	public void createOrder(OrderContext context, OrderCreator creator, OrderSubmitHandler handler) {
		handler.submit(creator.create(context), null);
	}

	// Sends the order to the server for the client's account: a market order at the market, a stop
	// at its stop price, any other at its limit price. The server's answer becomes its status.
	public void submit(ClientOrder order, trader.order.OrderContext context) {
		TradingClient account = ClientContext.getInstance().getMainFrame().getAccount();
		Orders orders = account.getServer().orders();
		OrderTypes type = order.getOrderType();
		char side = order.getSide() == ClientOrder.BUY ? '1' : '2';
		int conid = order.getRecord().getConid();
		try {
			StubFill fill = type.isStop() || type.isTrailingStop()
					? orders.submitStop(account.getAccountId(), conid, side, order.getQuantity(), order.getPrice())
					: orders.submit(account.getAccountId(), conid, side, order.getQuantity(),
							type == OrderTypes.MARKET ? null : order.getPrice());
			order.setStatus(fill == null ? "Working" : "Filled " + fill.quantity + " at " + fill.price);
		} catch (IllegalArgumentException e) {
			order.setStatus("Rejected: " + e.getMessage());
		}
	}
}
