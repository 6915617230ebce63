package feature.tape;

import feature.tape.navigation.NavigationEvent;

/**
 * Case numbers of TapePanel: a contract event is case 1; new rows are navigation case 1 and a
 * moved range case 2.
 */
class TapePanelSwitchMap {
    static final int[] eventTypes = new int[TapeEvent.Type.values().length];
    static final int[] navigationTypes = new int[NavigationEvent.Type.values().length];

    static {
        eventTypes[TapeEvent.Type.CONTRACT.ordinal()] = 1;
        navigationTypes[NavigationEvent.Type.DATA.ordinal()] = 1;
        navigationTypes[NavigationEvent.Type.RANGE.ordinal()] = 2;
    }
}
