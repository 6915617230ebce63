/*
 * Base panel for ticket sections. The constructor sets a titled border from the element and puts
 * the panel from createContentPanel in the centre, and addRow stacks left-aligned rows into it.
 * Subclasses supply load, update, validateInput and store. The helpers read the order, its
 * attributes and contract, and the chosen order type through the workspace on every call, so they
 * see its current state.
 */
package trader.order.entry;

import java.awt.BorderLayout;
import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import feature.selector.SectionKey;

import jattrib.Attributes;
import jattrib.components.AttributeField;

import jclient.Client;
import jclient.ContractDetails;
import jclient.Order;

import jfix.FixOrderState;

import jibtypes.OrderType;

import jutils.FormattedDocument;

import trader.common.FocusFinder;
import trader.common.LinkHelper;
import trader.common.PanelUtils;
import trader.common.ValidationException;
import trader.common.composite.ComponentElement;
import trader.common.tag.Tag;
import trader.common.tag.TagLabel;

/**
 * A titled section of the order ticket. The workspace loads it from the order, updates it when the
 * entry changes, and on submit validates it and stores it into the order.
 */
public abstract class OrderEntrySection extends JPanel {
    /**
     * One LinkHelper is shared by every section instance and handed out by linkHelper().
     */
    private static final LinkHelper LINKS = new LinkHelper();

    private final OrderEntryWorkspace workspace;
    private final JPanel content;

    protected OrderEntrySection(OrderEntryWorkspace workspace, ComponentElement element) {
        super(new BorderLayout());
        this.workspace = workspace;
        setBorder(BorderFactory.createTitledBorder(element.getTitle()));
        // createContentPanel is called from this constructor, so a subclass override runs before
        // that subclass's own fields are initialised and must not rely on them.
        this.content = createContentPanel();
        add(this.content, BorderLayout.CENTER);
    }

    public abstract SectionKey getSectionKey();

    public abstract void load();

    public abstract void update(int pageIndex);

    public abstract void validateInput() throws ValidationException;

    public abstract void store() throws ValidationException;

    protected JPanel createContentPanel() {
        return FocusFinder.createColumnPanel();
    }

    /**
     * Casts each row to JComponent to set its left alignment, so passing a plain AWT component
     * throws ClassCastException.
     */
    protected void addRow(Component row) {
        ((JComponent) row).setAlignmentX(LEFT_ALIGNMENT);
        this.content.add(row);
    }

    protected static Client app() {
        return Client.instance();
    }

    protected LinkHelper linkHelper() {
        return LINKS;
    }

    protected OrderEntryWorkspace getEntryState() {
        return this.workspace;
    }

    protected Order getOrder() {
        return this.workspace.getOrder();
    }

    protected Attributes getOrderAttributes() {
        return getOrder().getAttributes();
    }

    protected ContractDetails getContractInfo() {
        return getOrder().getContract();
    }

    protected NumberFormat getFormatContext() {
        return FormattedDocument.createFormat();
    }

    protected OrderType getOrderType() {
        // Reads the workspace's order type selection model rather than the order, so it reflects
        // the type chosen on the ticket.
        return this.workspace.getOrderTypeModel().getSelection().getOrderType();
    }

    protected boolean isModifying() {
        // Any state other than FixOrderState.N counts as modifying, so getEntryMode returns 1 for
        // every such order.
        return getOrder().getState() != FixOrderState.N;
    }

    // 1 while an order that was sent is modified, else 0.
    protected int getEntryMode() {
        return isModifying() ? 1 : 0;
    }

    // The ticket sets no entry options.
    protected int getEntryOptions() {
        return 0;
    }

    protected double getLimitPrice() {
        // Returns the stored value as it is; the workspace uses Double.MAX_VALUE when no limit is
        // set, so callers must check for it.
        return getOrderAttributes().getLimitPrice();
    }

    protected double getAuxPrice() {
        return getOrderAttributes().getAuxPrice();
    }

    protected void setComponentEnabled(Component component, boolean enabled) {
        component.setEnabled(enabled);
    }

    protected JPanel createFieldRow(AttributeField field) {
        // The label text comes from the field's attribute, so it follows that attribute's label.
        return createLabeledPanel(new JLabel(field.getAttribute().getLabel()), field);
    }

    protected JPanel createLabeledPanel(Tag tag, Component component) {
        return createLabeledPanel(new TagLabel(tag), component);
    }

    protected JPanel createLabeledPanel(JLabel label, Component component) {
        // Label and component share one panel, and setLabelFor ties them together so the label's
        // mnemonic moves focus to the component.
        JPanel panel = PanelUtils.createPanel(4);
        label.setLabelFor(component);
        panel.add(label);
        panel.add(component);
        return panel;
    }
}
