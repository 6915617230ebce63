/*
 * Keeps the risk positions of one portfolio in step with trades, fills, orders, contracts, market
 * data and account values, and decides when each position has what it needs to be priced. Most
 * event callbacks wrap the event in a task and submit it to the shared RiskEngine instead of
 * acting on the caller's thread. Resolution builds a bit mask of missing prerequisites, parks
 * incomplete positions in unresolvedFlags, and keeps a backing-off check timer armed while any
 * remain. The maps and position sets are shared state, reached by other classes through the static
 * access methods at the end. The expected life cycle is construct, start, stop, shutdown.
 */
package trading.riskfeed;

import com.ib.jolt.ref.contract.Contract;
import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.ref.price.MarkPriceType;
import com.ib.nia.model.data.OptionGreeks;
import com.ib.nia.model.data.OptionMarketData;
import com.ib.nia.service.DataServiceHandle;
import com.ib.nia.service.DataServiceListener;
import com.ib.nia.service.DataServiceRegistry;

import generictick.GenericTicks;

import ia.ConfigContext;
import ia.MarketContext;
import ia.Portfolio;
import ia.RiskSettings;
import ia.TradeNode;
import ia.dependency.DependencyCallback;
import ia.dependency.DependencyListenerApi;
import ia.dependency.DependencyNode;
import ia.dependency.DependencyOwner;
import ia.dependency.DependencyStatus;

import jaccount.AccountBalance;
import jaccount.AccountChangeListener;
import jaccount.AccountSummaryValue;
import jaccount.PortfolioType;
import jaccount.def.AccountSpec;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jclient.BondData;
import jclient.ClientContext;
import jclient.ContractNode;

import jfix.SecurityTypes;

import jutils.Logger;

import riskfeed.api.ContractParameterDescriptors;
import riskfeed.api.ProductPortfolioITF$ProductCategory;
import riskfeed.api.RiskMeasureDescriptors;
import riskfeed.api.RiskMeasureValue;
import riskfeed.api.RiskPositionDescriptors;
import riskfeed.api.ValueWithCurrencyITF;
import riskfeed.refimpl.ValueWithCurrency;

import trader.cm.AccountModel;
import trader.cm.AccountSummaryModel;
import trader.cm.AccountValueList;
import trader.cm.PortfolioModel;

/**
 * As DependencyListenerApi it receives ready and failed notices from the DependencyRisk nodes it
 * registers, and its trade, contract and fill callbacks feed the engine's task queue.
 */
public class RiskFeedManager implements DependencyListenerApi, DependencyCallback {
    /**
     * Bits of the missing-prerequisite mask built in resolvePosition and named by
     * describeSolveFlags; each is a distinct power of two so they can be OR'ed together and tested
     * one by one.
     */
    private static final int MODEL_FLAG = 2;
    private static final int TPS_FLAG = 4;
    private static final int EXCH_FLAG = 8;
    private static final int RSM_FLAG = 16;
    private static final int EXSTYLE_FLAG = 32;
    private static final int CONFIDENCE_FLAG = 64;
    private static final int PRIMARY_FLAG = 128;
    /**
     * Initial delay of the dependency check timer in milliseconds (30 s), and the value
     * checkBackoffMs returns to whenever the timer is stopped.
     */
    private static final long DEFAULT_CHECK_DELAY = 30000l;

    private final RiskEngine riskEngine;

    private final Portfolio portfolio;

    private RiskSettings settings;

    private RiskState riskState;

    /**
     * Leaves portfolio null for the life of the instance, and settings and riskState unset until
     * their setters are called, so no account seeding or service registration happens here.
     */
    protected RiskFeedManager() {
        this.riskEngine = RiskEngine.getInstance();
        this.dependencyListener = new DependencyListener(this, null);

        this.portfolio = null;
    }

    /**
     * Takes portfolio and settings from the config, registers a data-service callback when the
     * service is enabled, and for account-backed portfolios seeds margin, net liquidation and cash
     * balances before listening for later account changes.
     */
    public RiskFeedManager(ConfigContext config, RiskState riskState) {
        riskEngine = RiskEngine.getInstance();
        dependencyListener = new DependencyListener(this, null);
        portfolio = config.getPortfolio();
        settings = config.getSettings();
        this.riskState = riskState;

        // serviceHandle stays null unless this branch runs; resolvePosition uses it to request
        // greeks and shutdown unregisters its listener.
        if (config.isServiceEnabled()) {
            serviceCallback = new ServiceCallback(this);
            serviceHandle = DataServiceRegistry.getInstance().register(serviceCallback);
        }

        // Only IB, AWAY and PENDING portfolios are tied to the account model; any other type gets
        // no observer and no initial balances.
        PortfolioType portType = portfolio.getType();
        if (PortfolioType.IB.equals(portType) || PortfolioType.AWAY.equals(portType)
                || PortfolioType.PENDING.equals(portType)) {
            AccountModel accountModel = ClientContext.instance().getAccountModel();
            PortfolioModel portfolioModel = accountModel.getPortfolioModel();

            RiskPortfolio riskPortfolio = riskState.getRiskPortfolio();

            // The observer is built before the summary is applied but registered only afterwards,
            // so the first values come from the snapshot read here.
            accountObserver = new AccountObserver(this, riskPortfolio);
            AccountSummaryModel summary = accountModel.getPortfolioModel().getSummary();
            // Without a summary the three risk-state values stay unset until the observer reports
            // them.
            if (summary != null) {
                applyAccountSummary(summary.get("MaintMarginReq"));
                applyAccountSummary(summary.get("InitMarginReq"));
                applyAccountSummary(summary.get("NetLiquidation"));
            }
            accountModel.addListener(accountObserver);

            // update initial values of balance fields
            Iterator it = null;
            AccountValueList accountValueList = null;

            // Each of the three portfolio types reads its own balance list; the list is chosen by
            // the same type that let execution into this block.
            if (PortfolioType.IB.equals(portType)) {
                accountValueList = portfolioModel.getIbValues();
            } else if (PortfolioType.AWAY.equals(portType)) {
                accountValueList = portfolioModel.getAwayValues();
            } else if (PortfolioType.PENDING.equals(portType)) {
                accountValueList = portfolioModel.getPendingValues();
            }

            // Returning here only skips the balance loop, since it is the last work in the
            // constructor.
            if (accountValueList == null)
                return;

            it = accountValueList.iterator();
            while (it.hasNext()) {
                // Every entry is passed on; applyAccountValue itself skips base-currency rows and
                // rows tied to a specific account.
                AccountBalance balance = (AccountBalance) it.next();
                applyAccountValue(balance, riskPortfolio);
            }
        }
    }

