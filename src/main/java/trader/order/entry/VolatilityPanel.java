/*
 * Builds and drives the order-entry section for volatility orders. It covers the volatility value
 * with its daily or annual type, the reference price type, reference futures, the stock range, the
 * continuous-update flag and the delta-neutral hedge settings (hedge order type, aux price, hedge
 * contract, hedge clearing and account, fixed volatility). load() copies order attributes into the
 * components with events switched off, update(pageIndex) enables and shows components depending on
 * whether the selected order type is VOL, validateInput() checks them, and store() writes them
 * back and may recompute the price. Visibility changes are reported as booleans and lead to a
 * deferred updateLayout() pass. Static access methods expose private steps to the package's
 * listener and task objects, which are all built with this panel.
 */
package trader.order.entry;

import feature.clearing.ClearingField;
import feature.details.order.ui.AttributeHelp;
import feature.selector.SectionKey;
import feature.selector.SectionKeys;

import jaccount.def.AccountSpec;

import jattrib.Attribute;
import jattrib.Attributes;
import jattrib.attribs.ContinuousUpdate;
import jattrib.attribs.DeltaNeutralAuxPrice;
import jattrib.attribs.DeltaNeutralOrderType;
import jattrib.attribs.HedgeConid;
import jattrib.attribs.StockRangeLower;
import jattrib.attribs.StockRangeUpper;
import jattrib.attribs.Volatility;
import jattrib.attribs.holder.OrderTypeHolder;
import jattrib.attribs.holder.SideHolder;
import jattrib.attribs.volatility.RefFuturesConid;
import jattrib.components.AttributeCheckBox;
import jattrib.components.AttributeField;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import jclient.ClearingValues;
import jclient.ComboRules;
import jclient.VolatilityFormat;
import jclient.order.OrderCapability;

import jcolumn.volatility.DeltaNeutralOrderTypeColumn;
import jcolumn.volatility.HedgingContractColumn;
import jcolumn.volatility.RefFuturesColumn;

import jcomb.ComboDefinition;
import jcomb.order.LegVolatilityCalculator;

import jextend.Messages;

import jfa.FAController;

import jfix.FixOrderState;
import jfix.FixVolatilities;
import jfix.HedgeContractType;
import jfix.RefPriceType;
import jfix.VolType;

import ji18n.Language;

import jibtypes.OrderType;

import veldaren.EmptyItem;
import veldaren.InfoIcons;
import veldaren.ItemComboBox;
import veldaren.OrderTypeComboBox;
import veldaren.Renderers;

import jutils.CommonUtils;
import jutils.FormattedDocument;

import optionmodel.PriceCalculation;
import optionmodel.order.HedgeOption;
import optionmodel.order.OrderChecks;
import optionmodel.order.SideRequest;

import trader.common.PanelUtils;
import trader.common.ValidationException;
import trader.common.composite.ComponentElement;
import trader.common.tag.Tag;
import trader.common.tag.TagLabel;
import trader.common.tag.Tags;
import trader.order.newfa.FaSelection;

import twslaunch.veldaren.PerLineLayout;

/**
 * Order entry section for volatility orders: the volatility value and type, the per-leg volatility of combos
 * and the delta-neutral hedge settings.
 */
public class VolatilityPanel extends OrderEntrySection {

    /**
     * Identifies this section to the superclass constructor; the VOLATILITY tag text is passed as
     * both the second and third argument.
     */
    public static final ComponentElement volatilityElement =
            new ComponentElement("volatility", Tags.VOLATILITY.getText(), Tags.VOLATILITY.getText());

    /**
     * Card key for the single volatility field; it must match the name used when the card is added
     * and the names updateVolatilityCard chooses between.
     */
    private static final String NORMAL_CARD = "normal content";

    /**
     * Card key for the per-leg volatility display that is used for combos whose leg calculator
     * works per leg.
     */
    private static final String PER_LEG_CARD = "per-leg content";

    /**
     * Daily volatility choice; it shares a ButtonGroup with volTypeERadio, so selecting one clears
     * the other.
     */
    private final JRadioButton volTypeDRadio;

    /**
     * Annual volatility choice, paired with volTypeDRadio.
     */
    private final JRadioButton volTypeERadio;

    /**
     * Bid-or-ask reference price choice; its group is separate from the volatility-type group.
     */
    private final JRadioButton refPriceERadio;

    /**
     * Average reference price choice; together with continuous update it limits which hedge order
     * types validateInput accepts.
     */
    private final JRadioButton refPriceDRadio;

    private final JPanel volTypePanel;

    /**
     * Switches cardPanel between NORMAL_CARD and PER_LEG_CARD.
     */
    private final CardLayout cardLayout;
    private final JPanel cardPanel;

    private final VolatilityLegsSection legsSection;

    private final AttributeField volatilityField;

    private final PerLegVolatilityField perLegVolatilityField;

    /**
     * Fixed-volatility choices, filled once by FixVolatilities.populate in createFixVolPanel.
     */
    private final ItemComboBox fixVolCombo;

    /**
     * Row holding fixVolCombo; it is shown only while the selected hedge contract has type
     * FIX_VOLATILITY, and store() reads the combo only while this row is visible.
     */
    private JComponent fixVolPanel;

    /**
     * Hedge (delta-neutral) order type; its selection decides whether aux price, hedge contract
     * and hedge order panel apply.
     */
    private final OrderTypeComboBox orderTypeCombo;

    private final AttributeField auxPriceField;
    private final AttributeField rangeLowerField;
    private final AttributeField rangeUpperField;
    private final AttributeCheckBox continuousUpdateCheck;

    /**
     * Refresh step handed on by applyVolatility; it is created first in the constructor with a
     * reference to this panel.
     */
    private final Runnable refreshTask;

    private final JPanel rangePanel;

    /**
     * Despite its name this row holds the reference-price radios and the reference futures row.
     */
    private final JPanel deltaNeutralPanel;

    /**
     * Hedge contract row; its visibility also serves as the signal that the hedge clearing rows
     * and the account check apply.
     */
    private final JPanel hedgeConidPanel;

    private final ItemComboBox hedgeContractCombo;

    /**
     * Hedge clearing row; it stays empty unless hedge clearing is enabled at construction.
     */
    private final JPanel hedgeClearingPanel;

    private final HedgeClearingModel hedgeClearingModel;

    /**
     * Account model layered on hedgeClearingModel; validateInput compares its account field with
     * the FA account, and store() applies it to or clears it from the order.
     */
    private final HedgeAccountModel hedgeAccountModel;

    private final ClearingField clearingField;
    /**
     * Account names as strings; it is refilled or emptied by updateHedgeAccountCombo.
     */
    final JComboBox hedgeAccountCombo;

    private final JPanel hedgeAccountPanel;

    private final JPanel refFuturesPanel;

    private final ItemComboBox refFuturesCombo;

    /**
     * Holds mainForm and the hedge order panel; it is shown only while
     * DeltaNeutralOrderType.isActive reports true for the order.
     */
    private final JPanel detailPanel;

    private final HedgeForm mainForm;

    /**
     * Scratch attributes reused by every buildAttributes call; each call clears and refills this
     * one instance.
     */
    private final Attributes attributesCache = new Attributes();

    private HedgeOrderPanel hedgeOrderPanel;

    /**
     * Vol type read from the order during load(); it starts as NONE.
     */
    private VolType volType = VolType.NONE;

    /**
     * Link to the attached hedging order; it is shown only when delta-neutral hedging is inactive
     * and the order has the ATTACHED_HEDGE capability.
     */
    private final JPanel attachedHedgePanel;

    // false while the fields are being loaded from the order
    private boolean eventsEnabled;

