/*
 * Keeps the orders attached to one parent ClientOrder in step with the parent's AttachedOrderSet
 * and with per-type entry lists shown in a table. When setOrder gets a different parent, refresh
 * runs a fixed chain: it copies the side, picks profit-taker and stop-loss orders, pulls in
 * grouped pending orders, attaches a hedge, then rebuilds the entry lists and picks the active
 * type. Calls such as placeOrder, selectType and applyHedging change the set's included, pending
 * and excluded marks and then notify the order. Events are queued through Logger.runLater and
 * later sent to every registered listener. Package-level static methods expose dispatch, the
 * parent and the registry to other classes in the package.
 */
package trader.extendedentry.attached;

import feature.configure.order.attached.AttachedOrderBuilder;
import feature.configure.plugins.generic.GenericPluginKeys;
import feature.hedging.HedgingService;

import jattrib.attribs.hedging.HedgingType;
import jattrib.attribs.hedging.HedgingTypeEnum;
import jattrib.attribs.holder.AttributeHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import jclient.ClientContext;
import jclient.ClientOrder;
import jclient.OrderContext;
import jclient.OrderCreator;
import jclient.OrderMatcher;
import jclient.OrderService;
import jclient.order.AttachedOrderSet;
import jclient.order.DayDownMatcher;
import jclient.order.ProfitTakerMatcher;
import jclient.order.SameOrderMatcher;
import jclient.order.StopLossMatcher;

import jfix.FixUtils;
import jfix.SecType;

import jhotkey.AutoStop;

import jibtypes.AttachedOrderStrategy;

import belvalio.AttachedOrderData;

import jtable.basic.BaseTable;

import veldaren.wintab.TabEventListener;
import veldaren.wintab.TabEventSource;

import jutils.Logger;

import trader.common.hotkey.HotkeyHandler;
import trader.extendedentry.EntryAttribute;
import trader.order.OrderCallback;
import trader.order.OrderFilter;
import trader.order.OrderList;
import trader.order.OrderOrigin;
import trader.permticket.embed.EmbeddedTicketTable;
import trader.permticket.embed.SideInfo;
import trader.permticket.embed.SideSelector;
import trader.permticket.embed.TicketInfo;

import twslaunch.trader.common.AttachedOrdersModel;

