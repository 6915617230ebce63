/*
 * Holds the settings of a filtered tape query in mutable fields that are set one at a time: the
 * price bounds, the tick kinds used for prices and for sizes, and the block size. No setter checks
 * its value, and the sets are stored as the references passed in. isSupported decides from the
 * security type alone whether a contract can take a block filter.
 */
package hmdscore.xml;

import java.util.Set;

import hmdscore.settings.TickKind;
import jclient.Contract;
import jfix.SecType;

/** What a filtered tape query asks for. A price bound of Double.MAX_VALUE means no bound. */
public class TapeFilterParameters {

	/**
	 * Both bounds are 0 until set, not Double.MAX_VALUE, so a query that needs no bound must be
	 * given Double.MAX_VALUE explicitly.
	 */
	private double lowPrice;
	private double highPrice;
	/**
	 * Both tick-kind sets are null until set.
	 */
	private Set<TickKind> tickKinds;
	private Set<TickKind> sizeTickKinds;
	private int blockSize;

	public double getLowPrice() {
		return lowPrice;
	}

	public void setLowPrice(double lowPrice) {
		this.lowPrice = lowPrice;
	}

	public double getHighPrice() {
		return highPrice;
	}

	public void setHighPrice(double highPrice) {
		this.highPrice = highPrice;
	}

	public Set<TickKind> getTickKinds() {
		return tickKinds;
	}

	public void setTickKinds(Set<TickKind> tickKinds) {
		this.tickKinds = tickKinds;
	}

	public Set<TickKind> getSizeTickKinds() {
		return sizeTickKinds;
	}

	public void setSizeTickKinds(Set<TickKind> sizeTickKinds) {
		this.sizeTickKinds = sizeTickKinds;
	}

	public int getBlockSize() {
		return blockSize;
	}

	public void setBlockSize(int blockSize) {
		this.blockSize = blockSize;
	}

	// Block filters apply to stocks.
	public static boolean isSupported(Contract contract) {
		// A stock is supported; any other security type is not.
		return contract.getSecType() == SecType.STOCK;
	}
}
