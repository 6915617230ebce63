package feature.tape;

/**
 * Case numbers of TapeEventListener: 1 and 2 refresh the title at once, 3 resizes the frame later.
 */
class TapeWindowSwitchMap {
    static final int[] eventTypes = new int[TapeEvent.Type.values().length];

    static {
        eventTypes[TapeEvent.Type.CONTRACT.ordinal()] = 1;
        eventTypes[TapeEvent.Type.RENDERED_CONTRACT.ordinal()] = 2;
        eventTypes[TapeEvent.Type.CONFIGURATION_RESIZE.ordinal()] = 3;
    }
}
