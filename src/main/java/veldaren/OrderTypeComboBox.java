/*
 * A combo box of order types whose select adds a missing type to the model before choosing it.
 */
package veldaren;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import jibtypes.OrderType;

public class OrderTypeComboBox extends JComboBox<OrderType> {
   
   public OrderType getSelectedOrderType() {
      return (OrderType) getSelectedItem();
   }
   
   public boolean contains(OrderType type) {
      // Relies on the default DefaultComboBoxModel; getIndexOf returns -1 for an absent type.
      return ((DefaultComboBoxModel<OrderType>) getModel()).getIndexOf(type) >= 0;
   }
   
   // A type the list does not offer yet is added first.
   public void select(OrderType type) {
      if (type != null && !contains(type)) {
         addItem(type);
      }
      setSelectedItem(type);
   }
}
