package veldaren;

/** The blank entry of a combo box: nothing chosen. */
public class EmptyItem {
   
   @Override
   public String toString() {
      return "";
   }
}
