/*
 * Builds a one-row allocation editor around a new Order for the account. Each input writes into
 * the order or its ChameleonParams, then asks the controller to refresh the row's positions; the
 * row's callback shows the resulting total quantity. The controller fills the combos and
 * subscribes the row only once all listeners and fields exist.
 */
package jclient;

import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.text.DecimalFormat;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import jcolumn.ChameleonAllocationColumn;
import jcolumn.Columns;
import jfa.ChameleonFAController;
import jfa.IAllocationController;
import jfa.allocations.ChameleonParams;
import jsecdef.SecurityDefinition;
import stubs.StubContract;
import veldaren.HeaderComboBox;

/**
 * One order row of the account with its allocation: contract, side, the allocation combo (column
 * 3057), the method, the percentage (Enter applies it) and the quantity the allocation gives.
 */
class AllocationWindow extends JFrame {

	AllocationWindow(TradingClient account, IAllocationController controller) {
		super("Allocations");
		Order order = new Order(account);
		// The initial contract matches the text the contract field starts with.
		order.setContract(details(account, "AAPL"));
		JComboBox method = new JComboBox();
		JLabel quantity = new JLabel("0");
		ChameleonAllocationColumn column = new ChameleonAllocationColumn();
		OrderRow row = new OrderRow(order, new Columns(column), () -> {
			// Shows at most two decimals, so 12.5 stays 12.5 and 100.0 shows as 100.
			quantity.setText(new DecimalFormat("0.##").format(order.getTotalQuantity()));
			// the groups (or a longer quantity) widen the row: keep the quantity on it
			pack();
		});
		ChameleonParams params = order.getChameleonParams();

		JTextField contract = new JTextField("AAPL", 6);
		contract.addActionListener(e -> {
			order.setContract(details(account, contract.getText().trim().toUpperCase()));
			controller.refreshPositions(row);
		});
		JComboBox side = new JComboBox(new String[] { "BUY", "SELL" });
		side.addActionListener(e -> {
			// Index 1 (SELL) becomes side '2', index 0 (BUY) side '1'.
			order.setAction(side.getSelectedIndex() == 1 ? '2' : '1');
			controller.refreshPositions(row);
		});
		HeaderComboBox allocation = column.getComboBox();
		allocation.addItemListener(e -> {
			Object item = e.getItem();
			// Filling the box selects entries too: only a new group or profile is taken, with its method.
			if (e.getStateChange() != ItemEvent.SELECTED || !(item instanceof String)
					|| ChameleonFAController.LOADING.equals(item) || item.equals(params.getGroup()))
				return;
			// A new group also takes the controller's method for it and this user, and the method
			// combo is rebuilt to match before positions refresh.
			params.setGroup((String) item);
			params.setMethod(controller.getMethod((String) item, account.getUserName()));
			controller.setupComboBox(method, params);
			controller.refreshPositions(row);
		});
		method.addItemListener(e -> {
			// Deselection of the previous method also fires; only the new selection is applied.
			if (e.getStateChange() == ItemEvent.SELECTED) {
				params.setMethod((String) e.getItem());
				controller.refreshPositions(row);
			}
		});
		JTextField percentage = new JTextField(5);
		percentage.addActionListener(e -> {
			// The text goes to params unparsed, each time Enter is pressed.
			params.setPercentage(percentage.getText());
			controller.refreshPositions(row);
		});

		getContentPane().setLayout(new FlowLayout(FlowLayout.LEFT));
		addField("Contract", contract);
		addField("Side", side);
		addField("Allocation", allocation);
		addField("Method", method);
		addField("Percentage", percentage);
		addField("Quantity", quantity);
		// Listeners are attached first, so entries the controller selects while filling the combos
		// pass through the allocation filter above.
		controller.populateGroupsFor(allocation, row);
		controller.setupComboBox(method, params);
		controller.subscribeRow(row);
		pack();
		setLocationRelativeTo(null);
	}

	private void addField(String name, JComponent component) {
		component.setName(name);
		getContentPane().add(new JLabel(name));
		getContentPane().add(component);
	}

	private static ContractDetails details(TradingClient account, String symbol) {
		StubContract contract = account.getServer().find(symbol);
		// An unknown symbol falls back to ContractDetails.EMPTY instead of wrapping a null
		// contract.
		return contract == null ? ContractDetails.EMPTY : new ContractDetails(new SecurityDefinition(contract));
	}
}
