package belvalio.chart;

/** A chart's contract could not be loaded. */
public class ContractLoadException extends Exception
{

	public ContractLoadException(String message)
	{
		super(message);
	}
}
