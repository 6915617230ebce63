/*
 * Callback told whether a short sale was confirmed and whether it finished.
 */
package optionmodel.order;

public interface ShortSaleCallback {

    void onComplete(boolean confirmed, boolean done);
}
