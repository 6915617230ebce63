package feature.tape;

import jutils.Logger;

/**
 * Notifies that the contract was rendered if the request still matches the
 * tape.
 */
class RenderedContractTask implements Runnable {
    final RenderCallback owner;

    RenderedContractTask(RenderCallback owner) {
        this.owner = owner;
    }

    /**
     * Uses the same staleness check as RenderContractTask but fires RENDERED_CONTRACT without
     * storing or applying details.
     */
    public void run() {
        ContractRequest request = this.owner.request;
        if (!TapeEvent.Type.inverted) {
            if (!Logger.isEqual(request.contract, TimeSalesTape.getRequestedDetails(this.owner.request.tape))) return;
            request = this.owner.request;
        }
        request.tape.fireEvent(TapeEvent.Type.RENDERED_CONTRACT);
    }
}
