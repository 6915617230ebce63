/*
 * Drives the option combo window through the running client on the Swing event thread and checks
 * its leg table model. Each test opens the window from the Windows menu and types a symbol into
 * the panel's text field. It then fills placeholder rows through setValueAt, as the table editors
 * would. Assertions read back sides, duplicate flags, built orders, the order row and open/close
 * codes. The edt helper runs every step on the event thread and returns its result, and the
 * @AfterEach disposes all frames so the next test's open sees only its own window.
 */
package trader.option.combo;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import jclient.Client;
import jclient.ClientApp;
import jclient.OrderData;
import jfix.OpenCloseFlag;
import jfix.SecType;
import jfix.Side;
import stubs.StandInServer;
import veldaren.FormattedNumberField;

class OptionComboTest {
	private ContractChangeTask panel;
	private OptionComboTableModel model;

	/**
	 * Runs the task on the event dispatch thread and blocks until it ends; future.get rethrows a
	 * failure from the task wrapped in ExecutionException, so an assertion failing inside the
	 * lambda still fails the test.
	 */
	static <T> T edt(Callable<T> task) throws Exception {
		FutureTask<T> future = new FutureTask<>(task);
		SwingUtilities.invokeAndWait(future);
		return future.get();
	}

	/**
	 * Depth-first search that returns the first component of the type, testing each child before
	 * descending into it; a matching child is returned without looking inside it, and null means
	 * no match anywhere below c.
	 */
	static <T extends Component> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			T found = child instanceof Container ? find((Container) child, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	// Starts the client, opens Windows > Option Combo and loads the symbol's options.
	private void open(String symbol) throws Exception {
		panel = edt(() -> {
			ClientApp.start(new StandInServer());
			// getMenu(1) takes the second menu by position; the assertion guards that it really is
			// Windows.
			JMenu windows = Client.getMainFrame().getJMenuBar().getMenu(1);
			assertEquals("Windows", windows.getText());
			// Every item titled Option Combo is clicked, not just the first one found.
			for (int i = 0; i < windows.getItemCount(); i++) {
				if ("Option Combo".equals(windows.getItem(i).getText())) {
					windows.getItem(i).doClick();
				}
			}
			// Only a showing frame with that title is used; if none is showing, the lambda returns
			// null and panel stays null.
			for (Frame f : Frame.getFrames()) {
				if (f.isShowing() && "Option Combo".equals(f.getTitle())) {
					ContractChangeTask p = find((JFrame) f, ContractChangeTask.class);
					JTextField field = find(p, JTextField.class);
					field.setText(symbol);
					// Fires the field's action listeners as pressing Enter would; setText alone
					// does not.
					field.postActionEvent();
					return p;
				}
			}
			return null;
		});
		model = ContractChangeTask.getModel(panel);
	}

	@AfterEach
	void close() throws Exception {
		edt(() -> {
			// Disposes every frame, the main client frame included, so a later ClientApp.start
			// begins without leftover windows.
			for (Frame f : Frame.getFrames()) {
				f.dispose();
			}
			return null;
		});
	}

	// Fills expiry, strike and right of the placeholder row, as the table's editors do.
	private void addLeg(double strike, String right) throws Exception {
		edt(() -> {
			// Scans from the top for the first placeholder row; if none exists, leg(row) runs past
			// the rows list and throws. The expiry is fixed, so every leg added here shares
			// 20270115.
			int row = 0;
			while (!model.isPlaceholder(leg(row))) {
				row++;
			}
			model.setValueAt("20270115", row, 3);
			model.setValueAt(strike, row, 4);
			model.setValueAt(right, row, 5);
			return null;
		});
	}

	private ComboLeg leg(int row) {
		return (ComboLeg) model.getRows().get(row);
	}

	@Test
	void legsAlternateSidesAndDuplicatesAreRefused() throws Exception {
		open("AAPL");
		assertEquals(6, model.getLegs().size());
		assertTrue(edt(() -> new ComboBuildHintProvider(panel).isHintVisible()));
		addLeg(190, "C");
		assertFalse(edt(() -> new ComboBuildHintProvider(panel).isHintVisible()));
		addLeg(190, "P");
		addLeg(200, "C");
		// Sides alternate by row starting with SELL on row 0, whatever the right or strike.
		assertEquals(Side.SELL, leg(0).getSide());
		assertEquals(Side.BUY, leg(1).getSide());
		assertEquals(Side.SELL, leg(2).getSide());
		// Strike 190 appears as 00190000, the strike times 1000 in eight digits, after the symbol,
		// the yymmdd expiry and the right.
		assertEquals("AAPL270115P00190000", leg(1).getDescription());

		// A second 190 call repeats row 0, so both rows are flagged while the put is not; while a
		// duplicate exists, buildOrder gives null and the order panel's combo stays null.
		addLeg(190, "C");
		assertTrue(leg(0).isDuplicate() && leg(3).isDuplicate() && !leg(1).isDuplicate());
		assertNull(model.buildOrder(false));
		OrderData order = ContractChangeTask.getOrderPanel(panel).getOrder();
		assertNull(order.getCombo());

		// Row 3 is removed before row 2 because leg(row) is read at call time; removing row 2
		// first would shift the second duplicate up to index 2.
		edt(() -> {
			model.removeRow(leg(3));
			model.removeRow(leg(2));
			return null;
		});
		assertEquals(2, model.buildOrder(false).getLegCount());
		assertEquals("SELL 1 AAPL270115C00190000, BUY 1 AAPL270115P00190000", order.getCombo().toString());
		// The order row shows what the legs build; an order change asks for one repaint of it.
		Object[] shown = edt(() -> {
			TradeCancelTask combo = ContractChangeTask.getRefresher(panel);
			combo.refresh();
			ContractChangeTask.isRepaintNeeded(panel);
			combo.refresh();
			boolean idle = ContractChangeTask.isRepaintNeeded(panel);
			order.setCombo(order.getCombo());
			combo.refresh();
			return new Object[] {combo.getValueAt(0, 1), idle, ContractChangeTask.isRepaintNeeded(panel)};
		});
		assertEquals(order.getCombo(), shown[0]);
		assertEquals(false, shown[1]);
		assertEquals(true, shown[2]);
	}

	@Test
	void legLimitAndSignedUnderlyingQuantity() throws Exception {
		open("AAPL");
		addLeg(190, "C");
		// Two legs are the least buildOrder accepts; with one it returns null.
		assertNull(model.buildOrder(false), "one leg is no combo");
		addLeg(190, "P");
		addLeg(200, "C");
		addLeg(180, "P");
		assertEquals(4, model.getRows().size(), "four legs, no placeholder");
		// With four legs the table has no placeholder left, and addLeg refuses a fifth by
		// returning false.
		assertFalse(edt(() -> model.addLeg(leg(0).getContract(), null, 1, true)));

		// Rows are removed from the highest index down so each leg(row) still names the intended
		// row. The typed -200 becomes a SELL underlying leg of 200: the sign picks the side, the
		// magnitude the quantity.
		edt(() -> {
			model.removeRow(leg(3));
			model.removeRow(leg(2));
			model.removeRow(leg(1));
			model.setUnderlyingLeg(true);
			find(panel, FormattedNumberField.class).setText("-200");
			return null;
		});
		// The underlying leg is read as the last row.
		ComboLeg underlying = leg(model.getRows().size() - 1);
		assertEquals(Side.SELL, underlying.getSide());
		assertEquals(200, underlying.getQuantity());
		assertEquals(2, model.buildOrder(false).getLegCount(), "one option leg and the underlying");

		addLeg(190, "P");
		addLeg(200, "C");
		// With the underlying on, three option legs reach the limit; the rows are three legs, a
		// summary row, the separator at index 4 and the underlying at 5.
		assertFalse(model.canAddLeg(), "three legs fill the table beside the underlying");
		assertEquals(6, model.getRows().size(), "legs, summary, separator, underlying");
		assertTrue(model.getRows().get(4) instanceof SeparatorLeg);

		// Unticking the box after a typed quantity drops the underlying row.
		JCheckBox box = edt(() -> find(panel, JCheckBox.class));
		edt(() -> {
			box.doClick();
			return null;
		});
		assertFalse(box.isSelected());
		// After unticking, only the three option legs are built.
		assertEquals(3, model.buildOrder(false).getLegCount());
	}

	@Test
	void openCloseCodesFollowTheLegsSlot() throws Exception {
		open("AAPL");
		addLeg(190, "C");
		addLeg(190, "P");
		OrderData order = ContractChangeTask.getOrderPanel(panel).getOrder();
		edt(() -> {
			// Column 6 holds a leg's open/close code; setting it on row 1 leaves row 0 empty and
			// moves the order's flag to CLOSE.
			model.setValueAt("C", 1, 6);
			return null;
		});
		assertEquals("C", model.getLegValue(leg(1)));
		assertEquals("", model.getLegValue(leg(0)));
		assertEquals(OpenCloseFlag.CLOSE, order.getOpenClose().getValue());
		assertEquals("", model.getLegValue(new ComboLeg(null, 1)), "a row not shown has no slot");

		edt(() -> {
			// With a stock order as source, setLegValue leaves the leg without a code.
			model.setSource(new OrderData(null, "SMART", SecType.STOCK));
			model.setLegValue(leg(0), "O");
			return null;
		});
		assertEquals("", model.getLegValue(leg(0)), "a stock order takes no open/close");
		// an active order's legs are edited only while the routing rules allow its account and exchange
		for (String account : new String[] {"U1000001", null}) {
			assertEquals(account != null, edt(() -> {
				model.setSource(new OrderData(account, "SMART", SecType.COMBO) {
					public boolean isActive() { return true; }
					public int getStatus() { return 1; }
				});
				return model.isCellEditable(0, 0);
			}));
		}
	}
}