    /**
     * Maps one summary entry to the matching risk-state setter by its key; any other key is
     * ignored, a null conversion result is skipped, and any Throwable is logged and swallowed so
     * one bad value cannot abort construction.
     */
    private void applyAccountSummary(AccountSummaryValue summary) {
        if (summary != null) {
            try {
                if ("MaintMarginReq".equals(summary.getKey())) {
                    ValueWithCurrencyITF value = ValueWithCurrency.valueOf(summary.getValue(), summary.getCurrency(), summary.getAccountId());
                    if (value != null) {
                        riskState.setMaintMarginReq(value);
                    }
                } else if ("InitMarginReq".equals(summary.getKey())) {
                    ValueWithCurrencyITF value = ValueWithCurrency.valueOf(summary.getValue(), summary.getCurrency(), summary.getAccountId());
                    if (value != null) {
                        riskState.setInitMarginReq(value);
                    }
                } else if ("NetLiquidation".equals(summary.getKey())) {
                    ValueWithCurrencyITF value = ValueWithCurrency.valueOf(summary.getValue(), summary.getCurrency(), summary.getAccountId());
                    if (value != null) {
                        riskState.setNetLiquidation(value);
                    }
                }
            } catch (Throwable e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * Set only for account-backed portfolio types; shutdown removes it from the account model and
     * clears it.
     */
    private AccountChangeListener accountObserver;

    /**
     * Listener passed to bond quote and generic tick subscriptions made while resolving bond
     * positions.
     */
    private final DependencyListener dependencyListener;

    /*
     * Position states by position key
     */
    private final Map pendingStates = new HashMap();

    /**
     * Positions whose prerequisites have all been met; resolvePosition returns early for a key
     * already here, and stop refreshes and persists every member.
     */
    private final PositionSet readyPositions = new PositionSet();

    /*
     * Integer values
     */
    private final Map unresolvedFlags = new HashMap();

    /*
     * Dependency references of DependencyNodes.
     */
    private final Map dependencyMap = new HashMap();

    /**
     * Positions created by createPosition, looked up by key there and by conid in getPositionsFor;
     * shutdown removes each one from the engine.
     */
    private final PositionSet resolvedPositions = new PositionSet();

    /**
     * Set to true by shutdown and read through isStopped.
     */
    private boolean stopped = false;

    /**
     * Null while no check is scheduled; updateCheckTimer arms a new timer only while this is null.
     */
    private volatile CheckTimer dependencyCheckTimer = null;

    /**
     * Grows by half after twenty timer arms: 30000, then 45000, then 67500, and so on;
     * stopCheckTimer resets it.
     */
    private long checkBackoffMs = DEFAULT_CHECK_DELAY;

    /**
     * Count of timer arms since the last stopCheckTimer; reaching 20 turns on the backoff growth.
     */
    private int checkAttempts = 0;

    private DataServiceHandle serviceHandle;

    private DataServiceListener serviceCallback;

    /**
     * True between start and stop; while false, resolvePosition refreshes and persists a newly
     * ready position at once.
     */
    private volatile boolean running = false;

    private volatile boolean active = false;

    public RiskSettings getSettings() {
        return settings;
    }

    public Portfolio getPortfolio() {
        return portfolio;
    }

    public RiskState getRiskState() {
        return riskState;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setSettings(RiskSettings settings) {
        this.settings = settings;
    }

    public void setRiskState(RiskState riskState) {
        this.riskState = riskState;
    }

    /**
     * Read through riskState on every call, so setRiskState switches which risk portfolio later
     * calls see.
     */
    public RiskPortfolio getRiskPortfolio() {
        return riskState.getRiskPortfolio();
    }

    protected void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    protected void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * DependencyListenerApi
     */
    public void onDependencyReady(DependencyOwner owner) {
        Logger.info("IA: " + owner.getName() + " ready");
        DependencyRisk dependencyRisk = (DependencyRisk) owner;
        RiskPosition position = dependencyRisk.getPosition();
        resolveDependencies(position);
    }

    /**
     * The failure reason travels with a DependencyFailure event handled by the engine, not here.
     */
    public void onDependencyFailed(DependencyOwner owner, String reason) {
        Logger.info("IA: " + owner.getName() + " dependency fail");
        DependencyRisk dependencyRisk = (DependencyRisk) owner;
        RiskPosition position = dependencyRisk.getPosition();
        DependencyFailure event = new DependencyFailure(this, position, reason);
        riskEngine.submit(event);
    }

    /**
     * Forex contracts only add their symbol and quote currency to the risk portfolio and queue no
     * task; every other contract change is handled by a ContractChangeTask.
     */
    public void onContractChanged(ContractNode contract) {
        if (SecurityTypes.FOREX.equals(contract.getSecType())) {
            RiskPortfolio portfolio = getRiskPortfolio();
            portfolio.addCurrency(new Currency(contract.getSymbol()));
            portfolio.addCurrency(new Currency(contract.getCurrency()));
            return;
        }

        ContractChangeTask asyncTask = new ContractChangeTask(this, contract);
        riskEngine.submit(asyncTask);
    }

    public void onTradeUpdate(TradeNode tradeNode) {
        TradeUpdateTask asyncTask = new TradeUpdateTask(this, tradeNode);
        riskEngine.submit(asyncTask);
    }

    public List getResolvedPositions() {
        return resolvedPositions.getAll();
    }

    /**
     * Trades are keyed by conid plus model, the same key built for fills, order updates and
     * cancels, so all events of one position share a key.
     */
    public void onPositionUpdate(TradeNode trade, ContractNode contract) {
        PositionKey positionKey = new PositionKey(trade.getConid(), trade.getModel());
        PositionUpdateTask event = new PositionUpdateTask(this, positionKey, contract, trade);
        riskEngine.submit(event);
    }

    /**
     * running is set before the engines start, so positions resolved after this point are not
     * refreshed inline by resolvePosition.
     */
    public void start() {
        running = true;
        getRiskPortfolio().start();
        riskEngine.startPortfolio(getPortfolioName());
    }

    /**
     * running is cleared first. Every position in readyPositions is then refreshed and
     * persisted before the engine stops the portfolio.
     */
    public void stop() {
        running = false;
        getRiskPortfolio().stop();
        Iterator it = readyPositions.getAll().iterator();
        while (it.hasNext()) {
            RiskPosition p = (RiskPosition) it.next();
            // refreshPosition may mark the position CLOSED and remove it from the engine; it is
            // persisted afterwards either way.
            refreshPosition(p);
            persistPosition(p);
        }
        riskEngine.stopPortfolio(getPortfolioName());
    }

    /**
     * Positions flagged as removed are dropped; the others are resolved later by a ResolveTask run
     * through the engine.
     */
    private void resolveDependencies(RiskPosition position) {
        if (position.isRemoved()) {
            return;
        }

        ResolveTask task = new ResolveTask(this, position);
        riskEngine.submit(task);
    }

    /**
     * Collects every missing prerequisite into a bit mask. A non-zero mask parks the position in
     * unresolvedFlags and arms the check timer. A zero mask adds it to readyPositions and
     * drops its flags. A position whose key is already in that set is left untouched.
     */
    private void resolvePosition(RiskPosition position) throws ContractLoadException {
        ConfigContext config = getRiskState().getConfig();
        // Greeks are considered when there is no config at all or when the data service is
        // enabled.
        boolean calculateGreeks = config == null || config.isServiceEnabled();
        int missingMask = 0;

        ContractID conId = position.getConid();
        // Checked before the contract risk is loaded, so an already ready position costs no
        // lookup.
        if (readyPositions.get(position.getPositionKey()) != null)
            return;

        ContractRisk contractRisk = loadContractRisk(conId);
        // A failure here sets no mask bit and does not arm the timer; the error is reported to the
        // engine with the portfolio name.
        if (contractRisk == null) {
            Logger.warn("IA: Cannot create ContractRisk for " + conId);
            riskEngine.reportError(conId, "Cannot create ContractRisk", portfolio.getName());
            return;
        }

        ContractParameter param = contractRisk.getContractParameter();
        RiskMeasure riskMeasure = contractRisk.getMeasure();

        /*
         * Check greek values
         */

        if (calculateGreeks && Contract.isLikeOpt(param.getAssetType())) {

            OptionMarketData marketData = riskEngine.getMarketDataCache().get(conId);
            if (marketData != null) {
                applyMarketData(conId, marketData);
            }

            Double d = (Double) contractRisk.getRiskMeasure().getExtendedAttribute(RiskMeasureDescriptors.DELTA);
            if (Double.isNaN(d.doubleValue())) {
                serviceHandle.requestGreeks(new ContractID(conId.getConid()));
            }
        } else if (ProductPortfolioITF$ProductCategory.Bond.equals(param.getProductCategory())) {
            // The cast assumes the bond category always comes with a BondRiskMeasure.
            BondRiskMeasure bondMeasure = (BondRiskMeasure) riskMeasure;

            ContractNode contract = ClientContext.instance().getContractRegistry().getContract(conId.getConid());

            // A bond without a contract in the registry is the one case here that sets MODEL_FLAG.
            if (contract == null) {
                Logger.warn("IA: Missing bond ec" + conId);
                missingMask |= MODEL_FLAG;
            } else {
                // Current bond data is applied first, so subscriptions are made only for parts
                // that are still missing; these subscriptions set no mask bits either.
                applyBondMeasures(contract.getBondData(), bondMeasure);

                if (!bondMeasure.hasQuote()) {
                    contract.getBondData().subscribe(dependencyListener, 100);
                }

                if (!bondMeasure.hasAnalytics()) {
                    // The isSubscribed test keeps the same listener from subscribing twice to the
                    // same tick type.
                    if (!contract.getGenericTicks().isSubscribed(GenericTicks.BOND_ANALYTICS, dependencyListener)) {
                        contract.getGenericTicks().subscribe(GenericTicks.BOND_ANALYTICS, dependencyListener);
                    }
                }

                if (!bondMeasure.hasBondData()) {
                    if (!contract.getGenericTicks().isSubscribed(GenericTicks.BOND_DATA, dependencyListener)) {
                        contract.getGenericTicks().subscribe(GenericTicks.BOND_DATA, dependencyListener);
                    }
                }
            }
        }

        // The underlying checks run for every asset type, using the ultimate underlying of the
        // contract.
        ContractRisk ult = contractRisk.getGenericUltimateUnderlyingRisk();
        ContractID ultConId = ult.getContractParameter().getConid();

        // The underlying cache is keyed by the Integer conid; no entry sets CONFIDENCE_FLAG.
        if (MarketContext.getInstance().getUnderlyingCache().get(Integer.valueOf(ultConId.getConid())) == null) {
            missingMask |= CONFIDENCE_FLAG;
        }

        DependencyNode underlyingNode = MarketContext.getInstance().getDependencyRegistry().getNode(ultConId);

        DependencyStatus depStatus = underlyingNode.getStatus();

        // A FAILED underlying adds no bit. NEW with an otherwise clean mask gets a listener and
        // PRIMARY_FLAG; NEW with other bits set still falls into the second branch, since NEW is
        // not READY, and gets PRIMARY_FLAG without the listener.
        if (depStatus != DependencyStatus.FAILED) {
            if (underlyingNode.getStatus() == DependencyStatus.NEW && missingMask == 0) {
                underlyingNode.addListener(null);
                missingMask |= PRIMARY_FLAG;
            } else if (underlyingNode.getStatus() != DependencyStatus.READY) {
                missingMask |= PRIMARY_FLAG;
            }
        }

        // Example: a bond with no registry contract whose underlying is not cached gives 2 | 64 =
        // 66, stored here and described as "Solving: model confidence ".
        if (missingMask != 0) {
            unresolvedFlags.put(position, Integer.valueOf(missingMask));
            updateCheckTimer();
            return;
        }

        // The flags entry is dropped after the add, so the updateCheckTimer call below stops the
        // timer once nothing is left unresolved.
        readyPositions.add(position);
        unresolvedFlags.remove(position);

        if (!running) {
            refreshPosition(position);
            persistPosition(position);
        }
        Logger.info("IA: DepdencyResolved: " + position.getSymbol() + "(" + position.getConid() + ") total="
                + readyPositions.size() + " unresolved="
                + unresolvedFlags.size());

        updateCheckTimer();
    }

    /**
     * Adds the position to readyPositions; unresolvedFlags is left as it is.
     */
    protected void removeUnresolved(RiskPosition position) {
        readyPositions.add(position);
    }

    /**
     * Fills the greeks only when the current delta is missing or not finite and the new delta is
     * finite; gamma, vega, theta and implied volatility are then written without their own checks.
     */
    private void applyMarketData(ContractID conId, OptionMarketData marketData) {
        ContractRisk contractRisk = riskEngine.getContractRisk(conId);
        if (contractRisk == null)
            return;

        Double d = (Double) contractRisk.getRiskMeasure().getExtendedAttribute(
                RiskMeasureDescriptors.DELTA);
        if (d != null && isFiniteValue(d.doubleValue()))
            return;

        RiskMeasure riskMeasure = contractRisk.getRiskMeasure();
        OptionGreeks greeks = marketData.getGreeks();

        double delta = greeks.getDelta();
        if (!isFiniteValue(delta))
            return;

        riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.DELTA, new Double(delta));
        riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.GAMMA, new Double(greeks.getGamma()));
        riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.VEGA, new Double(greeks.getVega()));
        riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.THETA, new Double(greeks.getTheta()));
        // Delta per unit of the direct underlying: a delta of 0.5 with an underlying ratio of 100
        // gives 0.005.
        riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.DELTA_TO_DIRECTUNDER,
                new Double(delta / greeks.getUnderlyingRatio()));

