package feature.tape;

import jclient.Contract;
import jclient.ContractDetails;

/**
 * Receives the answer to a ContractRequest: details are applied by RenderContractTask; a contract
 * the server does not know is only announced as rendered.
 */
class ContractRisk implements ContractLoadCallback {
    final ContractRequest request;
    ContractDetails details;

    ContractRisk(ContractRequest request) {
        this.request = request;
    }

    public void ready(Contract loaded) {
        if (loaded instanceof ContractDetails) {
            details = (ContractDetails) loaded;
            new RenderContractTask(this).run();
        } else {
            new RenderedContractTask(new RenderCallback(request)).run();
        }
    }
}