    @Override
    public SectionKey getSectionKey() {
        return SectionKeys.VOLATILITY;
    }

    AttributeField getVolatilityField() {
        return volatilityField;
    }

    /**
     * Cast from the combo's selection; it is null when updateHedgeAccountCombo has emptied the
     * combo.
     */
    private String getSelectedHedgeAccount() {
        return (String) hedgeAccountCombo.getSelectedItem();
    }

    private boolean isEventsEnabled() {
        return eventsEnabled;
    }

    private void setEventsEnabled(boolean eventsEnabled) {
        this.eventsEnabled = eventsEnabled;
    }

    /**
     * Creates every component, lays out the rows top to bottom in the order of the addRow calls,
     * and attaches the combo and radio listeners only at the end. The hedge order panel has to be
     * assigned before the HedgeSupportListener is registered, because listener callbacks and
     * setAuxPriceEnabled use it.
     */
    public VolatilityPanel(final OrderEntryWorkspace orderEntryWorkspace) {
        super(orderEntryWorkspace, volatilityElement);

        refreshTask = new VolatilityRefreshTask(this);

        volTypeDRadio = Tags.DAILY_VOLATILITY.createRadioButton();
        volTypeERadio = Tags.ANNUAL_VOLATILITY.createRadioButton();
        refPriceERadio = Tags.REF_PRICE_BID_OR_ASK.createRadioButton();
        refPriceDRadio = Tags.REF_PRICE_AVERAGE.createRadioButton();
        volTypePanel = Tags.VOLATILITY_TYPE.createPanel();
        // Declared without a value: the same variable holds two different groups, first for
        // volatility type and then for reference price.
        ButtonGroup volTypeGroup;
        cardLayout = new CardLayout();
        cardPanel = new JPanel(cardLayout);

        rangePanel = Tags.STOCK_RANGE.createPanel();
        deltaNeutralPanel = Tags.REFERENCE_PRICE.createPanel();
        hedgeConidPanel = PanelUtils.createPanel(2);
        hedgeContractCombo = new ItemComboBox();
        hedgeClearingPanel = PanelUtils.createPanel(2);
        hedgeClearingModel = new HedgeClearingModel(this);
        // Must follow hedgeClearingModel, which it wraps.
        hedgeAccountModel = new HedgeAccountModel(this, hedgeClearingModel);
        // The account model is passed in both constructor roles of ClearingField.
        clearingField = new ClearingField(hedgeAccountModel, hedgeAccountModel);
        hedgeAccountCombo = new JComboBox<String>();
        hedgeAccountPanel = PanelUtils.createPanel(2);
        refFuturesPanel = PanelUtils.createPanel(2);
        refFuturesCombo = new ItemComboBox();
        detailPanel = Tags.DELTA_NEUTRAL.createPanel();
        attachedHedgePanel = Tags.DELTA_NEUTRAL.createPanel();

        mainForm = new HedgeForm(false, true);
        mainForm.getLayoutSettings().setFillWidth(true);
        legsSection = new VolatilityLegsSection(orderEntryWorkspace);

        // Volatility, aux price and range fields all get a FormattedDocument through
        // createVolatilityField.
        volatilityField = createVolatilityField(Volatility.INSTANCE);
        perLegVolatilityField = new PerLegVolatilityField(this);
        fixVolCombo = new ItemComboBox();
        orderTypeCombo = new OrderTypeComboBox();
        auxPriceField = createVolatilityField(DeltaNeutralAuxPrice.INSTANCE);
        rangeLowerField = createVolatilityField(StockRangeLower.INSTANCE);
        rangeUpperField = createVolatilityField(StockRangeUpper.INSTANCE);
        continuousUpdateCheck = new ContinuousUpdateCheckBox(this, ContinuousUpdate.INSTANCE);

        hedgeContractCombo.setRenderer(Renderers.DISPLAY);
        refFuturesCombo.setRenderer(Renderers.DISPLAY);

        volTypePanel.setLayout(new BoxLayout(volTypePanel, BoxLayout.LINE_AXIS));
        volTypePanel.add(volTypeDRadio);
        volTypePanel.add(PanelUtils.createGap());
        volTypePanel.add(volTypeERadio);
        // First group: daily vs annual; a new ButtonGroup is assigned to the variable later for
        // the reference-price pair, so the two pairs are exclusive independently of each other.
        volTypeGroup = new ButtonGroup();
        volTypeGroup.add(volTypeDRadio);
        volTypeGroup.add(volTypeERadio);

        JPanel otPanel = PanelUtils.createPanel(2);
        otPanel.add(orderTypeCombo);
        otPanel.add(PanelUtils.createGap());

        mainForm.addRow(Tags.HEDGE_ORDER_TYPE, otPanel);

        JPanel adPanel = PanelUtils.createPanel(2);
        adPanel.add(auxPriceField);
        adPanel.add(PanelUtils.createGap());

        mainForm.addRow(Tags.HEDGE_AUX_PRICE, adPanel);

        hedgeConidPanel.add(hedgeContractCombo);
        hedgeConidPanel.add(Box.createHorizontalStrut(3));
        JLabel hedgeContractLabel = InfoIcons.createInfoLabel();
        hedgeContractLabel.setToolTipText(AttributeHelp.INSTANCE.getTooltip(HedgeConid.INSTANCE));
        hedgeConidPanel.add(hedgeContractLabel);
        hedgeConidPanel.add(PanelUtils.createGap());
        mainForm.addRow(Tags.HEDGE_CONTRACT, hedgeConidPanel);
        // Clearing and account rows are added only when hedge clearing is enabled; with it off,
        // updateHedgePanelVisibility returns early and never touches these panels.
        if (isHedgeClearingEnabled()) {
            hedgeClearingPanel.add(clearingField);
            hedgeClearingPanel.add(PanelUtils.createGap());
            mainForm.addRow(new Tag("Hedge_Clearing"), hedgeClearingPanel);

            hedgeAccountPanel.add(hedgeAccountCombo);
            hedgeAccountPanel.add(PanelUtils.createGap());
            mainForm.addRow(new Tag("Hedge_Clearing_Account"), hedgeAccountPanel);
        }

        fixVolPanel = createFixVolPanel();
        mainForm.addRow(Tags.FIX_VOLATILITY, fixVolPanel);

        detailPanel.setLayout(new BoxLayout(detailPanel, BoxLayout.PAGE_AXIS));
        detailPanel.add(mainForm);
        detailPanel.add(Box.createVerticalStrut(5));

        // The handler gets this panel; the hedge order panel sits under mainForm inside
        // detailPanel.
        hedgeOrderPanel = new HedgeOrderPanel(new HedgeOrderHandler(this), true);
        getEntryState().getHedgeSupport().addListener(new HedgeSupportListener(this));

        final JPanel adapterPanel = new JPanel();
        adapterPanel.setLayout(new BoxLayout(adapterPanel, BoxLayout.X_AXIS));

        adapterPanel.add(hedgeOrderPanel);
        adapterPanel.add(PanelUtils.createGlue());
        detailPanel.add(adapterPanel);

        attachedHedgePanel.setLayout(new BoxLayout(attachedHedgePanel, BoxLayout.PAGE_AXIS));
        final JLabel viewAttachedHedgeLabel =
                new JLabel(linkHelper().formatLink(Language.get("View_AttachedHedgingOrder_Hint")));
        linkHelper().installLinkStyle(viewAttachedHedgeLabel);
        // Clicking the link goes through AttachedHedgeLinkListener, which receives this panel.
        linkHelper().addLinkListener(viewAttachedHedgeLabel, new AttachedHedgeLinkListener(this));
        attachedHedgePanel.add(viewAttachedHedgeLabel);

        deltaNeutralPanel.setLayout(new PerLineLayout(1, true));

        JPanel refPricePanel = PanelUtils.createPanel(2);
        refPricePanel.add(refPriceERadio);
        refPricePanel.add(PanelUtils.createGap());
        refPricePanel.add(refPriceDRadio);

        refFuturesPanel.add(new TagLabel(Tags.REF_FUTURES));
        refFuturesPanel.add(PanelUtils.createGap());
        refFuturesPanel.add(refFuturesCombo);
        JLabel refFuturesLabel = InfoIcons.createInfoLabel();
        refFuturesLabel.setToolTipText(AttributeHelp.INSTANCE.getTooltip(RefFuturesConid.INSTANCE));
        refFuturesPanel.add(Box.createHorizontalStrut(3));
        refFuturesPanel.add(refFuturesLabel);
        refFuturesPanel.add(PanelUtils.createGap());

        deltaNeutralPanel.add(refPricePanel);
        deltaNeutralPanel.add(refFuturesPanel);

        // Second, separate group for the reference-price radios; the earlier group keeps the
        // volatility-type pair.
        volTypeGroup = new ButtonGroup();
        volTypeGroup.add(refPriceERadio);
        volTypeGroup.add(refPriceDRadio);

        rangePanel.setLayout(new BoxLayout(rangePanel, BoxLayout.PAGE_AXIS));

        rangePanel.add(createFieldRow(rangeLowerField));
        rangePanel.add(PanelUtils.createGap());
        rangePanel.add(createFieldRow(rangeUpperField));

        // Six columns set the width of the single-volatility card.
        volatilityField.setColumns(6);
        JPanel normalCard = createLabeledPanel(Tags.VOLATILITY_VALUE, volatilityField);
        normalCard.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

        JPanel perLegCard = createLabeledPanel(
                new PerLegVolatilityLabel(volatilityField.getAttribute().getLabel(), perLegVolatilityField),
                perLegVolatilityField);
        perLegCard.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

        // Both cards are passed to alignSizes so that switching cards does not resize the row.
        PanelUtils.alignSizes(normalCard, perLegCard);

        cardPanel.add(normalCard, NORMAL_CARD);
        cardPanel.add(perLegCard, PER_LEG_CARD);
        // A new section starts on the single-field card; updateVolatilityCard switches later.
        cardLayout.show(cardPanel, NORMAL_CARD);

        addRow(cardPanel);
        addRow(PanelUtils.createGap());
        addRow(continuousUpdateCheck);
        addRow(Box.createVerticalStrut(5));
        addRow(legsSection);
        addRow(volTypePanel);
        addRow(detailPanel);
        addRow(attachedHedgePanel);
        addRow(deltaNeutralPanel);
        addRow(rangePanel);

        // Listeners are attached after all rows exist; order-type and hedge-contract selections go
        // through wrapper listeners holding this panel.
        orderTypeCombo.addActionListener(new OrderTypeSelectionListener(this));
        hedgeContractCombo.addActionListener(new HedgeContractSelectionListener(this));
        registerVolTypeListeners();
    }

