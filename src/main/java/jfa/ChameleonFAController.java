/*
 * Fetches a user's allocation groups, profiles and methods, and the accounts behind a group, over
 * Chameleon requests, then fills order-row combo boxes and sets a percent-of-position quantity.
 * Group and account queries go through CachingRequestor wrappers around ChamRequestor, which
 * stores a one-shot handler under the request id and sends the request. Replies come back through
 * dispatch, which finds that handler by tag 6556. For the PctChange method, refreshPositions
 * resolves accounts, subscribes to positions through a PositionRequestAdapter, and
 * applyPercentChange writes the resulting quantity onto the order.
 */
package jfa;

import ia.Position;
import ia.PositionListener;

import jaccount.ResponseListener;
import jaccount.def.AccountSpec;
import jaccount.models.Callback;
import jaccount.models.Callbacks;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;

import jclient.Client;
import jclient.Order;
import jclient.OrderRow;

import jcolumn.ChameleonAllocationColumn;
import jcolumn.Column;

import jfa.allocations.AllocationParams;
import jfa.allocations.ChameleonParams;
import jfa.allocations.ContractLoadException;

import jfix.ChameleonRequest;
import jfix.FixMessage;
import jfix.FrameHandler;
import jfix.RawMessage;
import jfix.Request;
import jfix.Response;
import jfix.StatusMessage;

import ji18n.Language;

import veldaren.HeaderComboBox;

import jutils.ArString;
import jutils.CachingRequestor;
import jutils.Logger;
import jutils.Requestor;

import trader.cm.GroupValidator;

public class ChameleonFAController implements IAllocationController {
	/**
	 * Tags read later with getArString (groups 6160, profiles 6161, methods 6159, accounts 6095),
	 * so the parser is told to treat them as multi-valued.
	 */
	private static final List MULTI_TAGS = Arrays.asList(new Integer[] {
	    6160, 6161, 6159, 6095
	});
	public static final String LOADING = Language.get("O_NA");

	public static final String DEFAULT_METHOD = "AvailableEquity";

	public static final Client getClient() {
		return Client.instance();
	}

	private static final String USER_NAME_ERROR = "User Name is not provided for Chameleon Allocation Request";

	/**
	 * Pending reply handlers keyed by request id; dispatch removes each entry when it runs it, so
	 * a handler fires at most once.
	 */
	private final HashMap m_handlersByRequestId = new HashMap();
	/**
	 * Group results are cached under the user name with a Long.MAX_VALUE lifetime; an empty user
	 * name reports an error and sends nothing, so the caller's callback never runs.
	 */
	private final CachingRequestor m_groupRequestor = new CachingRequestor(Long.MAX_VALUE,
	        new ChameleonFAController.ChamRequestor() {
				protected GroupRequestResult createResult(FixMessage msg) {
					return new ChameleonFAController.GroupRequestResult(msg);
				}

				protected ChameleonRequest createRequest(Object key) {
					if (Logger.isEmpty((String) key)) {
						Logger.reportError(USER_NAME_ERROR, true);
						return null;
					}
					return new ChameleonRequest((String) key);
				}
			});
	/**
	 * The key is a two-element list: element 0 must be a non-empty user name, element 1 is passed
	 * as the second request argument.
	 */
	private final Requestor m_AccountListRequestor = new CachingRequestor(Long.MAX_VALUE,
	        new ChameleonFAController.ChamRequestor() {
				protected AccountRequestResult createResult(FixMessage msg) {
					return new ChameleonFAController.AccountRequestResult(msg);
				}

				protected ChameleonRequest createRequest(Object keys) {
					List attributes = (List) keys;
					String key = (String) attributes.get(0);
					if (Logger.isEmpty(key)) {
						Logger.reportError(USER_NAME_ERROR, true);
						return null;
					}
					return new ChameleonRequest((String) attributes.get(0),
					        (String) attributes.get(1));
				}
			});

	/**
	 * Position results get a 2 * 60 * 1000 lifetime, far shorter than the group and account
	 * caches.
	 */
	private final Requestor m_positionRequestor = new CachingRequestor(2 * 60 * 1000,
	        new ChameleonFAController.PositionRequestSender());

