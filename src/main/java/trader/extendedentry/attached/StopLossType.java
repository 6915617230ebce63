package trader.extendedentry.attached;

// Hedges, on the parent's other side.
class StopLossType extends AttachedOrderType {

	StopLossType() {
		super("Hedge", true);
	}
}
