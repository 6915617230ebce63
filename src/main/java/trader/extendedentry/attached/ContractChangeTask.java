package trader.extendedentry.attached;

// Entry orders, with sides of their own.
class ContractChangeTask extends AttachedOrderType {

	ContractChangeTask() {
		super("Entry", false);
	}
}
