package veldaren;

import java.awt.Component;

import javax.swing.JOptionPane;

import jclient.ShortSaleSlot;

/** Asks to confirm a short sale. */
public class ShortSaleDialog {

   /** True when the user confirms; an order that is not ready is refused without asking. */
   public static boolean show(OrderTicket ticket, ShortSaleSlot slot, PricingInfo pricing, Component parent, boolean hedging, String shortSaleData) {
      if (!pricing.isReady()) {
         return false;
      }
      String message = "Order " + pricing.getOrderId() + (hedging ? " (hedge)" : "") + " sells short " + shortSaleData
            + "\nBorrow: " + slot + "\nLast price: " + (pricing.isHalted() ? "halted" : pricing.getLastPrice() / 100.0)
            + "\nSend the short sale?";
      return JOptionPane.showConfirmDialog(parent, message, "Short Sale", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION;
   }
}
