package jclient.record;

/** Listens to a contract's record. */
public interface RiskMeasure {
	void recordChanged();
}
