package jfix;

/** Asks for a user's allocation groups, profiles and methods, or, with a group, its accounts. */
public class ChameleonRequest extends Request {
	private final String m_userName;
	private final String m_group;

	public ChameleonRequest(String userName) {
		this(userName, null);
	}

	public ChameleonRequest(String userName, String group) {
		m_userName = userName;
		m_group = group;
	}

	public String getUserName() {
		return m_userName;
	}

	public String getGroup() {
		return m_group;
	}
}
