package trader.common.document;

import java.text.NumberFormat;

import jutils.NumberDocument;

/** Size entry: fractional sizes take decimals, whole sizes an integer only. */
public class SizeDocument extends NumberDocument {
   
   public SizeDocument(boolean fractional) {
      super(fractional ? NumberFormat.getNumberInstance() : NumberFormat.getIntegerInstance());
   }
}
