package jaccount.def;

/** An account, or a group of accounts, named by its id. */
public class AccountSpec {
	private final String m_id;

	public AccountSpec(String id) {
		m_id = id;
	}

	public String getId() {
		return m_id;
	}
}
