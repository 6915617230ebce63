/*
 * A numeric text field whose text, caret and accepted input come from a swappable document, while
 * getValue parses the text with a stored NumberFormat. setNumberFormat stores the format and
 * installs a NumberDocument built from it, and setNumericDocument moves the old caret's blink rate
 * onto the caret the new document creates. applyDisplayType reads the current value, installs a
 * document for the given display type, writes the value back and moves document listeners from the
 * old document to the new one.
 */
package veldaren;

import java.text.NumberFormat;

import javax.swing.text.AbstractDocument;

import feature.configure.order.DocumentListenerTransfer;
import feature.details.order.ui.sizing.SizeDocumentFactory;
import jattrib.attribs.format.FormattedNumberDocument;
import belvalio.SizeDisplayType;
import jutils.Logger;
import jutils.NumberDocument;
import trader.common.document.SizeDocument;
import trader.common.document.SizeDocuments;

public class FormattedNumberField extends TextFieldBase {
   
   /**
    * Only setNumberFormat assigns this, so after a fractional, formatted or lot-based display type
    * getValue still parses with the previous format.
    */
   private NumberFormat format;
   
   public FormattedNumberField() {
      this(NumberFormat.getIntegerInstance());
   }
   
   public FormattedNumberField(NumberFormat format) {
      setNumberFormat(format);
   }
   
   public FormattedNumberField(int columns) {
      this(NumberFormat.getIntegerInstance(), columns);
   }
   
   private FormattedNumberField(NumberFormat format, int columns) {
      super(columns);
      setNumberFormat(format);
   }
   
   private void setNumberFormat(NumberFormat format) {
      this.format = format;
      setNumericDocument(new NumberDocument(this.format));
   }
   
   private void setNumericDocument(NumberDocument document) {
      setDocument(document);
      // The rate is read before setCaret replaces the caret; a missing caret or a zero rate leaves
      // the new caret's own default rate.
      int blinkRate = getCaret() != null ? getCaret().getBlinkRate() : 0;
      setCaret(document.createCaret());
      if (blinkRate > 0) {
         getCaret().setBlinkRate(blinkRate);
      }
   }
   
   /**
    * Listeners move from the old document to the new one. Only the formatted and default branches
    * replace the caret; only the default branch changes the format that getValue parses with.
    * A positive quantity shown carries over, whole, in the new document's format.
    */
   public void applyDisplayType(SizeDisplayType displayType) {
      AbstractDocument old = (AbstractDocument)getDocument();
      // Read while the old document's text is still installed, so it parses in the format that
      // produced that text.
      int quantity = getValue();
      if (displayType.isFractional()) {
         SizeDocument document = SizeDocuments.create();
         document.setNegativeAllowed(false);
         setDocument(document);
      } else if (displayType.isFormatted()) {
         setNumericDocument(new FormattedNumberDocument());
      } else if (displayType.isLotBased()) {
         setDocument(SizeDocumentFactory.create());
      } else {
         setNumberFormat(NumberFormat.getIntegerInstance());
      }
      setValue(quantity);
      AbstractDocument current = (AbstractDocument)getDocument();
      if (old == null || current == null) {
         return;
      }
      DocumentListenerTransfer.transfer(old, current);
   }
   
   public int getValue() {
      int intValue = 0;
      
      // Text that Logger.isEmpty reports as empty gives 0 without calling the parser.
      if (Logger.isEmpty(getText())) {
         return intValue;
      }
      
      try {
         // The integer instance stops at the first non-integer character, so "12.7" gives 12; text
         // that cannot be parsed is logged and 0 is returned.
         intValue = format.parse(getText()).intValue();
      } catch (Exception e) {
         Logger.logError("Error parsing value", e);
      }
      return intValue;
   }
   
   public void setValue(int quantity) {
      // Zero and negative quantities leave the current text untouched, so setValue(0) never clears
      // the field.
      if (quantity > 0) {
         setText(quantity + "");
      }
   }
   
   public void setNegativeAllowed(boolean negativeAllowed) {
      // Documents that are not NumberDocuments, such as those set by applyDisplayType's other
      // branches, ignore this setting.
      if (getDocument() instanceof NumberDocument) {
         ((NumberDocument)getDocument()).setNegativeAllowed(negativeAllowed);
      }
   }
}
