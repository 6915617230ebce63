package jutils;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JPanel;

import veldaren.BaseDialog;

/** A modal dialog with OK and Cancel below its main panel. OK closes it when onOk() accepts. */
public abstract class OkCancelDialog extends BaseDialog {

	protected OkCancelDialog(Frame owner) {
		super(owner, true);
		getDialogSupport().init();
		JButton ok = new JButton("OK");
		JButton cancel = new JButton("Cancel");
		ok.addActionListener(e -> {
			if (onOk()) {
				dispose();
			}
		});
		cancel.addActionListener(e -> dispose());
		JPanel buttons = new JPanel();
		buttons.add(ok);
		buttons.add(cancel);
		add(buttons, BorderLayout.SOUTH);
	}

	public abstract boolean onOk();

	protected void setMainPanel(JPanel panel) {
		add(panel, BorderLayout.CENTER);
	}

	protected void positionDialog() {
		setLocationRelativeTo(getOwner());
	}
}
