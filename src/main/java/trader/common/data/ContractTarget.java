/*
 * Implemented by whatever should be handed a contract's details through setContract.
 */
package trader.common.data;

import jclient.ContractDetails;

public interface ContractTarget {

    void setContract(ContractDetails contract);
}
