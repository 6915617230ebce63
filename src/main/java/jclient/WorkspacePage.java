/*
 * A page whose edit mode starts off and can be switched.
 */
package jclient;

public class WorkspacePage {

	private boolean editMode;

	public boolean isEditMode() {
		return editMode;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}
}
