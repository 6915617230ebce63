package trader.extendedentry.attached;

// Profit takers and stop losses: they close the parent, so they take its other side.
class TradeCancelTask extends AttachedOrderType {

	TradeCancelTask() {
		super("Bracket", true);
	}
}
