package scanner.sidecar.vehicle;

// Told the resolved template each time the content is loaded.
public interface TemplateObserver {

	void onTemplate(SidecarScannerTemplate template);
}
