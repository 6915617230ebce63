/*
 * Holds one settings object and one page, both made with the workspace and never replaced.
 */
package jclient;

import jhmds.settings.HmdsSettings;

public class Workspace {
	private final HmdsSettings hmdsSettings = new HmdsSettings();
	private final WorkspacePage activePage = new WorkspacePage();

	public WorkspacePage getActivePage() {
		return activePage;
	}

	public HmdsSettings getHmdsSettings() {
		return hmdsSettings;
	}
}
