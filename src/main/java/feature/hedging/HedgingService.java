package feature.hedging;

import jattrib.attribs.hedging.HedgingTypeEnum;
import jclient.ClientOrder;
import jibtypes.OrderTypes;
import trader.order.OrderCallback;

/**
 * Attaches hedges to orders. A hedge is a market order on the other side for the parent's
 * quantity, marked with its hedging type; it becomes the parent's hedge order and goes to the
 * callback.
 */
public class HedgingService {

	public void attachDeltaHedge(ClientOrder order, OrderCallback callback) {
		attach(order, HedgingTypeEnum.DELTA, callback);
	}

	public void attachBetaHedge(ClientOrder order, OrderCallback callback) {
		attach(order, HedgingTypeEnum.BETA, callback);
	}

	public void attachPairTrade(ClientOrder order, OrderCallback callback) {
		attach(order, HedgingTypeEnum.PAIR, callback);
	}

	public void attachFxHedge(ClientOrder order, OrderCallback callback) {
		attach(order, HedgingTypeEnum.FX, callback);
	}

	private void attach(ClientOrder parent, HedgingTypeEnum type, OrderCallback callback) {
		ClientOrder hedge = new ClientOrder(parent.getRecord(), parent.getOppositeSide(), parent.getQuantity(),
				OrderTypes.MARKET, Double.MAX_VALUE);
		hedge.getAttributes().setHedgingType(type);
		hedge.setParent(parent);
		parent.setHedgeOrder(hedge);
		callback.orderCreated(hedge);
	}
}
