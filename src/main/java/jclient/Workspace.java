package jclient;

import jhmds.settings.HmdsSettings;

public class Workspace {
	private final HmdsSettings hmdsSettings = new HmdsSettings();

	public HmdsSettings getHmdsSettings() {
		return hmdsSettings;
	}
}
