package jattrib.attribs.holder;

import javax.swing.SwingUtilities;

import jclient.Order;
import optionmodel.order.SideRequest;
import trader.common.SelectionModel;

/** Sides: '1' buys, '2' sells. */
public class SideHolder {

    // The hedge trades against the option's delta: buying calls or selling puts sells the hedge.
    public static char hedgeSide(Order order) {
        boolean call = "C".equals(order.getContract().getSecurity().getRight());
        return (order.getAction() == '1') == call ? '2' : '1';
    }

    /** Puts the side asked for (HEDGE: the hedge's) into the model, then runs the callback on the event thread. */
    public static void resolve(Order order, SelectionModel<Character> sideModel, Runnable callback, SideRequest request) {
        sideModel.setSelection(hedgeSide(order));
        SwingUtilities.invokeLater(callback);
    }
}