    /**
     * Fills fixVolCombo once and wraps it in a row; it is called only from the constructor.
     */
    private JComponent createFixVolPanel() {
        final JPanel fixVolPanel = PanelUtils.createPanel(2);
        FixVolatilities.populate(fixVolCombo);
        fixVolCombo.setRenderer(Renderers.DISPLAY);
        fixVolPanel.add(fixVolCombo);
        fixVolPanel.add(PanelUtils.createGap());
        return fixVolPanel;
    }

    /**
     * Registers an account listener only when hedge clearing is enabled; each call adds another
     * listener.
     */
    public void bindContext(OrderEntryWorkspace context) {
        if (isHedgeClearingEnabled()) {
            context.getAccountSelection().addListener(new AccountChangeListener(this));
        }
    }

    private void onAccountChanged() {
        updateHedgePanelVisibility();
    }

    /**
     * Keeps the hedge clearing and account rows in step with the hedge contract row. When the
     * contract row is hidden both are hidden; otherwise they show only when usesFaAccount() is
     * false. For example, with no allocations and a configured server FA setup usesFaAccount() is
     * false, so both rows appear. Preferred sizes are reset so the next layout pass recomputes
     * them.
     */
    private void updateHedgePanelVisibility() {
        if (!isHedgeClearingEnabled()) {
            return;
        }
        mainForm.setPreferredSize(null);
        detailPanel.setPreferredSize(null);
        boolean visible = hedgeConidPanel.isVisible();
        if (!visible) {
            hedgeClearingPanel.setVisible(visible);
            hedgeAccountPanel.setVisible(visible);
            return;
        }

        boolean newAccountMode = usesFaAccount();
        // Inverted: the separate hedge account rows apply only when the FA account does not.
        newAccountMode = !newAccountMode;

        hedgeClearingPanel.setVisible(newAccountMode);
        hedgeAccountPanel.setVisible(newAccountMode);
    }

    /**
     * True when a primary or secondary allocation is set, or when the server FA configuration is
     * not configured; only with no allocations and a configured server does it return false.
     */
    private boolean usesFaAccount() {
        FaSelection faState = getEntryState().getFaSelection();
        String primary = faState.getPrimaryAllocation();
        String secondary = faState.getSecondaryAllocation();
        boolean serverFaConfigured = faState.getServerSettings().getFaConfig().isConfigured();
        boolean hasFa = CommonUtils.isNotEmpty(primary) || CommonUtils.isNotEmpty(secondary);
        return hasFa || !serverFaConfigured;
    }

    /**
     * A missing selection counts as an automatic hedge, just like a HedgeOption of type AUTO.
     */
    private boolean isAutoHedgeOrder(final Object selectedHedgeContract) {
        return selectedHedgeContract == null ||
                (selectedHedgeContract instanceof HedgeOption &&
                        ((HedgeOption) selectedHedgeContract).getType() == HedgeContractType.AUTO);
    }

    private static boolean isHedgeClearingEnabled() {
        return app().isHedgeClearingEnabled();
    }

    /**
     * Uses the hedge contract row's own visibility flag, not the clearing row's.
     */
    private final boolean isHedgeClearingVisible() {
        return hedgeConidPanel.isVisible();
    }

    /**
     * Refills the hedge order types for the newly selected contract, keeping the previous order
     * type if the new list still contains it; otherwise populate's selection stands. The
     * fixed-volatility row is rechecked in every case.
     */
    private void onHedgeContractSelected() {
        if (getOrder() != null && OrderChecks.supportsHedgeContract(getOrder())) {
            // refill the available order types for the selected contract
            Object selectedHedgeContract = getSelectedHedgeContract();
            if (selectedHedgeContract instanceof HedgeOption) {
                OrderType currentOrderType = orderTypeCombo.getSelectedOrderType();
                DeltaNeutralOrderTypeColumn.populate(orderTypeCombo, getOrder(), ((HedgeOption) selectedHedgeContract).getConid(),
                        orderTypeCombo.isEnabled());
                // NONE and null are not restored; the freshly populated default is kept.
                if (currentOrderType != null && currentOrderType != OrderType.NONE) {
                    // reset order type to previous selection;
                    if (orderTypeCombo.contains(currentOrderType)) {
                        orderTypeCombo.setSelectedItem(currentOrderType);
                    }
                }
            }

        }

        updateHedgeContractVisibility();
    }

    /**
     * Shows the fixed-volatility row only when the order-type combo's own visible flag is set and
     * the selected contract is a HedgeOption of type FIX_VOLATILITY; an EmptyItem or null
     * selection hides it.
     */
    private void updateHedgeContractVisibility() {
        boolean visible = false;
        if (orderTypeCombo.isVisible()) {
            Object selectedHedgeContract = getSelectedHedgeContract();
            if (selectedHedgeContract instanceof HedgeOption) {
                visible = ((HedgeOption) selectedHedgeContract).getType() == HedgeContractType.FIX_VOLATILITY;
            }
        }
        fixVolPanel.setVisible(visible);
    }

