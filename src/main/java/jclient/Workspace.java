package jclient;

public class Workspace {

	private final WorkspacePage activePage = new WorkspacePage();

	public WorkspacePage getActivePage() {
		return activePage;
	}
}
