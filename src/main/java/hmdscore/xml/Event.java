package hmdscore.xml;

/** An event of a trading schedule. */
public interface Event {
}
