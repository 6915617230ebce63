/*
 * Receives the outcome of a price check against the quote.
 */
package optionmodel;

public interface ValidationCallback {

    void onValidated(ValidationResult result);
}
