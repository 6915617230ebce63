package jutils.health;

/**
 * The client's health: good while under 90% of the maximum heap is in use.
 */
public class HealthStatus {

	public static boolean isGood() {
		Runtime runtime = Runtime.getRuntime();
		long used = runtime.totalMemory() - runtime.freeMemory();
		return used < runtime.maxMemory() / 10 * 9;
	}
}
