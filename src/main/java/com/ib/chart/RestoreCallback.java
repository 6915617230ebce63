/*
 * Is told whether a chart window's restore finished or failed with a contract load error.
 */
package com.ib.chart;

import belvalio.chart.ContractLoadException;

interface RestoreCallback {

    void onRestored();

    void onRestoreFailed(ContractLoadException ex);
}
