package jconnection.service;

// A contract lookup: symbol, security type (FixValues.ANY_TYPE for any) and exchange ("*" for any).
public record ContractQuery(String symbol, String secType, String exchange, LookupType lookupType) {
}
