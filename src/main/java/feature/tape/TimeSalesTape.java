/*
 * Holds the state behind one time-and-sales tape: the shown contract, an optional pending
 * contract, time zone, display mode, the column set and a top-of-book market data request.
 * setContract resets this state, loads the contract and then refreshes the data request. Changes
 * reach TapeListeners as TapeEvents, which are mostly queued through Logger.invokeLater. The
 * constructor registers a config listener and attaches contract listeners, so destroy must be
 * called to detach them. Static package accessors expose the requested and received contract
 * details to other classes in the package.
 */
package feature.tape;

import com.ib.chart.timesales.TimeSalesDisplayMode;
import com.ib.chart.timesales.columns.TapeColumns;

import feature.mdbuttons.BaseButtonHandler;
import feature.mdbuttons.ButtonHandler;
import feature.mdbuttons.RiskState;

import generictick.TickLibrary;

import java.util.Iterator;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArraySet;

import jccp.MarketDataType;

import jclient.ClientApp;
import jclient.Contract;
import jclient.ContractDetails;
import jclient.ContractListener;
import jclient.record.KeepAlivePreference;
import jclient.record.RecordListener;

import jhmds.settings.ColumnDescription;
import jhmds.settings.TapeColumnMode;

import jmarketrules.MarketRules;

import veldaren.wintab.TapeEventSource;
import veldaren.wintab.TapeListener;
import veldaren.wintab.TapeModel;

import jutils.Logger;

import trader.configuration.ConfigListener;
import trader.configuration.Configuration;

import twslaunch.trader.common.Disposable;

public class TimeSalesTape implements TapeModel, TapeEventSource, Disposable
{
	private Contract activeContract;
	private Contract pendingContract;
	private TimeZone timeZone;
	private boolean observing;
	private boolean contractLocked;
	private boolean priceTracking;
	private TimeSalesDisplayMode displayMode = TimeSalesDisplayMode.LATEST_ROWS;
	private TapeColumnMode columnMode;
	/**
	 * A copy-on-write set lets listeners add or remove themselves during dispatch without breaking
	 * the iteration, and adding the same listener twice has no effect.
	 */
	private final Set<TapeListener> listeners = new CopyOnWriteArraySet<>();
	/**
	 * Changes to the shown contract are re-sent to tape listeners as CONTRACT events.
	 */
	private ContractListener contractListener = new ContractListener()
	{
		@Override
		public void shownContractChange(Contract newContract)
		{
			fireEvent(TapeEvent.Type.CONTRACT);
		}
	};

	private final ConfigListener settingsListener = new ConfigListener()
	{
		@Override
		public void onUpdate(Configuration settings)
		{
			onConfigUpdated();
		}
	};

	public Contract getMainContract()
	{
		return this.activeContract;
	}

	// A pending contract, when set, takes precedence over the main one
	public Contract getActiveContract()
	{
		return (this.pendingContract == null) ? this.activeContract : this.pendingContract;
	}

	public boolean isObserving()
	{
		return this.observing;
	}

	public TimeZone getTimeZone()
	{
		return this.timeZone;
	}

	public RecordListener getRecordListener()
	{
		return this.recordListener;
	}

	public RiskState getMarketDataRequest()
	{
		return this.marketDataRequest;
	}

	public ButtonHandler getButtonHandler()
	{
		return this.buttonHandler;
	}

	public TapeColumns getColumns()
	{
		return this.columns;
	}

	public TapeColumnMode getColumnMode()
	{
		return this.columnMode;
	}

	public boolean isContractLocked()
	{
		return this.contractLocked;
	}

	public TimeSalesDisplayMode getDisplayMode()
	{
		return this.displayMode;
	}

	public boolean isPriceTracking()
	{
		return this.priceTracking;
	}

	private static ClientApp getClient()
	{
		return ClientApp.instance();
	}

	private final RiskState marketDataRequest;
	private final BaseButtonHandler buttonHandler;
	private final TapeColumns columns;

	public TimeSalesTape()
	{
		this(new TapeColumns(getClient().getSettings().getWorkspace().getHmdsSettings().getTimeSalesConfig()));
	}

	/**
	 * The column mode is chosen before anything else reads it. The "Time-Sales" config listener
	 * registered here is removed only in destroy.
	 */
	public TimeSalesTape(TapeColumns customColumns)
	{
		this.columns = customColumns;
		this.timeZone = TimeZone.getDefault();
		this.chooseColumnMode();
		getClient().getConfigManager().addListener("Time-Sales", this.settingsListener);

		this.marketDataRequest = new RiskState(MarketDataType.TOP, KeepAlivePreference.CACHE_IS_OK, false);
		this.buttonHandler = new TimeSalesButtonHandler(this, this.marketDataRequest);
	}

