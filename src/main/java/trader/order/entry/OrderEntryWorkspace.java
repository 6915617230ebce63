/*
 * Builds a ticket around one Order that it observes. The header shows the contract, account, side,
 * quantity, type and limit, a VolatilityPanel is the only section, and a footer holds the status
 * and the Submit button. A type change writes the type to the order, the type selection model and
 * hedge support, then updates the section. Submit copies side, quantity and limit into the order,
 * validates and stores the section, then hands the order to the client's order processor. A
 * validation error goes to the status label and focuses the failing component, and order changes
 * refresh the price field and status.
 */
package trader.order.entry;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.text.ParseException;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jaccount.def.AccountSpec;

import jattrib.Attributes;
import jattrib.attribs.holder.OrderTypeHolder;

import jclient.Client;
import jclient.ClientSettings;
import jclient.ContractDetails;
import jclient.Order;
import jclient.ShortSaleSlot;

import jfix.FixOrderState;

import jibtypes.OrderType;

import jutils.FormattedDocument;

import optionmodel.order.HedgeSettings;

import trader.common.SelectionModel;
import trader.common.ValidationException;
import trader.order.OrderContext;
import trader.order.newfa.FaSelection;

import veldaren.OrderTicket;

/**
 * The order ticket: side, quantity, order type and limit price, then the volatility section.
 * Submit validates the section, stores it into the order and hands that to the order processing.
 */
public class OrderEntryWorkspace extends JPanel implements OrderTicket, OrderContext, Observer {
    private static final OrderType[] ORDER_TYPES = {OrderType.LMT, OrderType.MKT, OrderType.VOL, OrderType.AUTO_LIMIT};

    private final Order order;
    private final SelectionModel<OrderTypeHolder> orderTypeModel;
    /**
     * Starts false and is set again by orderTypeChanged from the volatility service for each
     * chosen type.
     */
    private final SelectionModel<Boolean> hedgeSupport = new SelectionModel<>(false);
    private final SelectionModel<AccountSpec> accountSelection;
    /**
     * This class never sets this model; submit reads the side from sideCombo instead.
     */
    private final SelectionModel<Character> sideModel = new SelectionModel<>(null);
    private final FaSelection faSelection;
    private final OrderEntrySection section;
    private final JComboBox<String> sideCombo = new JComboBox<>(new String[] {"BUY", "SELL"});
    private final JTextField quantityField = new JTextField(5);
    private final JComboBox<OrderType> orderTypeCombo = new JComboBox<>(ORDER_TYPES);
    private final JTextField priceField = new JTextField(7);
    private final JButton submitButton = new JButton("Submit");
    private final JLabel statusLabel = new JLabel(" ");
    private ShortSaleSlot shortSaleSlot;

    public OrderEntryWorkspace(Order order) {
        super(new BorderLayout());
        this.order = order;
        this.orderTypeModel = new SelectionModel<>(new OrderTypeHolder(order.getOrderType()));
        this.accountSelection = new SelectionModel<>(new AccountSpec(order.getAccountId()));
        this.faSelection = new FaSelection(new AccountSpec(order.getAccountId()), Client.instance().getSettings());
        // Registered as an observer, so update refreshes the price and status whenever the order
        // notifies.
        order.setParentComponent(this);
        order.addObserver(this);

        this.quantityField.setDocument(new FormattedDocument());
        this.priceField.setDocument(new FormattedDocument());
        JPanel header = new JPanel(new FlowLayout(FlowLayout.LEADING));
        header.add(new JLabel(order.getContract() + "  " + order.getAccountId()));
        for (JComponent c : new JComponent[] {this.sideCombo, new JLabel("Quantity"), this.quantityField, this.orderTypeCombo, new JLabel("Limit"), this.priceField}) {
            header.add(c);
        }
        add(header, BorderLayout.NORTH);

        VolatilityPanel volatility = new VolatilityPanel(this);
        volatility.bindContext(this);
        this.section = volatility;
        add(volatility, BorderLayout.CENTER);

        JPanel footer = new JPanel(new BorderLayout());
        footer.add(this.statusLabel, BorderLayout.CENTER);
        footer.add(this.submitButton, BorderLayout.EAST);
        add(footer, BorderLayout.SOUTH);

        // Action '2' selects SELL at index 1; any other action code shows BUY.
        this.sideCombo.setSelectedIndex(order.getAction() == '2' ? 1 : 0);
        this.quantityField.setText(FormattedDocument.createFormat().format(order.getAttributes().getTotalQuantity()));
        this.orderTypeCombo.setSelectedItem(order.getOrderType());
        // The order of these calls matters: update fills the price field, load reads the order
        // into the section, then orderTypeChanged pushes the combo's type and updates the section.
        // The combo listener is added last, so the earlier setSelectedItem does not fire it.
        update(null, null);
        this.section.load();
        orderTypeChanged();
        this.orderTypeCombo.addActionListener(e -> orderTypeChanged());
        this.submitButton.addActionListener(e -> submit());
    }