	/**
	 * An error text in tag 58 ends handling before routing, so the pending handler for that
	 * request stays registered.
	 */
	public void dispatch(RawMessage msg) {
		FixMessage reply = new FixMessage(MULTI_TAGS);
		FixMessage.parse(reply, msg.getBody());

		// a text in tag 58 reports an error
		String key = reply.getString(58);
		if (Logger.isNotEmpty(key)) {
			Logger.logError(key);
			if (!Client.instance().isHeadless()) {
				Logger.showError(Client.getMainFrame(), key);
			}
			return;
		}

		// replies are routed by the request id in tag 6556
		key = reply.getString(6556);
		if (!Logger.isNotEmpty(key))
			return;

		// Replies without a registered id are logged and dropped, for example a second reply to an
		// already answered request.
		Callback handler = (Callback) m_handlersByRequestId.remove(key);
		if (handler == null) {
			Logger.logFormat(" No handler for %s", new Object[] { key });
			return;
		}

		handler.execute(reply);
	}

	/**
	 * Fails whenever the order's account has no user name, whatever the method.
	 */
	public static boolean hasValidGroup(Order allocation, String method) {
		if (Logger.isNotEmpty(allocation.getAccount().getUserName()))
			return GroupValidator.isValid(method);
		return false;
	}

	public void populateGroups(HeaderComboBox jtsCmp, String key) {
		GroupRequestResult cached = (GroupRequestResult) m_groupRequestor
		        .getCached(key);
		fillComboBox(jtsCmp, null, cached);
	}

	public void populateGroupsFor(HeaderComboBox jtsCmp, OrderRow row) {
		ChameleonParams alloc = row.getOrder().getChameleonParams();
		GroupRequestResult cached = (GroupRequestResult) m_groupRequestor
		        .getCached(row.getOrder().getAccount().getUserName());
		fillComboBox(jtsCmp, alloc, cached);
	}

	/**
	 * A null result or missing lists leave the box showing LOADING and disabled until a later call
	 * brings data.
	 */
	private void fillComboBox(HeaderComboBox jtsCmp, ChameleonParams alloc,
	        GroupRequestResult groupRequest) {
		jtsCmp.removeAllItems();
		ArrayList groups = groupRequest == null ? null
		        : groupRequest.m_groups;
		ArrayList profiles = groupRequest == null ? null
		        : groupRequest.m_profiles;
		if (groups == null || profiles == null) {
			jtsCmp.addItem(LOADING);
			jtsCmp.setEnabled(false);
			return;
		}

		if (groups.size() > 0) {
			jtsCmp.addHeader(Language.get("Groups"));
			Iterator e = groups.iterator();
			while (e.hasNext()) {
				String key = (String) e.next();
				jtsCmp.addItem(key);
			}
		}
		if (profiles.size() > 0) {
			jtsCmp.addHeader(Language.get("Profiles"));
			Iterator e = profiles.iterator();
			while (e.hasNext()) {
				String key = (String) e.next();
				jtsCmp.addItem(key);
			}
		}

		// Selection is restored only after the items are re-added, since removeAllItems cleared
		// it.
		if (alloc != null)
			jtsCmp.setSelectedItem(alloc.getSelectedItem());

		jtsCmp.setEnabled(true);
	}

	/**
	 * The method box is enabled only when the params carry a group key; without one, the selection
	 * is cleared.
	 */
	public void setupComboBox(JComboBox jtsCmp, ChameleonParams alloc) {
		ContractLoadException.populate(jtsCmp, null);
		boolean enabled = false;
		if (Logger.isNotEmpty(alloc.getGroupKey())) {
			enabled = true;
			if (Logger.isNotEmpty(alloc.getMethod()))
				jtsCmp.setSelectedItem(alloc.getMethod());
		} else {
			jtsCmp.setSelectedItem(null);
		}
		jtsCmp.setEnabled(enabled);
	}

	/**
	 * Checks only the visible groups, which include the "All" entry added by GroupRequestResult
	 * and exclude the hidden group.
	 */
	public boolean isGroupAllowed(String group, String key) {
		if (Logger.isEmpty(key))
			return false;
		GroupRequestResult groupRequest = (GroupRequestResult) m_groupRequestor
		        .getCached(key);
		List groups = groupRequest == null ? null : groupRequest.m_groups;
		return groups != null && groups.contains(group);
	}

	public boolean isHiddenGroup(String group, String key) {
		if (Logger.isEmpty(key))
			return false;
		GroupRequestResult groupRequest = (GroupRequestResult) m_groupRequestor
		        .getCached(key);
		List groups = groupRequest == null ? null
		        : groupRequest.m_hiddenGroups;
		return groups != null && groups.contains(group);
	}