	/**
	 * A non-empty pending contract wins; otherwise the main contract's rules are used, or null
	 * when it is empty.
	 */
	public MarketRules getMarketRules()
	{
		if (!Contract.isNullOrEmpty(this.pendingContract))
			return this.pendingContract.getMarketRules();

		if (Contract.isNullOrEmpty(this.activeContract))
			return null;

		return this.activeContract.getMarketRules();
	}

	/**
	 * An empty contract counts as having data, so only a real contract whose type lacks
	 * time-and-sales support returns false.
	 */
	public boolean hasData(Contract contract)
	{
		return Contract.isNullOrEmpty(contract) ? true : contract.getTypeInfo().supportsTimeSales();
	}

	public void destroy()
	{
		this.buttonHandler.destroy();
		this.marketDataRequest.release();

		if (!Contract.isNullOrEmpty(this.activeContract))
			this.activeContract.removeListener(this.contractListener);

		if (!Contract.isNullOrEmpty(this.pendingContract))
			this.pendingContract.removeListener(this.contractListener);

		getClient().getConfigManager().removeListener("Time-Sales", this.settingsListener);
		this.listeners.clear();
	}

	/**
	 * An empty argument matches only when the main contract is empty too; otherwise the contracts
	 * must be the same object.
	 */
	public boolean isCurrentContract(Contract contract)
	{
		return Contract.isNullOrEmpty(contract) ? Contract.isNullOrEmpty(this.getMainContract()) : contract == this.getMainContract();
	}

	/**
	 * Invalid contracts are ignored outright. A contract whose type lacks time-and-sales support
	 * sets contractLocked and shows Contract.NONE instead.
	 */
	public void setContract(Contract newContract)
	{
		if (!Contract.isNullOrEmpty(newContract))
			if (newContract.isInvalid()) {
				return;
			}

		this.contractLocked = !Contract.isNullOrEmpty(newContract) && !newContract.getTypeInfo().supportsTimeSales();

		final Contract contract = this.contractLocked ? Contract.NONE : newContract;

		// The listener moves from the old contract to the new one so that events from the old
		// contract no longer fire.
		if (!Contract.isNullOrEmpty(this.activeContract))
			this.activeContract.removeListener(this.contractListener);
		if (!Contract.isNullOrEmpty(this.pendingContract))
			this.pendingContract.removeListener(this.contractListener);

		this.activeContract = contract;
		this.pendingContract = null;

		if (!Contract.isNullOrEmpty(this.activeContract))
			this.activeContract.addListener(this.contractListener);

		// A new contract always starts in latest-rows mode, with price tracking off and the
		// default time zone.
		this.displayMode = TimeSalesDisplayMode.LATEST_ROWS;
		this.priceTracking = false;
		this.timeZone = TimeZone.getDefault();

		this.fireEvent(TapeEvent.Type.CONTRACT);

		getClient().getServices().getContractLoader().load(this.activeContract, new ContractLoadCallback()
		{
			@Override
			public void ready(Contract loaded)
			{
				// This check drops stale loads: if contract A is set and then B before A finishes
				// loading, A's callback sees B as active and does nothing.
				if (TimeSalesTape.this.activeContract == contract)
					TimeSalesTape.this.requestThenRun(contract, TimeSalesTape.this.refreshRunnable);
			}
		});
	}

	/**
	 * When the feature switch is off, or the contract does not use generic ticks, or its tick
	 * library entry already exists, the action runs at once; otherwise it runs after the library
	 * request completes.
	 */
	private void requestThenRun(Contract contract, final Runnable action)
	{
		if (!getClient().getFeatures().isEnabled())
		{
			action.run();
			return;
		}

		if (contract.getTypeInfo().usesGenericTicks())
		{
			TickLibrary lib = getClient().getServices().getTickLibrary();
			if (lib.get(contract) == null)
			{
				lib.request(contract, new ContractLoadCallback()
				{
					@Override
					public void ready(Contract contract)
					{
						action.run();
					}
				});
			}
			else
			{
				action.run();
			}
		}
		else
		{
			action.run();
		}
	}

	public void setTimeZone(TimeZone timeZone)
	{
		if (!Logger.areEqual(this.timeZone, timeZone))
		{
			this.timeZone = timeZone;
			this.fireEvent(TapeEvent.Type.TIME_ZONE);
		}
	}

