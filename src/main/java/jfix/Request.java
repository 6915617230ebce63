package jfix;

import java.util.concurrent.atomic.AtomicInteger;

/** A request to the server, with its own id; a subscription until subscribe is set off. */
public class Request {
	private static final AtomicInteger s_nextId = new AtomicInteger();

	private final String m_id = String.valueOf(s_nextId.incrementAndGet());
	private boolean m_subscribe = true;

	public String getId() {
		return m_id;
	}

	public boolean isSubscribe() {
		return m_subscribe;
	}

	public void setSubscribe(boolean subscribe) {
		m_subscribe = subscribe;
	}
}
