/*
 * Anything that can be handed a contract to take up, such as a tape model.
 */
package veldaren.wintab;

import jclient.Contract;

public interface ContractReceiver {
    void setContract(Contract contract);
}
