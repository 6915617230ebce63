package veldaren;

import jclient.ShortSaleSlot;

/** An order ticket; its short-sale slot is null until one is chosen. */
public interface OrderTicket {

    ShortSaleSlot getShortSaleSlot();
}
