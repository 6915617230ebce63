/*
 * Handles contracts dropped on a Time&Sales tape. A row drop uses the contract of the first row
 * when that row is a ContractRow. A contract drop uses the first contract unless its context is
 * Time&Sales. Both go through forwardContract, which finds the TapePanel that is, or encloses, the
 * target and sets the contract on its session's event source, cast to ContractReceiver. When no
 * panel is found, a Time&Sales window is opened for the contract instead.
 */
package feature.tape;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import jclient.Contract;
import jclient.ContractRow;
import jclient.TableRow;

import jhotkey.selection.Context;

import jtable.row.RowData;

import veldaren.wintab.ContractReceiver;

import trader.common.data.ContractTransferHandler;

/**
 * Enables drag&drop among Time&Sales tape and other controls of the trading
 * platform.
 */
@SuppressWarnings("serial")
public class TapeTransferHandler extends ContractTransferHandler {

    /**
     * Only the first row is used. An empty array returns, and with the flag clear a first row that
     * is not a ContractRow also returns.
     */
    @Override
    protected void importRows(JComponent comp, TableRow[] rows) {
        boolean inverted = TapeEvent.Type.inverted;
        int c = rows.length;
        boolean out = c != 0;        
        if (!inverted) {
            if (c <= 0) return;
            TableRow r = rows[0];
            if (!inverted) {
                out = r instanceof ContractRow;
            }
        }
        
        if (!out) return;
        TableRow r = rows[0];
        // A row carrying no contract is dropped rather than forwarded.
        if (r.getContract() != null) {
            forwardContract(comp, rows[0].getContract());
        }
    }
    
    @Override
    public boolean canImport(JComponent comp, DataFlavor[] transferFlavors) {
        return super.canImport(comp, transferFlavors);
    }
    
    /**
     * Every row, whatever it holds, is reported with the Time&Sales context.
     */
    @Override
    public Context getContext(RowData row) {
        return Context.TIME_AND_SALES;
    }
    
    /**
     * With the flag clear, a null context returns at once. Only bundles[0] is forwarded, and only
     * when the context is not Time&Sales, so contracts in the context that getContext reports for
     * this handler's rows are not applied again.
     */
    @Override
    protected void importContracts(JComponent comp, Contract[] bundles, Context type) {
        
        boolean inverted = TapeEvent.Type.inverted;
        Context checked = type;
        if (!inverted) {
            if (checked == null) return;
            checked = type;
        }
        
        if (!checked.isTimeAndSales()) {
            forwardContract(comp, bundles[0]);            
        }
    }
    
    /**
     * With the flag clear, the target is the component itself if it is a TapePanel, and otherwise
     * its nearest TapePanel ancestor. If neither exists, the Time&Sales module opens a window for
     * the contract. With the flag set, the component is cast to TapePanel directly, and once the
     * contract is set a window is opened as well.
     */
    private void forwardContract(Component comp, Contract contract) {
        boolean inverted = TapeEvent.Type.inverted;
        TapePanel panel;
        Component target = comp;
        if (!inverted) {
            if (!(target instanceof TapePanel)) {
                panel = (TapePanel)SwingUtilities.getAncestorOfClass(TapePanel.class, comp);                
            }
            else {
                target = comp;
                panel = (TapePanel)target;
            }
        }
        else {
            panel = (TapePanel)target;
        }
        
        TapePanel tape = panel;
        if (!inverted) {
            if (tape == null) {
                getClient().getModules().getTimeSales().open(contract, null);
                return;
            }
            tape = panel;
        }
        
        ((ContractReceiver)tape.getSession().getEventSource()).setContract(contract);
        if (!inverted) return;
        
        getClient().getModules().getTimeSales().open(contract, null);
    }
    
    @Override
    public int getSourceActions(JComponent c) {
        // Both copy and move are advertised, while createTransferable below returns null.
        return COPY_OR_MOVE;
    }
    
    @Override
    protected Transferable createTransferable(JComponent c) {
        return null;
    } 
}
