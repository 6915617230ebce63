/*
 * A list of security definitions, adding nothing to ArrayList's behavior.
 */
package jsecdef;

import java.util.ArrayList;

public class SecDefList extends ArrayList<SecDef> {
}
