package jclient.record;

import jclient.ContractRecord;

public interface RecordListener {
	void recordChanged(ContractRecord record);
}
