/*
 * Drives the similar-products scan panel through Swing, the way a user would. It opens the panel
 * from the main frame's first menu, then adds, copies, renames, deletes and restores scans by
 * clicking its buttons and answering the option panes they raise. Helpers poll the window list on
 * the event thread until a wanted window or component appears, so each step waits for the panel's
 * own dialogs instead of sleeping a fixed time. Each test sets the panel field before click,
 * select or names use it. A second test checks the size combo and that Add refuses a taken name.
 */
package scanner.similarproducts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import jclient.Client;
import jclient.ClientApp;
import stubs.StandInServer;
import veldaren.StyledComboBox;

class SimilarProductsPanelTest {

	private SimilarProductsPanel panel;

	/**
	 * Polls every 50 ms for up to 5 seconds, running the lookup on the event thread each time so
	 * Swing state is read on its own thread. It gives null if nothing turns up in time. The
	 * one-element array carries the lookup's result out of the lambda.
	 */
	private static <T> T await(Supplier<T> find) throws Exception {
		Object[] found = new Object[1];
		for (long end = System.currentTimeMillis() + 5000; found[0] == null && System.currentTimeMillis() < end;) {
			Thread.sleep(50);
			SwingUtilities.invokeAndWait(() -> found[0] = find.get());
		}
		return (T) found[0];
	}

