package jaccount;

import jfix.Response;

/** Told when the server has answered a request it is registered for. */
public abstract class ResponseListener {
	public abstract void onResponse(Response msg);
}
