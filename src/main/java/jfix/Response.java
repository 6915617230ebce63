package jfix;

/** The server's word that it has answered a request. */
public class Response {
	private final String m_requestId;

	public Response(String requestId) {
		m_requestId = requestId;
	}

	public String getRequestId() {
		return m_requestId;
	}
}