	public boolean hasGroupRequest(String key) {
		GroupRequestResult groupRequest = (GroupRequestResult) m_groupRequestor
		        .getCached(key);
		return groupRequest != null;
	}

	public boolean isProfile(String group, String key) {
		if (Logger.isEmpty(key))
			return false;
		GroupRequestResult groupRequest = (GroupRequestResult) m_groupRequestor
		        .getCached(key);
		List profiles = groupRequest == null ? null
		        : groupRequest.m_profiles;
		return profiles != null && profiles.contains(group);
	}

	/**
	 * Methods line up with m_groups by index. With groups [All, A, B] and methods
	 * [AvailableEquity, m1, m3], group "B" gives m3; an unknown group, a short methods list or an
	 * empty entry gives DEFAULT_METHOD.
	 */
	public String getMethod(String group, String key) {
		if (Logger.isEmpty(key))
			return DEFAULT_METHOD;
		GroupRequestResult groupRequest = (GroupRequestResult) m_groupRequestor
		        .getCached(key);
		List groups = groupRequest == null ? null : groupRequest.m_groups;
		List methods = groupRequest == null ? null : groupRequest.m_methods;
		if (groups == null
		        || methods == null
		        || groups.indexOf(group) < 0
		        || methods.size() <= groups.indexOf(group))
			return DEFAULT_METHOD;
		String type = (String) methods.get(groups.indexOf(group));
		if (Logger.isNotEmpty(type) == false)
			type = DEFAULT_METHOD;
		return type;
	}

	public ChameleonParams createParams() {
		return new ChameleonParams();
	}

	public void requestGroups(String key, Callback callback) {
		m_groupRequestor.request(key, callback);
	}

	public void requestAccounts(String gateway, String strategy,
	        Callback callback) {
		m_AccountListRequestor.request(Arrays.asList(new String[] { gateway,
		        strategy }), callback);
	}

	/**
	 * The row is held weakly so a pending group reply does not keep a discarded row alive; the
	 * reply is dropped if the row is gone or lacks column 3057.
	 */
	public void subscribeRow(OrderRow row) {
		final WeakReference rowRef = new WeakReference(row);
		String key = row.getOrder().getAccount().getUserName();
		requestGroups(key, Callbacks.wrap(new Callback() {
			public void execute(Object object) {
				GroupRequestResult result = (GroupRequestResult) object;
				OrderRow row = (OrderRow) rowRef.get();
				if (row == null)
					return;

				Column column = row.getColumns().getColumn(3057);
				if (column == null)
					return;

				fillComboBox(
				        ((ChameleonAllocationColumn) column).getComboBox(),
				        row.getOrder().getChameleonParams(), result);
				row.refresh();
			}
		}));
	}

	/**
	 * True only when the method is "PctChange" and the group is one of the user's visible groups.
	 */
	public boolean isPctChange(Order allocation) {
		ChameleonParams alloc = allocation.getChameleonParams();
		if ("PctChange".equals(alloc.getMethod()))
			return isGroupAllowed(alloc.getGroup(), allocation.getAccount().getUserName());
		return false;
	}

	public void refreshPositions(OrderRow row) {
		Order allocation = row.getOrder();
		if (!isPctChange(allocation))
			return;

		String group = allocation.getChameleonParams().getGroup();
		// For "All" the single key is the account id with "A" appended; other groups first fetch
		// their account list for the user name and group.
		if ("All".equals(group)) {
			String key = allocation.getAccountId() + "A";
			requestPositionsFor(row, group, new String[] { key });
		} else {
			m_AccountListRequestor.request(Arrays.asList(new String[] { allocation
			        .getAccount().getUserName(), group }), new Callback() {
				public void execute(Object object) {
					AccountRequestResult accountRequest = (AccountRequestResult) object;
					requestPositionsFor(row, group, accountRequest.m_accounts);
				}
			});
		}
	}

	/**
	 * Replies are handed on to applyPercentChange, which rechecks the order before changing it.
	 */
	private void requestPositionsFor(OrderRow row, String group,
	        String[] accounts) {
		Callback callback = Callbacks.wrap(new Callback() {
			public void execute(Object positionMap) {
				applyPercentChange(row, (Map) positionMap);
			}
		});
		m_positionRequestor.request(new PositionKey(group, accounts), callback);
	}

