/*
 * Supplies the manager's preset link and applies an effective preset to the related children.
 */
package trader.extendedentry.attached;

import java.util.List;

import belvalio.OrderDefault;
import belvalio.OrderDefaultLink;

interface OrderDefaultSource {
	OrderDefaultLink getDefaultLink(AttachedOrdersManager context);

	void applyDefaults(AttachedOrdersManager context, OrderDefault effective, List relatedChildren);
}
