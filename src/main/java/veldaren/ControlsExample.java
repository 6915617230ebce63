package veldaren;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.table.DefaultTableModel;

import belvalio.SizeDisplayType;

/**
 * An example of the controls, started by its own main: two buttons open their overlays above and
 * below them (animated unless started with -DoverlayAnimation=false), a quantity read on Enter, a
 * display type combo with a blue arrow that turns red while pressed, and a date column.
 */
public class ControlsExample {
   
   public static void main(String[] args) {
      SwingUtilities.invokeLater(ControlsExample::show);
   }
   
   static void show() {
      FormattedNumberField quantity = new FormattedNumberField(8);
      JLabel read = new JLabel("Quantity: 0");
      quantity.addActionListener(e -> read.setText("Quantity: " + quantity.getValue()));
      ColoredComboBoxIcon icon = new ColoredComboBoxIcon();
      icon.setNormalColor(Color.blue);
      icon.setPressedColor(Color.red);
      JComboBox displayType = new JComboBox(SizeDisplayType.values());
      displayType.setUI(new BasicComboBoxUI() {
         @Override
         protected JButton createArrowButton() {
            JButton button = new JButton(icon);
            button.getModel().addChangeListener(e -> {
               if (button.getModel().isPressed()) {
                  icon.press();
               } else {
                  icon.release();
               }
            });
            return button;
         }
      });
      displayType.addActionListener(e -> quantity.applyDisplayType((SizeDisplayType)displayType.getSelectedItem()));
      JPanel fields = new JPanel();
      fields.add(quantity);
      fields.add(read);
      fields.add(displayType);
      
      JPanel targets = new JPanel();
      for (boolean below : new boolean[] {false, true}) {
         JButton target = new JButton(below ? "Below" : "Above");
         JPanel content = new JPanel();
         content.add(new JLabel("Overlay " + target.getText().toLowerCase()));
         new OverlayPanel(content, target, below);
         targets.add(target);
      }
      
      // A date cell edited and left stops editing when focus comes back to it.
      JTable dates = new JTable(new DefaultTableModel(new Object[][] {{new Date()}, {new Date()}}, new Object[] {"Date"}));
      dates.setDefaultRenderer(Object.class, dates.getDefaultRenderer(Date.class));
      dates.getColumnModel().getColumn(0).setCellEditor(new JTSDateCellEditor());
      
      JFrame frame = new JFrame("Controls");
      frame.setLayout(new GridLayout(0, 1));
      frame.add(fields);
      frame.add(targets);
      frame.add(new JScrollPane(dates));
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.setSize(420, 300);
      frame.setVisible(true);
   }
}
