/*
 * Tests four Swing controls: where an overlay panel opens next to its target and how it animates,
 * how a number field's document changes with the display type, the colour of a combo box icon's
 * arrow, and when a date cell editor stops editing. Swing work runs on the event dispatch thread
 * through edt, and waitFor polls there for animated results. The system properties
 * overlayAnimation and theme are set before the components are built and cleared or reset by the
 * tests that use them.
 */
package veldaren;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

import belvalio.SizeDisplayType;
import feature.selector.menu.ContentChangeListener;
import jattrib.attribs.format.FormattedNumberDocument;
import jtoolbar.ToolbarButtonHolder;
import jutils.NumberDocument;
import trader.common.document.SizeDocument;

class ControlsTest {

   /**
    * Runs the task on the event dispatch thread and blocks until it finishes. FutureTask catches
    * what the task throws, so an assertion failing inside comes back out of get as an
    * ExecutionException and fails the calling test.
    */
   static <T> T edt(Callable<T> task) throws Exception {
      FutureTask<T> future = new FutureTask<>(task);
      SwingUtilities.invokeAndWait(future);
      return future.get();
   }

   /**
    * Counts the overlay's onShow and onHide calls so the tests can check how often each ran; its
    * change listeners are ignored.
    */
   static class Content extends JPanel implements OverlayContent {
      int shown, hidden;
      Content() { setPreferredSize(new Dimension(200, 60)); }
      public void onShow() { shown++; }
      public void onHide() { hidden++; }
      public void addContentChangeListener(ContentChangeListener l) {}
      public void removeContentChangeListener(ContentChangeListener l) {}
   }

   /**
    * Gives the overlay a button-holding target instead of a plain JButton; clicks go to its own
    * button.
    */
   static class Holder extends JPanel implements ToolbarButtonHolder {
      final JButton button = new JButton();
      public AbstractButton getButton() { return button; }
   }

   // Target (150,120) 80x20 in a frame without menu; the overlay is 204x64 with its 2-pixel border.
   static OverlayPanel overlay(Content content, JButton target, boolean below) {
      JFrame frame = new JFrame();
      // A null layout keeps the target's bounds as set; the content pane's default BorderLayout
      // would otherwise resize it.
      frame.getContentPane().setLayout(null);
      target.setBounds(150, 120, 80, 20);
      frame.getContentPane().add(target);
      frame.setSize(400, 300);
      frame.setVisible(true);
      frame.validate();
      return new OverlayPanel(content, target, below);
   }

   @Test
   void overlayShowsBelowOrAboveAtOnceAndHides() throws Exception {
      System.setProperty("overlayAnimation", "false");
      edt(() -> {
         Content content = new Content();
         JButton target = new JButton();
         OverlayPanel below = overlay(content, target, true);
         target.doClick();
         assertTrue(below.isVisible());
         // The 204-wide overlay is centred on the target's centre at 150+40=190, so x is
         // 190-102=88; y is the target's bottom at 140 plus the 10-pixel connector, which fills
         // the gap between them.
         assertEquals(new Rectangle(88, 150, 204, 64), below.getBounds());
         JPanel connector = OverlayPanel.accessConnector(below);
         assertTrue(connector.isVisible());
         assertEquals(new Rectangle(150, 140, 80, 10), connector.getBounds());
         assertEquals(1, content.shown);
         target.doClick();
         assertFalse(below.isVisible());
         assertFalse(connector.isVisible());
         assertEquals(1, content.hidden);
         // Shown again, it watches its focus once.
         target.doClick();
         assertEquals(1, Arrays.stream(below.getFocusListeners()).filter(OverlayFocusHandler.class::isInstance).count());
         target.doClick();
         // After destroy, clicks on the target are expected to leave the overlay hidden, with or
         // without a holder.
         below.destroy();
         target.doClick();
         assertFalse(below.isVisible());
         Holder holder = new Holder();
         OverlayPanel held = new OverlayPanel(new Content(), holder, true);
         held.destroy();
         holder.button.doClick();
         assertFalse(held.isVisible());

         OverlayPanel above = overlay(new Content(), new JButton(), false);
         above.showOverlay();
         // Above the target, y is 120-10-64=46, and the connector spans 110 to 120.
         assertEquals(new Rectangle(88, 46, 204, 64), above.getBounds());
         assertEquals(new Rectangle(150, 110, 80, 10), OverlayPanel.accessConnector(above).getBounds());
         return null;
      });
   }

   @Test
   void overlayAnimatesShowAndHide() throws Exception {
      System.setProperty("overlayAnimation", "true");
      Content content = new Content();
      OverlayPanel panel = edt(() -> overlay(content, new JButton(), true));
      edt(() -> {
         panel.showOverlay();
         assertTrue(panel.isVisible());
         // With animation on, the panel is visible at once but starts at height 0 and grows to its
         // full 64.
         assertEquals(0, panel.getHeight());
         return null;
      });
      // The shown count is checked only after the full height is reached.
      waitFor(() -> panel.getHeight() == 64 && OverlayPanel.accessConnector(panel).isVisible());
      assertEquals(1, content.shown);
      edt(() -> {
         panel.hideOverlay();
         // Hiding also animates, so the panel stays visible until the animation ends.
         assertTrue(panel.isVisible());
         return null;
      });
      waitFor(() -> !panel.isVisible() && !OverlayPanel.accessConnector(panel).isVisible());
      // A press during a show finishes it at once.
      edt(() -> {
         panel.showOverlay();
         // finishAnimation gives true when it ended a running animation and false when none was
         // running.
         assertTrue(panel.finishAnimation());
         assertEquals(64, panel.getHeight());
         assertFalse(panel.finishAnimation());
         return null;
      });
   }