    /**
     * Uses the panel's refreshTask and no completion callback.
     */
    private void applyVolatility(boolean updatePrice, boolean forceRefresh) {
        applyVolatilityWithCallbacks(updatePrice, forceRefresh, refreshTask, null);
    }

    /**
     * False without an order; otherwise the volatility service decides.
     */
    private boolean isHedgeAllowed() {
        return getOrder() == null ? false : app().getVolatilityService().canHedge(getOrder());
    }

    private void registerVolTypeListeners() {
        ActionListener volListeners = new VolTypeListener(this);
        volTypeERadio.addActionListener(volListeners);
        volTypeDRadio.addActionListener(volListeners);
    }

    /**
     * The external listener hears volatility text edits (through VolatilityDocumentListener) and
     * actions on either volatility-type radio.
     */
    public void addVolatilityListener(final ActionListener l) {
        volatilityField.getDocument().addDocumentListener(new VolatilityDocumentListener(this, l));
        volTypeERadio.addActionListener(l);
        volTypeDRadio.addActionListener(l);
    }

    /**
     * Null, NONE and NOT_HEDGEABLE all mean no hedge order type.
     */
    private static boolean isHedgeOrderType(OrderType orderType) {
        return !(orderType == OrderType.NONE ||
                orderType == null || orderType == OrderType.NOT_HEDGEABLE);
    }

    /**
     * All three checks must pass: a hedge order type, a hedge status from the volatility service
     * equal to 50, and an automatic hedge contract. A FIX_VOLATILITY contract therefore gives
     * false even when the first two checks pass.
     */
    public boolean isVolatilityApplicable(OrderType orderType, Object selectedHedgeContract) {
        if (!isHedgeOrderType(orderType)) {
            return false;
        }

        if (app().getVolatilityService().getHedgeStatus(getOrder(), getEntryState().getAccountContext()) != 50) {
            return false;
        }

        if (isAutoHedgeOrder(selectedHedgeContract)) {
            return true;
        }
        return false;
    }

    /**
     * With hedging supported, applicable, no short-sale slot and auto price, volatility is applied
     * and nothing else runs. Otherwise, for any hedge order type under auto price, the short-sale
     * slot is cleared from both the entry state and the hedge order panel before volatility is
     * applied again.
     */
    public void onSpecialClearingChanged() {
        OrderType selectedOrderType = getHedgeOrderType();

        if (getEntryState().isHedgeSupported()
                && isVolatilityApplicable(selectedOrderType, getSelectedHedgeContract())
                && getEntryState().getShortSaleSlot() == null) {
            if (getEntryState().getPricing().isAutoPrice()) {
                applyVolatility(false, false);
                return;
            }
        }

        boolean enable = isHedgeOrderType(selectedOrderType);
        if (enable && getEntryState().getPricing().isAutoPrice()) {
            getEntryState().setShortSaleSlot(null, 0);
            hedgeOrderPanel.setShortSaleSlot(null);
            applyVolatility(false, false);
        }
    }

    /**
     * Nothing happens, not even the callback, when no hedge order type is selected. Without hedge
     * support the type is applied at once and the callback runs; otherwise the work continues in
     * SideResolvedCallback once SideHolder.resolve reports the hedge side, with the contract taken
     * from the combo at call time.
     */
    public void applyVolatilityWithCallbacks(final boolean updatePrice, final boolean forceRefresh,
            final Runnable refreshTask, final Runnable callback) {
        final OrderType orderType = getHedgeOrderType();
        final Object selectedHedgeContract = getSelectedHedgeContract();
        if (orderType != null) {
            if (!getEntryState().isHedgeSupported()) {
                applyVolatilityType(orderType, forceRefresh, callback);
                return;
            }
            SideHolder.resolve(getOrder(), getEntryState().getSideModel(),
                    new SideResolvedCallback(this, orderType, refreshTask, updatePrice, selectedHedgeContract,
                            forceRefresh, callback), SideRequest.HEDGE);
        }
    }

    /**
     * forceRefresh is passed on as the volUpdateNeeded flag that applyHedgeVisibility hands to a
     * hedge contract request.
     */
    private void applyVolatilityType(final OrderType orderType, final boolean forceRefresh, final Runnable callback) {
        // Enable/Disable auxPrice
        setAuxPriceEnabled(isHedgeOrderType(orderType));
        Attributes attributes = buildAttributes();
        if (applyHedgeVisibility(isVolatilityOrder(), forceRefresh, attributes)) {
            // the visible components changed, so the layout has to be recalculated
            scheduleLayoutUpdate();
        }

        if (callback != null) {
            callback.run();
        }
    }

    /**
     * The short-sale slot stays editable only while hedging is allowed and no slot is set yet; the
     * panel is visible only when hedging is both allowed and supported.
     */
    private void updateHedgeOrderVisibility(final OrderType orderType, final Object selectedHedgeContract) {
        boolean hedgeAllowed = isVolatilityApplicable(orderType, selectedHedgeContract);
        hedgeOrderPanel.setShortSaleSlot(getEntryState().getShortSaleSlot(),
                hedgeAllowed && getEntryState().getShortSaleSlot() == null);
        hedgeOrderPanel.setVisible((!hedgeAllowed) ? false : getEntryState().isHedgeSupported() ? true : false);

    }

    @Override
    protected JPanel createContentPanel() {
        return new MainPanel(this);
    }

    /**
     * Reads the order type chosen in the entry state's order type model, not the type stored on
     * the order.
     */
    private boolean isVolatilityOrder() {
        return (getEntryState().getOrderTypeModel().getSelection().getOrderType() == OrderType.VOL);
    }

    /**
     * Copies the order into the components. Events are switched off so that listeners fired by
     * these programmatic changes can detect them, and the finally block switches them back on even
     * if loading fails. Each combo is populated before its selection is set, because setting a
     * selection absent from the list has no effect on an ItemComboBox-style list.
     */
    @Override
    public void load() {
        setEventsEnabled(false);
        try {
            volatilityField.load(getFormatContext(), getOrder());
            rangeLowerField.load(getFormatContext(), getOrder());
            rangeUpperField.load(getFormatContext(), getOrder());
            auxPriceField.load(getFormatContext(), getOrder());

            continuousUpdateCheck.load(getOrder());
            OrderType orderType = getOrderAttributes().getDeltaNeutralOrderType();
            // The hedge contract is looked up only when the order has one; otherwise null is
            // passed on, which isAutoHedgeOrder treats as automatic.
            HedgeOption selectedHedgeContract = OrderChecks.hasHedgeContract(getOrder())
                    ? app().getVolatilityService().getContracts().find(getOrderAttributes().getHedgeConid())
                    : null;
            // The order-type list depends on the hedge conid, so it is rebuilt before the stored
            // type is selected.
            DeltaNeutralOrderTypeColumn.populate(orderTypeCombo, getOrder(), getOrderAttributes().getHedgeConid(),
                    orderTypeCombo.isEnabled());
            orderTypeCombo.select(orderType);
            updateHedgeOrderVisibility(orderType, selectedHedgeContract);

            legsSection.load();
            volType = getOrderAttributes().getVolType();
            volTypeDRadio.setSelected(getOrderAttributes().getVolType() == VolType.DAILY);
            volTypeERadio.setSelected(getOrderAttributes().getVolType() == VolType.ANNUAL);
            refPriceERadio.setSelected(getOrderAttributes().getRefPriceType() == RefPriceType.BID_OR_ASK);
            refPriceDRadio.setSelected(getOrderAttributes().getRefPriceType() == RefPriceType.AVERAGE);

            if (OrderChecks.hasHedgeContract(getOrder())) {
                HedgingContractColumn.populate(hedgeContractCombo, getOrder(), getOrderAttributes(),
                        getContractInfo());
                hedgeContractCombo.setSelectedItem(selectedHedgeContract);
            }

            RefFuturesColumn.populate(refFuturesCombo, getOrder(), getOrderAttributes(), getContractInfo());
            HedgeOption refFutures = app().getVolatilityService().getContracts().find(
                    getOrderAttributes().getRefFuturesConid());
            refFuturesCombo.setSelectedItem(refFutures);
            updateRefFuturesSelection();

            // The account combo is refilled before the order's hedge account is selected, since
            // updateHedgeAccountCombo may empty it.
            if (isHedgeClearingEnabled()) {
                hedgeAccountModel.reload();
                clearingField.refresh();
                updateHedgeAccountCombo();
                hedgeAccountCombo.setSelectedItem(getOrder().getHedgeAccount());
            }

            // An invalid stored value leaves the combo's current selection unchanged.
            if (FixVolatilities.isValid(getOrder().getAttributes().getFixVolatility())) {
                FixVolatilities.select(getOrder().getAttributes().getFixVolatility(), fixVolCombo);
            }

            // Queued on the Swing event thread instead of running inside the events-off block.
            SwingUtilities.invokeLater(new PostLoadTask(this));

            // A filled order locks the hedge order panel.
            hedgeOrderPanel.setLocked(getOrder().getState() == FixOrderState.FILLED);
            updateVolatilityCard();
            scheduleLayoutUpdate();
        } finally {
            setEventsEnabled(true);
        }
    }

