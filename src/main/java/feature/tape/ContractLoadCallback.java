package feature.tape;

import jclient.Contract;

/**
 * Told on the event thread once a contract is loaded.
 */
public interface ContractLoadCallback {
    void ready(Contract loaded);
}
