package trader.extendedentry.attached;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

import qmor.ap.AnimationListener;

/**
 * The toggle of one attached-order type: it selects the type or, when selected, none; its Settings
 * button opens the settings and animates the toggle. The entry toggle is highlighted by a
 * SidecarDecorator, the bracket toggle by a OneCancelsOtherDecorator.
 */
public class SidecarHost extends JPanel implements AnimationListener {

	private final AttachedOrdersManager manager;
	private final AttachedOrderType type;
	private final ToggleView toggle;
	private AnimationListener toggleListener;

	public SidecarHost(AttachedOrdersManager manager, AttachedOrderType type) {
		super(new BorderLayout());
		this.manager = manager;
		this.type = type;
		toggle = new ToggleView(type.toString());
		toggle.addActionListener(new DeselectAction(this));
		add(toggle);
		add(new JButton(new ApplyAction(this, "Settings")), BorderLayout.EAST);
		manager.addListener(e -> toggle.setSelected(manager.getActiveType() == type));
		if (type == AttachedOrdersManager.entry)
			new SidecarDecorator(manager, toggle);
		else if (type == AttachedOrdersManager.profitTaker)
			new OneCancelsOtherDecorator(manager, toggle);
	}

	static AttachedOrdersManager getManager(SidecarHost host) {
		return host.manager;
	}

	static AttachedOrderType getType(SidecarHost host) {
		return host.type;
	}

	static ToggleView getToggle(SidecarHost host) {
		return host.toggle;
	}

	static AnimationListener getPanelListener(SidecarHost host) {
		return host;
	}

	static AnimationListener getToggleListener(SidecarHost host) {
		return host.toggleListener;
	}

	// An expanded toggle collapses, a collapsed one expands.
	static void prepareAnimation(SidecarHost host) {
		host.toggleListener = new ToggleStateListener(host.toggle, host, host.toggle.isExpanded());
	}

	// The host lays out again as its toggle changes size.
	public void animationStarted() {
		revalidate();
	}

	public void animationProgress(double animationState) {
		revalidate();
	}

	public void animationFinished() {
		revalidate();
	}
}
