package jfa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import jclient.Client;
import jclient.ClientApp;
import jclient.Order;
import jclient.OrderRow;
import jclient.TradingClient;
import jcolumn.ChameleonAllocationColumn;
import jcolumn.Columns;
import jfix.FixMessage;
import jfix.RawMessage;
import stubs.StandInServer;

class ChameleonFAControllerTest {

	private static final PrintStream ERR = System.err;

	private final StandInServer server = new StandInServer();
	private final ByteArrayOutputStream log = new ByteArrayOutputStream();
	private Container window;

	@AfterEach
	void close() throws Exception {
		System.clearProperty("user");
		System.setErr(ERR);
		edt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	/** Starts the program with the given user and opens Windows > Allocations; gives the allocation items seen at once. */
	private List<String> openAllocations(String user) throws Exception {
		System.setProperty("user", user);
		System.setErr(new PrintStream(log, true));
		List<String> first = new ArrayList<>();
		edt(() -> {
			ClientApp.start(server);
			JMenu windows = (JMenu) Client.getMainFrame().getJMenuBar().getComponent(1);
			for (int i = 0; i < windows.getItemCount(); i++)
				if ("Allocations".equals(windows.getItem(i).getText()))
					windows.getItem(i).doClick();
			for (Frame f : Frame.getFrames())
				if ("Allocations".equals(f.getTitle()))
					window = f;
			first.addAll(items(combo("Allocation")));
			first.add(String.valueOf(combo("Allocation").isEnabled()));
		});
		return first;
	}

	@Test
	void pctChangeOfAStandInGroupSetsQuantityFromItsPosition() throws Exception {
		assertEquals(List.of("loading", "false"), openAllocations("demo"));
		waitFor(() -> combo("Allocation").isEnabled());
		// "All" first, the hidden $FA_MIN_GROUP$ left out, profiles under their header
		assertEquals(List.of("Groups", "All", "Growth", "Income", "Profiles", "Balanced"), items(combo("Allocation")));
		assertNull(combo("Allocation").getSelectedItem());
		assertFalse(combo("Method").isEnabled());

		select("Allocation", "Growth");
		assertTrue(combo("Method").isEnabled());
		assertEquals("PctChange", combo("Method").getSelectedItem());
		percentage("25%");
		waitForQuantity("100");
		// each group's request gets its own positions: Income's 200 do not reach Growth's
		select("Allocation", "Income");
		select("Method", "PctChange");
		waitForQuantity("50");
		select("Allocation", "Growth");
		waitForQuantity("100");
		// a request sent again replaces its adapter: one position listener per group's accounts
		assertEquals(2, Client.instance().getPositionListeners().size());
	}

	@Test
	void percentChangeRules() throws Exception {
		server.fills().fill("U1003", server.find("AAPL").conid, "SELL", 200);
		openAllocations("demo");
		waitFor(() -> combo("Allocation").isEnabled());
		// "All" asks for the positions of the account id with "A" appended: all of U1000001's accounts
		select("Allocation", "All");
		assertEquals("AvailableEquity", combo("Method").getSelectedItem());
		select("Method", "PctChange");
		percentage("25%");
		waitForQuantity("100");
		// Income's account, sold out, holds nothing: only the response comes back
		select("Allocation", "Income");
		assertEquals("EqualQuantity", combo("Method").getSelectedItem());
		select("Method", "PctChange");
		waitForQuantity("0");
		select("Allocation", "Growth");
		waitForQuantity("100");
		// a sell of +25% gives -100, clamped to 0; -25% gives 100
		select("Side", "SELL");
		waitForQuantity("0");
		percentage("-25%");
		waitForQuantity("100");
		percentage("a quarter");
		waitForQuantity("0");
	}

	@Test
	void unknownUserShowsTheErrorAndEmptyUserSendsNothing() throws Exception {
		openAllocations("nobody");
		JOptionPane[] shown = new JOptionPane[1];
		waitFor(() -> (shown[0] = errorShown()) != null);
		assertEquals("Unknown allocation user nobody", shown[0].getMessage());
		assertTrue(log.toString().contains("ERROR Unknown allocation user nobody"));
		edt(() -> SwingUtilities.getWindowAncestor(shown[0]).dispose());
		assertEquals(List.of("loading"), items(combo("Allocation")));
		assertFalse(combo("Allocation").isEnabled());

		close();
		openAllocations("");
		for (int i = 0; i < 3; i++)
			edt(() -> {});
		assertTrue(log.toString().contains("ERROR User Name is not provided for Chameleon Allocation Request"));
		// a request would have been answered with the unknown-user error
		assertNull(errorShown());
		assertEquals(List.of("loading"), items(combo("Allocation")));
	}

	@Test
	void dispatchRoutesRepliesByRequestIdAndKeepsHiddenGroups() throws Exception {
		openAllocations("demo");
		waitFor(() -> combo("Allocation").isEnabled());
		ChameleonFAController controller = (ChameleonFAController) Client.instance().getAllocationController();
		edt(() -> {
			controller.dispatch(new RawMessage("6160=Other"));
			controller.dispatch(new RawMessage("6556=no-such-request\u00016160=Other"));
		});
		// the reply without a request id is ignored, the other finds no handler
		assertEquals(1, log.toString().split("No handler").length - 1);
		assertTrue(log.toString().contains(" No handler for no-such-request"));
		assertTrue(controller.isHiddenGroup("$FA_MIN_GROUP$", "demo"));
		assertFalse(controller.isGroupAllowed("$FA_MIN_GROUP$", "demo"));
		assertTrue(controller.isProfile("Balanced", "demo"));
		assertEquals("EqualQuantity", controller.getMethod("Income", "demo"));
		assertEquals("AvailableEquity", controller.getMethod("Balanced", "demo"));
		// a reply with its own "All" and the hidden group first keeps each method beside its group
		FixMessage reply = new FixMessage(List.of(6160, 6159));
		FixMessage.parse(reply, "6160=$FA_MIN_GROUP$\u00016159=NetLiq\u00016160=All\u00016159=EqualQuantity\u00016160=Growth\u00016159=PctChange");
		ChameleonFAController.GroupRequestResult result = new ChameleonFAController.GroupRequestResult(reply);
		assertEquals(List.of("All", "Growth"), result.getGroups());
		assertEquals(List.of("EqualQuantity", "PctChange"), result.m_methods);

		// another row's box is filled from the cached reply, its stored selection applied again
		ChameleonAllocationColumn column = new ChameleonAllocationColumn();
		Order order = new Order(new TradingClient("U1000001", "demo"));
		order.getChameleonParams().setGroup("Income");
		edt(() -> controller.subscribeRow(new OrderRow(order, new Columns(column), () -> {})));
		assertEquals("Income", column.getComboBox().getSelectedItem());
		assertTrue(column.getComboBox().isEnabled());
	}

	private static JOptionPane errorShown() {
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing())
				return (JOptionPane) find(((JDialog) w).getContentPane(), JOptionPane.class);
		return null;
	}