    /**
     * Enables and shows components for the current page. The aux price is set twice: first from
     * applicability, then from the hedge order type, and the second call decides. Defaults for
     * volatility and reference price are filled only for a new order when pageIndex equals 4.
     */
    @Override
    public void update(int pageIndex) {
        setEventsEnabled(false);
        try {
            // enables and shows the fields that apply to a volatility order
            boolean applicable = isVolatilityOrder();
            // Later buildAttributes calls inside this method, such as those from
            // setAuxPriceEnabled, refill this same cached instance.
            Attributes attributes = buildAttributes();

            setComponentEnabled(volatilityField, applicable);

            // enable volType
            setComponentEnabled(volTypeDRadio, applicable);
            setComponentEnabled(volTypeERadio, applicable);

            // enable orderType
            setComponentEnabled(orderTypeCombo,
                    applicable && DeltaNeutralOrderType.INSTANCE.isEnabled(getOrder(), attributes, getContractInfo()));

            // AuxPrice
            setAuxPriceEnabled(applicable);

            continuousUpdateCheck.updateState(getOrder(), getContractInfo(), getOrderType(), getEntryMode());

            setComponentEnabled(refPriceERadio, applicable);
            setComponentEnabled(refPriceDRadio, applicable);

            setComponentEnabled(refFuturesCombo,
                    applicable && RefFuturesConid.INSTANCE.isEnabled(getOrder(), attributes, getContractInfo()));

            setComponentEnabled(rangeLowerField, applicable);
            setComponentEnabled(rangeUpperField, applicable);

            legsSection.update(pageIndex);

            setEnabled(applicable);

            if (applicable) {
                // take the default volType and refPriceType when nothing is selected yet
                if (!isModifying() && pageIndex == 4) {
                    syncVolTypeSelection();
                }
            }

            // For VOL combo orders the hedge order types are rebuilt from the stored hedge conid.
            if (getOrderType() == OrderType.VOL &&
                    getOrder().getCombo() != null) { // to update order type
                DeltaNeutralOrderTypeColumn.populate(orderTypeCombo, getOrder(),
                        getOrder().getAttributes().getHedgeConid(), orderTypeCombo.isEnabled());
            }

            boolean contractVisibilityChanged = applyHedgeVisibility(applicable, false,
                    attributes);
            // The compound |= (not ||) makes sure the reference futures check always runs, even
            // when the hedge visibility already changed.
            contractVisibilityChanged |= applyRefFuturesVisibility(attributes);

            // AuxPrice
            setAuxPriceEnabled(isHedgeOrderType(getHedgeOrderType()));

            updateHedgeOrderVisibility((OrderType) orderTypeCombo.getSelectedItem(), getSelectedHedgeContract());
            updateVolatilityCard();

            updateHedgeContractVisibility();
            if (contractVisibilityChanged) {
                // the visible components changed, so the layout has to be recalculated
                scheduleLayoutUpdate();
            }
        } finally {
            setEventsEnabled(true);
        }
    }

    /**
     * Returns null, an EmptyItem or a HedgeOption; callers test with instanceof.
     */
    public Object getSelectedHedgeContract() {
        return hedgeContractCombo.getSelectedItem();
    }

    /**
     * Layout work is deferred through CommonUtils.runLater to LayoutUpdateTask, which ends in
     * updateLayout.
     */
    private void scheduleLayoutUpdate() {
        CommonUtils.runLater(new LayoutUpdateTask(this));
    }

    /**
     * Picks a reference row (refFuturesPanel when visible, else mainForm with hedge clearing
     * enabled, else rangePanel) and aligns the other rows to it. For example, with clearing
     * enabled and reference futures hidden, the target is mainForm: detailPanel and
     * attachedHedgePanel are skipped, rangePanel is aligned to mainForm and the remaining rows to
     * rangePanel.
     */
    private void updateLayout() {
        JComponent target = refFuturesPanel.isVisible() ? refFuturesPanel
                : isHedgeClearingEnabled() ? mainForm : rangePanel;
        target.setPreferredSize(null);
        if (target != mainForm) {
            PanelUtils.alignSizes(target, detailPanel);
            PanelUtils.alignSizes(target, attachedHedgePanel);
        }
        if (target != rangePanel) {
            PanelUtils.alignSizes(target, rangePanel);
        }
        PanelUtils.alignSizes(rangePanel, legsSection);
        PanelUtils.alignSizes(rangePanel, volTypePanel);
        PanelUtils.alignSizes(rangePanel, deltaNeutralPanel);

        // A revalidation is queued only when the target was not rangePanel.
        if (target != rangePanel) {
            SwingUtilities.invokeLater(new RevalidateTask(this));
        }
        // The window, packed once, grows to show the rows now visible.
        Window window = SwingUtilities.getWindowAncestor(this);
        if (window != null) {
            Dimension size = window.getPreferredSize();
            // Math.max lets the window grow but never shrink: a window of 400x300 with a preferred
            // size of 350x420 becomes 400x420.
            window.setSize(Math.max(window.getWidth(), size.width), Math.max(window.getHeight(), size.height));
        }
    }

    /**
     * Rebuilds the reference futures list for VOL orders and reports true only when the row's
     * visibility flips; deltaNeutralPanel's preferred size is reset so it can be measured again.
     */
    private boolean applyRefFuturesVisibility(final Attributes attributes) {
        boolean contractVisibilityChanged = false;
        if (getOrderType() == OrderType.VOL) {
            RefFuturesColumn.populate(refFuturesCombo, getOrder(), attributes, getContractInfo());
        }
        boolean refFuturesApplicable = RefFuturesConid.INSTANCE.isVisible(getOrder(), attributes, getContractInfo());
        if (refFuturesPanel.isVisible() != refFuturesApplicable) {
            refFuturesPanel.setVisible(refFuturesApplicable);
            contractVisibilityChanged = true;
            deltaNeutralPanel.setPreferredSize(null);
        }
        return contractVisibilityChanged;
    }