	/**
	 * Depth-first search that returns the first match. When text is given, the candidate is cast
	 * to AbstractButton to compare its text, so text works only with button types. A null text
	 * matches the first component of the type, as with the editor's first JTextField.
	 */
	private static <T extends Component> T find(Container in, Class<T> type, String text) {
		for (Component c : in.getComponents()) {
			if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) {
				return (T) c;
			}
			T inner = c instanceof Container ? find((Container) c, type, text) : null;
			if (inner != null) {
				return inner;
			}
		}
		return null;
	}

	/**
	 * Applies view to each showing window in the order Window.getWindows gives them, and returns
	 * the first non-null result.
	 */
	private static <T> T shown(Function<Window, T> view) {
		for (Window w : Window.getWindows()) {
			T found = w.isShowing() ? view.apply(w) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Only dialogs have content here; every other window gives null, which callers guard against
	 * with instanceof checks.
	 */
	private static Component content(Window w) {
		return w instanceof JDialog ? ((JDialog) w).getContentPane() : null;
	}

	// Answers the option pane shown next with the value (and input); gives its message.
	private static String answer(int value, String input) throws Exception {
		// A window counts only if it is a dialog whose content holds a JOptionPane; the same
		// search runs twice, once to test and once to return the pane.
		JOptionPane pane = await(() -> shown(w -> w instanceof JDialog && find((Container) content(w), JOptionPane.class, null) != null
				? find((Container) content(w), JOptionPane.class, null) : null));
		// The message is read before answering, because setting the value dismisses the pane's
		// dialog.
		String message = String.valueOf(pane.getMessage());
		SwingUtilities.invokeAndWait(() -> {
			// The input is set before the value, since the value change ends the dialog and the
			// typed name must already be in place.
			if (input != null) {
				pane.setInputValue(input);
			}
			pane.setValue(value);
		});
		return message;
	}

	private ScanEditorDialog editor() throws Exception {
		return await(() -> shown(w -> w instanceof ScanEditorDialog ? (ScanEditorDialog) w : null));
	}

	/**
	 * invokeLater rather than invokeAndWait: the button may open a modal dialog, and waiting would
	 * block the test thread until that dialog closed, leaving nothing to answer it.
	 */
	private void click(String button) {
		SwingUtilities.invokeLater(find(panel, JButton.class, button)::doClick);
	}

	private void select(String name) throws Exception {
		// A name that is not in the list gives indexOf -1.
		SwingUtilities.invokeAndWait(() -> SimilarProductsPanel.listOf(panel).setSelectedIndex(names().indexOf(name)));
	}

	private List<String> names() {
		List<String> names = new ArrayList<>();
		for (SimilarProductsScan scan : panel.getScanList()) {
			names.add(scan.getName());
		}
		return names;
	}

	private void awaitNames(String... expected) throws Exception {
		// Waits until the names match, then asserts, so a timeout reports the actual list instead
		// of a bare null.
		await(() -> names().equals(Arrays.asList(expected)) ? Boolean.TRUE : null);
		assertEquals(Arrays.asList(expected), names());
	}

	@Test
	void pageFromConfigureAddsCopiesRenamesDeletesAndRestoresScans() throws Exception {
		ClientApp app = ClientApp.start(new StandInServer());
		JFrame main = Client.getMainFrame();
		// The first menu bar component is a button whose click opens a popup; the popup is read
		// from the selected path of the menu selection manager.
		SwingUtilities.invokeAndWait(() -> {
			main.setVisible(true);
			((JButton) main.getJMenuBar().getComponent(0)).doClick();
			JPopupMenu popup = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
			find(popup, JMenuItem.class, "Similar Products").doClick();
		});
		// The panel is found as the content pane of a showing dialog.
		panel = await(() -> shown(w -> content(w) instanceof SimilarProductsPanel ? (SimilarProductsPanel) content(w) : null));
		awaitNames("Similar price", "Most active");
		StyledComboBox size = find(panel, StyledComboBox.class, null);
		// The combo starts at 20, and choosing 5 is written straight through to the stored scan
		// size.
		assertEquals(20, size.getSelectedItem());
		SwingUtilities.invokeAndWait(() -> size.setSelectedItem(5));
		assertEquals(5, app.settings().similarProductsSettings().getScanSize());

		// Add asks for a name first and only then opens the editor; 150 typed into its first text
		// field becomes the priceAbove criterion.
		click("Add...");
		answer(JOptionPane.OK_OPTION, "Tech");
		ScanEditorDialog editor = editor();
		SwingUtilities.invokeAndWait(() -> {
			find(editor, JTextField.class, null).setText("150");
			find(editor, JButton.class, "OK").doClick();
		});
		awaitNames("Similar price", "Most active", "Tech");
		SimilarProductsScan tech = panel.getScanList().get(2);
		assertEquals("150", tech.criteria().valueFor("priceAbove"));

		// Each copy of Tech opens an editor titled with the next free name: first Copy of Tech,
		// then, with that taken, Copy of Tech 2. Cancelling the editor still leaves the copy in
		// the list.
		for (String copy : new String[] {"Copy of Tech", "Copy of Tech 2"}) {
			select("Tech");
			click("Copy");
			ScanEditorDialog copyEditor = editor();
			assertEquals(copy, copyEditor.getTitle());
			SwingUtilities.invokeAndWait(() -> find(copyEditor, JButton.class, "Cancel").doClick());
		}
		awaitNames("Similar price", "Most active", "Tech", "Copy of Tech", "Copy of Tech 2");
		// The copy gets its own criteria object holding the same value.
		assertNotSame(tech.criteria(), panel.getScanList().get(4).criteria());
		assertEquals("150", panel.getScanList().get(4).criteria().valueFor("priceAbove"));

		select("Copy of Tech 2");
		click("Rename...");
		// A taken name or a name containing a slash raises a second pane with the reason, which
		// must be answered too.
		answer(JOptionPane.OK_OPTION, "Tech");
		assertEquals("A scan of that name exists already", answer(JOptionPane.OK_OPTION, null));
		click("Rename...");
		answer(JOptionPane.OK_OPTION, "Tech/2");
		assertEquals("Invalid name", answer(JOptionPane.OK_OPTION, null));
		click("Rename...");
		answer(JOptionPane.OK_OPTION, "Gadgets");
		awaitNames("Similar price", "Most active", "Tech", "Copy of Tech", "Gadgets");

		select("Gadgets");
		click("Delete");
		// Delete confirms with the scan's name in the message.
		assertEquals("Delete Gadgets?", answer(JOptionPane.YES_OPTION, null));
		awaitNames("Similar price", "Most active", "Tech", "Copy of Tech");

		// Defaults asks for confirmation and brings back only the two built-in scans.
		click("Defaults");
		answer(JOptionPane.YES_OPTION, null);
		awaitNames("Similar price", "Most active");
		SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(panel).dispose());
	}

	@Test
	void addRefusesATakenNameAndTheSizeComboSelectsOnlyStoredSizesItLists() throws Exception {
		ClientApp app = ClientApp.start(new StandInServer());
		SimilarProductsSettings settings = app.settings().similarProductsSettings();
		settings.setScanSize(1);
		// The panel is built on the event thread and is never put in a window, so find searches it
		// directly.
		SwingUtilities.invokeAndWait(() -> panel = new SimilarProductsPanel(false));
		assertEquals(1, find(panel, StyledComboBox.class, null).getSelectedItem());
		// A stored size of 60 is not offered, so the combo shows 50 while the stored setting stays
		// 60.
		settings.setScanSize(60);
		SwingUtilities.invokeAndWait(() -> panel = new SimilarProductsPanel(false));
		assertEquals(50, find(panel, StyledComboBox.class, null).getSelectedItem());
		assertEquals(60, settings.getScanSize());

		awaitNames("Similar price", "Most active");
		click("Add...");
		// A taken name ends Add with an error pane; no editor opens and the store still holds two
		// scans.
		answer(JOptionPane.OK_OPTION, "Most active");
		assertEquals("must have unique name", answer(JOptionPane.OK_OPTION, null));
		assertNull(shown(w -> w instanceof ScanEditorDialog ? w : null));
		assertEquals(2, app.scannerManager().similarProductsStore().scans().size());
	}
}
