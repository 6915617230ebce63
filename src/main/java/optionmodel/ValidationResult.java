package optionmodel;

public enum ValidationResult {
    // No quote to check the price against.
    NONE,
    OK,
    OUT_OF_RANGE
}