public class AttachedOrdersManager implements
		AttachedOrdersModel, TabEventSource {

	/**
	 * The three type constants are compared by identity (==) throughout, so callers must pass
	 * these exact instances.
	 */
	public static final AttachedOrderType profitTaker = new TradeCancelTask();
	public static final AttachedOrderType entry = new ContractChangeTask();
	public static final AttachedOrderType stopLoss = new StopLossType();

	/**
	 * This order (profitTaker, entry, stopLoss) is the order selectType walks the entry lists in.
	 */
	private static final List types = Logger.listOf(new AttachedOrderType[] {
		profitTaker, entry, stopLoss
	});
	/**
	 * Passed to AttachedOrderBuilder.build when attached orders are built from the parent's
	 * settings.
	 */
	private static final OrderFilter orderFilter = new AttachedOrderFilter(null);

	public static final int MAX_LEVELS = 4;
	public static final int MIN_LEVELS = 1;

	/**
	 * Per-type entry lists, emptied and refilled by rebuildAttachedOrders and looked up with
	 * EntryRegistry.findEntry.
	 */
	private final EntryRegistry entriesByType = new EntryRegistry(this, null);
	private final SideSelector sideHelper = new SideSelector(this);

	/**
	 * The parent order; it is null before setOrder and after destroy, and placeOrder and
	 * selectType do nothing while it is null.
	 */
	private ClientOrder order;
	private AttachedOrderType activeType;

	private final HotkeyHandler hotkeys;
	private final BaseTable table;
	/**
	 * A copy-on-write set, so a listener may add or remove listeners during dispatch, and the loop
	 * sees a snapshot with no ConcurrentModificationException.
	 */
	private final Set listeners = new CopyOnWriteArraySet();

	public List getTypes() {
		return types;
	}
	
	public AttachedOrderType getActiveType() {
		return activeType;
	}
	
	public ClientOrder getOrder() {
		return order;
	}

	public OrderContext getOrderInfo() {
		return this.order.getOrderContext();
	}
	
	public List getEntries(AttachedOrderType type) {
		return entriesByType.get(type);
	}

	public HotkeyHandler getHotkeys() {
		return hotkeys;
	}

	public void handleUnsupported(OrderContext info) {
		Logger.error("Not supported");
	}
	
	/**
	 * Compares the current parent's context with the given one through OrderContext.matches, so it
	 * needs a parent set first.
	 */
	public boolean isSupported(OrderContext info) {
		return OrderContext.matches( getOrderInfo(), info);
	}
	
	private static ClientContext getClientContext() {
		return ClientContext.getInstance();
	}
	
	private static HedgingService getHedger() {
		return getClientContext().getOrderService().getHedgingService();
	}

	public AttachedOrdersManager(BaseTable tbl, HotkeyHandler keys) {
		this.table = tbl;
		this.hotkeys = keys;
	}

	/**
	 * For a new entry order, only the pending mark is set; any other new order is added unless the
	 * set already holds the same order. Neither new case calls notifyChanged. For an existing
	 * entry order, the pending mark and the inclusion are removed, the order is registered as an
	 * entry and NEW_ORDER fires. An existing order of another type is only refreshed in the set.
	 */
	public void placeOrder(ClientOrder ord, AttachedOrderType type, boolean isNew) {
		if (order == null)
			return;
		AttachedOrderSet set = order.getAttachedOrders();
		if (isNew) {
			if (type == entry) {
				set.markPending(ord);
				return;
			}
			SameOrderMatcher matcher = new SameOrderMatcher(ord);
			if (!set.containsOrder(matcher)) {
				set.add(ord);
			}
			return;
		}
		if (type == entry) {
			set.unmarkPending(ord);
			set.exclude(ord);
			entriesByType.register(ord);
			fireEvent(AttachedOrdersEvent.Type.NEW_ORDER);
		} else {
			set.refresh(ord);
		}
		ord.notifyChanged();
	}

	public void applyAttribute(ClientOrder ord, EntryAttribute attribute) {
		// Finds the entry for this order across all type lists, then fires ORDER_ATTRIBUTE so
		// listeners redraw.
		EntryRegistry.findEntry(entriesByType, ord).setAttribute(attribute);
		fireEvent(AttachedOrdersEvent.Type.ORDER_ATTRIBUTE);
	}

	public void destroy() {
		// Entries are reset before the registry is cleared, while they can still be reached
		// through it. Clearing the listeners means any event queued earlier is delivered to
		// nobody.
		EntryRegistry.resetEntries(entriesByType);
		entriesByType.clear();
		listeners.clear();
		order = null;
	}

	/**
	 * Setzt die Parent-Order und baut bei einer Änderung die Entries neu auf
	 */
	public void setOrder(ClientOrder ord) {
		// This is an identity check, so passing the same parent again does not rebuild anything.
		if (this.order != ord) {
			order = ord;
			refresh();
		}
	}

	/**
	 * Returns true when the type needs no side. It also returns true when no permanent ticket is
	 * found (the table is not an EmbeddedTicketTable), or when the ticket's action is one-sided or
	 * its side is locked. It returns false only for a side-requiring type on a two-sided, unlocked
	 * ticket.
	 */
	public boolean isSingleSided(AttachedOrderType type) {
		if (type.requiresSide()) {
			TicketInfo info = findPermTicket();
			if ((info == null) || (info.oneSidedAction()) || (info.isSideLocked()))
				return true;
		} else
			return true;
		return false;
	}
	
	private void refresh() {
		// The first four steps include or mark orders in the set and may attach a hedge, and
		// rebuildAttachedOrders reads the set last. This order is what lets the lists and the
		// selection reflect every change.
		checkParentSide();
		assignStrategies();
		updateOrders();
		applyStrategies();
		rebuildAttachedOrders();
	}

	private TicketInfo findPermTicket() {
		if (!(this.table instanceof EmbeddedTicketTable))
			return null;
		return ((EmbeddedTicketTable) this.table).getTicket().getTicketInfo();
	}

	private SideInfo getSideInfo() {
		if (!(this.table instanceof EmbeddedTicketTable))
			return null;
		return ((EmbeddedTicketTable) this.table)
				.getTicket().getSideInfo();
	}

	/**
	 * Passes the ticket's side to the side helper; with no embedded ticket nothing changes, and an
	 * undefined side only logs an error.
	 */
	private void checkParentSide() {
		SideInfo sideInfo = getSideInfo();
		if (sideInfo == null)
			return;
		if (sideInfo.isSideDefined()) {
			char side = sideInfo.getSide();
			this.sideHelper.setSide(side);
		} else
			Logger.error("Parent order side is not defined");
	}

	/**
	 * Rebuilds the attached orders lists
	 */
	private void rebuildAttachedOrders() {
		// Clearing activeType first lets the scans below choose it again from scratch.
		this.activeType = null;
		EntryRegistry.resetEntries(this.entriesByType);

		OrderMatcher profitTk = new ProfitTakerMatcher(this.order); // Sind Profit Taker 
		OrderMatcher sLoss = new StopLossMatcher(this.order); // Sind Stop Loss orders
		new DayDownMatcher(this.order);

		AttachedOrderSet orderSet = this.order.getAttachedOrders();
		
		
		// The checks run in order, so an order matching the profit-taker matcher is never tested
		// against the later matchers. Orders that match none are only logged.
		for (int i = 0; i < orderSet.size(); ++i) {
			ClientOrder ord = orderSet.get(i);
			if (profitTk.matches(ord)) {
				// Profit takers are inserted at index 0, so the list order is reversed: set order
				// A, B gives list B, A. Stop-loss matches are appended to the same list.
				this.entriesByType.get(profitTaker).add(0,
						new AttachedEntry(this,
								AttachedOrderStrategy.PROFIT_TAKER.labelTag(),
								profitTaker, ord));
			} else if (sLoss.matches(ord)) {
				this.entriesByType.get(profitTaker).add(new AttachedEntry(this,
								AttachedOrderStrategy.STOP_LOSS.labelTag(),
								profitTaker, ord));
			} else if (AttachedOrderSet.HEDGE_MATCHER.matches(ord)) {
				this.entriesByType.get(stopLoss).add(new AttachedEntry(this,
								stopLoss, ord));
			} else if (AttachedOrderSet.isAttachedEntry(this.order, ord)) {
				this.entriesByType.get(entry)
						.add(new AttachedEntry(this, entry, ord));
			} else {
				Logger.warn("Cannot show in attached order list: " + ord);
			}
		}

		// The active type comes from the first included order that has an entry, and every
		// included order with an entry is selected.
		if (!orderSet.isIncludedEmpty()) {
			for (int i = 0; i < orderSet.includedCount(); ++i) {
				ClientOrder ord = orderSet.getIncluded(i);
				AttachedEntry ae = EntryRegistry.findEntry(this.entriesByType, ord);
				if (ae != null) {
					if (this.activeType == null)
						this.activeType = ae.getType();
					ae.setSelected(true);
				}
			}
		}
		// Pending orders decide the selection only when no included order produced an active type.
		if (this.activeType == null) {
			boolean noPending = orderSet.isPendingEmpty();
			if (!noPending) {
				for (int i = 0; i < orderSet.pendingCount(); ++i) {
					ClientOrder ord = orderSet.getPending(i);
					AttachedEntry ae = EntryRegistry.findEntry(
							this.entriesByType, ord);
					if (ae != null) {
						if (this.activeType == null)
							this.activeType = ae.getType();
						ae.setSelected(true);
					}
				}
			}
		}
		// NEW_ORDER always fires after a rebuild, and EXPAND follows only when something was
		// selected.
		fireEvent(AttachedOrdersEvent.Type.NEW_ORDER, null);
		if (this.activeType != null)
			fireEvent(AttachedOrdersEvent.Type.EXPAND);
	}

	public void createOrderOfType(AttachedOrderType type) {
		// Only entry orders can be created here; other types log an error.
		if (type == entry) {
			sendCreateRequest();
		} else {
			Logger.error("Unsupported type:" + type);
		}
	}
	
	public void applyHedging(ClientOrder ord, HedgingTypeEnum type,
			OrderCallback callback) {
		// Returns early if the order already has this hedging type. Otherwise the order is
		// excluded and refreshed before a hedge is requested for the parent, not for ord. A type
		// outside the four handled ones leaves those set changes with no hedge attached.
		if (ord.getAttributes().getHedgingType() == type)
			return;
		AttachedOrderSet set = order.getAttachedOrders();
		set.exclude(ord);
		set.refresh(ord);
		ord.notifyChanged();
		HedgeOrderCallback cb = new HedgeOrderCallback(this, callback, null);
		if (type == HedgingTypeEnum.FX)
			attachFxHedge(this.order, cb);
		else if (type == HedgingTypeEnum.DELTA)
			attachDeltaHedge(this.order, cb);
		else if (type == HedgingTypeEnum.BETA)
			attachBetaHedge(this.order, cb);
		else if (type == HedgingTypeEnum.PAIR)
			attachPairTrade(this.order, cb);
	}

	public void selectType(AttachedOrderType type) {
		if (this.order == null)
			return;
		this.activeType = type;
		AttachedOrderSet set = this.order.getAttachedOrders();
		// Clears every entry's selection and inclusion. Non-entry orders are then refreshed, while
		// entry orders lose their pending mark.
		for (AttachedOrderType t : (List<AttachedOrderType>) getTypes()) {
			List entries = getEntries(t);
			for (AttachedEntry entry : (List<AttachedEntry>) entries) {
				entry.setSelected(false);
				set.exclude(entry.getOrder());
				if (t != AttachedOrdersManager.entry) {
					set.refresh(entry.getOrder());
				} else {
					set.unmarkPending(entry.getOrder());
				}
				entry.getOrder().notifyChanged();
			}
		}
		// Choosing the entry type marks every attached entry order pending. If none ends up
		// pending (a count of 0), the loop runs once and creates one new entry order. With a count
		// of 1 or more, it creates none.
		if (type == AttachedOrdersManager.entry) {
			for (int i = 0; i < set.size(); ++i) {
				ClientOrder ord = set.get(i);
				boolean isAttached = AttachedOrderSet.isAttachedEntry(this.order, ord);
				if (isAttached) {
					set.markPending(ord);
				}
			}
			int last = set.pendingCount();
			for (int i = last; i < 1; ++i)
				createOrderOfType(type);
		}
		fireEvent(AttachedOrdersEvent.Type.EXPAND);
	}

	private void applyStrategies() {
		AttachedOrderSet set = order.getAttachedOrders();
		// An existing hedge order is included and given the hedging strategy, and no other hedge
		// is requested.
		if (order.hasHedgeOrder()) {
			ClientOrder ord = order.getHedgeOrder();
			set.include(ord);
			AttachedOrderStrategy.applyHedgingStrategy(ord);
			return;
		}
		// Only when the set holds no hedge is a default requested: options get a delta hedge,
		// orders that support an FX hedge get an FX hedge, and the rest get a beta hedge.
		if (!set.containsMatching(AttachedOrderSet.HEDGE_MATCHER)) {
			DefaultHedgeCallback cb = new DefaultHedgeCallback(this, OrderCallback.NO_OP);
			if (order.getSecType() == SecType.OPTION) {
				attachDeltaHedge(this.order, cb);
			} else if (HedgingType.supportsFxHedge(this.order)) {
				attachFxHedge(this.order, cb);
			} else {
				attachBetaHedge(this.order, cb);
			}
		}
	}

	/**
	 * Check the order and assigned them to the good type of attached order 
	 */
	private void assignStrategies() {
		AttachedOrderSet set = order.getAttachedOrders();
		int userId = getClientContext().getOrderService().getUserId();
		List profit = new ArrayList();
		List loss = new ArrayList();
		OrderMatcher takeChecker = new ProfitTakerMatcher(this.order); // Profit taker
		OrderMatcher lossChecker = new StopLossMatcher(this.order); // Stop loss
		boolean foundTaker = set.isIncludedEmpty();
		boolean foundLoss = foundTaker;
		if (!foundTaker) {
			// Included orders that match the profit-taker matcher get the PROFIT_TAKER strategy if
			// they have none and are collected. Only non-matching orders are tested as stop
			// losses.
			for (int i = 0; i < set.includedCount(); ++i) {
				ClientOrder ord = set.getIncluded(i);
				foundTaker = takeChecker.matches(ord);
				if (foundTaker) {
					AttachedOrderStrategy strat = AttachedOrderStrategy
							.getStrategy(ord);
					if (strat == null) {
						(strat = AttachedOrderStrategy.PROFIT_TAKER)
								.apply(ord);
					}
					profit.add(ord);
				} else {
					foundLoss = lossChecker.matches(ord);
					if (foundLoss) {
						AttachedOrderStrategy strat = AttachedOrderStrategy
								.getStrategy(ord);
						if (strat == null) {
							(strat = AttachedOrderStrategy.STOP_LOSS)
									.apply(ord);
						}
						loss.add(ord);
					}
				}
			}
		}
		// From here the flags mean that a kind is still missing, which is true unless exactly one
		// included order of that kind was found. For example, two included profit takers give
		// profit.size() == 2, so foundTaker is true.
		foundTaker = profit.size() != 1;
		foundLoss = loss.size() != 1;
		// A kind counts as present if any order in the set matches it, even one that is not
		// included.
		if ((foundTaker) || (foundLoss)) {
			if (set.containsMatching(takeChecker))
				foundTaker = false;
			if (set.containsMatching(lossChecker))
				foundLoss = false;
		}
		if ((foundTaker)
				|| (foundLoss)) {
			// From the settings' attached-order data, the first built order that fits each missing
			// kind is included and given its strategy. A profit taker may match the matcher or the
			// configured profit-taker order type. A stop may match the matcher, or be a stop or
			// trailing stop while auto-stop is on.
			AttachedOrderData data = this.order.getSettings().getAttachedOrderData();
			if (data != null) {
				OrderList built = new OrderList();
				AttachedOrderBuilder.build(data, this.order, built, OrderOrigin.ATTACHED_ORDERS,
						orderFilter);
				Iterator iterator = built.iterator();
				while (iterator.hasNext()) {
					ClientOrder ord = (ClientOrder) iterator.next();
					if ((foundTaker)
							&& ((takeChecker.matches(ord))
									|| (data.getProfitTakerType() == ord.getOrderType()))) {
						set.include(ord);
						AttachedOrderStrategy.PROFIT_TAKER.apply(ord);
						foundTaker = false;
					} else if ((foundLoss)
							&& ((lossChecker.matches(ord))
									|| ((data.getAutoStop() != AutoStop.NONE)
											&& ((ord.getOrderType().isStop())
													|| (ord.getOrderType().isTrailingStop()))))) {
						set.include(ord);
						AttachedOrderStrategy.STOP_LOSS.apply(ord);
						foundLoss = false;
					}
				}
			}

			// If a kind is still missing, the orders from the hotkey handler are tried. Each one
			// that matches a missing kind is included.
			if ((foundTaker) || (foundLoss)) {
				for (ClientOrder ord : (Iterable<ClientOrder>) hotkeys.createOrders(this.order,
						userId)) {
					if ((foundTaker)
							&& (takeChecker.matches(ord))) {
						set.include(ord);
						AttachedOrderStrategy.PROFIT_TAKER.apply(ord);
					} else if ((foundLoss)
							&& (lossChecker.matches(ord))) {
						set.include(ord);
						AttachedOrderStrategy.STOP_LOSS.apply(ord);
					}
				}
			}
		}
		

		// With exactly one included profit taker, every matching order is excluded, scanning from
		// the end, and then that one is included again. This makes it the only included profit
		// taker. The stop-loss block below does the same.
		if (profit.size() == 1) {
			int i = set.size() - 1;
			while (i >= 0) {
				ClientOrder ord = set.get(i);
				foundTaker = takeChecker.matches(ord);
				if (foundTaker) {
					set.exclude(ord);
				}
				--i;
			}
			set.include((ClientOrder) profit.get(0));
		}
		
		if (loss.size() == 1) {
			int i = set.size() - 1;
			while (i >= 0) {
				ClientOrder ord = set.get(i);
				foundTaker = lossChecker.matches(ord);
				if (foundTaker) {
					set.exclude(ord);
				}
				--i;
			}
			set.include((ClientOrder) loss.get(0));
		}
	}

	private void updateOrders() {
		// Pending orders in the store that share the parent's group id are included and marked
		// pending.
		AttachedOrderSet set = order.getAttachedOrders();
		
		for (ClientOrder ord : (List<ClientOrder>) getMatchingOrders()) {
			set.include(ord);
			set.markPending(ord);
		}
	}

	private void sendCreateRequest() {
		// The creator uses the parent's contract, does not transmit and shows no ticket, and
		// NewOrderRecorder receives the created order.
		int price = FixUtils.isValid(AttributeHolder.getValue(this.order,
				this.order.getAttributes())) ? 50
				: 0;
		OrderCreator creator = new OrderCreator(OrderOrigin.ATTACHED_ORDERS);
		creator.setContract(this.order.getContract());
		creator.setTransmit(false);
		creator.setShowTicket(false);
		getClientContext().getOrderService().createOrder(OrderContext.ATTACHED, creator,
				new NewOrderRecorder(this));
		// The new entry order, recorded last, takes its defaults from the order settings.
		List entries = getEntries(entry);
		new OrderDefaultProvider().applyDefaults(this, this.order.getSettings().getDefaults(),
				entries.subList(entries.size() - 1, entries.size()));
	}

	/**
	 * Sends the parent order, then through a NewOrderSubmitter its included orders and its entry
	 * orders, each once; the server's answers become their states. A rejected parent sends none.
	 */
	public void submitOrders() {
		// Children go into a LinkedHashSet, included first and then pending, so an order that is
		// both is sent once, in its first position.
		OrderService service = getClientContext().getOrderService();
		service.submit(this.order, null);
		if (this.order.getStatus().startsWith("Rejected"))
			return;
		AttachedOrderSet set = this.order.getAttachedOrders();
		Set children = new LinkedHashSet();
		for (int i = 0; i < set.includedCount(); ++i)
			children.add(set.getIncluded(i));
		for (int i = 0; i < set.pendingCount(); ++i)
			children.add(set.getPending(i));
		NewOrderSubmitter submitter = new NewOrderSubmitter(this, service);
		for (ClientOrder ord : (Set<ClientOrder>) children)
			submitter.submit(ord, null);
	}

	/**
	 * Returns an empty list when the parent has no group id; otherwise it returns store pending
	 * orders whose group id equals the parent's.
	 */
	private List getMatchingOrders() {
		List matchingOrders = new ArrayList();
		OrderList pendingOrders = getClientContext().getOrderStore()
				.getPendingOrders();
		String key = this.order.getAttributes().getGroupId();
		if (key == null) {
			return matchingOrders;
		}
		Iterator iterator = pendingOrders.iterator();
		while (iterator.hasNext()) {
			ClientOrder ord = (ClientOrder) iterator.next();
			if (key.equals(ord.getAttributes().getGroupId())) {
				matchingOrders.add(ord);
			}
		}
		
		return matchingOrders;
	}

	private void attachDeltaHedge(ClientOrder ord, OrderCallback callback) {
		// The hedge helpers all go through the hedging service of the client context's order
		// service.
		getHedger().attachDeltaHedge(ord, callback);
	}

	private void attachBetaHedge(ClientOrder ord, OrderCallback callback) {
		getHedger().attachBetaHedge(ord, callback);
	}

	private void attachPairTrade(ClientOrder ord, OrderCallback callback) {
		getHedger().attachPairTrade(ord, callback);
	}

	private void attachFxHedge(ClientOrder ord, OrderCallback callback) {
		getHedger().attachFxHedge(ord, callback);
	}

	public void showSettings() {
		// Puts the active page into edit mode, opens the Settings page of the attached-orders
		// plugin in the config dialog, and then asks for a resize.
		getClientContext().getMainFrame().getWorkspace().getActivePage()
				.setEditMode(true);
		getClientContext().getConfigManager().getDialog()
				.open(getClientContext().getConfigManager().findPage(
						GenericPluginKeys.ATTACHED_ORDERS,
						"Settings"));

		fireEvent(AttachedOrdersEvent.Type.RESIZE_REQUEST);
	}

	public void addListener(TabEventListener listener) {
		// Being a set, it ignores a listener that is added twice.
		this.listeners.add(listener);
	}

	public void removeListener(TabEventListener listener) {
		this.listeners.remove(listener);
	}

	public void fireEvent(AttachedOrdersEvent.Type type) {
		fireEvent(type, null);
	}

	public void fireEvent(AttachedOrdersEvent.Type type, AttachedOrderType orderType) {
		// Delivery is deferred: Logger.runLater runs an EventTask later, not inside the caller's
		// call stack.
		Logger.runLater(new EventTask(this, type, orderType));
	}

	private void dispatchEvent(AttachedOrdersEvent.Type type, AttachedOrderType orderType) {
		// One event object is built and shared by every listener.
		AttachedOrderEvent e = new AttachedOrderEvent(this, type, orderType);
		for (TabEventListener listener : (Set<TabEventListener>) this.listeners)
			listener.handleEvent(e);
	}

	// ------------------ Static Interface ------------------//

	static void forwardEvent(AttachedOrdersManager tm,
			AttachedOrdersEvent.Type type, AttachedOrderType orderType) {
		// Lets other classes in the package trigger the direct dispatch that fireEvent defers.
		tm.dispatchEvent(type, orderType);
	}

	static ClientContext getClientInstance() {
		return getClientContext();
	}

	static ClientOrder getOrderOf(AttachedOrdersManager tm) {
		return tm.order;
	}

	static EntryRegistry getEntryMapOf(AttachedOrdersManager tm) {
		return tm.entriesByType;
	}

	public static boolean flag = false;

}
