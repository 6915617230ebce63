package hmdscore.data;

/** A price bar. An invalid bar carries no prices; an incomplete one is still forming. */
public interface Bar {

	long time();

	double open();

	double high();

	double low();

	double close();

	boolean valid();

	boolean complete();
}
