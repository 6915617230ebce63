/*
 * Mouse listener on a HotKeyLabel's label: each click performs the label's action with an
 * ACTION_PERFORMED event and no command.
 */
package veldaren.border;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HotKeyClick extends MouseAdapter {

	private final HotKeyLabel owner;

	HotKeyClick(HotKeyLabel owner) {
		this.owner = owner;
	}

	// The clicked label is the event's source.
	@Override
	public void mouseClicked(MouseEvent e) {
		HotKeyLabel.getAction(owner).actionPerformed(
				new ActionEvent(e.getComponent(), ActionEvent.ACTION_PERFORMED, null));
	}
}
