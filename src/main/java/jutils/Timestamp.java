/*
 * Formats a millisecond epoch moment as UTC text.
 */
package jutils;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

/** A moment in milliseconds, formatted in UTC. */
public record Timestamp(long millis) {

	/**
	 * The fixed UTC zone makes the text independent of the host's time zone.
	 */
	private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyyMMdd-HH:mm:ss").withZone(ZoneOffset.UTC);

	public String format() {
		return FORMAT.format(Instant.ofEpochMilli(millis));
	}
}
