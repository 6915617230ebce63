package trader.order;

import veldaren.OrderTicket;

/** Where an order was entered: the ticket, which also hears of errors in its processing. */
public interface OrderContext {

    OrderTicket getTicket();

    void reportError(String message);
}