	private final Runnable refreshRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			TimeSalesTape.this.refreshMarketData();
		}
	};

	/**
	 * The status update is deferred through Logger.invokeLater; setObserving then dispatches at
	 * once rather than queueing a second time.
	 */
	public void notifyStatusAsync(final boolean status)
	{
		Logger.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				TimeSalesTape.this.setObserving(status);
			}
		});
	}

	private final RecordListener recordListener = new RecordListener()
	{

		@Override
		public void activeTimeBarEvent(Contract contract, ForexChart chart,
				CandleStick candle, int iBar, int desiredNumSecs,
				boolean isExchTime, boolean isComplete) {
			TimeSalesTape.this.notifyStatusAsync(candle.isObserved());
		}

		@Override
		public void activeTickerChanged(ForexChart chart) {}

	};

	/**
	 * OBSERVING_STATUS is sent only when the value actually flips.
	 */
	private void setObserving(boolean value)
	{
		boolean changed = this.observing != value;
		this.observing = value;
		if (changed)
			this.fireEventNow(TapeEvent.Type.OBSERVING_STATUS);
	}

	/**
	 * Picks the first mode in IDENTITY_SEQUENCE whose identity columns are null or all present in
	 * the columns. The result is null when none qualifies.
	 */
	protected void chooseColumnMode()
	{
		TapeColumnMode chosenMode = null;
		for (TapeColumnMode mode : TapeColumnMode.IDENTITY_SEQUENCE)
		{
			ColumnDescription[] identityCols = mode.identityColumns();
			if ((identityCols == null) || this.columns.containsAll(identityCols))
				chosenMode = mode;

			if (chosenMode != null)
				break;
		}
		this.columnMode = chosenMode;
	}

	/**
	 * After the columns reload, CONFIGURATION_RESIZE and CONFIGURATION are always sent, and
	 * COLUMN_MODE is sent only when the mode chosen again differs by reference.
	 */
	protected void onConfigUpdated()
	{
		this.columns.reload();
		TapeColumnMode old = this.columnMode;
		this.chooseColumnMode();
		this.fireEvent(TapeEvent.Type.CONFIGURATION_RESIZE);
		this.fireEvent(TapeEvent.Type.CONFIGURATION);
		if (this.columnMode != old)
			this.fireEvent(TapeEvent.Type.COLUMN_MODE);
	}

	/**
	 * The request is active only while the tape is not following the latest rows. For example,
	 * when the mode is not LATEST_ROWS and tracking is off, an inactive request is given the
	 * contract and started. When the mode is LATEST_ROWS, an active request is stopped, and an
	 * inactive one returns early.
	 */
	private void refreshMarketData()
	{
		Contract ct = this.getActiveContract();
		boolean dataRequested;
		if ((ct != null) && (this.displayMode != TimeSalesDisplayMode.LATEST_ROWS))
		{
			dataRequested = this.marketDataRequest.isActive();
		}
		else
		{
			if (!this.marketDataRequest.isActive())
			{
				if (ct == null)
					this.marketDataRequest.setActive(false);
				return;
			}
			dataRequested = this.marketDataRequest.isActive();
		}

		boolean followingLatest = (this.displayMode == TimeSalesDisplayMode.LATEST_ROWS) || this.priceTracking;

		if (!followingLatest)
		{
			if (!dataRequested)
			{
				this.marketDataRequest.setContract(ct);
				this.marketDataRequest.setActive(true);
			}
		}
		else if (dataRequested)
		{
			this.marketDataRequest.setActive(false);
		}
	}


	@Override
	public void addListener(TapeListener listener)
	{
		this.listeners.add(listener);
	}

	@Override
	public void removeListener(TapeListener listener)
	{
		this.listeners.remove(listener);
	}

	/**
	 * Listeners hear of the event only after the current task ends, so events sent inside
	 * setContract arrive after it returns.
	 */
	public void fireEvent(final TapeEvent.Type type)
	{
		Logger.invokeLater(new Runnable()
		{

			@Override
			public void run() {
				TimeSalesTape.this.fireEventNow(type);
			}
		});
	}

	private void fireEventNow(TapeEvent.Type type) {
		TapeEvent event = new TapeEvent(this, type);
		Iterator<TapeListener> iter = this.listeners.iterator();
		while (iter.hasNext())
		{
			iter.next().onTapeEvent(event);
		}
	}

	/**
	 * The details last asked for the shown contract and the ones received. ContractRequest sets the
	 * first; RenderContractTask applies the second only while the first matches its request.
	 */
	private ContractDetails requestedDetails;
	private ContractDetails receivedDetails;

	/**
	 * These static helpers give package classes access to the private detail fields without making
	 * them public.
	 */
	static ContractDetails getRequestedDetails(TimeSalesTape tape)
	{
		return tape.requestedDetails;
	}

	static void setRequestedDetails(TimeSalesTape tape, ContractDetails details)
	{
		tape.requestedDetails = details;
	}

	static ContractDetails getReceivedDetails(TimeSalesTape tape)
	{
		return tape.receivedDetails;
	}

	static void setReceivedDetails(TimeSalesTape tape, ContractDetails details)
	{
		tape.receivedDetails = details;
	}

	/**
	 * Returns the main contract and ignores any pending one, unlike getActiveContract.
	 */
	static Contract getTapeContract(TimeSalesTape tape)
	{
		return tape.activeContract;
	}
}
