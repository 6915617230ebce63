package jfa.allocations;

/** An order's allocation: its group or profile, the method and the percentage for "PctChange". */
public class ChameleonParams extends AllocationParams {
	private String m_group;
	private String m_method;
	private String m_percentage;

	public String getGroup() {
		return m_group;
	}

	public void setGroup(String group) {
		m_group = group;
	}

	// The combo's entry and the group key are the chosen group or profile itself.
	public String getSelectedItem() {
		return m_group;
	}

	public String getGroupKey() {
		return m_group;
	}

	public String getMethod() {
		return m_method;
	}

	public void setMethod(String method) {
		m_method = method;
	}

	public String getPercentage() {
		return m_percentage;
	}

	public void setPercentage(String percentage) {
		m_percentage = percentage;
	}
}
