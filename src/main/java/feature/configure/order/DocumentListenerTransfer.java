package feature.configure.order;

import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;

public class DocumentListenerTransfer {
   
   /** Moves every document listener from one document to the other, keeping their order. */
   public static void transfer(AbstractDocument from, AbstractDocument to) {
      for (DocumentListener listener : from.getDocumentListeners()) {
         from.removeDocumentListener(listener);
         to.addDocumentListener(listener);
      }
   }
}
