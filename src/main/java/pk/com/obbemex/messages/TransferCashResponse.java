/*
 * Reports the outcome of a cash transfer under message code 436 as an action code plus optional
 * free-text remarks, both serialized by toXML.
 */
package pk.com.obbemex.messages;

public class TransferCashResponse extends Message{

	public TransferCashResponse(int action, String remarks)
	{
		super(436);

		setAction(action);
		setRemarks(remarks);
	}

	public TransferCashResponse()
	{
		super(436);
	}

	/**
	 * Accepts only SUCCESSFUL (1) or FAILED (2); any other value, such as 0 or 3, throws
	 * IllegalArgumentException and leaves the stored action unchanged.
	 */
	public void setAction(int action)
	{
		switch(action)
		{
			case SUCCESSFUL:
			case FAILED:
				this.action = action;
				break;
			default:
				throw new IllegalArgumentException("Invalid transfer response action.");
		}
	}

	public int getAction()
	{
		return action;
	}

	public void setRemarks(String remarks)
	{
		this.remarks = remarks;
	}

	public String getRemarks()
	{
		return remarks;
	}

	@Override
	public String toXML()
	{
		// The no-argument constructor never calls setAction, so such an object writes ACT as 0.
		// Remarks go inside CDATA so markup characters in them are not parsed, and REM is left out
		// when remarks are null or empty.
		StringBuffer buffer = new StringBuffer("<Class name=\"TransferCashResponse\">" + "<"+TAG_action+">" + action + "</"+TAG_action+">");

		if (remarks != null && !remarks.equals(""))
			buffer.append("<"+TAG_remarks+"><![CDATA[" + remarks + "]]>" + "</"+TAG_remarks+">");

		buffer.append("</Class>");

		return buffer.toString();
	}
	public static final int SUCCESSFUL 	= 1;
	public static final int FAILED 		= 2;


	protected int action;
	protected String remarks;

	//	XML Tags
	public static final String TAG_action = "ACT";
	public static final String TAG_remarks = "REM";

}
