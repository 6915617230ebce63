package trader.option.combo;

// The line between the option legs and the underlying row.
class SeparatorLeg extends ComboLeg {
	SeparatorLeg() {
		super(null, 0);
	}

	@Override
	boolean isLocked() {
		return true;
	}
}
