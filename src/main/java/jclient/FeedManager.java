/*
 * Lazily builds one feed manager around the main client's API client and gives out its query
 * dispatcher and delayed-data manager.
 */
package jclient;

import hmdscore.QueryDispatcher;

public class FeedManager {

	private static FeedManager instance;

	private final QueryDispatcher queryDispatcher;
	private final DelayedDataManager delayedDataManager = new DelayedDataManager();

	private FeedManager(ApiClient client) {
		queryDispatcher = new QueryDispatcher(client);
	}

	public static FeedManager getInstance() {
		// Made on the first call from the client Client.instance() gives then; later calls reuse
		// it.
		if (instance == null) {
			instance = new FeedManager(Client.instance().getApiClient());
		}
		return instance;
	}

	public QueryDispatcher getQueryDispatcher() {
		return queryDispatcher;
	}

	public DelayedDataManager getDelayedDataManager() {
		return delayedDataManager;
	}
}
