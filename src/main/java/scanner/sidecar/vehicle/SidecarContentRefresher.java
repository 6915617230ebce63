/*
 * Refreshes sidecar scanner content for a template. Each template change restarts a delayed task;
 * when the task fires, its RefreshTask calls refresh, or re-arms the timer while Logger reports
 * suspended. refresh registers the template if needed, resolves and validates it, fetches content,
 * and passes the content to the content handler. destroy detaches the listener and cancels any
 * pending run.
 */
package scanner.sidecar.vehicle;

import jclient.ClientApp;

import scanner.sidecar.SidecarScannerContent;
import scanner.sidecar.SidecarScannerService;

import trader.common.TraderException;

import twslaunch.jutils.thread.DelayedTask;
import twslaunch.trader.common.Destroyable;

/**
 * SidecarContentRefresher
 *
 * Listens for template change and sets timer to refresh new active template data source
 */
public class SidecarContentRefresher implements TemplateChangeListener, Destroyable {
	private final SidecarContentHandler contentHandler;
	private final TemplateProxy template;
	private final DelayedTask refreshTimer = DelayedTask.create(1000, new RefreshTask(this));
	private TemplateObserver templateListener;

	public SidecarContentRefresher(SidecarContentHandler contentHandler, TemplateProxy template, TemplateObserver templateListener) {
		this.contentHandler = contentHandler;
		this.template = template;
		template.addTemplateListener(this);
		this.templateListener = templateListener;
	}

	public void refresh() {
		registerTemplate(template);
		SidecarScannerContent content = loadContent();
		contentHandler.setContent(content);

		// Subscriptions are refreshed only for a linked template that produced real content. The
		// EMPTY sentinel is compared by identity.
		if (template.isLinked() && SidecarScannerContent.EMPTY != content) {
			getScannerService().router().subscriptions().refresh(template);
		}
	}

	/**
	 * Registration with the router happens only when the template is neither registered nor
	 * linked, and only after it validates. A TraderException just returns, so refresh still goes
	 * on to load content.
	 */
	private void registerTemplate(SidecarScannerTemplate template) {
		boolean currentlyRegistered = template.isRegistered();
		if (!currentlyRegistered) {
			currentlyRegistered = template.isLinked();
			if (!currentlyRegistered) {
				try {
					new TemplateValidator(template).validate();
					getScannerService().router().register(template, this);
				} catch (TraderException e) {
					return;
				}
			}
		}
	}

	@Override
	public void onTemplateChanged(TemplateChangeEvent event) {
		startTimer();
	}

	private SidecarScannerContent loadContent() {
		try {
			// The template is resolved only when its source asks for it, and the result is stored
			// before current() is read.
			if (template.source().needsResolving()) {
				template.setResolved(getScannerService().resolver().resolve(template));
			}
			SidecarScannerTemplate t = template.current();
			// The observer sees the current template before validation, so it is told even when
			// validation then fails.
			if (templateListener != null) {
				templateListener.onTemplate(t);
			}

			new TemplateValidator(t).validate();

			return getScannerService().contentFor(t);
		} catch (TraderException e) {
			return SidecarScannerContent.EMPTY;
		}
	}

	public void startTimer() {
		refreshTimer.restart();
	}

	public void stopTimer() {
		refreshTimer.cancel();
	}

	public void destroy() {
		template.removeTemplateListener(this);
		refreshTimer.cancel();
	}

	public static SidecarScannerService getScannerService() {
		return ClientApp.instance().sidecarScanners();
	}

}
