/*
 * A marker interface with no methods; implementing it adds no behaviour.
 */
package trader.common;

public interface PanelModel {
}
