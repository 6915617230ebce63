package jfix;

public record ConidExchangePair(int conid, String exchange) {
}
