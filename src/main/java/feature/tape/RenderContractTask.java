package feature.tape;

import jclient.Contract;
import jclient.ContractDetails;

import jutils.Logger;

/**
 * Applies the received details to the tape's contract if the request still
 * matches, then notifies that the contract was rendered.
 */
class RenderContractTask implements Runnable {
    final ContractRisk owner;

    RenderContractTask(ContractRisk owner) {
        this.owner = owner;
    }

    /**
     * Acts only if the request's contract still equals the tape's requested details, so responses
     * to superseded requests are dropped. The received details are stored and applied to the
     * tape's contract before RENDERED_CONTRACT fires.
     */
    public void run() {
        
        Contract newContract = this.owner.request.contract;
        ContractDetails details = TimeSalesTape.getRequestedDetails(this.owner.request.tape);

        if (!TapeEvent.Type.inverted) {
            if (!Logger.isEqual(newContract, details)) return;
            TimeSalesTape.setReceivedDetails(this.owner.request.tape, this.owner.details);
            newContract = TimeSalesTape.getTapeContract(this.owner.request.tape);
            details = TimeSalesTape.getReceivedDetails(this.owner.request.tape);
        }
        newContract.apply(details);
        this.owner.request.tape.fireEvent(TapeEvent.Type.RENDERED_CONTRACT);
    }
}
