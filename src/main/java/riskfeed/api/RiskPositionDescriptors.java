/*
 * Display keys for position fields: total, daily and realized P&L, average cost, clearing and
 * status.
 */
package riskfeed.api;

public interface RiskPositionDescriptors {
    String PNL = "P&L";
    String PNL_DAY = "Daily P&L";
    String PNL_REALIZED = "Realized P&L";
    String AVERAGE_COST = "Average cost";
    String CLEARING_BROKERAGE = "Clearing";
    String POSITION_STATUS = "Status";
}
