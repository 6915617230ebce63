/*
 * Table model for assembling an option combo. The user's option legs live in a private list, and
 * rebuildRows regenerates the displayed row list from it, adding a placeholder row while another
 * leg fits plus optional add, separator and underlying rows. Leg choices come only from the option
 * definitions given to setLegs, and changing the security clears everything. One risk listener is
 * attached to each leg contract and to the reference security. An observed order decides
 * tradability and stores each leg's open/close choice by row index.
 */
package trader.option.combo;

import jattrib.attribs.OpenCloseAttrib;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import jclient.ClientContext;
import jclient.Contract;
import jclient.OrderData;
import jclient.record.RiskMeasure;

import jcomb.ComboDefinition;
import jcomb.OpenCloseCodes;

import jfix.FixRules;
import jfix.OpenCloseFlag;
import jfix.Side;

import jsecdef.SecDef;
import jsecdef.SecDefList;

import jtable.basic.LayoutTableModel;
import jtable.basic.RowList;
import jtable.basic.RowStore;

import jutils.Logger;
import jutils.Refreshable;

import trader.common.FocusFinder;
import trader.order.BondRiskMeasure;

public class OptionComboTableModel extends LayoutTableModel implements Observer {

	/**
	 * Extra row shown only while the underlying leg is enabled through setUnderlyingLeg(true).
	 */
	private ComboLeg addRow;
	private OrderData source;
	private final OptionComboLayout layout;
	private final Refreshable owner;
	/**
	 * Highlight coordinates start at -1, so no cell is highlighted until both are set.
	 */
	private int highlightRow = -1;
	private int highlightColumn = -1;
	/**
	 * Shared by every leg contract and the reference security; it must be removed before a
	 * contract is dropped, or the model keeps receiving its updates.
	 */
	private final RiskMeasure legListener = new ComboLegListener(this);
	/**
	 * Option legs in user order. The displayed RowList is rebuilt from this list, so changes here
	 * show only after rebuildRows.
	 */
	private final ArrayList rows = new ArrayList();

	private OrderData getSource() {
		return this.source;
	}

	/**
	 * Empty placeholder (no contract, quantity 1) shown after the legs while canAddLeg holds;
	 * choosing its contract in updateRow promotes it to a real leg.
	 */
	private ComboLeg newRow = new ComboLeg(null, 1);
	private Contract referenceSecurity = Contract.NONE;

	private Contract security;

	/**
	 * Option definitions from the last setLegs; while empty, cells are not editable and no leg can
	 * be added.
	 */
	private List legs = Collections.emptyList();

	public Contract getSecurity() {
		return this.security;
	}
	
	public List getLegs() {
		return this.legs;
	}

	private ComboLeg underlyingRow;

	public boolean hasAddRow() {
		return this.addRow != null;
	}

	public RowList getRows() {
		return (RowList) super.getRowData();
	}

	private static final ClientContext getDefaultInstance() {
		return ClientContext.getInstance();
	}

	public OptionComboTableModel(OptionComboLayout layout,
			Refreshable owner) {
		super(layout.getColumnLayout());
		this.owner = owner;
		this.layout = layout;
	}

	public boolean isLegsEmpty() {
		return getRows().isEmpty();
	}

	public void setQuantity(int quantity) {
		if (canAddLeg()) {
			this.underlyingRow = new ComboLeg(this.security, quantity);
			rebuildRows(true);
		}
	}

	public void setSecurity(Contract security) {
		// Only a real change resets state: setLegs(null, false) empties the definitions and clears
		// all rows, so setLegs must be called again before legs can be added.
		if (!Logger.areEqual(this.security, security)) {
			this.security = security;
			setLegs(null, false);
		}
	}

	public void refreshRows() {
		for (Iterator iter = getRows().iterator(); iter.hasNext();) {
			ComboLeg leg = (ComboLeg) iter.next();
			leg.refresh();
		}
		rebuildRows(true);
	}

