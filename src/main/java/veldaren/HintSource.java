package veldaren;

/** A hint and when to show it. */
public interface HintSource {
   boolean isHintVisible();
   
   String getHint();
}
