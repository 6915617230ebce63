/*
 * A checked error raised when a chart's contract can't be loaded during restore.
 */
package belvalio.chart;

public class ContractLoadException extends Exception
{

	public ContractLoadException(String message)
	{
		super(message);
	}
}
