/*
 * Mutable holder of a filter's state and parameters, both null at first; TapeQuery reads the
 * state's action and the parameters for a filtered query.
 */
package feature.tape.navigation;

import belvalio.chart.TapeFilterState;

import hmdscore.xml.TapeFilterParameters;

public class FilterSettings {

	private TapeFilterState filterState;
	private TapeFilterParameters filterParameters;

	public TapeFilterState getFilterState() {
		return filterState;
	}

	public void setFilterState(TapeFilterState filterState) {
		this.filterState = filterState;
	}

	public TapeFilterParameters getFilterParameters() {
		return filterParameters;
	}

	public void setFilterParameters(TapeFilterParameters filterParameters) {
		this.filterParameters = filterParameters;
	}
}
