package twslaunch.jutils.thread;

/** A task run once, delay milliseconds after the last restart, unless cancelled first. */
public class DelayedTask {
   
   private final DelayedAction action;
   
   private DelayedTask(DelayedAction action) {
      this.action = action;
   }
   
   public static DelayedTask create(int delay, Runnable task) {
      return new DelayedTask(DelayedAction.create(delay, task));
   }
   
   public void restart() {
      action.restart();
   }
   
   public void cancel() {
      action.stop();
   }
}
