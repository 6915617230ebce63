package trader.extendedentry.attached;

import static jclient.ClientOrder.BUY;
import static jclient.ClientOrder.SELL;
import static jibtypes.OrderTypes.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import belvalio.AttachedOrderData;
import belvalio.OrderDefault;
import belvalio.OrderDefaultLink;
import jattrib.attribs.hedging.HedgingTypeEnum;
import jclient.ClientContext;
import jclient.ClientApp;
import jclient.ClientOrder;
import jclient.ContractRecord;
import jclient.order.AttachedOrderSet;
import jfix.SecType;
import jhotkey.AutoStop;
import jibtypes.OrderTypes;
import stubs.StandInServer;

class AttachedOrdersRulesTest {

	/**
	 * The stock used unless a test gives another contract.
	 */
	static final ContractRecord AAPL = new ContractRecord(265598, "AAPL", SecType.STOCK, "SMART", "USD");

	/**
	 * Every order has quantity 100.
	 */
	static ClientOrder order(ContractRecord record, char side, OrderTypes type, double price) {
		return new ClientOrder(record, side, 100, type, price);
	}

	static ClientOrder order(char side, OrderTypes type, double price) {
		return order(AAPL, side, type, price);
	}

	static AttachedOrdersManager manager(ClientOrder parent, List hotkeyOrders) throws Exception {
		// The lambda returns the same hotkey orders whatever parent or user it is asked about.
		AttachedOrdersManager manager = new AttachedOrdersManager(null, (p, user) -> hotkeyOrders);
		manager.setOrder(parent);
		AttachedOrdersTest.settle();
		return manager;
	}

	/**
	 * Lists the order price of each entry the manager gives for the type, in its order.
	 */
	static List<Double> prices(AttachedOrdersManager manager, AttachedOrderType type) {
		List<Double> prices = new ArrayList<>();
		for (Object e : manager.getEntries(type))
			prices.add(((AttachedEntry) e).getOrder().getPrice());
		return prices;
	}

	/**
	 * Builds a manager with no hotkey orders and reads the hedging type of the first entry listed
	 * under stopLoss.
	 */
	static HedgingTypeEnum hedge(ClientOrder parent) throws Exception {
		AttachedEntry e = (AttachedEntry) manager(parent, List.of()).getEntries(AttachedOrdersManager.stopLoss).get(0);
		return e.getOrder().getAttributes().getHedgingType();
	}

	@BeforeEach
	void start() {
		ClientApp.start(new StandInServer());
	}

	@Test
	void defaultsComeFromTheSettingsThenTheHotkeysAndTheHedgeFromTheContract() throws Exception {
		ClientContext.getInstance().getOrderSettings().getAttachedOrderData().setAutoStop(AutoStop.NONE);
		ClientOrder parent = order(BUY, STANDARD, 100);
		ClientOrder stop = order(SELL, STOP, 95);
		AttachedOrdersManager manager = manager(parent, List.of(stop, order(SELL, STANDARD, 120)));
		// With auto stop off, the profit taker comes from the settings at 101 and the stop from
		// the hotkey order at 95; the hotkey's standard sell at 120 is not listed.
		assertEquals(List.of(101.0, 95.0), prices(manager, AttachedOrdersManager.profitTaker));
		// The hotkey stop order itself is included, second.
		assertEquals(2, parent.getAttachedOrders().includedCount());
		assertSame(stop, parent.getAttachedOrders().getIncluded(1));
		// A USD stock gets a beta hedge, an option a delta hedge and a EUR stock an FX hedge.
		assertEquals(HedgingTypeEnum.BETA, hedge(order(BUY, STANDARD, 100)));
		assertEquals(HedgingTypeEnum.DELTA, hedge(order(new ContractRecord(700001, "AAPL C", SecType.OPTION, "SMART", "USD"),
				BUY, STANDARD, 12)));
		assertEquals(HedgingTypeEnum.FX, hedge(order(new ContractRecord(8, "SAP", SecType.STOCK, "IBIS", "EUR"),
				SELL, STANDARD, 120)));
	}

	@Test
	void oneIncludedOrderOfAKindExcludesTheOthersAndGroupOrdersJoin() throws Exception {
		ClientOrder parent = order(BUY, STANDARD, 100);
		// The parent and one pending stop share group G; the other pending stop is in group H and
		// must not join.
		parent.getAttributes().setGroupId("G");
		ClientOrder chosen = order(SELL, STANDARD, 105);
		ClientOrder other = order(SELL, STANDARD, 110);
		ClientOrder group = order(SELL, STOP, 90);
		group.getAttributes().setGroupId("G");
		ClientOrder stranger = order(SELL, STOP, 80);
		stranger.getAttributes().setGroupId("H");
		ClientContext.getInstance().getOrderStore().getPendingOrders().addAll(List.of(group, stranger));
		AttachedOrderSet set = parent.getAttachedOrders();
		// Other is included and then excluded, so only chosen should remain included.
		set.include(chosen);
		set.include(other);
		set.exclude(other);
		AttachedOrdersManager manager = manager(parent, List.of());
		// No default profit taker, a default stop loss at 99 and the group's stop; profit takers in
		// reverse set order.
		assertEquals(List.of(110.0, 105.0, 99.0, 90.0), prices(manager, AttachedOrdersManager.profitTaker));
		// The five members are the two profit takers, the default stop, the hedge and the group's
		// stop.
		assertEquals(5, set.size());
		// The chosen profit taker is excluded and included again, after the default stop loss.
		assertEquals(List.of(set.get(2), chosen, group), List.of(set.getIncluded(0), set.getIncluded(1), set.getIncluded(2)));
		// The group's order joins as pending, not included.
		assertTrue(set.isPending(group));
		// The profit taker type is active.
		assertSame(AttachedOrdersManager.profitTaker, manager.getActiveType());
	}

