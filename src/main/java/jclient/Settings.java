package jclient;

public class Settings {
	private final Workspace workspace = new Workspace();

	public Workspace getWorkspace() {
		return workspace;
	}
}
