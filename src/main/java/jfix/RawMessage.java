package jfix;

/** A FIX message as received: its body of tag=value fields. */
public class RawMessage {
	private final String m_body;

	public RawMessage(String body) {
		m_body = body;
	}

	public String getBody() {
		return m_body;
	}
}
