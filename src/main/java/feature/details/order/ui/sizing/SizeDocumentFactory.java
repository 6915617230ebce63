package feature.details.order.ui.sizing;

import trader.common.document.SizeDocument;

public class SizeDocumentFactory {
   
   /** Lot-based sizes are entered as whole lots. */
   public static SizeDocument create() {
      return new SizeDocument(false);
   }
}
