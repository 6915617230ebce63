package trader.exercise;

import jclient.TradingClient;

import jexec.ExecutionItem;

import jutils.Logger;

/**
 * The exercise window's controller: creates the window and handles the results of its choose
 * dialogs.
 */
class ServiceCallback {
    private final ExerciseWindow window;

    ServiceCallback(TradingClient account) {
        this.window = new ExerciseWindow(account);
    }

    ExerciseWindow getWindow() {
        return this.window;
    }

    ServiceCallback getHandler() {
        return this;
    }

    void handleResult(ExecutionItem item, int result) {
        Logger.info("exercise choice " + result + " for " + item);
        this.window.refresh();
    }
}