    /**
     * Sets detail, attached-hedge and hedge contract row visibility and returns true if any of
     * them changed. The contract row needs active delta-neutral hedging, a hedge order type other
     * than null or NONE, a VOL order and an applicable HedgeConid. When the row appears with
     * nothing selected, the order's stored contract is picked or one is requested from the
     * volatility service; when it disappears, the selection is cleared.
     */
    private boolean applyHedgeVisibility(final boolean applicable, final boolean volUpdateNeeded,
            final Attributes attributes) {
        setComponentEnabled(hedgeContractCombo,
                applicable && HedgeConid.INSTANCE.isEnabled(getOrder(), attributes, getContractInfo()));

        boolean contractVisibilityChanged = false;

        boolean visibility = DeltaNeutralOrderType.isActive(getOrder());
        if (detailPanel.isVisible() != visibility) {
            detailPanel.setVisible(visibility);
            contractVisibilityChanged = true;
        }
        // Attached hedge row: hidden while delta-neutral hedging is active, otherwise shown when
        // the order has the ATTACHED_HEDGE capability.
        boolean showAttachedHedgeOrderPanel = DeltaNeutralOrderType.isActive(getOrder()) ? false : getOrder()
                .getCapabilities().has(OrderCapability.ATTACHED_HEDGE) ? true : false;

        if (attachedHedgePanel.isVisible() != showAttachedHedgeOrderPanel) {
            attachedHedgePanel.setVisible(showAttachedHedgeOrderPanel);
            contractVisibilityChanged = true;
        }

        boolean hedgeOrderTypeChosen = orderTypeCombo.getSelectedOrderType() == null ? false
                : orderTypeCombo.getSelectedOrderType() != OrderType.NONE;

        boolean hedgeConidVisibility = visibility && hedgeOrderTypeChosen;
        if (hedgeConidVisibility) {
            hedgeConidVisibility = getOrderType() == OrderType.VOL
                    && HedgeConid.isApplicable(getOrder(), attributes, getContractInfo());
        }
        if (hedgeConidPanel.isVisible() != hedgeConidVisibility) {
            hedgeConidPanel.setVisible(hedgeConidVisibility);
            mainForm.setPreferredSize(null);
            detailPanel.setPreferredSize(null);
            contractVisibilityChanged = true;

            Object hedgeContract = getSelectedHedgeContract();
            if (hedgeConidVisibility && (hedgeContract == null || hedgeContract instanceof EmptyItem)) {
                // no contract has been selected
                HedgeOption hedgingOptionObject =
                        app().getVolatilityService().getContracts().find(getOrderAttributes().getHedgeConid());
                if (!HedgeOption.isEmpty(hedgingOptionObject)) {
                    hedgeContractCombo.setSelectedItem(hedgingOptionObject);
                } else {
                    // No stored contract was found, so the service is asked for one;
                    // volUpdateNeeded travels with the callback.
                    app().getVolatilityService().requestHedgeContract(getOrder(), getEntryState().getSideModel(),
                            new HedgeContractCallback(this, volUpdateNeeded, null));
                }
            } else if (!hedgeConidVisibility) {
                hedgeContractCombo.setSelectedItem(null);
            }
        }

        // Final enabled state for the contract combo, set after the setComponentEnabled call
        // above: it needs a chosen hedge order type and more than one item, so a one-item list
        // stays disabled.
        hedgeContractCombo.setEnabled(hedgeOrderTypeChosen && hedgeContractCombo.getItemCount() > 1);

        if (isHedgeClearingEnabled()) {
            // A non-HedgeOption selection is treated as HedgeOption.NONE.
            HedgeOption option = getSelectedHedgeContract() instanceof HedgeOption
                    ? (HedgeOption) getSelectedHedgeContract() : HedgeOption.NONE;
            if (option == HedgeOption.NONE) {
                // With no real contract, the NONE clearing is written only into an empty clearing
                // model, so a value already there is kept; a real contract always overwrites it.
                if (ClearingValues.isEmpty(hedgeClearingModel.getClearing())) {
                    hedgeClearingModel.setClearing(option.getClearing());
                }
                clearingField.refresh();
            } else {
                hedgeClearingModel.setClearing(option.getClearing());
                clearingField.refresh();
            }

            updateHedgePanelVisibility();
        }
        return contractVisibilityChanged;
    }

    /**
     * Fills defaults for a new volatility order. Continuous update is reset from settings whenever
     * its box is enabled. Each radio pair gets the default only when neither button is selected; a
     * default other than the two listed values leaves both off.
     */
    private void syncVolTypeSelection() {
        if (continuousUpdateCheck.isEnabled()) {
            continuousUpdateCheck.setSelected(app().getSettings().getVolatilitySettings().isContinuousUpdate());
        }

        boolean pairSelected = volTypeERadio.isSelected();

        if (!pairSelected) {
            pairSelected = volTypeDRadio.isSelected();
            if (!pairSelected) {
                VolType defaultVolType = app().getSettings().getOrderDefaults().getVolType();
                volTypeDRadio.setSelected(defaultVolType == VolType.DAILY);
                volTypeERadio.setSelected(defaultVolType == VolType.ANNUAL);
            }
        }

        pairSelected = refPriceDRadio.isSelected();
        if (!pairSelected) {
            pairSelected = refPriceERadio.isSelected();
            if (!pairSelected) {
                RefPriceType refPriceType = app().getSettings().getOrderDefaults()
                        .getRefPriceType();
                refPriceERadio.setSelected(refPriceType == RefPriceType.BID_OR_ASK);
                refPriceDRadio.setSelected(refPriceType == RefPriceType.AVERAGE);

            }
        }

        updateRefFuturesSelection();
    }

    /**
     * Requests reference futures only when the auto setting is on, the row applies and the current
     * selection is not already a REF_FUTURES HedgeOption.
     */
    private void updateRefFuturesSelection() {
        boolean autoRefFutures = app().getSettings().getVolatilitySettings()
                .isAutoRefFutures();
        if (!autoRefFutures) {
            return;
        }

        // Refills the shared attributesCache, so an Attributes object built earlier by the caller
        // now shows these contents.
        Attributes attributes = buildAttributes();
        boolean refFuturesVisible = RefFuturesConid.INSTANCE.isVisible(getOrder(), attributes, getContractInfo());
        if (!refFuturesVisible) {
            return;
        }

        boolean hasRefObject = refFuturesCombo.getSelectedItem() instanceof HedgeOption;
        if (hasRefObject
                && ((HedgeOption) refFuturesCombo.getSelectedItem()).getType() == HedgeContractType.REF_FUTURES) {
            return;
        }

        app().getVolatilityService().requestRefFutures(getOrder(), new RefFuturesCallback(this));
    }

    /**
     * Double.MAX_VALUE stands for no volatility when the order type is not VOL; otherwise the
     * entered value is normalized for the order.
     */
    public double getVolatility() {
        if (!isVolatilityOrder()) {
            return Double.MAX_VALUE;
        }
        return Volatility.normalize(volatilityField.getValue(getFormatContext(), getOrder()), getOrder());
    }

    /**
     * NONE when the order type is not VOL or when neither radio is selected.
     */
    public VolType getVolType() {
        if (!isVolatilityOrder()) {
            return VolType.NONE;
        }

        if (volTypeDRadio.isSelected()) {
            return VolType.DAILY;
        } else if (volTypeERadio.isSelected()) {
            return VolType.ANNUAL;
        }

        return VolType.NONE;
    }

    /**
     * Null when there is no combo model or the model has no combo.
     */
    private LegVolatilityCalculator getLegVolatilityCalculator() {
        final ComboOrderModel comboOrderModel = getEntryState().getComboOrderModel();
        if (comboOrderModel == null) {
            return null;
        }

        final ComboDefinition combo = comboOrderModel.getCombo();
        if (combo == null) {
            return null;
        }

        return getEntryState().getComboOrderModel().getCombo().getVolatilityCalculator();
    }

