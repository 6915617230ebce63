package optionmodel;

import java.util.ArrayList;
import java.util.List;

import jfix.HedgeContractType;
import jfix.SecType;
import jsecdef.SecurityDefinition;
import optionmodel.order.HedgeOption;
import optionmodel.order.SecurityOrderKey;
import optionmodel.order.SortedOrderList;
import stubs.StandInServer;
import stubs.StubContract;

/** The contracts an option's hedge can trade, from the stand-in's contracts. */
public class HedgeContracts {
    private final StandInServer server;

    HedgeContracts(StandInServer server) {
        this.server = server;
    }

    /** The contract as a hedge choice, null when unknown; futures serve as reference futures. */
    public HedgeOption find(int conid) {
        StubContract contract = this.server.find(conid);
        return contract == null ? null : option(new SecurityOrderKey(new SecurityDefinition(contract)));
    }

    private static HedgeOption option(SecurityOrderKey key) {
        return new HedgeOption(key.getSecType() == SecType.FUTURE ? HedgeContractType.REF_FUTURES : HedgeContractType.AUTO, key);
    }

    /** The shortable contracts of the underlying's symbol, stocks first. */
    public List<HedgeOption> candidates(int underlyingConid) {
        StubContract underlying = this.server.find(underlyingConid);
        List keys = new ArrayList();
        for (StubContract contract : this.server.contracts()) {
            if (underlying != null && contract.symbol.equals(underlying.symbol)) {
                keys.add(new SecurityOrderKey(new SecurityDefinition(contract)));
            }
        }
        List<HedgeOption> options = new ArrayList<>();
        for (Object key : new SortedOrderList(SecurityOrderKey.filter(keys, SecurityOrderKey::isShortable))) {
            options.add(option((SecurityOrderKey) key));
        }
        return options;
    }
}
