package generictick;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.SwingUtilities;

import feature.tape.ContractLoadCallback;

import jclient.Contract;

/**
 * The generic tick lists of contracts, loaded on request: options ask option volume (100) and
 * open interest (101).
 */
public class TickLibrary {
    private final Map<Contract, String> ticks = new ConcurrentHashMap<>();

    public String get(Contract contract) {
        return ticks.get(contract);
    }

    public void request(Contract contract, ContractLoadCallback callback) {
        SwingUtilities.invokeLater(() -> {
            ticks.put(contract, "100,101");
            callback.ready(contract);
        });
    }
}
