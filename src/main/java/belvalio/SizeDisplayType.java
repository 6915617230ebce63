/*
 * Lists four size modes, and each test method checks for exactly one of them, so WHOLE answers
 * false to all three.
 */
package belvalio;

/** How sizes are entered and shown. */
public enum SizeDisplayType {
   WHOLE, FRACTIONAL, FORMATTED, LOTS;
   
   public boolean isFractional() {
      return this == FRACTIONAL;
   }
   
   public boolean isFormatted() {
      return this == FORMATTED;
   }
   
   public boolean isLotBased() {
      return this == LOTS;
   }
}
