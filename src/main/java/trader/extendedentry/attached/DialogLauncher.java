package trader.extendedentry.attached;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import trader.common.tag.Tags;

class DialogLauncher {

	// The one-cancels-other group, in a dialog beside the anchor, while the helper enables it.
	static void openDialog(AttachedOrdersManager manager, OrderHelper helper, Component anchor) {
		if (!helper.isEnabled(AttachedOrdersManager.profitTaker))
			return;
		JDialog dialog = new JDialog(SwingUtilities.getWindowAncestor(anchor), Tags.ONE_CANCELS_OTHER.getText());
		dialog.add(new OneCancelsOtherSidecar(manager));
		dialog.pack();
		dialog.setLocationRelativeTo(anchor);
		dialog.setVisible(true);
	}

	// A popup under the anchor that selects one of the manager's types.
	static void openPopup(OrderHelper helper, Component anchor) {
		AttachedOrdersManager manager = helper.getManager();
		JPopupMenu popup = new JPopupMenu(Tags.ATTACHED_ORDERS.getText());
		for (Object type : manager.getTypes()) {
			JMenuItem item = popup.add(type.toString());
			item.addActionListener(e -> manager.selectType((AttachedOrderType) type));
		}
		popup.show(anchor, 0, anchor.getHeight());
	}
}
