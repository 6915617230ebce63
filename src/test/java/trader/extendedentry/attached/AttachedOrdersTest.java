/*
 * Tests the embedded order ticket that the Windows menu opens for attached orders. It checks the
 * table's rows, the border marking the active type's toggle, the settings button opening the
 * configuration dialog, and a rejected submit that sends no attached orders. It also supplies edt
 * and settle, which the rules test uses. Every window is disposed after each test.
 */
package trader.extendedentry.attached;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import jclient.Client;
import jclient.ClientApp;
import stubs.StandInServer;
import trader.common.ComponentBorder;
import trader.permticket.embed.EmbeddedTicket;
import trader.permticket.embed.EmbeddedTicketTable;

class AttachedOrdersTest {

	/**
	 * Runs the task on the event thread and returns its value; get rethrows a failure wrapped in
	 * ExecutionException.
	 */
	static <T> T edt(Callable<T> task) throws Exception {
		FutureTask<T> future = new FutureTask<>(task);
		SwingUtilities.invokeAndWait(future);
		return future.get();
	}

	@AfterEach
	void closeWindows() throws Exception {
		edt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
			return null;
		});
	}

	/**
	 * Collects every match at any depth into found, in depth-first order, and returns that same
	 * list.
	 */
	static List<Component> find(Container c, Class<?> type, List<Component> found) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(child);
			if (child instanceof Container)
				find((Container) child, type, found);
		}
		return found;
	}

	/**
	 * Joins each row's cell values with '|', giving for example "Hedge|BETA|SELL|100|MKT||".
	 */
	static List<String> rows(JTable table) {
		List<String> rows = new ArrayList<>();
		for (int r = 0; r < table.getRowCount(); r++) {
			StringBuilder row = new StringBuilder();
			for (int c = 0; c < table.getColumnCount(); c++)
				row.append(c == 0 ? "" : "|").append(table.getValueAt(r, c));
			rows.add(row.toString());
		}
		return rows;
	}

	// Waits for the manager's events and the decorators' deferred borders.
	static void settle() throws Exception {
		// The sleep lets deferred work get queued; the empty event-thread task returns only after
		// everything queued before it has run.
		Thread.sleep(100);
		edt(() -> null);
	}

	@Test
	void orderTicketListsAttachedOrdersAndSelectsTheEntryType() throws Exception {
		StandInServer server = new StandInServer();
		ClientApp.start(server);
		// Clicks the Attached Orders item and takes the ticket from the first visible window other
		// than the main frame.
		EmbeddedTicket ticket = edt(() -> {
			Client.getMainFrame().setVisible(true);
			JMenu windows = (JMenu) Client.getMainFrame().getJMenuBar().getComponent(1);
			for (int i = 0; i < windows.getItemCount(); i++)
				if ("Attached Orders".equals(windows.getItem(i).getText()))
					windows.getItem(i).doClick();
			for (Window w : Window.getWindows())
				if (w.isVisible() && w != Client.getMainFrame())
					return (EmbeddedTicket) find(w, EmbeddedTicket.class, new ArrayList<>()).get(0);
			return null;
		});
		settle();
		EmbeddedTicketTable table = (EmbeddedTicketTable) find(ticket, EmbeddedTicketTable.class, new ArrayList<>()).get(0);
		AttachedOrdersManager manager = table.getManager();
		double price = manager.getOrder().getPrice();
		// The first two sidecar hosts hold the bracket toggle and the entry toggle.
		List<Component> hosts = find(ticket, SidecarHost.class, new ArrayList<>());
		ToggleView bracket = SidecarHost.getToggle((SidecarHost) hosts.get(0));
		ToggleView entryToggle = SidecarHost.getToggle((SidecarHost) hosts.get(1));

		// The default profit taker and stop loss, 1.00 either side of the buy, and a beta hedge.
		assertEquals(List.of(
				"Bracket|Profit Taker|SELL|100|LMT|" + Math.round((price + 1) * 100) / 100.0 + "|included",
				"Bracket|Stop Loss|SELL|100|STP|" + Math.round((price - 1) * 100) / 100.0 + "|included",
				"Hedge|BETA|SELL|100|MKT||"), rows(table));
		assertSame(AttachedOrdersManager.profitTaker, manager.getActiveType());
		// Only the active type's toggle bears the component border.
		assertTrue(bracket.getBorder() instanceof ComponentBorder);
		assertFalse(entryToggle.getBorder() instanceof ComponentBorder);

		edt(() -> {
			entryToggle.doClick();
			return null;
		});
		settle();
		assertSame(AttachedOrdersManager.entry, manager.getActiveType());
		// The entry order takes the parent's side, quantity and price.
		assertEquals("Entry|Entry|BUY|100|LMT|" + price + "|pending", rows(table).get(2));
		assertTrue(entryToggle.isSelected());
		assertTrue(entryToggle.getBorder() instanceof ComponentBorder);
		assertFalse(bracket.getBorder() instanceof ComponentBorder);

		// Selecting no type and the entry type again makes no second entry order.
		for (int i = 0; i < 2; i++) {
			edt(() -> {
				entryToggle.doClick();
				return null;
			});
			settle();
			assertFalse(entryToggle.getBorder() instanceof ComponentBorder == (i == 0));
		}
		assertEquals(4, table.getRowCount());
		assertEquals(1, manager.getOrder().getAttachedOrders().pendingCount());

		// Settings opens the attached-orders page in edit mode, and the toggle expands.
		edt(() -> {
			((JButton) ((SidecarHost) hosts.get(1)).getComponent(1)).doClick();
			return null;
		});
		// Waits up to 30 settles for the toggle to expand.
		for (int i = 0; i < 30 && !entryToggle.isExpanded(); i++)
			settle();
		assertEquals("Configuration - Attached Orders Settings", Client.instance().getConfigModel().getDialog().getTitle());
		assertTrue(Client.instance().getConfigModel().getDialog().isVisible());
		assertTrue(Client.instance().getWorkspace().getActivePage().isEditMode());
		assertTrue(entryToggle.isExpanded());

		// A buy limit no longer marketable is rejected, and none of its attached orders is sent: they
		// keep their states. The answer shows beside Submit, in the top row.
		manager.getOrder().setPrice(price / 2);
		JButton submit = (JButton) find(ticket, JButton.class, new ArrayList<>()).stream()
				.filter(c -> "Submit".equals(((JButton) c).getText())).findFirst().get();
		edt(() -> {
			submit.doClick();
			return null;
		});
		settle();
		String state = manager.getOrder().getStatus();
		assertTrue(state.startsWith("Rejected: Limit price " + price / 2), state);
		// Only the last column is compared: the entry is still pending and the others keep their
		// empty state.
		assertEquals(List.of("|", "|", "|pending", "|"), rows(table).stream().map(r -> r.substring(r.lastIndexOf('|'))).toList());
		// The status label is the sixth component of the submit button's parent, to the right of
		// Submit and within that row's height.
		JLabel status = (JLabel) submit.getParent().getComponent(5);
		assertEquals(state, status.getText());
		assertTrue(status.getX() > submit.getX() && status.getY() + status.getHeight() <= submit.getParent().getHeight());
	}
}
