package veldaren.wintab;

import jclient.Contract;

/**
 * The model of a tape window: the contract it shows.
 */
public interface TapeModel extends ContractReceiver {
    Contract getActiveContract();

    boolean isCurrentContract(Contract contract);
}
