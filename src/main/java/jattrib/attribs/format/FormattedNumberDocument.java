/*
 * Keeps an integer field's text grouped by reformatting the whole content with the integer format
 * after each insertion.
 */
package jattrib.attribs.format;

import java.text.NumberFormat;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

import jutils.NumberDocument;

/** An integer document that regroups its text after each insertion: typing "1234" shows "1,234". */
public class FormattedNumberDocument extends NumberDocument {
   
   public FormattedNumberDocument() {
      super(NumberFormat.getIntegerInstance());
   }
   
   @Override
   public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
      super.insertString(offs, str, a);
      String text = getText(0, getLength());
      Number value = parse(text);
      // When parse yields null the inserted text stays as typed, unformatted.
      if (value == null) {
         return;
      }
      String formatted = getFormat().format(value);
      if (!formatted.equals(text)) {
         // Removal and reinsertion call super, so they skip this override and cannot recurse; text
         // that already matches is left untouched.
         super.remove(0, getLength());
         super.insertString(0, formatted, a);
      }
   }
}
