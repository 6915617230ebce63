/*
 * Builds a four-row grid of labeled controls bound to the attached-order settings. Each control
 * starts at the current setting and writes back on every change, so edits take effect at once with
 * no save step.
 */
package feature.configure.order.attached;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import belvalio.AttachedOrderData;
import jclient.ClientContext;
import jhotkey.AutoStop;
import jibtypes.OrderTypes;
import trader.common.FocusFinder;

/**
 * The Attached Orders settings page: edits the settings default attached orders are built from.
 */
public class AttachedOrdersPanel extends JPanel {

	public AttachedOrdersPanel() {
		super(FocusFinder.createGridLayout(4, 2));
		setBorder(FocusFinder.createDialogBorder());
		// The listeners below call setters on this object, so each change reaches whatever else
		// holds it.
		AttachedOrderData data = ClientContext.getInstance().getOrderSettings().getAttachedOrderData();
		JComboBox<OrderTypes> type = new JComboBox<>(OrderTypes.values());
		type.setSelectedItem(data.getProfitTakerType());
		type.addActionListener(e -> data.setProfitTakerType((OrderTypes) type.getSelectedItem()));
		JComboBox<AutoStop> stop = new JComboBox<>(AutoStop.values());
		stop.setSelectedItem(data.getAutoStop());
		stop.addActionListener(e -> data.setAutoStop((AutoStop) stop.getSelectedItem()));
		// Offsets range from 0 to 1000 in steps of 0.05; SpinnerNumberModel throws if the stored
		// offset starts outside that range.
		JSpinner profit = new JSpinner(new SpinnerNumberModel(data.getProfitOffset(), 0, 1000, 0.05));
		profit.addChangeListener(e -> data.setProfitOffset((Double) profit.getValue()));
		JSpinner loss = new JSpinner(new SpinnerNumberModel(data.getStopOffset(), 0, 1000, 0.05));
		loss.addChangeListener(e -> data.setStopOffset((Double) loss.getValue()));
		// Labels and controls alternate so the four-by-two grid pairs each label with its control,
		// row by row.
		add(new JLabel("Profit taker type"));
		add(type);
		add(new JLabel("Profit offset"));
		add(profit);
		add(new JLabel("Auto stop"));
		add(stop);
		add(new JLabel("Stop offset"));
		add(loss);
	}
}
