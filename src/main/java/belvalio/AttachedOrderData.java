package belvalio;

import jhotkey.AutoStop;
import jibtypes.OrderTypes;

/**
 * The attached-order settings: a profit taker of the chosen type the profit offset beyond the
 * parent's price and, with an auto stop, a stop loss the stop offset on the other side. The order
 * type code, when set, is the one of entry orders.
 */
public class AttachedOrderData {

	private OrderTypes profitTakerType = OrderTypes.STANDARD;
	private AutoStop autoStop = AutoStop.STOP;
	private double profitOffset = 1;
	private double stopOffset = 1;
	private String orderTypeCode;

	public OrderTypes getProfitTakerType() {
		return profitTakerType;
	}

	public void setProfitTakerType(OrderTypes type) {
		profitTakerType = type;
	}

	public AutoStop getAutoStop() {
		return autoStop;
	}

	public void setAutoStop(AutoStop autoStop) {
		this.autoStop = autoStop;
	}

	public double getProfitOffset() {
		return profitOffset;
	}

	public void setProfitOffset(double offset) {
		profitOffset = offset;
	}

	public double getStopOffset() {
		return stopOffset;
	}

	public void setStopOffset(double offset) {
		stopOffset = offset;
	}

	public String getOrderTypeCode() {
		return orderTypeCode;
	}

	public void setOrderTypeCode(String code) {
		orderTypeCode = code;
	}
}
