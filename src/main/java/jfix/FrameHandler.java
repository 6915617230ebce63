package jfix;

import jaccount.def.AccountSpec;

/** Asks for the positions of the accounts (comma-separated) of a group. */
public class FrameHandler extends Request {
	private final AccountSpec m_spec;
	private final String m_accounts;

	public FrameHandler(AccountSpec spec, String accounts) {
		m_spec = spec;
		m_accounts = accounts;
	}

	public AccountSpec getSpec() {
		return m_spec;
	}

	public String getAccounts() {
		return m_accounts;
	}
}
