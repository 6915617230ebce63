/*
 * Builds the button column for the similar-products panel: edit, add, copy, rename and delete,
 * then a gap, then defaults, in a seven-row grid. Every button starts disabled. The panel enables
 * add and defaults once a scan list has loaded, and setButtonsEnabled switches the four buttons
 * that act on a selected scan. ownerOf gives package code a way back to the owning panel.
 */
package scanner.similarproducts;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

import veldaren.ButtonSizeGroup;

import trader.common.FocusFinder;
import trader.common.Icons;
import trader.common.tag.Tags;

/**
 * Button column for managing the similar products scans.
 */
public class SimilarProductsButtons extends JPanel {

	private final SimilarProductsPanel owner;
	private final JButton addButton = new AddAction(this, Tags.ADD, Icons.ADD).createButton();
	private final JButton deleteButton = new DeleteAction(this, Tags.DELETE, Icons.DELETE).createButton();
	private final JButton editButton = new EditAction(this, Tags.EDIT, Icons.EDIT).createButton();
	private final JButton renameButton = new RenameAction(this, Tags.RENAME, Icons.RENAME).createButton();
	private final JButton copyButton = new CopyAction(this, Tags.COPY, Icons.COPY).createButton();
	private final JButton defaultsButton = new DefaultsAction(this, Tags.DEFAULTS).createButton();
	/**
	 * These four buttons act on a selected scan and are switched together. Add and defaults are
	 * handled apart by setAddAndDefaultsEnabled.
	 */
	private final JButton[] actionButtons = {editButton, renameButton, copyButton, deleteButton};

	private final JPanel buttonGrid;

	private SimilarProductsPanel getOwner() {
		return owner;
	}

	public SimilarProductsButtons(SimilarProductsPanel owner) {
		super();

		this.owner = owner;

		// Both calls run before the grid exists. That works because the button fields are already
		// set by their initializers.
		setButtonsEnabled(false);
		setAddAndDefaultsEnabled(false);
		// Seven rows with a 7-pixel vertical gap: five buttons, a spacer, then defaults.
		buttonGrid = new JPanel(new GridLayout(7, 1, 0, 7));

		buttonGrid.add(editButton);
		buttonGrid.add(addButton);
		buttonGrid.add(copyButton);
		buttonGrid.add(renameButton);
		buttonGrid.add(deleteButton);
		buttonGrid.add(FocusFinder.createGap());
		buttonGrid.add(defaultsButton);

		add(buttonGrid, BorderLayout.NORTH);

		// Copy and defaults are left out of the size group, so only edit, add, rename and delete
		// are equalized.
		ButtonSizeGroup buttonGroup = new ButtonSizeGroup();

		buttonGroup.add(editButton);
		buttonGroup.add(addButton);
		buttonGroup.add(renameButton);
		buttonGroup.add(deleteButton);

		buttonGroup.equalize();
	}

	/**
	 * Enabled or disable the buttons.
	 *
	 * @param enable true if the buttons are to be enabled.
	 */
	public void setButtonsEnabled(boolean enable) {
		if (actionButtons != null) {
			for (int i = 0; i < actionButtons.length; i++) {
				actionButtons[i].setEnabled(enable);
			}
		}
	}

	/**
	 * Enabled or disable the add and default buttons.
	 *
	 * @param enable true if the buttons are to be enabled.
	 */
	public void setAddAndDefaultsEnabled(boolean enable) {
		addButton.setEnabled(enable);
		defaultsButton.setEnabled(enable);
	}

	/**
	 * Returns the panel passed to the constructor, for code that holds only the button column.
	 */
	static SimilarProductsPanel ownerOf(SimilarProductsButtons buttons) {
		return buttons.getOwner();
	}
}