   /**
    * Polls the condition on the event dispatch thread every 10 ms and fails the test after 3
    * seconds.
    */
   static void waitFor(Callable<Boolean> condition) throws Exception {
      long end = System.currentTimeMillis() + 3000;
      while (!edt(condition)) {
         assertTrue(System.currentTimeMillis() < end, "timed out");
         Thread.sleep(10);
      }
   }

   @Test
   void numberFieldReadsWritesAndSwitchesDocument() throws Exception {
      FormattedNumberField field = new FormattedNumberField(8);
      field.setValue(250);
      assertEquals(250, field.getValue());
      // Zero is not written: the text keeps "250".
      field.setValue(0);
      assertEquals("250", field.getText());
      field.setText("12a");
      // Text with letters reads as 0.
      assertEquals(0, field.getValue());
      field.setText("-5");
      // A negative number is refused and leaves the field empty until setNegativeAllowed(true).
      assertEquals("", field.getText());
      field.setNegativeAllowed(true);
      field.setText("-5");
      assertEquals(-5, field.getValue());

      // A one-element array, so the anonymous listener can change the count.
      int[] events = {0};
      field.getDocument().addDocumentListener(new DocumentListener() {
         public void insertUpdate(DocumentEvent e) { events[0]++; }
         public void removeUpdate(DocumentEvent e) {}
         public void changedUpdate(DocumentEvent e) {}
      });
      // Formatted in the default locale, so the decimal separator matches what the field expects.
      String oneAndHalf = NumberFormat.getNumberInstance().format(1.5);
      field.applyDisplayType(SizeDisplayType.FRACTIONAL);
      assertTrue(field.getDocument() instanceof SizeDocument);
      field.setText(oneAndHalf);
      assertEquals(oneAndHalf, field.getText());
      assertEquals(1, field.getValue());
      // The listener was added to the earlier document; a count of 1 requires it to hear exactly
      // the one insert made after the switch.
      assertEquals(1, events[0]);
      field.setText("-1");
      // The fractional size document also refuses negative input.
      assertEquals("", field.getText());

      field.applyDisplayType(SizeDisplayType.FORMATTED);
      assertTrue(field.getDocument() instanceof FormattedNumberDocument);
      field.setText("1234");
      // The formatted document groups the digits as the default locale does.
      assertEquals(NumberFormat.getIntegerInstance().format(1234), field.getText());
      assertEquals(1234, field.getValue());

      field.applyDisplayType(SizeDisplayType.LOTS);
      // Switching to LOTS keeps the value and shows it ungrouped, but refuses a fraction.
      assertEquals("1234", field.getText());
      assertTrue(field.getDocument() instanceof SizeDocument);
      field.setText(oneAndHalf);
      assertEquals("", field.getText());

      field.applyDisplayType(SizeDisplayType.WHOLE);
      // Checks the exact class, so a subclass of NumberDocument would fail here.
      assertEquals(NumberDocument.class, field.getDocument().getClass());
      field.setText("7");
      assertEquals(7, field.getValue());
   }

   static int arrowPixel(ColoredComboBoxIcon icon) {
      // The arrow is painted into a transparent 12x6 image: pixel (0,4) must stay empty and pixel
      // (3,1) lies on the arrow.
      BufferedImage image = new BufferedImage(12, 6, BufferedImage.TYPE_INT_ARGB);
      icon.paintIcon(null, image.getGraphics(), 0, 0);
      assertEquals(0, image.getRGB(0, 4));
      return image.getRGB(3, 1);
   }

   @Test
   void iconPaintsArrowInOverridePressedOrNormalColour() {
      ColoredComboBoxIcon icon = new ColoredComboBoxIcon();
      icon.setNormalColor(Color.green);
      icon.setPressedColor(Color.red);
      assertEquals(Color.green.getRGB(), arrowPixel(icon));
      icon.press();
      assertEquals(Color.red.getRGB(), arrowPixel(icon));
      icon.setOverrideColor(Color.blue);
      assertEquals(Color.blue.getRGB(), arrowPixel(icon));
      // With the light theme, a new icon's default arrow colour is black; the finally block clears
      // the property so other tests see the default.
      System.setProperty("theme", "light");
      try {
         assertEquals(Color.black.getRGB(), arrowPixel(new ColoredComboBoxIcon()));
      } finally {
         System.clearProperty("theme");
      }
   }

   static void focus(java.awt.Component c) {
      // Calls the focus listeners directly, so no window needs real keyboard focus.
      for (FocusListener l : c.getFocusListeners()) {
         l.focusGained(new FocusEvent(c, FocusEvent.FOCUS_GAINED));
      }
   }

   @Test
   void dateEditorStopsOnLateFocusOnly() throws Exception {
      SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
      JTable table = new JTable(new DefaultTableModel(new Object[][] {{format.parse("20240105")}}, new Object[] {"Date"}));
      table.getColumnModel().getColumn(0).setCellEditor(new JTSDateCellEditor());
      edt(() -> {
         assertTrue(table.editCellAt(0, 0));
         // A focus event right after editing starts is expected not to stop the edit.
         focus(table.getEditorComponent());
         assertTrue(table.isEditing());
         return null;
      });
      // Waits long enough for the next focus events to count as late.
      Thread.sleep(550);
      edt(() -> {
         javax.swing.JTextField editor = (javax.swing.JTextField)table.getEditorComponent();
         assertEquals("20240105", editor.getText());
         editor.setText("2024-x");
         // Unparsable text keeps the editor open.
         focus(editor);
         assertTrue(table.isEditing());
         editor.setText("20240315");
         // Valid text stops editing and writes the parsed date into the model.
         focus(editor);
         assertFalse(table.isEditing());
         assertEquals(format.parse("20240315"), table.getValueAt(0, 0));
         return null;
      });
   }
}
