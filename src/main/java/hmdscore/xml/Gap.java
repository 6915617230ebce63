package hmdscore.xml;

/** A gap in a tape's history. */
public class Gap {
}
