package jclient;

import feature.hedging.HedgingService;
import trader.order.OrderSubmitHandler;

public class OrderService {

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
}