    /**
     * The card is updated first so that the per-leg field's visibility is current before it is
     * tested. A null calculator gives a null tooltip text.
     */
    public void onLegVolatilityChanged() {
        updateVolatilityCard();

        if (!perLegVolatilityField.isVisible()) {
            return;
        }

        LegVolatilityCalculator calculator = getLegVolatilityCalculator();
        final String calculatorText = calculator == null ? null : calculator.describe(getLimitPrice(), getAuxPrice(),
                getVolatility(), getVolType(), getOrder().getCombo().getLegs());

        perLegVolatilityField.setToolTipText(calculatorText);
    }

    /**
     * The per-leg card is chosen only for a VOL combo order whose calculator exists and reports
     * isPerLeg. The fields' own visible flags are toggled with the card, because
     * onLegVolatilityChanged tests perLegVolatilityField.isVisible().
     */
    private void updateVolatilityCard() {
        String newCard = NORMAL_CARD;
        if (isVolatilityOrder() && OrderChecks.isCombo(getOrder())) {
            LegVolatilityCalculator calculator = getLegVolatilityCalculator();
            if (calculator != null && calculator.isPerLeg()) {
                newCard = PER_LEG_CARD;
                perLegVolatilityField.setText(Tags.PER_LEG.getText());
            }
        }

        if (PER_LEG_CARD.equals(newCard)) {
            perLegVolatilityField.setVisible(true);
            volatilityField.setVisible(false);
        } else {
            perLegVolatilityField.setVisible(false);
            volatilityField.setVisible(true);
        }
        cardLayout.show(cardPanel, newCard);
    }

    /**
     * Silently does nothing for non-VOL orders, non-combos or a missing calculator; otherwise it
     * recalculates and refreshes the card and tooltip.
     */
    private void recalculateVolatility() {
        if (!isVolatilityOrder()) {
            return;
        }

        if (!OrderChecks.isCombo(getOrder())) {
            return;
        }

        final LegVolatilityCalculator calculator = getLegVolatilityCalculator();
        if (calculator == null) {
            return;
        }

        calculator.recalculate();
        onLegVolatilityChanged();
    }

    /**
     * Skips the volatility value check when the combo carries leg volatility and the calculator is
     * complete; range and leg checks always run.
     */
    @Override
    public void validateInput() throws ValidationException {
        boolean isApplicable = true;
        if (OrderChecks.isCombo(getOrder()) && ComboRules.hasLegVolatility(getOrder().getCombo(), getOrderType())) {
            LegVolatilityCalculator calculator = getLegVolatilityCalculator();
            if (calculator != null && calculator.isComplete()) {
                isApplicable = false;
            }
        }

        if (isApplicable) {
            volatilityField.checkValue(getOrder(), getContractInfo(), getOrderType(), getEntryMode());
        }
        rangeLowerField.checkValue(getOrder(), getContractInfo(), getOrderType(), getEntryMode());
        rangeUpperField.checkValue(getOrder(), getContractInfo(), getOrderType(), getEntryMode());

        legsSection.validateInput();

        // The account mismatch check runs only with clearing enabled, the hedge contract row
        // visible and usesFaAccount() false; the error names both accounts and points at
        // clearingField.
        if (isHedgeClearingEnabled()) {
            if (isHedgeClearingVisible()) {
                AccountSpec accountSpec = getEntryState().getFaSelection().getAccount();
                boolean clearingResolved = usesFaAccount();
                if (!clearingResolved && !CommonUtils.areEqual(accountSpec, hedgeAccountModel.account)) {
                    String errorMessage =
                            Language.get("Hedge_Account_Mismatch", new String[] {
                                    String.valueOf(hedgeAccountModel.account), String.valueOf(accountSpec) });
                    throw new ValidationException(errorMessage, clearingField);
                }
            }
        }

        // The last check applies only with continuous update and the average reference price both
        // selected; then INVALID_FOR_CONTINUOUS is rejected as the hedge order type.
        if (!continuousUpdateCheck.isSelected()) {
            return;
        }

        if (!refPriceDRadio.isSelected()) {
            return;
        }

        if (orderTypeCombo.getSelectedOrderType() == OrderType.INVALID_FOR_CONTINUOUS) {
            throw new ValidationException(Messages.HEDGE_ORDER_TYPE_NOT_ALLOWED.getText(), orderTypeCombo);
        }
    }

    /**
     * Writes the components back to the order. Non-VOL orders only have their volatility cleared.
     * Old volatility type, reference price type and formatted volatility are saved before storing,
     * so that a price recalculation can be limited to real changes.
     */
    @Override
    public void store() throws ValidationException {

        if (!isVolatilityOrder()) {
            app().getVolatilityService().clearVolatility(getOrder());
            return;
        }

        Attributes attributes = getOrderAttributes();
        VolType oldVolType = attributes.getVolType();
        RefPriceType oldRefPriceType = attributes.getRefPriceType();
        // Volatility is compared as formatted text with the old type, so two values that format
        // alike count as unchanged.
        String oldVol = VolatilityFormat.format(attributes.getVolatility(),
                oldVolType, true);

        volatilityField.store(getOrder(), getFormatContext());
        if (volTypeDRadio.isSelected()) {
            getOrderAttributes().setVolType(VolType.DAILY);
        }
        if (volTypeERadio.isSelected()) {
            getOrderAttributes().setVolType(VolType.ANNUAL);
        }
        continuousUpdateCheck.store(getOrder());

        if (refPriceERadio.isSelected()) {
            attributes.setRefPriceType(RefPriceType.BID_OR_ASK);
        }
        if (refPriceDRadio.isSelected()) {
            attributes.setRefPriceType(RefPriceType.AVERAGE);
        }

        rangeLowerField.store(getOrder(), getFormatContext());
        rangeUpperField.store(getOrder(), getFormatContext());

        legsSection.store();

        // extract price from volatility
        boolean priceFromVolatility = getOrder().isPriceFromVolatility();
        // Price is recalculated only for price-from-volatility orders. A new order with a price
        // already set skips it; a modified order with a price recalculates only when type,
        // reference price or formatted volatility changed.
        if (priceFromVolatility && (isModifying() || !getOrderAttributes().isPriceSet())) {
            // recalculate when no price is set or the volatility settings were changed
            if (!getOrderAttributes().isPriceSet() || !(oldVolType == attributes.getVolType() &&
                    oldRefPriceType == getOrderAttributes().getRefPriceType() &&
                    CommonUtils.areEqual(VolatilityFormat.format(attributes.getVolatility(), oldVolType, true),
                            oldVol))) {
                final PriceCalculation res = app().getVolatilityService().calculatePrice(getOrder());
                // A Double.MAX_VALUE result keeps the existing price and underlying price.
                if (res.getPrice() != Double.MAX_VALUE) {
                    getOrder().setPrice(res.getPrice());
                    attributes.setUnderlyingPrice(res.getUnderlyingPrice());
                }
            }
        }
        // Hedge parameters are written only while delta-neutral hedging is active; otherwise the
        // order keeps whatever it had.
        final boolean volChangeNeedsHedgedParameters = DeltaNeutralOrderType.isActive(getOrder());

        if (volChangeNeedsHedgedParameters) {
            attributes.setDeltaNeutralOrderType(orderTypeCombo.getSelectedOrderType());

            // With no hedge order type the short-sale slot is removed from the order.
            if (attributes.getDeltaNeutralOrderType() == OrderType.NONE) {
                getOrder().setShortSaleSlot(null);
            }

            auxPriceField.store(getOrder(), getFormatContext());
            final Object hedgingUIOption = getSelectedHedgeContract();
            if (hedgingUIOption instanceof HedgeOption) {
                final HedgeOption selectedContract = (HedgeOption) hedgingUIOption;
                if (HedgeConid.INSTANCE.isEnabled(getOrder(), getOrderAttributes(), getContractInfo())) {
                    // An empty contract leaves the order's earlier hedge conid in place.
                    if (!HedgeOption.isEmpty(selectedContract)) {
                        getOrder().getAttributes().setHedgeConid(selectedContract.getConid());
                    }
                }
            }
            if (isHedgeClearingEnabled()) {
                if (isHedgeClearingVisible()) {
                    // The separate hedge account is applied only when the contract row is visible
                    // and the FA account does not apply; every other case clears it.
                    if (usesFaAccount()) {
                        hedgeAccountModel.clearFrom(getOrder());
                    } else {
                        hedgeAccountModel.applyTo(getOrder());
                    }
                } else {
                    hedgeAccountModel.clearFrom(getOrder());
                }
            }
        }
        // Both own visible flags must be set; a hidden row leaves the stored fixed volatility
        // untouched.
        if (fixVolCombo.isVisible()) {
            if (fixVolPanel.isVisible()) {
                getOrder().getAttributes().setFixVolatility(FixVolatilities.getSelected(fixVolCombo));
            }
        }
        Object refFutures = refFuturesCombo.getSelectedItem();
        if (refFutures instanceof HedgeOption) {
            app().getVolatilityService().setRefFutures(getOrder(), (HedgeOption) refFutures);
        }
    }

