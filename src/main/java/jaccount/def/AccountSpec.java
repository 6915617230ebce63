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

	@Override
	public String toString() {
		return m_id;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof AccountSpec && ((AccountSpec) o).m_id.equals(m_id);
	}

	@Override
	public int hashCode() {
		return m_id.hashCode();
	}
}
