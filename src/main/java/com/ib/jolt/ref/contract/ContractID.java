/*
 * Wraps an integer contract id as a value: ids are equal when their numbers match, the hash is the
 * number itself, and toString prints it.
 */
package com.ib.jolt.ref.contract;

public class ContractID {
    private final int conid;

    public ContractID(int conid) {
        this.conid = conid;
    }

    public int getConid() {
        return conid;
    }

    public boolean equals(Object o) {
        return o instanceof ContractID && ((ContractID) o).conid == conid;
    }

    public int hashCode() {
        return conid;
    }

    public String toString() {
        return String.valueOf(conid);
    }
}
