package jclient;

/** A chart security made of several contracts. */
public interface SpreadContractSource {

	String getSpreadName();

	boolean hasContracts();
}
