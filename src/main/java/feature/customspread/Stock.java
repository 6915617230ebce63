/*
 * A stock token wrapping a contract; value() reads the client's last price for its symbol and
 * rounds it.
 */
package feature.customspread;

import jclient.Client;
import jclient.Contract;

public class Stock implements Token
{
	private final Contract contract;

	public Stock(Contract contract)
	{
		this.contract = contract;
	}

	public Contract getContract()
	{
		return contract;
	}

	/** @return the last price, rounded to precision decimals */
	public double value(int precision)
	{
		final double scale = Math.pow(10, precision);
		// Example: precision 2 and price 12.346 scale to 1234.6, which rounds to 1235, giving
		// 12.35.
		return Math.round(Client.instance().getApiClient().lastPrice(contract.getSymbol()) * scale) / scale;
	}
}
