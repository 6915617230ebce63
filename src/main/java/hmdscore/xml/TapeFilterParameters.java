package hmdscore.xml;

import jclient.Contract;

public class TapeFilterParameters {

    // Block filters apply to stocks.
    public static boolean isSupported(Contract contract) {
        return "STK".equals(contract.getSecType());
    }
}
