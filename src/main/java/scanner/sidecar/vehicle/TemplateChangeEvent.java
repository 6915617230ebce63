/*
 * Event whose source is the TemplateProxy that changed.
 */
package scanner.sidecar.vehicle;

import java.util.EventObject;

public class TemplateChangeEvent extends EventObject {

	public TemplateChangeEvent(TemplateProxy source) {
		super(source);
	}
}
