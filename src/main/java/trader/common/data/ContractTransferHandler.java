/*
 * Accepts contracts dropped on Swing components. canImport accepts any transfer offering table
 * rows or plain text. importData prefers rows and hands them to importRows; otherwise it turns the
 * text into one symbol-only Contract for importContracts, with an unknown context. Subclasses
 * decide what imported rows or contracts do. A failed read of the transfer data is logged and
 * reported as a rejected drop.
 */
package trader.common.data;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

import jclient.Client;
import jclient.Contract;
import jclient.TableRow;

import jhotkey.selection.Context;

import jtable.row.RowData;

import jutils.Logger;

/**
 * Takes contracts dropped on a component: table rows, or a symbol dropped as text, whose origin is
 * unknown.
 */
@SuppressWarnings("serial")
public abstract class ContractTransferHandler extends TransferHandler {
    /**
     * Flavor for an array of table rows; importData checks it before the string flavor, so rows
     * win when a transfer offers both.
     */
    public static final DataFlavor ROWS = new DataFlavor(TableRow[].class, "Table rows");

    protected abstract void importRows(JComponent comp, TableRow[] rows);

    protected abstract void importContracts(JComponent comp, Contract[] contracts, Context context);

    // Where rows dragged from this component come from.
    public abstract Context getContext(RowData row);

    public Client getClient() {
        return Client.instance();
    }

    @Override
    public boolean canImport(JComponent comp, DataFlavor[] flavors) {
        for (DataFlavor flavor : flavors) {
            if (flavor.equals(ROWS) || flavor.equals(DataFlavor.stringFlavor)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean importData(JComponent comp, Transferable t) {
        try {
            if (t.isDataFlavorSupported(ROWS)) {
                importRows(comp, (TableRow[]) t.getTransferData(ROWS));
            } else if (t.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                // The whole text becomes one symbol: "  abc \n" becomes "ABC", and text holding
                // several words is not split.
                String symbol = ((String) t.getTransferData(DataFlavor.stringFlavor)).trim().toUpperCase();
                importContracts(comp, new Contract[] {new Contract(symbol)}, Context.UNKNOWN);
            } else {
                return false;
            }
            return true;
        } catch (UnsupportedFlavorException | IOException e) {
            Logger.logException(e);
            return false;
        }
    }
}
