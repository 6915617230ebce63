package jclient;

/**
 * The trading account the client works for.
 */
public class TradingClient {
}