	/**
	 * Quantity is percent times position size over 100. Example: "25%" with a 400 position gives
	 * 100; for side code 50 the sign flips to -100 and is clamped to 0.
	 */
	private void applyPercentChange(OrderRow row, Map positionMap) {
		Order allocation = row.getOrder();
		if (allocation == null || !isPctChange(allocation))
			return;

		try {
			String pctNumber = allocation.getChameleonParams().getPercentage();
			// Text from the '%' on is dropped so Double.parseDouble sees only the number.
			if (pctNumber.indexOf('%') != -1)
				pctNumber = pctNumber.substring(0, pctNumber.indexOf('%'));

			double pctValue = Double.parseDouble(pctNumber);
			Position position = (Position) (positionMap == null ? null
			        : positionMap.get(allocation.getContract().getKey()));
			int qty = position == null ? 0 : position.getQuantity();
			double value = pctValue * qty * 0.01;
			value *= (allocation.getSide() == 50 ? -1 : 1);

			FAController.setQuantity(allocation, Math.max(0.0, value));
			row.refresh();
		} catch (Exception x) {
			FAController.setQuantity(allocation, 0.0);
			row.refresh();
		}
	}

	public AllocationParams newAllocationParams() {
		return createParams();
	}

	/**
	 * Parsed group reply; the four lists are rebuilt by the constructor from tags 6160, 6161 and
	 * 6159.
	 */
	public static class GroupRequestResult {
		ArrayList m_groups = new ArrayList();
		ArrayList m_hiddenGroups = new ArrayList();
		ArrayList m_profiles = new ArrayList();
		ArrayList m_methods = new ArrayList();

		/**
		 * Example: groups [A, $FA_MIN_GROUP$, B] with methods [m1, m2, m3] become groups [All, A,
		 * B], hidden [$FA_MIN_GROUP$], methods [AvailableEquity, m1, m3].
		 */
		public GroupRequestResult(FixMessage msg) {
			ArString groups = msg.getArString(6160);
			ArString profiles = msg.getArString(6161);
			ArString methods = msg.getArString(6159);
			m_groups = extractGroups(groups);
			m_hiddenGroups = extractHiddenGroups(groups);
			m_profiles = profiles == null ? new ArrayList()
			        : new ArrayList(profiles);
			m_methods = methods == null ? new ArrayList()
			        : new ArrayList(methods);

			// Methods are looked up by a group's index in m_groups, so the hidden group's method
			// leaves with it.
			int hidden = groups == null ? -1 : groups.indexOf("$FA_MIN_GROUP$");
			if (hidden >= 0 && hidden < m_methods.size())
				m_methods.remove(hidden);
			// "All" is always offered as a group; when it is put at the front, the default method
			// is put at index 0 next to it.
			if (m_groups.contains("All") == false) {
				m_groups.add(0, "All");
				m_methods.add(0, DEFAULT_METHOD);
			}
		}

		/**
		 * Only the first occurrence of the hidden marker is removed, matching the single method
		 * entry dropped in the constructor.
		 */
		private ArrayList extractGroups(ArString groups) {
			ArrayList result = groups == null ? new ArrayList()
			        : new ArrayList(groups);
			result.remove("$FA_MIN_GROUP$");
			return result;
		}

		private ArrayList extractHiddenGroups(ArString groups) {
			ArrayList result = new ArrayList();
			if (groups != null && groups.contains("$FA_MIN_GROUP$"))
				result.add("$FA_MIN_GROUP$");
			return result;
		}

		public ArrayList getGroups() {
			return m_groups;
		}
	}

	/**
	 * Account list from tag 6095; an absent tag gives an empty array.
	 */
	public static class AccountRequestResult {
		private final String[] m_accounts;

		/**
		 * Each entry may hold several comma-separated accounts: ["A1,A2", "A3"] becomes [A1, A2,
		 * A3].
		 */
		public String[] getAccounts() {
			ArrayList list = new ArrayList();
			for (int i = 0; i < m_accounts.length; i++) {
				String[] acctArr = m_accounts[i].split(",");
				for (int j = 0; j < acctArr.length; j++)
					list.add(acctArr[j]);
			}
			return (String[]) list.toArray(new String[list.size()]);
		}

		public AccountRequestResult(FixMessage msg) {
			ArString accounts = msg.getArString(6095);
			m_accounts = accounts == null ? new String[0] : accounts
			        .toStringArray();
		}
	}

