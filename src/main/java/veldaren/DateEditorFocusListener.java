package veldaren;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Stops editing when focus is gained more than 500 ms after the editor's
 * recorded time, while the editor reports itself active.
 */
class DateEditorFocusListener extends FocusAdapter {
   
   final JTSDateCellEditor editor;
   
   DateEditorFocusListener(JTSDateCellEditor editor) {
      this.editor = editor;
   }
   
   @Override
   public void focusGained(FocusEvent fe) {
      if (JTSDateCellEditor.accessCaret(editor).isActive()) {
         // Milliseconds since the time from accessEditStart.
         long diff = System.currentTimeMillis() - JTSDateCellEditor.accessEditStart(editor);
         // Focus regained within 500 ms of that time keeps editing open.
         if (diff > 500) {
            editor.stopCellEditing();
         }
      }
   }
}