    /** A ticket in its own window for a new order in the client's account. */
    public static OrderEntryWorkspace openFrame(ContractDetails contract) {
        Client client = Client.instance();
        Order order = new Order(contract, client.getAccount(), client.getMarketDataManager());
        ClientSettings.OrderDefaults defaults = client.getSettings().getOrderDefaults();
        // Options default to VOL and everything else to LMT; quantity starts at 1, with the user's
        // default volatility and reference price types.
        order.getAttributes().setOrderType(contract.isOption() ? OrderType.VOL : OrderType.LMT);
        order.getAttributes().setTotalQuantity(1);
        order.getAttributes().setVolType(defaults.getVolType());
        order.getAttributes().setRefPriceType(defaults.getRefPriceType());
        OrderEntryWorkspace workspace = new OrderEntryWorkspace(order);
        JFrame frame = new JFrame("Order Ticket - " + contract);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.add(workspace);
        frame.pack();
        frame.setLocationRelativeTo(Client.getMainFrame());
        frame.setVisible(true);
        return workspace;
    }

    public Order getOrder() {
        return this.order;
    }

    // The order type is the order's as soon as it is chosen, so the sections follow it.
    private void orderTypeChanged() {
        OrderType type = (OrderType) this.orderTypeCombo.getSelectedItem();
        this.order.getAttributes().setOrderType(type);
        this.orderTypeModel.setSelection(new OrderTypeHolder(type));
        this.hedgeSupport.setSelection(Client.instance().getVolatilityService().canHedge(this.order));
        // Only LMT allows typing a limit; submit ignores any text left in the field for other
        // types.
        this.priceField.setEnabled(type == OrderType.LMT);
        this.section.update(0);
    }

    public void submit() {
        Attributes attributes = this.order.getAttributes();
        // Combo index 1 (SELL) maps to action '2' and index 0 to '1', as the constructor does in
        // reverse.
        this.order.setAction(this.sideCombo.getSelectedIndex() == 1 ? '2' : '1');
        // An empty quantity field stores 0; likewise, an LMT order with an empty price field
        // stores Double.MAX_VALUE, the same as MKT.
        attributes.setTotalQuantity(parse(this.quantityField, 0));
        // Only LMT orders take their price from the field; the others work it out.
        attributes.setLimitPrice(attributes.getOrderType() == OrderType.LMT ? parse(this.priceField, Double.MAX_VALUE) : Double.MAX_VALUE);
        // Validation runs before store, and a failure returns before Submit is disabled, so the
        // ticket stays usable; the side, quantity and price already written to the order are kept.
        try {
            this.section.validateInput();
            this.section.store();
        } catch (ValidationException e) {
            reportError(e.getMessage());
            // Focus moves to the component the exception carries, so the user lands on the failing
            // field.
            e.getComponent().requestFocusInWindow();
            return;
        }
        // Disabled before sending so a second click cannot submit twice; reportError enables it
        // again only for an order still in state N.
        this.submitButton.setEnabled(false);
        // Every submit from this ticket passes HedgeSettings(false), with this workspace as the
        // context that hears errors.
        Client.instance().getOrderProcessor().submit(this.order, this, new HedgeSettings(false));
    }

    // The field's document takes only numbers, so only an empty field fails to parse.
    private static double parse(JTextField field, double empty) {
        try {
            return FormattedDocument.createFormat().parse(field.getText()).doubleValue();
        } catch (ParseException e) {
            return empty;
        }
    }

    // The price and the status follow the order.
    public void update(Observable observable, Object arg) {
        double price = this.order.getAttributes().getLimitPrice();
        // Double.MAX_VALUE marks no limit and shows as an empty field.
        this.priceField.setText(price == Double.MAX_VALUE ? "" : FormattedDocument.createFormat().format(price));
        // The status is shown only once the order has left state N, so a new ticket keeps its
        // blank status.
        if (this.order.getState() != FixOrderState.N) {
            this.statusLabel.setText(this.order.getState() + ": " + this.order.getStatus());
        }
    }

    // An order the checks stopped before it was sent can be submitted again.
    public void reportError(String message) {
        this.statusLabel.setText(message);
        // For example, a validation failure leaves state N and enables Submit again, while an
        // error after the order was sent leaves it disabled.
        this.submitButton.setEnabled(this.order.getState() == FixOrderState.N);
    }

    public OrderTicket getTicket() {
        return this;
    }

    public ShortSaleSlot getShortSaleSlot() {
        return this.shortSaleSlot;
    }

    public void setShortSaleSlot(ShortSaleSlot slot, int flags) {
        this.shortSaleSlot = slot;
        // The flags are set on the slot object itself; a null slot just clears the stored one, and
        // the flags are dropped.
        if (slot != null) {
            slot.setFlags(flags);
        }
    }

    public SelectionModel<OrderTypeHolder> getOrderTypeModel() {
        return this.orderTypeModel;
    }

    public SelectionModel<Boolean> getHedgeSupport() {
        return this.hedgeSupport;
    }

    public boolean isHedgeSupported() {
        return this.hedgeSupport.getSelection();
    }

    public SelectionModel<AccountSpec> getAccountSelection() {
        return this.accountSelection;
    }

    public AccountSpec getAccountContext() {
        return this.accountSelection.getSelection();
    }

    public FaSelection getFaSelection() {
        return this.faSelection;
    }

    public SelectionModel<Character> getSideModel() {
        return this.sideModel;
    }

    // The ticket computes the price itself for the order types that say so.
    public Order getPricing() {
        return this.order;
    }

    // The ticket enters no combos.
    public ComboOrderModel getComboOrderModel() {
        return null;
    }
}
