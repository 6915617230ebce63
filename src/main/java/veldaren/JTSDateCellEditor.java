package veldaren;

import java.awt.Component;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.DefaultCaret;

/**
 * Edits a date cell as yyyyMMdd text. A focus gain after the first 500 ms of an edit ends it (see
 * DateEditorFocusListener).
 */
public class JTSDateCellEditor extends DefaultCellEditor {
   
   private final DateFormat format = new SimpleDateFormat("yyyyMMdd");
   private final JTextField field;
   private long editStart;
   
   public JTSDateCellEditor() {
      super(new JTextField());
      field = (JTextField)getComponent();
      field.addFocusListener(new DateEditorFocusListener(this));
   }
   
   @Override
   public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
      editStart = System.currentTimeMillis();
      Object text = value instanceof Date ? format.format((Date)value) : value;
      return super.getTableCellEditorComponent(table, text, isSelected, row, column);
   }
   
   /** Null for empty text; the text itself when it is not a date. */
   @Override
   public Object getCellEditorValue() {
      String text = field.getText().trim();
      if (text.isEmpty()) {
         return null;
      }
      try {
         return format.parse(text);
      } catch (ParseException e) {
         return text;
      }
   }
   
   /** Text that is not a date keeps the editor open. */
   @Override
   public boolean stopCellEditing() {
      if (getCellEditorValue() instanceof String) {
         return false;
      }
      return super.stopCellEditing();
   }
   
   static long accessEditStart(JTSDateCellEditor editor) {
      return editor.editStart;
   }
   
   /** The field's caret, active while the field has focus and is enabled and editable. */
   static DefaultCaret accessCaret(JTSDateCellEditor editor) {
      return (DefaultCaret)editor.field.getCaret();
   }
}
