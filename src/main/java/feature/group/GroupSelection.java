package feature.group;

import jclient.Contract;

/**
 * A contract selected in one window of a group, for the group's other windows.
 */
public class GroupSelection {
    private final Contract contract;

    public GroupSelection(Contract contract) {
        this.contract = contract;
    }

    public Contract getContract() {
        return contract;
    }
}
