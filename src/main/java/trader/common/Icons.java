package trader.common;

import java.awt.Color;

public class Icons {
	public static final IconKey ATTACHED_ORDERS = new IconKey(new Color(0, 120, 215));
	public static final IconKey ONE_CANCELS_OTHER = new IconKey(new Color(200, 60, 40));
}
