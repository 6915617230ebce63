package trader.common.hotkey;

import javax.swing.JFrame;

import jcolumn.Columns;

import jhotkey.HotkeyMgr;
import jhotkey.selection.Context;

import trader.order.HotkeyScope;

/**
 * What hot keys act on in one scope.
 */
public abstract class HotkeyTarget {
    // The scope names where the target's keys apply; each target installs its own keys.
    protected HotkeyTarget(HotkeyScope scope) {
    }

    public abstract Context getContext();

    public abstract Context getAlternateContext();

    public abstract void refresh();

    public abstract Columns getColumns();

    public abstract JFrame getFrame();

    public abstract HotkeyMgr getHotkeyMgr();
}
