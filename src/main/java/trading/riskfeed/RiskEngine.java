/*
 * A singleton engine that sends every submitted task and fired timer through one daemon thread, so
 * they run one after another in queue order. Timers keep their pending future in a map until they
 * fire or are unscheduled. Contract risks are built recursively from their underlyings and cached
 * by conid. Positions are put into or taken out of their product portfolio map, with their removed
 * flag set to match.
 */
package trading.riskfeed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.price.MarkPriceType;
import com.ib.nia.model.data.OptionMarketData;

import ia.RiskSettings;

import jclient.ClientContext;
import jclient.ContractNode;

import jfix.SecurityTypes;

import jutils.Logger;

import riskfeed.api.RiskMeasureValue;

/**
 * Runs the risk feeds' tasks and timers, one at a time on its own thread, and holds what they
 * share: the started risk portfolios, the contract risks and the option market data, by conid.
 */
public class RiskEngine {
    private static final RiskEngine INSTANCE = new RiskEngine();

    /**
     * A daemon thread, so pending tasks or timers do not keep the JVM alive.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "risk engine");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Timer -> its scheduled future; an entry lasts only until the timer fires or is unscheduled.
     */
    final Map timers = new ConcurrentHashMap();
    private final Map portfolios = new ConcurrentHashMap();
    private final Map contractRisks = new ConcurrentHashMap();
    private final Map<ContractID, OptionMarketData> marketDataCache = new ConcurrentHashMap<>();
    private final RiskSettings options = new RiskSettings(true);

    public static RiskEngine getInstance() {
        return INSTANCE;
    }

    // A failing task is logged; the next ones still run.
    public void submit(Runnable task) {
        // The wrapper logs the failure; without it the scheduled executor would keep the exception
        // in the task's own future, and nothing would be logged.
        executor.execute(() -> {
            try {
                task.run();
            } catch (Throwable e) {
                Logger.logException(e);
            }
        });
    }

    public void schedule(CheckTimer timer, long delayMs) {
        // The timer's entry is removed as it fires, and the timer then runs through submit, so it
        // queues behind tasks already submitted and gets the same error logging.
        timers.put(timer, executor.schedule(() -> {
            timers.remove(timer);
            submit(timer);
        }, delayMs, TimeUnit.MILLISECONDS));
    }

    public void unschedule(CheckTimer timer) {
        // cancel(false) does not interrupt a timer that is already running; a timer that already
        // fired has no entry and is ignored.
        Future future = (Future) timers.remove(timer);
        if (future != null) {
            future.cancel(false);
        }
    }

    public void startPortfolio(String name) {
        Logger.info("IA: Started portfolio " + name);
    }

    public void stopPortfolio(String name) {
        Logger.info("IA: Stopped portfolio " + name);
    }

    void addPortfolio(RiskPortfolio portfolio) {
        portfolios.put(portfolio.getName(), portfolio);
    }

    void removePortfolio(String name) {
        portfolios.remove(name);
    }

    public RiskPortfolio getRiskPortfolio(String name) {
        return (RiskPortfolio) portfolios.get(name);
    }

    public RiskSettings getOptions() {
        return options;
    }

    public Map<ContractID, OptionMarketData> getMarketDataCache() {
        return marketDataCache;
    }

    public ContractRisk getContractRisk(ContractID conid) {
        return (ContractRisk) contractRisks.get(conid);
    }

    // The contract's risk, made and marked with its underlyings' on first use.
    public ContractRisk createContractRisk(ContractNode contract) throws ContractLoadException {
        // Risks are cached by conid, so each contract's risk is built and marked once; later calls
        // return the cached one unchanged.
        ContractID conid = new ContractID(contract.getConid());
        ContractRisk risk = getContractRisk(conid);
        if (risk == null) {
            ContractRisk underlyingRisk = null;
            // An underlying conid of 0 means there is none. Otherwise the underlying's risk is
            // made first, recursively, so an option on a future on an index builds index, then
            // future, then option.
            if (contract.getUnderlyingConid() != 0) {
                ContractNode underlying = ClientContext.instance().getContractRegistry().getContract(contract.getUnderlyingConid());
                if (underlying == null) {
                    // Nothing is cached for this contract when this throws, so a later call tries
                    // again.
                    throw new ContractLoadException("Unknown underlying " + contract.getUnderlyingConid() + " of " + contract.getSymbol());
                }
                underlyingRisk = createContractRisk(underlying);
            }
            // Bonds get a BondRiskMeasure, all other contracts the plain measure.
            boolean bond = SecurityTypes.BOND.equals(contract.getSecType());
            risk = new ContractRisk(new ContractParameter(contract), bond ? new BondRiskMeasure() : new RiskMeasure(), underlyingRisk);
            mark(risk, contract);
            contractRisks.put(conid, risk);
        }
        return risk;
    }

    // At the contract's current price; a bond is marked at its yield instead, from its bond data,
    // and valued at its price.
    static void mark(ContractRisk risk, ContractNode contract) {
        if (risk.getMeasure() instanceof BondRiskMeasure) {
            ((BondRiskMeasure) risk.getMeasure()).setPrice(contract.getPrice());
        } else {
            risk.getMeasure().setMarkValue(new RiskMeasureValue(contract.getPrice(), MarkPriceType.REAL));
        }
    }

    public void updatePosition(RiskPosition position) {
        // The removed flag is cleared before the position is put back under its key in its product
        // portfolio map.
        position.setRemoved(false);
        position.getProductPortfolio().put(position.getPositionKey(), position);
    }

    // The flag is not used here.
    public void removePosition(RiskPosition position, boolean flag) {
        // Flagged removed first, then taken out of its product portfolio map by key.
        position.setRemoved(true);
        position.getProductPortfolio().remove(position.getPositionKey());
    }

    public void reportError(ContractID conid, String message, String portfolioName) {
        Logger.warn("IA: " + portfolioName + " " + conid + ": " + message);
    }
}
