/*
 * Loads one account's long option positions from the server, values each against its underlying at
 * a single moment, and publishes them to observers. refresh builds a new list outside the lock and
 * swaps it in under the lock, so getPositions returns either the old list or the new one.
 * findPosition matches an instruction only when it names the account last refreshed.
 */
package trader.exercise.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import jclient.Contract;

import stubs.StandInServer;
import stubs.StubContract;

/**
 * The exercisable positions (long options) of one account, loaded from the server by refresh,
 * which then tells the observers.
 */
public class ExerciseDataModel extends Observable {
    private final StandInServer server;
    private String account;
    private List<ExercisePosition> positions = new ArrayList<>();
    private boolean contractDataReady;

    public ExerciseDataModel(StandInServer server) {
        this.server = server;
    }

    public void refresh(String account) {
        // One timestamp prices every underlying, so all values in a refresh come from the same
        // moment.
        long now = System.currentTimeMillis();
        List<ExercisePosition> loaded = new ArrayList<>();
        for (Map.Entry<Integer, Integer> position : this.server.exercise().positions(account).entrySet()) {
            StubContract option = this.server.find(position.getKey());
            // Skipped: unknown contracts, non-options, and positions of zero size or below.
            if (option == null || !option.secType.equals("OPT") || position.getValue() <= 0) {
                continue;
            }

            StubContract underlying = this.server.find(option.underlyingConid);
            // Calls gain when the underlying is above the strike, puts when it is below. For
            // example, a put with strike 50 and underlying at 45 gives (-1)·(45-50) = 5; a
            // negative value means out of the money.
            Double inTheMoney = underlying == null
                    ? null
                    : (option.right.equals("C") ? 1 : -1) * (this.server.priceAt(underlying, now) - option.strike);
            loaded.add(new ExercisePosition(new Contract(option.conid, option.symbol), position.getValue(), inTheMoney));
        }

        synchronized (this) {
            this.account = account;
            this.positions = loaded;
            this.contractDataReady = true;
        }
        // Observers are told outside the lock, on the calling thread, once the new list is in
        // place.
        setChanged();
        notifyObservers();
    }

    public synchronized List<ExercisePosition> getPositions() {
        return this.positions;
    }

    public synchronized boolean isContractDataReady() {
        return this.contractDataReady;
    }

    // Ready once every position has its in-the-money value.
    public synchronized boolean isInMoneyReady() {
        for (ExercisePosition position : this.positions) {
            if (position.getInTheMoneyValue() == null) {
                return false;
            }
        }
        return this.contractDataReady;
    }

    /** The position of the instruction's account in its contract, or null. */
    public synchronized ExercisePosition findPosition(ExerciseInstruction instruction) {
        // An instruction for any account other than the last refreshed one finds no position.
        if (!instruction.getAccount().equals(this.account)) {
            return null;
        }

        for (ExercisePosition position : this.positions) {
            if (position.getContract().getSymbol().equalsIgnoreCase(instruction.getSymbol())) {
                return position;
            }
        }
        return null;
    }
}
