/*
 * Reacts to tape events on behalf of one TapeWindow. Each event is cast to TapeEvent. With the
 * shared inverted flag clear, types that TapeWindowSwitchMap maps to case 1 or 2 refresh the
 * window's title component at once, case 3 schedules a DelayedTapeTask after 100 ms, and all other
 * types are ignored.
 */
package feature.tape;

import veldaren.wintab.WintabEvent;
import veldaren.wintab.WintabEventListener;

import twslaunch.jutils.thread.Scheduler;

class TapeEventListener implements WintabEventListener {
    final TapeWindow window;
    
    TapeEventListener(TapeWindow tapeWindow) {
        this.window = tapeWindow;
    }

    @Override
    public void onEvent(WintabEvent event) {
        boolean inverted = TapeEvent.Type.inverted;
        TapeEvent tapeEvent = (TapeEvent) event;
        if (!inverted) {
            switch (TapeWindowSwitchMap.eventTypes[tapeEvent.getType().ordinal()]) {
                case 1: case 2: TapeWindow.accessRefreshChart(this.window); return;
                case 3: break;
                default: return;
            }
        }

        Scheduler.runLater(100, new DelayedTapeTask(this));
    }

}
