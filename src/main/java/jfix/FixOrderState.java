package jfix;

public enum FixOrderState {
    N,
    FILLED,
    REJECTED
}