	private static Component find(Container c, Object nameOrType) {
		for (Component child : c.getComponents()) {
			if (nameOrType.equals(child.getName()) || nameOrType.equals(child.getClass()))
				return child;
			if (child instanceof Container && find((Container) child, nameOrType) != null)
				return find((Container) child, nameOrType);
		}
		return null;
	}

	private JComboBox combo(String name) {
		return (JComboBox) find(window, name);
	}

	private static List<String> items(JComboBox box) {
		List<String> items = new ArrayList<>();
		for (int i = 0; i < box.getItemCount(); i++)
			items.add(String.valueOf(box.getItemAt(i)));
		return items;
	}

	private void select(String name, String item) throws Exception {
		edt(() -> combo(name).setSelectedItem(item));
	}

	private void percentage(String text) throws Exception {
		edt(() -> {
			JTextField field = (JTextField) find(window, "Percentage");
			field.setText(text);
			field.postActionEvent();
		});
	}

	private void waitForQuantity(String quantity) throws Exception {
		// shown on the row, not wrapped below the packed window; looked up on the event thread
		waitFor(() -> {
			JLabel label = (JLabel) find(window, "Quantity");
			return quantity.equals(label.getText()) && label.getY() + label.getHeight() <= label.getParent().getHeight();
		});
	}

	private static void waitFor(BooleanSupplier done) throws Exception {
		boolean[] ok = new boolean[1];
		for (int i = 0; i < 100 && !ok[0]; i++) {
			Thread.sleep(20);
			edt(() -> ok[0] = done.getAsBoolean());
		}
		assertTrue(ok[0]);
	}

	private static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}
}
