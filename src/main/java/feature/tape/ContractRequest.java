package feature.tape;

import jclient.ClientApp;
import jclient.Contract;
import jclient.ContractDetails;

/**
 * Asks the contract loader for the details of the tape's contract. The tape remembers the details
 * it asked for last, so a late answer to an older request is dropped.
 */
class ContractRequest {
    final TimeSalesTape tape;
    final Contract contract;

    ContractRequest(TimeSalesTape tape, Contract contract) {
        this.tape = tape;
        this.contract = contract;
    }

    void send() {
        TimeSalesTape.setRequestedDetails(tape, new ContractDetails(contract.getSymbol()));
        ClientApp.instance().getServices().getContractLoader().load(contract, new ContractRisk(this));
    }
}