    public OrderType getHedgeOrderType() {
        return orderTypeCombo.getSelectedOrderType();
    }

    /**
     * Besides the aux price field, this also sets the hedge order panel's visibility by the same
     * rule as updateHedgeOrderVisibility: hedging supported and applicable.
     */
    private void setAuxPriceEnabled(boolean enable) {
        setComponentEnabled(auxPriceField,
                enable ? auxPriceField.getAttribute().isEnabled(getOrder(), buildAttributes(), getContractInfo())
                        : false);
        hedgeOrderPanel.setVisible(!getEntryState().isHedgeSupported() ? false
                : isVolatilityApplicable(getHedgeOrderType(), getSelectedHedgeContract()) ? true : false);
    }

    // used for gathering data
    private Attributes buildAttributes() {
        // Clears and refills the one cached instance and returns it, so every caller gets the same
        // object. The hedge conid is added only for a non-empty HedgeOption, and the reference
        // futures conid only for a non-empty HedgeOption of type REF_FUTURES.
        attributesCache.clear();
        OrderTypeHolder.fill(attributesCache, getOrderType(), getEntryMode(), getEntryOptions());
        attributesCache.setDeltaNeutralOrderType(getHedgeOrderType());

        Object refContract = getSelectedHedgeContract();
        if (refContract instanceof HedgeOption) {
            HedgeOption hedgeContract = (HedgeOption) refContract;
            boolean invalidHedgeContract = HedgeOption.isEmpty(hedgeContract);
            if (!invalidHedgeContract) {
                attributesCache.setHedgeConid(hedgeContract.getConid());
            }
        }

        refContract = refFuturesCombo.getSelectedItem();
        if (!(refContract instanceof HedgeOption)) {
            return attributesCache;
        }

        HedgeOption refFutures = (HedgeOption) refContract;
        if (HedgeOption.isEmpty(refFutures)) {
            return attributesCache;
        }

        if (refFutures.getType() == HedgeContractType.REF_FUTURES) {
            attributesCache.setRefFuturesConid(refFutures.getConid());
        }
        return attributesCache;
    }

    /**
     * putAll copies the cached entries into the caller's own Attributes. The reference price is
     * set only when a radio is selected; with neither selected the caller's value stays.
     */
    public void fillAttributes(final Attributes attributes) throws Exception {
        attributes.putAll(buildAttributes());

        attributes.setVolType(getVolType());

        attributes.setContinuousUpdate(continuousUpdateCheck.isSelected());

        boolean selected = refPriceERadio.isSelected();

        if (selected) {
            attributes.setRefPriceType(RefPriceType.BID_OR_ASK);
        }

        selected = refPriceDRadio.isSelected();
        if (selected) {
            attributes.setRefPriceType(RefPriceType.AVERAGE);
        }

    }

    /**
     * Clears the hedge order type and aux price, then reapplies volatility; NONE is not null, so
     * applyVolatilityWithCallbacks does proceed.
     */
    private void resetFields() {
        orderTypeCombo.select(OrderType.NONE);
        auxPriceField.setText("");
        applyVolatility(false, false);
        updateHedgeOrderVisibility(OrderType.NONE, null);
    }

    /**
     * The caret comes from the same FormattedDocument that backs the field.
     */
    private static AttributeField createVolatilityField(final Attribute attribs) {
        final AttributeField field = new AttributeField(attribs);
        final FormattedDocument document = new FormattedDocument();
        field.setDocument(document);
        field.setCaret(document.createCaret());
        return field;
    }

    /**
     * Enabled only when the account model is available, its settings are enabled and it is not
     * locked; then the accounts are refilled around the current selection. When disabled the combo
     * is emptied, so getSelectedHedgeAccount returns null.
     */
    void updateHedgeAccountCombo() {
        hedgeAccountCombo.setEnabled(hedgeAccountModel.isAvailable()
                && hedgeAccountModel.getSettings().isEnabled()
                && !hedgeAccountModel.isLocked());
        if (hedgeAccountCombo.isEnabled()) {
            FAController.fillAccounts(hedgeAccountCombo, getSelectedHedgeAccount());

        } else {
            hedgeAccountCombo.removeAllItems();
        }
    }

    // Accessors for the listener and task classes of this section.
    static boolean accessEventsEnabled(VolatilityPanel panel) {
        return panel.isEventsEnabled();
    }

    /**
     * Static package-level forwarders like this one let objects built with the panel reach its
     * private steps.
     */
    static void accessApplyVolatility(VolatilityPanel panel, boolean updatePrice, boolean forceRefresh) {
        panel.applyVolatility(updatePrice, forceRefresh);
    }

    static void accessApplyVolatilityType(VolatilityPanel panel, OrderType orderType, boolean forceRefresh, Runnable callback) {
        panel.applyVolatilityType(orderType, forceRefresh, callback);
    }

    static void accessUpdateHedgeOrderVisibility(VolatilityPanel panel, OrderType orderType, Object selectedHedgeContract) {
        panel.updateHedgeOrderVisibility(orderType, selectedHedgeContract);
    }

    static void accessRecalculateVolatility(VolatilityPanel panel) {
        panel.recalculateVolatility();
    }

    static void accessHedgeContractSelected(VolatilityPanel panel) {
        panel.onHedgeContractSelected();
    }

    static void accessAccountChanged(VolatilityPanel panel) {
        panel.onAccountChanged();
    }

    static boolean accessHedgeAllowed(VolatilityPanel panel) {
        return panel.isHedgeAllowed();
    }

    static void accessResetFields(VolatilityPanel panel) {
        panel.resetFields();
    }

    static void accessUpdateLayout(VolatilityPanel panel) {
        panel.updateLayout();
    }

    /**
     * Exposes the hedge contract combo to package classes that take the panel as a parameter.
     */
    static ItemComboBox getHedgeContractCombo(VolatilityPanel panel) {
        return panel.hedgeContractCombo;
    }

    /**
     * Exposes the reference futures combo in the same way.
     */
    static ItemComboBox getRefFuturesCombo(VolatilityPanel panel) {
        return panel.refFuturesCombo;
    }
}
