package jclient;

import java.awt.Component;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Observer;

import jattrib.Attributes;
import jclient.order.OrderCapability;
import jcomb.ComboDefinition;
import jfa.allocations.ChameleonParams;
import jfix.FixOrderState;
import jibtypes.OrderType;
import optionmodel.MarketDataManager;

/**
 * An order for one contract and account, with its allocation. Its observers hear of every change
 * with the order as argument. Sides: '1' buys, '2' sells.
 */
public class Order {

	private ContractDetails contract;
	private final TradingClient account;
	private final OrderSession session;
	private final ChameleonParams chameleonParams = new ChameleonParams();
	private final List<Observer> observers = new ArrayList<>();
	private final Attributes attributes = new Attributes();
	private Attributes workingAttributes;
	private FixOrderState state = FixOrderState.N;
	private String status = "";
	private char action = '1';
	private String hedgeAccount;
	private ShortSaleSlot shortSaleSlot;
	private Component parentComponent;

	public Order(ContractDetails contract, TradingClient account, MarketDataManager marketData) {
		this.contract = contract;
		this.account = account;
		this.session = new OrderSession(marketData, contract.getConid());
	}

	// An order being entered, whose contract is set later.
	public Order(TradingClient account) {
		this.account = account;
		this.session = null;
	}

	public ContractDetails getContract() {
		return contract;
	}

	public void setContract(ContractDetails contract) {
		this.contract = contract;
	}

	public TradingClient getAccount() {
		return account;
	}

	public String getAccountId() {
		return account.getAccountId();
	}

	public ChameleonParams getChameleonParams() {
		return chameleonParams;
	}

	public double getTotalQuantity() {
		return attributes.getTotalQuantity();
	}

	public void setTotalQuantity(double totalQuantity) {
		attributes.setTotalQuantity(totalQuantity);
	}

	public OrderSession getSession() {
		return session;
	}

	public Attributes getAttributes() {
		return attributes;
	}

	/** The attributes the order was sent with; its own until it is sent. */
	public Attributes getWorkingAttributes() {
		return workingAttributes == null ? attributes : workingAttributes;
	}

	public OrderType getOrderType() {
		return attributes.getOrderType();
	}

	public char getAction() {
		return action;
	}

	public void setAction(char action) {
		this.action = action;
	}

	public char getSide() {
		return getAction();
	}

	public void setPrice(double price) {
		attributes.setLimitPrice(price);
	}

	public boolean isPriceFromVolatility() {
		return getOrderType() == OrderType.VOL;
	}

	// The ticket works the price out itself: from the quote or from the volatility.
	public boolean isAutoPrice() {
		return getOrderType() == OrderType.AUTO_LIMIT || isPriceFromVolatility();
	}

	public FixOrderState getState() {
		return state;
	}

	public void setState(FixOrderState state) {
		setState(state, "");
	}

	/** What the server said of the order: its fill or why it was rejected. */
	public String getStatus() {
		return status;
	}

	public void setState(FixOrderState state, String status) {
		if (state != FixOrderState.N && workingAttributes == null) {
			workingAttributes = (Attributes) attributes.clone();
		}
		this.state = state;
		this.status = status;
		fireChanged();
	}

	// Without a quote the contract counts as halted.
	public boolean isHalted() {
		return session.getLastPrice() == 0;
	}

	public boolean isReady() {
		return state == FixOrderState.N;
	}

	public ShortSaleSlot getShortSaleInfo() {
		return shortSaleSlot != null ? shortSaleSlot : new ShortSaleSlot(account, "", false);
	}

	// '6' marks an exempt short sale; the ticket enters none.
	public char getShortSaleCode() {
		return '0';
	}

	public void setShortSaleSlot(ShortSaleSlot slot) {
		this.shortSaleSlot = slot;
	}

	public String getHedgeAccount() {
		return hedgeAccount;
	}

	public void setHedgeAccount(String account) {
		this.hedgeAccount = account;
	}

	// The ticket enters single-contract orders only.
	public ComboDefinition getCombo() {
		return null;
	}

	// Option orders of other types than VOL can have a hedge attached.
	public OrderCapability.Set getCapabilities() {
		boolean attachedHedge = contract.isOption() && getOrderType() != OrderType.VOL;
		return new OrderCapability.Set(attachedHedge ? EnumSet.of(OrderCapability.ATTACHED_HEDGE) : EnumSet.noneOf(OrderCapability.class));
	}

	public Component getParentComponent() {
		return parentComponent;
	}

	public void setParentComponent(Component parentComponent) {
		this.parentComponent = parentComponent;
	}

	public void addObserver(Observer observer) {
		observers.add(observer);
	}

	public void removeObserver(Observer observer) {
		observers.remove(observer);
	}

	public void fireChanged() {
		for (Observer observer : new ArrayList<>(observers)) {
			observer.update(null, this);
		}
	}
}
