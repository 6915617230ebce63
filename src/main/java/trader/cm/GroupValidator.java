/*
 * A group name is valid when Logger.isNotEmpty accepts it.
 */
package trader.cm;

import jutils.Logger;

public class GroupValidator {
	public static boolean isValid(String group) {
		return Logger.isNotEmpty(group);
	}
}
