/*
 * Window factory for the exercise window, which it creates lazily, shows, closes, restores from
 * saved window settings, and uses to route results from the choose dialog. The window always comes
 * from a ServiceCallback controller created alongside it, and the controller's handler receives
 * dialog results. setData stores the position and flag that handleChooseResult later passes to a
 * new ChooseDialog. The public static guardFlag is read as a shared switch by this class and the
 * other exercise classes.
 */
package trader.exercise;

import feature.selector.FeatureIds;

import java.awt.Font;

import javax.swing.SwingUtilities;

import jclient.TradingClient;

import jexec.ExecutionItem;

import trader.common.factory.FactoryEntry;
import trader.common.factory.WindowFactory;

public class ExerciseWindowManager implements WindowFactory {
    private final TradingClient account;
    private ExerciseWindow window;
    private ServiceCallback controller;
    private trader.exercise.data.ExercisePosition exerciseData;
    private boolean flagEnabled;
    private final FactoryEntry factoryEntry = new ExerciseFactoryEntry(this);
    /**
     * The loader and the order observer in this package also branch on whether this is zero.
     */
    public static int guardFlag;

    public String getTitle() {
        return "Exercise Window";
    }

    public ExerciseWindowManager(TradingClient account) {
        this.account = account;
    }

    public boolean isWindowVisible() {
        return this.window != null
                ? this.window.isVisible() : false;
    }

    public ExerciseModel getWindowModel() {
        return this.window != null
                ? this.window.getModel()
                : null;
    }

    private void createWindow() {
        this.controller = new ServiceCallback(this.account);
        this.window = this.controller.getWindow();
    }

    /**
     * Synchronized so that concurrent callers create only one window and controller.
     */
    public synchronized void ensureWindow() {
        if (this.window != null) {
            return;
        }

        this.createWindow();
    }

    /**
     * A new window is shown directly, while an existing hidden window gets prepareToShow before it
     * becomes visible again.
     */
    public synchronized void show() {
        this.account.getUsageTracker().record(FeatureIds.EXERCISE);

        if (this.window == null) {
            this.createWindow();
            this.window.setVisible(true);
            return;
        }

        if (guardFlag == 0 && !this.window.isVisible()) {
            this.window.prepareToShow();
        }

        this.window.setVisible(true);
    }

    /**
     * These values are passed as they are to the next ChooseDialog, and both stay unset until this
     * is first called.
     */
    public void setData(trader.exercise.data.ExercisePosition data, boolean flagEnabled) {
        this.exerciseData = data;
        this.flagEnabled = flagEnabled;
    }

    /**
     * Type -3 passes the result to the controller's handler and then falls through to the return.
     * Type -1 opens a choose dialog, and any other type is ignored.
     */
    public void handleChooseResult(ExecutionItem account, int dialogType, int dialogResult) {
        int guard = guardFlag;
        int resultCode = dialogType;

        if (guard == 0) {
            switch(resultCode) {
                case -3:
                    this.controller.getHandler().handleResult(account, dialogResult);
                default:
                    return;
                case -1:
                    resultCode = dialogType;
            }
        }

        if (resultCode != -1) {
            return;
        }

        trader.exercise.choose.ChooseDialog dialog = new trader.exercise.choose.ChooseDialog(this.window, account, this.exerciseData, this.flagEnabled);
        // The dialog is built here but shown later on the event thread.
        SwingUtilities.invokeLater(new ShowChooseDialogTask(this, dialog));

        if (guard == 0) {
            return;
        }

        this.controller.getHandler().handleResult(account, dialogResult);
    }

    public void updateView() {
        if (this.window == null) {
            return;
        }

        if (guardFlag == 0) {
            this.window.refresh();
        }

        // The subscription is active only while the window is visible.
        this.window.getSubscription().setActive(this.window.isVisible());
    }

    public void close(boolean isDestroyReference) {
        if (this.window == null) {
            return;
        }

        this.window.dispose();
        // The reference is kept unless destruction is requested, so show can reuse the disposed
        // window.
        if (guardFlag != 0 || isDestroyReference) {
            this.window = null;
        }
    }

    public void disposeWindow() {
        if (this.window == null) {
            return;
        }

        this.window.dispose();
        this.window = null;
    }

    /**
     * Shows the window only when the saved settings hold an "Exercise Window" entry, matching
     * getTitle, that is marked open; a true argument skips the restore.
     */
    public void restoreWindow(boolean guardParam) {
        if (guardFlag == 0) {
            if (guardParam) {
                return;
            }

            if (!this.account.getWindowsSettings().hasWindow("Exercise Window")) {
                return;
            }
        }

        if (this.account.getWindowsSettings().getWindow("Exercise Window").isOpen()) {
            this.show();
        }
    }

    public void onWindowStateChanged(boolean windowStatus) {
    }

    public void onLayoutChanged() {
    }

    public void onFontChanged(Font font) {
    }

    public FactoryEntry getFactory() {
        return this.factoryEntry;
    }

    static ExerciseWindow windowOf(ExerciseWindowManager manager) {
        return manager.window;
    }
}
