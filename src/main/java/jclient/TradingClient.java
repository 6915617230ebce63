package jclient;

import java.awt.Window;
import java.util.List;

import javax.swing.SwingUtilities;

import stubs.StandInServer;
import trader.exercise.ExerciseInstructionLoader;
import trader.exercise.data.ExerciseDataModel;

/**
 * The trading account the client works for.
 */
public class TradingClient {

	private StandInServer server;
	private String accountId;
	private List<String> managedAccounts;
	private String currentAccount;
	private ExerciseDataModel exerciseData;
	private ExerciseInstructionLoader exerciseLoader;
	private final UsageTracker usageTracker = new UsageTracker();
	private final WindowsSettings windowsSettings = new WindowsSettings();

	/** Logs in on the server: the account, the accounts it manages (an advisor's) and its positions. */
	public void connect(StandInServer server) {
		this.server = server;
		accountId = server.exercise().loginAccount();
		managedAccounts = server.exercise().managedAccounts();
		currentAccount = accountId;
		exerciseData = new ExerciseDataModel(server);
		exerciseData.refresh(accountId);
		exerciseLoader = new ExerciseInstructionLoader(this);
	}

	public StandInServer getServer() {
		return server;
	}

	private final String userName;

	// The start's user: -Duser, by default the stand-in's FA user; the account comes from connect.
	public TradingClient() {
		this(null, System.getProperty("user", "demo"));
	}

	public TradingClient(String accountId, String userName) {
		this.accountId = accountId;
		this.userName = userName;
	}

	public String getAccountId() {
		return accountId;
	}

	public boolean isAdvisorAccount() {
		return !managedAccounts.isEmpty();
	}

	public List<String> getManagedAccounts() {
		return managedAccounts;
	}

	public String getCurrentAccount() {
		return currentAccount;
	}

	/**
	 * Makes the account current and loads its positions; the instructions waiting for it are then
	 * processed, after the caller has returned. The flag is not used here.
	 */
	public void subscribeAccount(String account, boolean flag) {
		currentAccount = account;
		exerciseData.refresh(account);
		SwingUtilities.invokeLater(exerciseLoader::processPendingAccounts);
	}

	public ExerciseDataModel getExerciseData() {
		return exerciseData;
	}

	public ExerciseInstructionLoader getExerciseLoader() {
		return exerciseLoader;
	}

	public Window getMainWindow() {
		return Client.getMainFrame();
	}

	public UsageTracker getUsageTracker() {
		return usageTracker;
	}

	public WindowsSettings getWindowsSettings() {
		return windowsSettings;
	}

	public String getUserName() {
		return userName;
	}
}
