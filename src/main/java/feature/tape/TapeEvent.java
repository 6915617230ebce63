package feature.tape;

import java.util.EventObject;

import veldaren.wintab.WintabEvent;

/**
 * Events that could be notified at Time&Sales widget.
 */
public class TapeEvent extends EventObject implements WintabEvent {

    /**
     * The type is fixed at construction. The tape passed there becomes the event source.
     */
    private final TapeEvent.Type type;

    public TapeEvent.Type getType() {
        return type;
    }

    /**
     * Checks is it by the event for the contract or rendering the contract.
     *
     * Compares the state of the event with {@link TapeEvent.Type#CONTRACT} or {@link TapeEvent.Type#RENDERED_CONTRACT}
     * @return True if equal {@link TapeEvent.Type#CONTRACT} or {@link TapeEvent.Type#RENDERED_CONTRACT}, false if no
     */
    public boolean isContract() {
        // Checks CONTRACT first, then RENDERED_CONTRACT.
        TapeEvent.Type eventType = this.type;
        TapeEvent.Type state = TapeEvent.Type.CONTRACT;
        if (!TapeEvent.Type.inverted) {
            if (eventType == state) return true;
            eventType = this.type;
            state = TapeEvent.Type.RENDERED_CONTRACT;            
        }

        if (eventType != state) return false;
        return true;
    }

    /**
     * Is it the event for the observing status.
     *
     * Compares the state of the event with {@link TapeEvent.Type#OBSERVING_STATUS}
     * @return true if equal {@link TapeEvent.Type#OBSERVING_STATUS}, false if no
     */
    public boolean isObservingStatus() {
        return type == TapeEvent.Type.OBSERVING_STATUS;
    }
    
    /**
     * Is it the event for the getting permission for data request.
     *
     * Compares the state of the event with {@link TapeEvent.Type#MARKET_DATA_PERMISSIONS}
     * @return Returns true if equal {@link TapeEvent.Type#MARKET_DATA_PERMISSIONS}, false if no
     */
    public boolean isMarketDataPermissions() {
        return type == TapeEvent.Type.MARKET_DATA_PERMISSIONS;
    }
    
    /**
     * EventObject throws IllegalArgumentException for a null source, so a tape is required.
     */
    public TapeEvent(TimeSalesTape tape, TapeEvent.Type type) {
        super(tape);
        this.type = type;
    }

    /**
     * The kinds of TapeEvent. inverted is the code's own flag: it starts false and nothing sets it.
     */
    public enum Type {
        CONTRACT,
        RENDERED_CONTRACT,
        OBSERVING_STATUS,
        MARKET_DATA_PERMISSIONS,
        WINDOW_CONTAINER,
        TIME_ZONE,
        CONFIGURATION_RESIZE,
        CONFIGURATION,
        COLUMN_MODE;

        public static boolean inverted;
    }
}
