/*
 * Identifies a contract by conid, currency, exchanges, security type, exchange and code.
 */
package jibtypes;

import jfix.SecType;

public record ContractKey(int conid, String currency, String validExchanges, SecType secType, String exchange, ExchangeCode exchangeCode) {
}
