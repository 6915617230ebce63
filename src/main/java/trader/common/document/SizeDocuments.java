package trader.common.document;

public class SizeDocuments {
   
   /** A document for fractional sizes. */
   public static SizeDocument create() {
      return new SizeDocument(true);
   }
}
