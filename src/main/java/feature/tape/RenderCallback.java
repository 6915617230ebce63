/*
 * Carries a ContractRequest on to RenderedContractTask when no contract details came back.
 */
package feature.tape;

class RenderCallback {
    final ContractRequest request;

    RenderCallback(ContractRequest request) {
        this.request = request;
    }
}
