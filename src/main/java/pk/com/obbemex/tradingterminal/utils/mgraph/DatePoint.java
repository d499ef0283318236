/*
 * Pairs a timestamp with the value plotted against it.
 */
package pk.com.obbemex.tradingterminal.utils.mgraph;

import java.util.Date;

public class DatePoint
{
	public Date t;
	public double x;

	public DatePoint(Date time, double x)
	{
		this.t=time;
		this.x=x;
	}
}
