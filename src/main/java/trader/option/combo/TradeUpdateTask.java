/*
 * Panel with a quantity field that accepts negative numbers and a description field; each field's
 * document sends its edits to its own listener, and both listeners get this panel and the given
 * ContractChangeTask.
 */
package trader.option.combo;

import javax.swing.JLabel;
import javax.swing.JPanel;

import veldaren.FormattedNumberField;
import veldaren.TextFieldBase;

/**
 * The combo's inputs: the signed size of the underlying row and the order's description.
 */
class TradeUpdateTask extends JPanel {
	TradeUpdateTask(ContractChangeTask panel, TradeCancelTask updater) {
		this.panel = panel;
		this.updater = updater;
		this.quantityInput.setNegativeAllowed(true);
		add(new JLabel("Underlying qty"));
		add(this.quantityInput);
		add(new JLabel("Description"));
		add(this.descriptionField);
		// Document listeners fire on every insert and removal, so each edit is heard as it is
		// typed, not only on Enter or loss of focus.
		this.quantityInput.getDocument().addDocumentListener(new ComboRefreshTask(this, panel));
		this.descriptionField.getDocument().addDocumentListener(
				new ComboSecurityUpdateTask(this, panel));
	}

	final ContractChangeTask panel;
	final TradeCancelTask updater;
	final FormattedNumberField quantityInput = new FormattedNumberField(6);
	final TextFieldBase descriptionField = new TextFieldBase(16);
}
