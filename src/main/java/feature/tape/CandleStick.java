package feature.tape;

/**
 * A bar of a chart's feed; observed while the bar is still being watched live.
 */
public class CandleStick {
    private boolean observed;

    public boolean isObserved() {
        return observed;
    }
}