	@Test
	void applyHedgingReplacesTheHedgeOfAnotherType() throws Exception {
		ClientOrder parent = order(BUY, STANDARD, 100);
		AttachedOrdersManager manager = manager(parent, List.of());
		List<Object> events = new ArrayList<>();
		manager.addListener(e -> events.add(((AttachedOrderEvent) e).getType() + " " + ((AttachedOrderEvent) e).getOrderType()));
		List<ClientOrder> created = new ArrayList<>();
		ClientOrder old = parent.getHedgeOrder();
		// The first call asks for the type the hedge already has and creates nothing; the second
		// replaces the hedge with a new PAIR order.
		manager.applyHedging(old, HedgingTypeEnum.BETA, created::add);
		manager.applyHedging(old, HedgingTypeEnum.PAIR, created::add);
		AttachedOrdersTest.settle();
		assertEquals(List.of(parent.getHedgeOrder()), created);
		assertEquals(HedgingTypeEnum.PAIR, created.get(0).getAttributes().getHedgingType());
		// The stopLoss list now has two entries, the new hedge selected; it is included third and
		// raises one NEW_ORDER event.
		assertEquals(2, manager.getEntries(AttachedOrdersManager.stopLoss).size());
		assertTrue(((AttachedEntry) manager.getEntries(AttachedOrdersManager.stopLoss).get(1)).isSelected());
		assertSame(created.get(0), parent.getAttachedOrders().getIncluded(2));
		assertEquals(List.of("NEW_ORDER Hedge"), events);
	}

	@Test
	void submitterBindsAndSendsOnlyWhileThereIsAParent() throws Exception {
		ClientOrder parent = order(BUY, STANDARD, 100);
		AttachedOrdersManager manager = manager(parent, List.of());
		List<ClientOrder> sent = new ArrayList<>();
		// The second argument records orders instead of sending them.
		NewOrderSubmitter submitter = new NewOrderSubmitter(manager, (o, context) -> sent.add(o));
		List<Object> events = new ArrayList<>();
		manager.addListener(e -> events.add(((AttachedOrderEvent) e).getOrderType()));
		ClientOrder child = order(BUY, STANDARD, 99);
		// The child is bound to the parent and listed as its entry order.
		submitter.submit(child, null);
		assertTrue(child.isAttached() && child.getParent() == parent && parent.children().size() == 1);
		assertSame(child, ((AttachedEntry) manager.getEntries(AttachedOrdersManager.entry).get(0)).getOrder());
		// the event names the type of the record the order went to
		AttachedOrdersTest.settle();
		assertEquals(List.of(AttachedOrdersManager.entry), events);
		// With the manager destroyed there is no parent, so the later order is not sent; only the
		// first child is recorded.
		manager.destroy();
		submitter.submit(order(BUY, STANDARD, 98), null);
		assertEquals(List.of(child), sent);
	}

	@Test
	void withTheEntryTypeChosenSubmitSendsTheEntryAlone() throws Exception {
		// A buy at 1000 fills at once as the entry, while the bracket's profit taker is never sent
		// and keeps a null status.
		ClientOrder parent = order(BUY, STANDARD, 1000);
		AttachedOrdersManager manager = manager(parent, List.of());
		ClientOrder bracket = ((AttachedEntry) manager.getEntries(AttachedOrdersManager.profitTaker).get(0)).getOrder();
		manager.selectType(AttachedOrdersManager.entry);
		manager.submitOrders();
		ClientOrder entry = ((AttachedEntry) manager.getEntries(AttachedOrdersManager.entry).get(0)).getOrder();
		assertTrue(entry.getStatus().startsWith("Filled 100 at "), entry.getStatus());
		assertNull(bracket.getStatus());
	}

	@Test
	void entryDefaultsComeFromThePresetAndTheParent() throws Exception {
		ClientOrder parent = order(SELL, STANDARD, 100);
		AttachedOrdersManager manager = manager(parent, List.of());
		// An entry preset of STP comes back as LMT with auto stop off.
		OrderDefaultProvider provider = new OrderDefaultProvider();
		OrderDefault preset = new OrderDefault();
		AttachedOrderData settings = preset.getEntrySettings();
		settings.setOrderTypeCode("STP");
		provider.applyDefaults(manager, preset, List.of());
		assertEquals(List.of("LMT", AutoStop.NONE), List.of(settings.getOrderTypeCode(), settings.getAutoStop()));
		settings.setOrderTypeCode("TRAIL");
		// An entry with no side takes the parent's side, and the TRAIL code gives a trailing stop.
		ClientOrder entry = order((char) 0, STANDARD, 99);
		provider.applyDefaults(manager, preset, List.of(new EntryRecord(manager, AttachedOrdersManager.entry, entry)));
		assertEquals(List.of(SELL, TRAILING_STOP), List.of(entry.getSide(), entry.getOrderType()));
		OrderDefaultLink link = new OrderDefaultLink("AAPL", SecType.STOCK, "ISLAND");
		OrderDefault defaults = ClientContext.getInstance().getOrderSettings().getDefaults();
		defaults.addLink(new OrderDefaultLink("MSFT", SecType.STOCK, "SMART"));
		defaults.addLink(link);
		// The AAPL link is returned rather than the MSFT one added before it.
		assertSame(link, provider.getDefaultLink(manager));
	}
}
