/*
 * Names an ArrayList of chart contract data, the contracts of a composite chart.
 */
package belvalio.chart;

import java.util.ArrayList;

public class ListOfChartContractData extends ArrayList<ChartContractData>
{
}
