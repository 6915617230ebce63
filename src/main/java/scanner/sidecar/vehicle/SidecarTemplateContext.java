package scanner.sidecar.vehicle;

// What the filter panels tell when they changed the template's values.
interface SidecarTemplateContext {

	void templateChanged();
}
