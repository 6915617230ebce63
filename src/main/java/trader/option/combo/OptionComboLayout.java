package trader.option.combo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JSeparator;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import jclient.Contract;
import jcolumn.Column;
import jcolumn.Layout;
import jcomb.OpenCloseCodes;
import jfix.Side;
import jsecdef.SecDef;
import jutils.Refreshable;

/**
 * The combo table's columns and what the panel around it offers: the underlying row when the
 * underlying may be a leg (base), the quantity input while that row is on, editing while the
 * order is tradable.
 */
class OptionComboLayout {
	private static final String[] NAMES = {"Side", "Qty", "Contract", "Expiry", "Strike", "Right",
			"O/C", "Price"};
	private static final int SIDE = 0, QUANTITY = 1, CONTRACT = 2, EXPIRY = 3, STRIKE = 4,
			RIGHT = 5, OPEN_CLOSE = 6, PRICE = 7;
	private static final TableCellRenderer SEPARATOR = (table, value, selected, focus, row,
			column) -> new JSeparator();

	private final Layout columnLayout;
	private OptionComboTableModel model;
	private boolean hasBase;
	private boolean tradable;
	private boolean underlyingEnabled;

	OptionComboLayout() {
		List columns = new ArrayList();
		for (int i = 0; i < NAMES.length; i++) {
			columns.add(new OptionLegColumn(i));
		}
		this.columnLayout = new Layout(columns);
	}

	OptionComboTableModel createModel(Refreshable owner) {
		this.model = new OptionComboTableModel(this, owner);
		return this.model;
	}

	Layout getColumnLayout() {
		return this.columnLayout;
	}

	boolean hasBase() {
		return this.hasBase;
	}

	void setHasBase(boolean hasBase) {
		this.hasBase = hasBase;
	}

	void setTradable(boolean tradable) {
		this.tradable = tradable;
	}

	boolean isUnderlyingEnabled() {
		return this.underlyingEnabled;
	}

	void setUnderlyingEnabled(boolean underlyingEnabled) {
		this.underlyingEnabled = underlyingEnabled;
	}

	private static Object attribute(Contract contract, int kind) {
		return kind == EXPIRY ? contract.getExpiry()
				: kind == STRIKE ? (Object) contract.getStrike() : contract.getRight();
	}

	class OptionLegColumn extends Column {
		private final int kind;
		private final DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();

		OptionLegColumn(int kind) {
			super(NAMES[kind], kind);
			this.kind = kind;
		}

		TableCellRenderer getRenderer(OptionComboTableModel model, ComboLeg leg) {
			return leg instanceof SeparatorLeg ? SEPARATOR : this.renderer;
		}

		@Override
		public Object getValue(Object row) {
			ComboLeg leg = (ComboLeg) row;
			// Summary and separator rows show only a description and a price.
			if (leg.isLocked() && this.kind != CONTRACT && this.kind != PRICE) {
				return null;
			}
			switch (this.kind) {
			case SIDE:
				return leg.getSide();
			case QUANTITY:
				return leg.getQuantity();
			case CONTRACT:
				return leg.getDescription();
			case EXPIRY:
				return leg.getExpiry();
			case STRIKE:
				return leg.getStrike();
			case RIGHT:
				return leg.getRight();
			case OPEN_CLOSE:
				return model.getLegValue(leg);
			default:
				return leg.getPrice();
			}
		}

		// Option legs and the placeholder row are edited while the order is tradable; the
		// underlying row takes its side and size from the quantity input.
		@Override
		public boolean isEditable(Object row) {
			ComboLeg leg = (ComboLeg) row;
			Contract contract = leg.getContract();
			boolean optionRow = contract == null ? !leg.isLocked() : contract.getSecType().isOption();
			return tradable && optionRow && this.kind != CONTRACT && this.kind != PRICE
					&& (this.kind != OPEN_CLOSE || contract != null);
		}

		@Override
		public void setValue(Object row, Object value) {
			ComboLeg leg = (ComboLeg) row;
			switch (this.kind) {
			case SIDE:
				leg.setSide((Side) value);
				break;
			case QUANTITY:
				try {
					int quantity = Integer.parseInt(value.toString().trim());
					if (quantity > 0) {
						leg.setQuantity(quantity);
					}
				} catch (NumberFormatException e) {
					return;
				}
				break;
			case OPEN_CLOSE:
				model.setLegValue(leg, (String) value);
				return;
			default:
				if (this.kind == EXPIRY) {
					leg.setExpiry((String) value);
				} else if (this.kind == STRIKE) {
					leg.setStrike((Double) value);
				} else {
					leg.setRight((String) value);
				}
				// The placeholder becomes a leg once one option is left.
				model.updateRow(leg);
				return;
			}
			model.notifyChanged(true);
		}

		// The values an edited cell offers; null for a typed quantity.
		Object[] getChoices() {
			if (this.kind == SIDE) {
				return Side.values();
			}
			if (this.kind == OPEN_CLOSE) {
				return OpenCloseCodes.TEXTS;
			}
			if (this.kind == QUANTITY) {
				return null;
			}
			Set values = new TreeSet();
			for (Iterator iter = model.getLegs().iterator(); iter.hasNext();) {
				values.add(attribute(((SecDef) iter.next()).getContract(), this.kind));
			}
			return values.toArray();
		}
	}
}
