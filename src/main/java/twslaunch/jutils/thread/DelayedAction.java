package twslaunch.jutils.thread;

import javax.swing.Timer;

/** A one-shot Swing timer that runs its action once, delay milliseconds after start. */
public class DelayedAction extends Timer {
   
   private DelayedAction(int delay, Runnable action) {
      super(delay, e -> action.run());
      setRepeats(false);
   }
   
   public static DelayedAction create(int delay, Runnable action) {
      return new DelayedAction(delay, action);
   }
}
