/*
 * Told by TemplateProxy.templateChanged each time the template changes.
 */
package scanner.sidecar.vehicle;

public interface TemplateChangeListener {

	void onTemplateChanged(TemplateChangeEvent event);
}