	/**
	 * Any duplicate or contract-less leg makes the result null. Unless legsOnly is set, the
	 * underlying leg is appended and fewer than two legs also gives null; for example, one option
	 * leg plus an underlying gives two legs and a valid combo.
	 */
	public ComboDefinition buildOrder(boolean legsOnly) {
		ComboDefinition combo = new ComboDefinition(null, null);
		Set set = new HashSet();

		for (Iterator iter = this.rows.iterator(); iter.hasNext();) {
			ComboLeg leg = (ComboLeg) iter.next();
			if (leg.isDuplicate()) {
				return null;
			}
			if (leg.getContract() == null) {
				return null;
			}
			set.add(leg.getContract().getConid());
			combo.addLeg(leg.toComboLeg());
		}

		// Only the option legs are wanted: no underlying leg and no leg count check
		if (legsOnly) {
			return combo;
		}

		if (this.underlyingRow != null) {
			if (this.underlyingRow.isDuplicate()) {
				return null;
			}
			combo.addLeg(this.underlyingRow.toComboLeg());
		}

		if (combo.getLegCount() <= 1) {
			return null;
		} else {
			return combo;
		}
	}

	// The number of legs is limited; one slot less while an underlying leg is shown.
	public boolean canAddLeg() {
		// Example without an underlying: three legs gives 3 > 3, which is false, so a fourth may
		// be added; at four legs adding stops. With an underlying row the limit is three option
		// legs.
		return (legs.isEmpty() || (this.rows.size() > 3
				- (this.underlyingRow == null ? 0 : 1))) ? false
				: true;
	}

	public boolean hasRows() {
		return (!legs.isEmpty()) ? (!this.rows
				.isEmpty()) : false;
	}

	/**
	 * The add row is offered only before an underlying row exists.
	 */
	public boolean canAddRow() {
		return (this.underlyingRow == null) ? canAddLeg()
				: false;
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		return (!legs.isEmpty()) ? super.isCellEditable(
				row, col) : false;
	}

	/**
	 * A null list yields an empty list; only option security types are kept.
	 */
	private List filterLegs(SecDefList ecs) {
		if (ecs == null) {
			return Collections.emptyList();
		}
		ArrayList list = new ArrayList();
		Logger.log("Option trader combo model, creating leg ecs:"
				+ ecs.size());
		for (Iterator iter = ecs.iterator(); iter.hasNext();) {
			SecDef ec = (SecDef) iter.next();
			if (ec.getSecType().isOption()) {
				list.add(ec);
			}
		}
		return list;
	}

	public void setLegs(SecDefList ecs, boolean hasBase) {
		this.legs = filterLegs(ecs);
		this.layout.setHasBase(hasBase);
		clearRows();
	}

	/**
	 * Tradable if the order is active and FixRules allows its account and exchange, or if
	 * BondRiskMeasure reports it editable or with status 5; an empty order is never tradable.
	 */
	private boolean isTradable() {
		if (OrderData.isEmpty(this.source)) {
			return false;
		}
		if (getSource().isActive() && FixRules.allows(
				getSource().getAccount(), getSource().getExchange())) {
			return true;
		}
		if (BondRiskMeasure.isEditable(getSource())) {
			return true;
		}
		if (BondRiskMeasure.getStatus(getSource()) == 5) {
			return true;
		}
		return false;
	}

	/**
	 * Called by the observed order; once it is destroyed the model unsubscribes through
	 * setSource(null) instead of recomputing tradability.
	 */
	public void update(Observable o, Object arg) {
		if (!OrderData.isEmpty(this.source)) {
			if (this.source.isDestroyed()) {
				setSource(null);
				return;
			}
		}
		this.layout.setTradable(isTradable());
	}

	public void setSource(OrderData source) {
		if (!OrderData.isEmpty(this.source)) {
			this.source.unsubscribe(this);
		}
		this.source = source;
		if (!OrderData.isEmpty(this.source)) {
			this.source.subscribe(this);
		}
		this.layout.setTradable(isTradable());
	}

