package jclient;

import java.util.Map;

import javax.swing.Timer;

import ia.ConfigContext;
import ia.Portfolio;
import ia.RiskSettings;
import ia.TradeNode;
import jaccount.PortfolioType;
import stubs.StandInServer;
import stubs.StubFill;
import trading.riskfeed.RiskFeedManager;
import trading.riskfeed.RiskState;

/**
 * Hands the server's fills of an account to the risk feed of the account's portfolio: each new
 * fill as an order update, a fill and a trade, each busted one as a cancelled trade, and then the
 * contract's change and the position that results. As a market data connection would, it also
 * hands on each held contract's change and position as the tape takes a trade, until the feed
 * shuts down.
 */
class RiskFeedConnection {

	private final StandInServer server;
	private final String account;
	private final RiskFeedManager manager;
	private final Timer ticker = new Timer((int) StandInServer.TRADE_INTERVAL, e -> tick());

	/** Creates and starts the risk feed; the fills made so far are handed to it first. */
	RiskFeedConnection(StandInServer server, String account) {
		this.server = server;
		this.account = account;
		Portfolio portfolio = new Portfolio(account, PortfolioType.IB, true, true, Map.of());
		ConfigContext config = new ConfigContext(portfolio, new RiskSettings(true), true);
		manager = new RiskFeedManager(config, new RiskState(config));
		manager.start();
		for (StubFill fill : server.fills().fills(account)) {
			onFill(fill);
		}
		server.fills().subscribe(account, this::onFill);
		ticker.start();
	}

	RiskFeedManager getManager() {
		return manager;
	}

	private void onFill(StubFill fill) {
		TradeNode trade = new TradeNode(fill.conid, null, fill.execId, fill.signedQuantity(), fill.price, fill.time);
		if (fill.busted) {
			manager.onTradeCancelled(trade);
		} else {
			manager.onOrderUpdated(trade);
			manager.onFillReceived(trade);
			manager.onTradeUpdate(trade);
		}
		update(fill.conid);
	}

	private void tick() {
		if (manager.isStopped()) {
			ticker.stop();
			return;
		}
		for (int conid : server.fills().positions(account).keySet()) {
			update(conid);
		}
	}

	// Locked so that a tick never hands on a position older than a fill's.
	private synchronized void update(int conid) {
		ContractNode contract = ClientContext.instance().getContractRegistry().getContract(conid);
		manager.onContractChanged(contract);
		double[] position = server.fills().position(account, conid);
		manager.onPositionUpdate(new TradeNode(conid, null, position[0], position[1], position[2], position[3]), contract);
	}
}
