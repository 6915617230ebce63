package trader.exercise.entry;

import java.util.Observer;

import jaccount.def.AccountSpec;

import jclient.Contract;
import jclient.Order;
import jclient.TradingClient;

import jfix.FixOrderState;

/**
 * Sends exercise and lapse requests to the server as orders; the order's state tells the observer
 * the outcome.
 */
public class ExerciseOrderEntry {
    public static final int EXERCISE = 1;
    public static final int LAPSE = 2;

    public static int getActionCode(boolean lapse) {
        return lapse ? LAPSE : EXERCISE;
    }

    // The parent account is not needed by the server here: a request names its own account.
    public static void submitOrder(TradingClient client, Contract contract, int quantity, AccountSpec account,
                                   String parentAccount, int actionCode, Observer observer) {
        Order order = new Order(client);
        order.addObserver(observer);
        boolean executed = client.getServer().exercise().submit(account.getId(), contract.getConid(), quantity, actionCode == LAPSE);
        order.setState(executed ? FixOrderState.EXECUTED : FixOrderState.REJECTED);
    }
}
