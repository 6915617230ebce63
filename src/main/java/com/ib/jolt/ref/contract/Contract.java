package com.ib.jolt.ref.contract;

public class Contract {
    // Options, futures options and warrants.
    public static boolean isLikeOpt(String assetType) {
        return "OPT".equals(assetType) || "FOP".equals(assetType) || "WAR".equals(assetType);
    }
}