	private abstract class ChamRequestor implements Requestor {
		public void request(Object key, final Callback callback) {
			ChameleonRequest request = createRequest(key);
			if (request == null)
				return;

			// The handler is registered before sending so a reply cannot arrive before dispatch
			// can find it.
			m_handlersByRequestId.put(request.getId(),
			        new Callback() {
				        public void execute(Object object) {
					        callback.execute(createResult((FixMessage) object));
				        }
			        });
			getClient().send(request);
		}

		abstract ChameleonRequest createRequest(Object key);

		abstract Object createResult(FixMessage msg);
	}

	/**
	 * Keeps one live position adapter per key so a repeated request replaces the old subscription.
	 */
	private static class PositionRequestSender implements Requestor {

		private final Map m_requestMap;

		private PositionRequestSender() {
			m_requestMap = new HashMap();
		}

		public void request(PositionKey key, Callback callback) {
			// Building the adapter sends the request at once; an adapter already held under an
			// equal key is unsubscribed and replaced.
			cancelRequest(key);
			m_requestMap.put(key,
			        new ChameleonFAController.PositionRequestAdapter(key,
			                callback));
		}
		
		/**
		 * Unsubscribes but leaves the map entry; the following put in request replaces it.
		 */
		void cancelRequest(PositionKey key) {
			PositionRequestAdapter request = (PositionRequestAdapter) m_requestMap
			        .get(key);
			if (request == null)
				return;
			request.unsubscribe();
		}

		public void request(Object key, Callback callback) {
			request((PositionKey) key, callback);
		}
	}

	/**
	 * Equality and hashing use only the joined accounts string, so keys with the same accounts but
	 * different groups share a cache and map entry.
	 */
	private static class PositionKey {
		private final AccountSpec m_group;
		private final String m_accounts;

		PositionKey(String group, String[] accounts) {
			m_group = new AccountSpec(group);
			m_accounts = Logger.join(accounts);
		}

		@Override
		public boolean equals(Object arg) {
			if (!(arg instanceof ChameleonFAController.PositionKey))
				return false;

			PositionKey key = (PositionKey) arg;
			return m_accounts.equals(key.m_accounts);
		}

		@Override
		public int hashCode() {
			return m_accounts.hashCode();
		}

		@Override
		public String toString() {
			return m_accounts;
		}
	}

	/**
	 * Collects positions for one subscription and passes the accumulated map to the handler after
	 * every batch.
	 */
	private static class PositionRequestAdapter extends ResponseListener implements PositionListener {

		private final Request m_request;
		private final Callback m_resultHandler;
		private final Map m_result = new HashMap();
		private boolean m_expectPositions;

		/**
		 * Listeners are added before the send so early positions or responses are not missed.
		 */
		public PositionRequestAdapter(
		        ChameleonFAController.PositionKey key,
		        Callback resultHandler) {
			m_request = new FrameHandler(key.m_group, key.m_accounts);
			m_resultHandler = resultHandler;
			getClient().getPositionListeners().add(this);
			getClient().getResponseListeners().add(m_request.getId(), this);
			getClient().send(m_request);
		}

		public void onPositionsStart(AccountSpec spec) {
			m_expectPositions = true;
		}

		public void onStatus(StatusMessage msg) {
		}

		/**
		 * Positions merge into one map keyed by position key, so later batches add to or overwrite
		 * earlier ones; a null list re-delivers the current map.
		 */
		public void onPositions(List positions) {
			if (positions == null) {
				m_resultHandler.execute(m_result);
				return;
			}

			for (Iterator i = positions.iterator(); i.hasNext();) {
				Position position = (Position) i.next();
				if (position != null)
					m_result.put(position.getKey(), position);
			}
			m_resultHandler.execute(m_result);
		}

		/**
		 * A response to this request before any positions start delivers null, which makes
		 * applyPercentChange set the quantity to 0.
		 */
		@Override
		public void onResponse(Response msg) {
			if (m_expectPositions || m_request == null)
				return;
			if (!Logger.safeEquals(m_request.getId(), msg.getRequestId()))
				return;

			m_resultHandler.execute(null);
		}

		/**
		 * Sends the same request again with subscribe turned off, after removing both listeners so
		 * later traffic is ignored.
		 */
		void unsubscribe() {
			m_request.setSubscribe(false);
			getClient().getPositionListeners().remove(this);
			getClient().getResponseListeners().remove(m_request.getId(), this);
			getClient().send(m_request);
		}
	}

}
