package jattrib.attribs.holder;

import jattrib.attribs.hedging.HedgingTypeEnum;
import jclient.ClientOrder;

/**
 * The attributes of an order: its hedging type (null when it is no hedge) and the group it was
 * entered with.
 */
public class AttributeHolder {

	private HedgingTypeEnum hedgingType;
	private String groupId;

	public HedgingTypeEnum getHedgingType() {
		return hedgingType;
	}

	public void setHedgingType(HedgingTypeEnum type) {
		hedgingType = type;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	// The value an order is priced at: its limit price.
	public static double getValue(ClientOrder order, AttributeHolder attributes) {
		return order.getPrice();
	}
}
