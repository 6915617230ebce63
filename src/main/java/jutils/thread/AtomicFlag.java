package jutils.thread;

import java.util.concurrent.atomic.AtomicBoolean;

/** A flag that several parties race to set. */
public class AtomicFlag {
	private final AtomicBoolean flag = new AtomicBoolean();

	/** Sets the flag to value; true only for the caller that changed it. */
	public boolean trySet(boolean value) {
		return flag.compareAndSet(!value, value);
	}
}
