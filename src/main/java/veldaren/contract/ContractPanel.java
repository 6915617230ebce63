package veldaren.contract;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jclient.Contract;

import veldaren.wintab.ContractReceiver;

/**
 * Where the user types a symbol: Enter gives its contract to the receiver.
 */
@SuppressWarnings("serial")
public class ContractPanel extends JPanel {
    private final JTextField symbol = new JTextField(10);

    public ContractPanel(ContractReceiver receiver) {
        super(new BorderLayout(4, 0));
        symbol.setName("symbol");
        symbol.addActionListener(e -> receiver.setContract(new Contract(symbol.getText().trim().toUpperCase())));
        add(new JLabel("Symbol"), BorderLayout.WEST);
        add(symbol, BorderLayout.CENTER);
    }

    public void setContract(Contract contract) {
        symbol.setText(contract == null ? "" : contract.getSymbol());
    }

    // A header asked for the focus passes it to the symbol field.
    @Override
    public boolean requestFocusInWindow() {
        return symbol.requestFocusInWindow();
    }

    public static JPanel wrap(Component panel) {
        JPanel wrapper = new JPanel(new BorderLayout());
        wrapper.add(panel, BorderLayout.CENTER);
        return wrapper;
    }

    // The header of a wrapped panel is the panel itself.
    public static JComponent getHeader(JPanel wrapper) {
        return (JComponent) wrapper.getComponent(0);
    }
}
