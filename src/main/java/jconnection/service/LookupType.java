/*
 * The kinds of contract lookup a ContractQuery carries; DEFAULT is the only one.
 */
package jconnection.service;

public enum LookupType {
	DEFAULT
}