	/**
	 * Searches the displayed rows by identity. Option legs come first there, so a leg's index
	 * matches its position in the order's leg settings.
	 */
	private int indexOfRow(ComboLeg row) {
		for (int i = 0; i < getRows().size(); i++) {
			if (row == getRows().get(i)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Writes only when the exchange and security type support open/close and the index falls
	 * inside the settings array. The same text also sets the order's overall open/close flag.
	 */
	public void setLegValue(ComboLeg row, String value) {
		if (this.source != null) {
			if (OpenCloseAttrib.isSupported(getSource().getExchange(),
					getSource().getSecurityType())) {
				int index = indexOfRow(row);
				int[] values = getSource().getLegSettings().getValues();
				if (index >= 0) {
					if (index < values.length) {
						values[index] = OpenCloseCodes.toCode(value);
						getSource().getLegSettings().setValues(values);
						getSource().getOpenClose().setValue(
								OpenCloseFlag.parse(value));
					}
				}
			}
		}
	}

	/**
	 * Gives "" with no order, an unknown row, or an index past the settings array.
	 */
	public String getLegValue(ComboLeg row) {
		if (this.source != null) {
			int index = indexOfRow(row);
			int[] values = getSource().getLegSettings().getValues();
			if (index >= 0) {
				if (index < values.length) {
					return OpenCloseCodes.toText(values[index]);
				}
			}
		}
		return "";
	}

	/**
	 * Listeners are detached before the list is cleared, and a fresh placeholder replaces the old
	 * one. setUnderlyingLeg(false) then drops the underlying row and reference security and
	 * rebuilds.
	 */
	public void clearRows() {
		getRows().clear();
		for (Iterator iter = this.rows.iterator(); iter.hasNext();) {
			ComboLeg row = (ComboLeg) iter.next();
			if (!Contract.isNone(row
					.getContract())) {
				row.getContract().removeListener(this.legListener);
			}
		}
		this.rows.clear();
		this.newRow = new ComboLeg(null, 1);
		setUnderlyingLeg(false);
	}

	public void removeRow(ComboLeg row) {
		// Removing the underlying row only disables it; removing the last option leg disables the
		// underlying leg too.
		if (this.underlyingRow == row) {
			setUnderlyingLeg(false);
		} else {
			if (!Contract.isNone(row.getContract())) {
				row.getContract().removeListener(this.legListener);
			}
			this.rows.remove(row);
			if (this.rows.size() == 0) {
				setUnderlyingLeg(false);
			} else {
				rebuildRows(true);
			}
		}
	}

	/**
	 * Returns false when the table is full, or when the security is already present and duplicates
	 * are not allowed. With no side given, the side alternates from the last option leg: after
	 * SELL comes BUY, otherwise SELL.
	 */
	public boolean addLeg(Contract security, Side side, int quantity,
			boolean allowDuplicate) {
		if (canAddLeg()) {
			if (allowDuplicate || !containsSecurity(security)) {
				ComboLeg leg = null;
				// The listener is attached before the leg joins the rows; clearRows, removeRow or
				// updateRow detach it later.
				security.addListener(this.legListener, 6);
				leg = new ComboLeg(security, quantity);
				if (side == null) {
					side = Side.SELL;
					if (this.rows.size() > 0) {
						ComboLeg lastLeg = (ComboLeg) this.rows.get(
								this.rows.size() - 1);
						if (lastLeg.getSide() == Side.SELL) {
							side = Side.BUY;
						}
					}
				}
				leg.setSide(side);
				rows.add(leg);
				rebuildRows(true);
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public final int getRowSpan(ComboLeg row, int col) {
		throw new RuntimeException("Could call this method");
	}

	/**
	 * Keeps the definitions that the filter built from a row accepts when compared with a filter
	 * built from each definition.
	 */
	private List filterLegsBy(LegFilter filter) {
		List suggestedLegs = new ArrayList();

		for (Iterator iter = this.legs.iterator(); iter.hasNext();) {
			SecDef leg = (SecDef) iter.next();
			if (filter.matches(new LegFilter(leg))) {
				suggestedLegs.add(leg);
			}
		}

		return suggestedLegs;
	}

	/**
	 * Locked rows are ignored. For other rows the candidate list is refreshed first, so it follows
	 * the row's current state.
	 */
	public void updateRow(ComboLeg row) {
		if (!row.isLocked()) {
			Contract oldSecurity = row.getContract();
			row.setCandidates(filterLegsBy(new LegFilter(row)));

			// Placeholder: once a contract is picked, it is added as a leg with duplicates allowed
			// so the clash is highlighted. A second rebuild is needed because addLeg's rebuild
			// still shows the old placeholder.
			if (row == this.newRow) {
				if (row.getContract() != null) {
					addLeg(row.getContract(), row.getSide(), row.getQuantity(), true);
					this.newRow = new ComboLeg(null, 1);
					rebuildRows(true);
					return;
				} else {
					return;
				}
			}
			Contract newSecurity = row.getContract();
			// A changed contract moves the listener from the old contract to the new one and
			// recomputes duplicate flags.
			if (oldSecurity != newSecurity) {
				markDuplicates();

				if (!Contract.isNone(oldSecurity)) {
					oldSecurity.removeListener(this.legListener);
				}
				if (!Contract.isNone(newSecurity)) {
					newSecurity.addListener(this.legListener, 6);
				}
				notifyChanged(true);
			}
		}
	}

	public boolean isPlaceholder(ComboLeg row) {
		return row == this.newRow;
	}

	@Override
	public void destroy() {
		if (!OrderData.isEmpty(this.source)) {
			this.source.unsubscribe(this);
			this.source = null;
		}
		clearRows();
		setReferenceSecurity(Contract.NONE);
		super.destroy();
	}

	/**
	 * All flags are reset first, then each leg is compared with every later one. Example: legs A,
	 * B, A flag rows 0 and 2 and leave B clear. Only option legs are compared.
	 */
	private void markDuplicates() {
		for (Iterator iter = this.rows.iterator(); iter.hasNext();) {
			ComboLeg row = (ComboLeg) iter.next();
			row.setDuplicate(false);
		}
		for (int i = 0; i < this.rows.size() - 1; i++) {
			ComboLeg currentLeg = (ComboLeg) this.rows.get(i);
			flagMatchingRows(i + 1, currentLeg);
		}
	}

	private void flagMatchingRows(int fromRow, ComboLeg row) {
		for (int j = fromRow; j < this.rows.size(); j++) {
			ComboLeg otherRow = (ComboLeg) this.rows.get(j);
			if (Logger.areEqual(row.getContract(), otherRow.getContract())) {
				row.setDuplicate(true);
				otherRow.setDuplicate(true);
			}
		}
	}

	private boolean containsSecurity(Contract contract) {
		for (Iterator iter = this.rows.iterator(); iter.hasNext();) {
			ComboLeg row = (ComboLeg) iter.next();
			if (Logger.areEqual(contract, row.getContract())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Requires setSecurity to have set a security. A non-option with the same conid becomes the
	 * underlying row with quantity 100. An option on that underlying is added with an alternating
	 * side and quantity 1, duplicates refused. Anything else is only logged.
	 */
	private void addSecurityLeg(Contract security) {
		if (!security.getSecType()
					.isOption()) {
			if (security.getConid() == this.security.getConid()) {
				setQuantity(100);
				return;
			}
		}

		if (security.getUnderlyingConid() == this.security.getConid()) {
			addLeg(security, null, 1, false);
		} else {
			Logger.logf(" Sec type is %s", new Object[]{security.getSecType()});
		}
	}

	/**
	 * Sign picks the side and the absolute value the quantity: -200 gives SELL 200, 0 gives SELL
	 * 0. It does nothing without an underlying row.
	 */
	public void setSide(int signedQuantity) {
		if (this.underlyingRow != null) {
			this.underlyingRow.setQuantity(Math.abs(signedQuantity));
			this.underlyingRow.setSide(signedQuantity > 0 ? Side.BUY
					: Side.SELL);
		}
	}

	/**
	 * Integer.MAX_VALUE is reported as 0, as is a missing underlying row.
	 */
	public int getUnderlyingQuantity() {
		return (this.underlyingRow != null) ? ((this.underlyingRow
				.getQuantity() == Integer.MAX_VALUE) ? 0 : this.underlyingRow
				.getQuantity())
				: 0;
	}

	/**
	 * Enabling creates the underlying row with quantity 0 plus the add row. Disabling removes both
	 * and releases the reference security.
	 */
	public void setUnderlyingLeg(boolean enabled) {
		if (enabled) {
			this.underlyingRow = new ComboLeg(getSecurity(), 0);
			addRow = new UnderlyingComboLeg(this, null);
		} else {
			this.underlyingRow = null;
			this.addRow = null;
			setReferenceSecurity(Contract.NONE);
		}
		rebuildRows(true);
	}

	/**
	 * The listener moves from the old reference to the new one, and NONE is never listened to.
	 */
	public void setReferenceSecurity(Contract contract) {
		if (!Contract.isNone(referenceSecurity)) {
			referenceSecurity.removeListener(legListener);
		}
		this.referenceSecurity = contract;
		if (!Contract.isNone(referenceSecurity)) {
			referenceSecurity.addListener(legListener, 6);
		}
		fireTableDataChanged();
	}

	/**
	 * Display order is option legs, the placeholder, then the add row and separator (only with
	 * more than one leg) and the underlying row. Example: two legs with the underlying enabled
	 * give six rows.
	 */
	private void rebuildRows(boolean force) {
		getRows().clear();
		getRows().addAll(this.rows);
		if (canAddLeg()) {
			getRows().add(this.newRow);
		}
		if (this.hasAddRow()) {
			if (this.rows.size() > 1) {
				getRows().add(this.addRow);
				getRows().add(new SeparatorLeg());
			}
			getRows().add(this.underlyingRow);
		} else if (this.underlyingRow != null) {
			getRows().add(this.underlyingRow);
		}
		this.layout.setUnderlyingEnabled(hasAddRow());
		markDuplicates();
		notifyChanged(force);
	}

	/**
	 * force is passed through to the owner's refresh.
	 */
	public void notifyChanged(boolean force) {
		fireTableDataChanged();
		this.owner.refresh(force);
	}

	static int setHighlightColumn(OptionComboTableModel model, int value) {
		return model.highlightColumn = value;
	}

	static int setHighlightRow(OptionComboTableModel model, int value) {
		return model.highlightRow = value;
	}

	@Override
	final public TableCellRenderer getCellRenderer(int row, int column) {
		return ((OptionComboLayout.OptionLegColumn) getLayoutColumn(column, row))
				.getRenderer(this, (ComboLeg) getRowObject(row, column));
	}

	/**
	 * One PositionException instance receives both mouse and mouse-motion events of the cell.
	 */
	public OrderUpdateTask createCellComponent() {
		OrderUpdateTask cell = new OrderUpdateTask(this,
				this);
		PositionException listener = new PositionException(this, cell);
		cell.addMouseListener(listener);
		cell.addMouseMotionListener(listener);

		return cell;
	}

	@Override
	public void prepareComponent(JTable table, Component component, int row,
			int column, boolean isSelected, boolean hasFocus) {
		super.prepareComponent(table, component, row, column, isSelected,
				hasFocus);

		ComboLeg leg = (ComboLeg) getRowObject(row, column);

		// Duplicate legs always get the error background. Otherwise only a black background at the
		// highlighted cell is darkened.
		if ((leg != null) && leg.isDuplicate()) {
			component.setBackground(FocusFinder.ERROR_BACKGROUND);
		} else {
			if (component.getBackground() == Color.black) {
				if (row == this.highlightRow && column == this.highlightColumn) {
					component.setBackground(Color.darkGray);
				}
			}
		}
	}

	@Override
	public RowStore getRowData() {
		return getRows();
	}

	static int getHighlightColumn(OptionComboTableModel model) {
		return model.highlightColumn;
	}

	static int getHighlightRow(OptionComboTableModel model) {
		return model.highlightRow;
	}

	static OptionComboLayout getLayout(OptionComboTableModel model) {
		return model.layout;
	}

	static ClientContext getSharedInstance() {
		return getDefaultInstance();
	}

	@Override
	public int getCellSpan(Object row, int column) {
		return getRowSpan((ComboLeg) row, column);
	}

	static void addSecurityLeg(OptionComboTableModel model, Contract security) {
		model.addSecurityLeg(security);
	}

	static Contract getReferenceSecurity(OptionComboTableModel model) {
		return model.referenceSecurity;
	}
}
