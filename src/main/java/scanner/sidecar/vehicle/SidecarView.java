package scanner.sidecar.vehicle;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import scanner.Instrument;
import scanner.ScanParameterResponse;
import scanner.filter.FilterUIRegistry;
import scanner.sidecar.SidecarScannerContent;
import scanner.sidecar.SidecarScannerService;

import twslaunch.trader.common.Destroyable;

/**
 * The scanner sidecar: an instrument choice and the template's filter rows above the contracts
 * the scanner service matches, refreshed a second after the template changes.
 */
public class SidecarView extends JPanel implements SidecarContentHandler, Destroyable {
	private final TemplateProxy template;
	private final SidecarContentList content = new SidecarContentList();
	private final SidecarContentRefresher refresher;
	private boolean active = true;

	public SidecarView(SidecarScannerService service) {
		super(new BorderLayout());
		ScanParameterResponse parameters = service.parameters();
		template = new TemplateProxy(parameters.createFilters(), service.filter());
		template.setInstrument(service.instrument());
		// The filter rows parse the kept values as numbers: a word typed before is dropped.
		service.filter().values().values().removeIf(value -> {
			try {
				Double.parseDouble(value);
				return false;
			} catch (NumberFormatException e) {
				return true;
			}
		});

		// Instruments are listed grouped by code; the first one is what an unset template scans, the
		// first of the kept code is chosen again.
		final SidecarComboBox instruments = new SidecarComboBox();
		InstrumentGroups groups = new InstrumentGroups(parameters.instruments());
		for (Object code : groups.getCodes()) {
			for (Object instrument : groups.instrumentsFor((String)code)) {
				instruments.addItem(instrument);
			}
		}
		List kept = groups.instrumentsFor(service.instrument());
		if (!kept.isEmpty()) {
			instruments.setSelectedItem(kept.get(0));
		}
		instruments.addActionListener(e -> {
			service.setInstrument(((Instrument)instruments.getSelectedItem()).getCode());
			template.setInstrument(service.instrument());
		});

		add(instruments, BorderLayout.NORTH);
		add(new PositionState(template, new FilterUIRegistry()), BorderLayout.CENTER);
		add(content, BorderLayout.SOUTH);

		refresher = new SidecarContentRefresher(this, template, null);
		refresher.refresh();
	}

	public void setContent(SidecarScannerContent c) {
		content.display(c);
		SwingUtilities.invokeLater(new RepaintTask(this));
	}

	boolean isActive() {
		return active;
	}

	static SidecarContentList contentOf(SidecarView view) {
		return view.content;
	}

	public void destroy() {
		active = false;
		refresher.destroy();
	}
}