        double iv = marketData.getVolatility().getValue();
        riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.IMPLIED_VOLATILITY,
                new Double(iv));

        // A projected price is taken only when the engine option allows it and the current mark is
        // absent or not REAL, so a real mark is never replaced by a projected one.
        if (marketData.getMarkPriceType() == MarkPriceType.PROJECTED) {
            if (riskEngine.getOptions().isProjectedPriceEnabled()) {
                RiskMeasureValue v = riskMeasure.getMarkValue();
                if (v == null || v.getMarkPriceType() != MarkPriceType.REAL) {
                    riskMeasure.setMarkValue(new RiskMeasureValue(marketData.getPrice(),
                            MarkPriceType.PROJECTED));
                }
            }
        }
    }

    /**
     * Arms one timer when none is armed and positions are unresolved, or stops it when none
     * remain. The 20th arm still waits 30000 ms and then raises the delay to 45000; the 21st waits
     * 45000 and raises it to 67500, the compound assignment truncating to a long.
     */
    private void updateCheckTimer() {
        CheckTimer t = dependencyCheckTimer;
        if (t == null && unresolvedFlags.size() > 0) {
            Logger.info("IA: Start dependencyCheckBackTimer " + checkBackoffMs / 1000);
            // A new timer can only be armed after dependencyCheckTimer goes back to null, through
            // stopCheckTimer or accessSetCheckTimer.
            dependencyCheckTimer = new CheckTimer(this, null);
            riskEngine.schedule(dependencyCheckTimer, checkBackoffMs);
            checkAttempts++;
            if (checkAttempts >= 20) {
                checkBackoffMs *= 1.5;
            }
            return;
        }

        t = dependencyCheckTimer;
        if (t != null && unresolvedFlags.size() == 0) {
            stopCheckTimer();
        }
    }

    /**
     * Unschedules and cancels the timer, clears the field, and resets both the delay and the
     * attempt count so the next arm starts at 30 s again.
     */
    private void stopCheckTimer() {
        CheckTimer t = dependencyCheckTimer;
        if (t == null)
            return;
        Logger.info("IA: Stop dependencyCheckBackTimer " + unresolvedFlags.size());
        checkBackoffMs = DEFAULT_CHECK_DELAY;
        riskEngine.unschedule(dependencyCheckTimer);
        dependencyCheckTimer.cancel();
        dependencyCheckTimer = null;
        checkAttempts = 0;
    }

    /**
     * Expects a PositionState under the position's key in pendingStates. Copies the quantity, sets
     * OPENED or CLOSED, reopens a closed state that still has quantity, then recomputes P&L and
     * average cost the same way createPosition does.
     */
    private void refreshPosition(RiskPosition position) {
        ContractID conId = position.getConid();
        PositionState positionState = (PositionState) pendingStates
                .get(position.getPositionKey());
        double quantityControl = positionState.getQuantity();
        position.setQuantity(new BigDecimal(quantityControl));

        if (!positionState.isClosed()) {
            position.setExtAttrByEAD(RiskPositionDescriptors.POSITION_STATUS, "OPENED");
        } else if (positionState.isClosed() && (positionState.getQuantity() != 0.0d
                || (!portfolio.isReal() && portfolio.findPosition(conId.getConid()) != null))) {
            positionState.reopen();
            position.setExtAttrByEAD(RiskPositionDescriptors.POSITION_STATUS, "OPENED");
            persistPosition(position);
            Logger.info("IA: Reopen " + position.getSymbol());
        } else {
            position.setExtAttrByEAD(RiskPositionDescriptors.POSITION_STATUS, "CLOSED");
            riskEngine.removePosition(position, false);
        }

        // Runs after the status branch, so a real portfolio with zero quantity ends CLOSED and
        // removed even if the branch above set OPENED.
        if (quantityControl == 0.0d && portfolio.isReal()) {
            positionState.close();
            position.setExtAttrByEAD(RiskPositionDescriptors.POSITION_STATUS, "CLOSED");
            riskEngine.removePosition(position, false);
        }

        double pnl = Double.NaN;
        double pnlDay = Double.NaN;

        double marketValue = position.getContractRisk().getRiskMeasure().getValue().doubleValue();
        ContractParameter param = position.getContractRisk().getContractParameter();

        double monetaryMarketValue = marketValue;
        // With an EV rule, P&L uses the monetary market value attribute; a missing attribute gives
        // NaN, so no P&L is written.
        if (param.hasEvRule()) {
            Double monetary = (Double) position.getContractRisk()
                    .getRiskMeasure()
                    .getExtendedAttribute(RiskMeasureDescriptors.MONETARY_MARKET_VALUE);
            monetaryMarketValue = monetary == null ? Double.NaN : monetary.doubleValue();
        }

        double averageCost = positionState.getAverageCost();
        if (portfolio.isReal()) {
            pnl = positionState.getPnl(monetaryMarketValue);
            pnlDay = positionState.getDailyPnl(monetaryMarketValue);

            double pnlRealized = positionState.getRealizedPnl();
            if (isFiniteValue(pnlRealized)) {
                position.setExtAttrByEAD(RiskPositionDescriptors.PNL_REALIZED, new BigDecimal(pnlRealized));
            }

            // Account-specific portfolios take the cost basis per unit of multiplier: cost 250
            // with multiplier 100 gives 2.5; a null or zero multiplier divides by 1.
            if (portfolio.isAccountSpecific()) {
                BigDecimal multiplier = (BigDecimal) param.getExtendedAttribute(ContractParameterDescriptors.MULTIPLIER);
                double divisor = multiplier == null
                        ? 1.0d
                        : (BigDecimal.ZERO.equals(multiplier) ? 1.0d
                                : multiplier.doubleValue());

                averageCost = param.hasEvRule()
                        ? applyEvRule(param, positionState.costBasis.getCost() / divisor)
                        : (positionState.costBasis.getCost() / divisor);
            }
        } else if (!isFiniteValue(averageCost)) {
            averageCost = computeAveragePrice(param, positionState,
                    portfolio.getName());
            if (isFiniteValue(averageCost)) {
                positionState.getCostBasis().setAveragePrice(averageCost);
            } else {
                averageCost = marketValue;
                positionState.getCostBasis().setAveragePrice(marketValue);
            }
        }

        // Only finite values are written, so NaN or infinite results leave the earlier attribute
        // values in place.
        if (isFiniteValue(pnl)) {
            position.setExtAttrByEAD(RiskPositionDescriptors.PNL, new BigDecimal(pnl));
        }

        if (isFiniteValue(pnlDay)) {
            position.setExtAttrByEAD(RiskPositionDescriptors.PNL_DAY, pnlDay);
        }
        if (isFiniteValue(averageCost)) {
            position.setExtAttrByEAD(RiskPositionDescriptors.AVERAGE_COST, averageCost);
        }
    }

    /**
     * The filled amount is read now and carried by the task with the conid and model key.
     */
    public void onFillReceived(TradeNode trade) {
        int filled = trade.getFilled();
        PositionKey key = new PositionKey(trade.getConid(), trade.getModel());
        FillTask task = new FillTask(this, filled, key);
        riskEngine.submit(task);
    }

    /**
     * Null trades are ignored; others become an OrderUpdateTask on the same conid and model key.
     */
    public void onOrderUpdated(TradeNode trade) {
        if (trade != null) {
            PositionKey positionKey = new PositionKey(trade.getConid(), trade.getModel());
            OrderUpdateTask event = new OrderUpdateTask(this, positionKey, trade);
            riskEngine.submit(event);
        }
    }

    public void onTradeCancelled(TradeNode trade) {
        PositionKey key = new PositionKey(trade.getConid(), trade.getModel());
        TradeCancelTask task = new TradeCancelTask(this, key, trade);
        riskEngine.submit(task);
    }

    /**
     * Events that reach these two callbacks are ignored.
     */
    public void onUnhandledEvent(Object owner, Object changeFlag) {
    }

    public void onUnhandledTextEvent(Object owner, String event) {
    }

    /**
     * Unregisters the data service, releases dependency nodes, removes resolved positions from the
     * engine, drops unresolved flags and the account observer, disposes the risk portfolio, and
     * marks the manager stopped.
     */
    public void shutdown() {
        ConfigContext cfg = getRiskState().getConfig();
        // With no config the callback is unregistered as well, matching the null-config case of
        // calculateGreeks.
        if (cfg == null) {
            DataServiceRegistry.getInstance().unregister(serviceCallback);
        } else if (cfg.isServiceEnabled()) {
            DataServiceRegistry.getInstance().unregister(serviceCallback);
        }

        Iterator it = dependencyMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();

            DependencyNode dep = (DependencyNode) entry.getValue();
            dep.release();
            // Removing through the iterator lets the map shrink while it is being walked.
            it.remove();
        }

        it = resolvedPositions.getAll().iterator();
        while (it.hasNext()) {
            RiskPosition position = (RiskPosition) it.next();
            resolvedPositions.remove(position.getPositionKey());
            riskEngine.removePosition(position, false);
        }

        unresolvedFlags.clear();

        if (accountObserver != null) {
            ClientContext.instance().getAccountModel().removeListener(accountObserver);
            accountObserver = null;
        }
        getRiskPortfolio().dispose();
        this.stopped = true;
        if (this.serviceHandle != null) {
            DataServiceRegistry.getInstance().unregister(serviceHandle.getListener());
        }
    }

    public boolean isStopped() {
        return this.stopped;
    }

    public List getPositionsFor(ContractID conId) {
        return resolvedPositions.getByConid(conId);
    }

    protected String getPortfolioName() {
        return portfolio.getName();
    }

    /**
     * Double.MAX_VALUE is also rejected alongside NaN and the infinities, so a value equal to it
     * is never written to a position.
     */
    private static boolean isFiniteValue(double val) {
        if (Double.MAX_VALUE == val || Double.isNaN(val) || Double.isInfinite(val)) {
            return false;
        }
        return true;
    }

    /**
     * Returns the resolved position for the key if one exists, logging when it carries a different
     * contract risk; otherwise builds one from the pending state. Returns null, with no owners
     * registered, when the engine has no risk portfolio under this name.
     */
    private RiskPosition createPosition(PositionKey positionKey, ContractRisk contractRisk)
            throws MissingPositionStateException {
        RiskPosition position = resolvedPositions.get(positionKey);
        if (position != null) {
            if (contractRisk != position.getContractRisk()) {
                Logger.error("IA: RiskPosition contract risk not consistent");
            }
        } else {
            PositionState positionState = (PositionState) pendingStates.get(positionKey);
            if (positionState == null) {
                throw new MissingPositionStateException(this, new ContractID(positionKey.conid()));
            }

            // The new position starts with the state's quantity and is placed in the product
            // portfolio of its category.
            double quantity = positionState.getQuantity();
            RiskPortfolio riskPortfolio = RiskEngine.getInstance().getRiskPortfolio(portfolio.getName());
            if (riskPortfolio == null) {
                Logger.warn("IA: Missing risk portfolio of " + portfolio.getName());
                return null;
            }

            boolean real = portfolio.isReal();
            ConfigContext config = getRiskState().getConfig();
            boolean calculateGreeks = config == null || config.isServiceEnabled();
            ProductPortfolioITF$ProductCategory category = contractRisk.getProductCategory();
            position = new RiskPosition(contractRisk, new BigDecimal(quantity), RiskPosition.DEFAULT_TYPE,
                    riskPortfolio.getProductPortfolio(category), real, calculateGreeks, positionKey.model());

            double pnl = Double.NaN;
            double pnlDay = Double.NaN;

            double marketValue = contractRisk.getRiskMeasure().getValue().doubleValue();
            double monetaryMarketValue = marketValue;
            ContractParameter param = contractRisk.getContractParameter();
            if (param.hasEvRule()) {
                Double monetary = (Double) contractRisk.getRiskMeasure()
                        .getExtendedAttribute(RiskMeasureDescriptors.MONETARY_MARKET_VALUE);
                monetaryMarketValue = monetary == null ? Double.NaN : monetary.doubleValue();
            }

            // The P&L and average cost steps match refreshPosition: real portfolios take P&L from
            // the state, account-specific ones divide the cost basis by the multiplier, others
            // derive or fall back to market value.
            double averageCost = positionState.getAverageCost();
            if (portfolio.isReal()) {
                pnl = positionState.getPnl(monetaryMarketValue);
                pnlDay = positionState.getDailyPnl(monetaryMarketValue);

                double pnlRealized = positionState.getRealizedPnl();
                if (isFiniteValue(pnlRealized)) {
                    position.setExtAttrByEAD(RiskPositionDescriptors.PNL_REALIZED, new BigDecimal(pnlRealized));
                }

                if (portfolio.isAccountSpecific()) {
                    ContractParameter accountParam = contractRisk.getContractParameter();
                    BigDecimal multiplier = (BigDecimal) accountParam.getExtendedAttribute(ContractParameterDescriptors.MULTIPLIER);
                    double divisor = multiplier == null
                            ? 1.0d
                            : (BigDecimal.ZERO.equals(multiplier) ? 1.0d
                                    : multiplier.doubleValue());

                    averageCost = accountParam.hasEvRule()
                            ? applyEvRule(accountParam, positionState.costBasis.getCost() / divisor)
                            : (positionState.costBasis.getCost() / divisor);
                }
            } else if (!isFiniteValue(averageCost)) {
                averageCost = computeAveragePrice(contractRisk.getContractParameter(),
                        positionState, portfolio.getName());
                if (isFiniteValue(averageCost)) {
                    positionState.getCostBasis().setAveragePrice(averageCost);
                } else {
                    averageCost = marketValue;
                    positionState.getCostBasis().setAveragePrice(marketValue);
                }
            }

            if (isFiniteValue(pnl)) {
                position.setExtAttrByEAD(RiskPositionDescriptors.PNL, new BigDecimal(pnl));
            }

            if (isFiniteValue(pnlDay)) {
                position.setExtAttrByEAD(RiskPositionDescriptors.PNL_DAY, pnlDay);
            }
            if (isFiniteValue(averageCost)) {
                position.setExtAttrByEAD(RiskPositionDescriptors.AVERAGE_COST, averageCost);
            }

            // Every portfolio type other than AWAY and PENDING is labelled "IB".
            String clearing = "IB";
            if (portfolio.getType() == PortfolioType.AWAY) {
                clearing = "away";
            } else if (portfolio.getType() == PortfolioType.PENDING) {
                clearing = "in transit";
            }
            position.setExtAttrByEAD(RiskPositionDescriptors.CLEARING_BROKERAGE, clearing);
            resolvedPositions.add(position);
        }

        // register the position's owner on the contract risk and all its underlyings
        String owner = position.getOwnerId();
        // Runs for both new and existing positions, walking getUnderlyingRisk until null so each
        // level of the chain records the owner.
        contractRisk.addOwner(owner);
        ContractRisk underlyingRisk = contractRisk.getUnderlyingRisk();
        while (underlyingRisk != null) {
            underlyingRisk.addOwner(owner);
            underlyingRisk = underlyingRisk.getUnderlyingRisk();
        }
        return position;
    }

    /**
     * Creates at most one DependencyRisk per position and listens to it, so onDependencyReady and
     * onDependencyFailed receive its outcome.
     */
    private void registerDependency(RiskPosition position) {
        if (dependencyMap.containsKey(position)) {
            return;
        }
        DependencyNode node = new DependencyRisk(position);
        dependencyMap.put(position, node);
        node.addListener(this);
    }

    /**
     * Returns an empty string for 0; otherwise "Solving: " followed by each set bit's name in
     * fixed order with a trailing space, e.g. 130 (128 + 2) gives "Solving: model primary ".
     */
    private String describeSolveFlags(int flags) {
        String description = "";
        if (flags == 0)
            return description;
        description += "Solving: ";
        if ((flags & MODEL_FLAG) != 0) {
            description += "model ";
        }
        if ((flags & TPS_FLAG) != 0) {
            description += "tps ";
        }
        if ((flags & EXCH_FLAG) != 0) {
            description += "exch ";
        }
        if ((flags & RSM_FLAG) != 0) {
            description += "rsm ";
        }
        if ((flags & EXSTYLE_FLAG) != 0) {
            description += "exstyle ";
        }
        if ((flags & CONFIDENCE_FLAG) != 0) {
            description += "confidence ";
        }
        if ((flags & PRIMARY_FLAG) != 0) {
            description += "primary ";
        }
        return description;
    }

    /**
     * Skips base-currency rows. The FX rate is refreshed before the account check, so a row tied
     * to a specific account still updates the rate but not the balance.
     */
    private void applyAccountValue(AccountBalance balance, RiskPortfolio portfolio) {
        if ("BASE".equals(balance.getCurrency()))
            return;

        double value = balance.getValue();
        Currency currency = new Currency(balance.getCurrency());

        if (balance.hasExchangeRate()) {
            portfolio.updateFxRate(currency);
        }
        double rate = balance.getExchangeRate();

        AccountSpec accountSpec = balance.getAccountSpec();
        if (accountSpec != null && !Logger.isEmpty(accountSpec.getId())) {
            return;
        }

        portfolio.updateBalance(currency, value, rate);
    }

    private void persistPosition(RiskPosition riskPosition) {
        riskEngine.updatePosition(riskPosition);
    }

    /**
     * Builds a fresh contract risk from the registry contract when there is one; otherwise falls
     * back to the engine's existing risk, which may be null.
     */
    private ContractRisk loadContractRisk(ContractID conId) throws ContractLoadException {
        ContractNode contractNode = ClientContext.instance().getContractRegistry().getContract(conId.getConid());
        ContractRisk contractRisk = null;

        if (contractNode == null) {
            Logger.warn("IA: missing EC for " + conId);
            contractRisk = riskEngine.getContractRisk(conId);
        } else {
            contractRisk = buildContractRisk(contractNode);
        }

        return contractRisk;
    }

    private ContractRisk buildContractRisk(ContractNode contractNode) throws ContractLoadException {
        return riskEngine.createContractRisk(contractNode);
    }

    /**
     * Yield becomes a REAL mark value and each float measure is written only when valid, widened
     * to Double; accrued interest uses isFiniteValue.
     */
    private void applyBondMeasures(BondData bondQuote, BondRiskMeasure bondMeasure) {
        double yield = bondQuote.getYield();
        float convexity = bondQuote.getConvexity();
        float duration = bondQuote.getDuration();
        float dv01 = bondQuote.getDv01();
        float yr10 = bondQuote.getTenYearHedgeRatio();
        double accruedInterest = bondQuote.getAccruedInterest();

        if (Logger.isValid(yield)) {
            RiskMeasureValue value = new RiskMeasureValue(yield, MarkPriceType.REAL);
            bondMeasure.setMarkValue(value);
        }
        if (BondRiskMeasure.isValid(convexity)) {
            bondMeasure.setExtAttrByEAD(RiskMeasureDescriptors.CONVEXITY, new Double(convexity));
        }

        if (BondRiskMeasure.isValid(duration)) {
            bondMeasure.setExtAttrByEAD(RiskMeasureDescriptors.DURATION, new Double(duration));
        }

        if (BondRiskMeasure.isValid(dv01)) {
            bondMeasure.setExtAttrByEAD(RiskMeasureDescriptors.DV01, new Double(dv01));
        }

        if (BondRiskMeasure.isValid(yr10)) {
            bondMeasure.setExtAttrByEAD(RiskMeasureDescriptors.YR10_HEDGE_RATIO, new Double(yr10));
        }

        if (isFiniteValue(accruedInterest)) {
            bondMeasure.setExtAttrByEAD(RiskMeasureDescriptors.ACCRUED_INTEREST,
                    new Double(accruedInterest));
        }
    }

    /**
     * Turns a total cost into a per-unit price: cost 5000, multiplier 100, quantity 10 gives 5.0.
     * Zero quantity or a zero divisor returns the cost unchanged, a null multiplier counts as 1,
     * and a non-finite cost returns NaN.
     */
    private static double computeAveragePrice(ContractParameter contractParameter, PositionState positionState,
            String portfolioName) {
        double averageCost = positionState.getCostBasis().getCost();
        double avgPrice = Double.NaN;

        if (isFiniteValue(averageCost)) {
            if ((positionState.getQuantity() == 0.0d)) {
                avgPrice = averageCost;
            } else {
                BigDecimal multiplier = (BigDecimal) contractParameter.getExtendedAttribute(ContractParameterDescriptors.MULTIPLIER);
                double divisor = multiplier == null ? 1.0d : multiplier.doubleValue();

                divisor *= positionState.getQuantity();

                avgPrice = divisor == 0.0d ? averageCost : averageCost / divisor;
                avgPrice = contractParameter.hasEvRule() ? applyEvRule(contractParameter, avgPrice) : avgPrice;

                Logger.info("IA: Converted cost to avgPrice: " + contractParameter.getConid()
                        + " | " + averageCost + " -> " + avgPrice + " | "
                        + portfolioName);
            }
        }
        return avgPrice;
    }

    /**
     * Runs the feature EV rule engine over the value with the contract's rule, EV multiplier and
     * price magnifier; on error it logs and returns NaN, which callers treat as having no value.
     */
    private static double applyEvRule(ContractParameter ctParam, double cost) {
        feature.evrule.EvRuleResult res = new feature.evrule.EvRuleResult();
        res.setValue(cost);

        ClientContext.instance().getFeatures().getEvRuleEngine().apply(ctParam.getEvRule(),
                ctParam.getEvMultiplier(), ctParam.getPriceMagnifier(), res);
        if (res.hasError()) {
            Logger.info("IA: calculation error " + ctParam.getDescription() + " | " + res.getError().getMessage());
            return Double.NaN;
        }
        return res.getValue();
    }

    /**
     * Each accessor hands out the manager's own map or set, so changes made through it act on this
     * manager's state.
     */
    static Map accessPendingStates(RiskFeedManager m) {
        return m.pendingStates;
    }

    static PositionSet accessResolvedPositions(RiskFeedManager m) {
        return m.resolvedPositions;
    }

    static PositionSet accessReadyPositions(RiskFeedManager m) {
        return m.readyPositions;
    }

    static Map accessUnresolvedFlags(RiskFeedManager m) {
        return m.unresolvedFlags;
    }

    static Map accessDependencyMap(RiskFeedManager m) {
        return m.dependencyMap;
    }

    /**
     * Lets other classes set or clear the timer field directly; clearing it allows
     * updateCheckTimer to arm a new timer.
     */
    static void accessSetCheckTimer(RiskFeedManager m, CheckTimer timer) {
        m.dependencyCheckTimer = timer;
    }

    /**
     * These helpers forward to the private methods unchanged, with the same exceptions and
     * preconditions.
     */
    static void accessUpdateCheckTimer(RiskFeedManager m) {
        m.updateCheckTimer();
    }

    static RiskPosition accessCreatePosition(RiskFeedManager m, PositionKey key, ContractRisk contractRisk)
            throws MissingPositionStateException {
        return m.createPosition(key, contractRisk);
    }

    static void accessRegisterDependency(RiskFeedManager m, RiskPosition position) {
        m.registerDependency(position);
    }

    static void accessResolveDependencies(RiskFeedManager m, RiskPosition position) {
        m.resolveDependencies(position);
    }

    static void accessResolvePosition(RiskFeedManager m, RiskPosition position) throws ContractLoadException {
        m.resolvePosition(position);
    }

    static void accessRefreshPosition(RiskFeedManager m, RiskPosition position) {
        m.refreshPosition(position);
    }

    static void accessPersistPosition(RiskFeedManager m, RiskPosition position) {
        m.persistPosition(position);
    }

    static void accessApplyMarketData(RiskFeedManager m, ContractID conId, OptionMarketData marketData) {
        m.applyMarketData(conId, marketData);
    }

    static void accessApplyAccountSummary(RiskFeedManager m, AccountSummaryValue summary) {
        m.applyAccountSummary(summary);
    }

    static void accessApplyAccountValue(RiskFeedManager m, AccountBalance balance, RiskPortfolio portfolio) {
        m.applyAccountValue(balance, portfolio);
    }
}
