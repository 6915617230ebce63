/*
 * Runnable that resizes the tape window's frame, reached through its event listener's window.
 */
package feature.tape;

class DelayedTapeTask implements Runnable {
    final TapeEventListener owner;

    DelayedTapeTask(TapeEventListener owner) {
        this.owner = owner;
    }

    public void run() {
        TapeWindow.accessResizeFrame(owner.window);
    }
}
