package trader.common.tag;

public class Tags {
	public static final TextTag ATTACHED_ORDERS = new TextTag("Attached Orders");
	public static final TextTag ONE_CANCELS_OTHER = new TextTag("One Cancels Other");
}
