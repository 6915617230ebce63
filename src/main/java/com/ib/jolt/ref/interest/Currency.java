/*
 * A record holding a currency code, equal when codes are equal.
 */
package com.ib.jolt.ref.interest;

public record Currency(String code) {
}
