package trader.option.combo;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.Timer;

import jclient.Client;
import jclient.ClientContext;
import jclient.Contract;
import jclient.OrderData;
import jfix.SecType;
import jutils.Logger;
import jutils.Refreshable;

/**
 * The option combo panel: an underlying's options are the candidate legs of the combo table, the
 * order row below shows the combo they build. Leg prices are refreshed every second.
 */
public class ContractChangeTask extends JPanel implements Refreshable {
	private final OptionComboLayout layout = new OptionComboLayout();
	private final OptionComboTableModel model = this.layout.createModel(this);
	private final TradeCancelTask combo = new TradeCancelTask(this.model,
			new OrderData(null, "SMART", SecType.COMBO));
	private final TradeUpdateTask context = new TradeUpdateTask(this, this.combo);
	private final OrderUpdateTask legTable = this.model.createCellComponent();
	private final ComboBuildHintProvider hint = new ComboBuildHintProvider(this);
	private final JLabel hintLabel = new JLabel(this.hint.getHint());
	private final JTextField symbolField = new JTextField(8);
	private final JCheckBox underlyingBox = new JCheckBox("Underlying");
	private final Timer timer = new Timer(1000, new ComboRepaintListener(this));
	private Contract underlying = Contract.NONE;

	public ContractChangeTask() {
		super(new BorderLayout());
		this.model.setSource(this.combo.getOrder());
		this.symbolField.addActionListener(e -> setUnderlying(this.symbolField.getText()));
		this.underlyingBox.addActionListener(e -> {
			// Read before clearing: the refresh that follows re-ticks the box from the layout.
			boolean on = this.underlyingBox.isSelected();
			// The underlying row starts at 0, as the emptied input reads.
			this.context.quantityInput.setText("");
			this.model.setUnderlyingLeg(on);
		});
		JButton remove = new JButton("Remove leg");
		remove.addActionListener(e -> removeSelectedLeg());
		JPanel top = new JPanel();
		top.add(new JLabel("Symbol"));
		top.add(this.symbolField);
		top.add(this.underlyingBox);
		top.add(remove);
		JPanel north = new JPanel(new BorderLayout());
		north.add(top, BorderLayout.NORTH);
		north.add(this.context, BorderLayout.SOUTH);
		add(north, BorderLayout.NORTH);
		add(new JScrollPane(this.legTable), BorderLayout.CENTER);
		JScrollPane order = new JScrollPane(this.combo);
		order.setPreferredSize(new Dimension(600, 45));
		JPanel south = new JPanel(new BorderLayout());
		south.add(this.hintLabel, BorderLayout.NORTH);
		south.add(order, BorderLayout.SOUTH);
		add(south, BorderLayout.SOUTH);
		refresh(true);
		this.timer.start();
	}

	/** Opens the panel in its own window; closing it drops the combo order. */
	public static void showWindow() {
		JFrame frame = new JFrame("Option Combo");
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.add(new ContractChangeTask());
		frame.pack();
		frame.setLocationRelativeTo(Client.getMainFrame());
		frame.setVisible(true);
	}

	// The underlying's options become the candidate legs, and the legs start over.
	void setUnderlying(String symbol) {
		Contract contract = ClientContext.getInstance().findContract(symbol.trim());
		if (contract == null) {
			Logger.log("Option combo: no contract " + symbol);
			return;
		}
		this.underlying = contract;
		this.model.setSecurity(contract);
		this.model.setLegs(ClientContext.getInstance().getOptionChain(contract),
				contract.getSecType() == SecType.STOCK);
		this.context.descriptionField.setText(contract.getSymbol());
		this.combo.getOrder().setDescription(contract.getSymbol());
	}

	private void removeSelectedLeg() {
		int row = this.legTable.getSelectedRow();
		if (row >= 0) {
			ComboLeg leg = (ComboLeg) this.model.getRows().get(row);
			if (!leg.isLocked() && !this.model.isPlaceholder(leg)) {
				this.model.removeRow(leg);
			}
		}
	}

	// The legs changed: the order takes their combo (none while they make none).
	public void refresh(boolean force) {
		this.combo.getOrder().setCombo(this.model.buildOrder(false));
		boolean underlyingOn = this.layout.isUnderlyingEnabled();
		this.underlyingBox.setEnabled(this.layout.hasBase() && (underlyingOn || this.model.canAddRow()));
		this.underlyingBox.setSelected(underlyingOn);
		this.context.quantityInput.setEnabled(underlyingOn);
		this.hintLabel.setVisible(this.hint.isHintVisible());
	}

	// The panel lives in its own window: taken out of it, the window closed.
	@Override
	public void removeNotify() {
		super.removeNotify();
		this.timer.stop();
		this.combo.getOrder().destroy();
		this.model.destroy();
	}

	static OptionComboTableModel getModel(ContractChangeTask panel) {
		return panel.model;
	}

	static TradeCancelTask getRefresher(ContractChangeTask panel) {
		return panel.combo;
	}

	// A pending refresh of the order row is taken by the repaint it asks for.
	static boolean isRepaintNeeded(ContractChangeTask panel) {
		boolean needed = TradeCancelTask.isRefreshPending(panel.combo);
		TradeCancelTask.setRefreshPending(panel.combo, false);
		return needed;
	}

	static TradeCancelTask getView(ContractChangeTask panel) {
		return panel.combo;
	}

	static TradeCancelTask getOrderPanel(ContractChangeTask panel) {
		return panel.combo;
	}

	static Contract getUnderlyingContract(ContractChangeTask panel) {
		return panel.underlying;
	}
}
