package jfix;

public enum FixOrderState {
    EXECUTED,
    REJECTED,
    CANCELLED
}
