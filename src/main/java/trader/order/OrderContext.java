package trader.order;

public class OrderContext {
}
