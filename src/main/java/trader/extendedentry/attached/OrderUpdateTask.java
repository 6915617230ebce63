/*
 * A tab event listener type; OrderUpdateHandler implements it to refresh the decorator.
 */
package trader.extendedentry.attached;

import veldaren.wintab.TabEventListener;

interface OrderUpdateTask extends TabEventListener {
}
