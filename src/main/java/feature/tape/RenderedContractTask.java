package feature.tape;

import jutils.Logger;

/**
 * Notifies that the contract was rendered if the request still matches the
 * tape.
 */
class RenderedContractTask implements Runnable {
    final RenderCallback owner;

    RenderedContractTask(RenderCallback condition) {
        this.owner = condition;
    }

    /**
     * Uses the same staleness check as RenderContractTask but fires RENDERED_CONTRACT without
     * storing or applying details.
     */
    public void run() {
        ContractRequest backup = this.owner.request;
        if (!TapeEvent.Type.inverted) {
            if (!Logger.isEqual(backup.contract, TimeSalesTape.getRequestedDetails(this.owner.request.tape))) return;
            backup = this.owner.request;
        }
        backup.tape.fireEvent(TapeEvent.Type.RENDERED_CONTRACT);
    }
}
