package pk.com.obbemex.messages;

/**
 * Holds one client's details for a dialog reply. The fields are public and the setters private, so
 * outside code fills an object through the constructor or by assigning the fields directly. There
 * is no empty constructor, so every object passes the same value to Message.
 */
public class ClientDlgInfo extends Message {
	
	/**
	 * Required by serializable interface.
	 */
	private static final long serialVersionUID = 100126;
	
	public String clientCode;
	public String clientName;
	public String clientLot;
	public String mobileNo;
	public String maidenName;
	public String pinCode;
	public String address;
	public String idCardNo;
	
	/**
	 * XML tag string for the clientCode field
	 */
	public static final String TAG_clientCode = "CCD";

	/**
	 * XML tag string for the clientName field
	 */
	public static final String TAG_clientName = "CNM";

	/**
	 * XML tag string for the clientLot field
	 */
	public static final String TAG_clientLot = "CLC";

	/**
	 * XML tag string for the mobileNo field
	 */
	public static final String TAG_mobileNo = "MBN";

	/**
	 * XML tag string for the maidenName field
	 */
	public static final String TAG_maidenName = "MDN";

	/**
	 * XML tag string for the pinCode field
	 */
	public static final String TAG_pinCode = "PNC";

	/**
	 * XML tag string for the Address field
	 */
	public static final String TAG_Address = "ADR";

	/**
	 * XML tag string for the idCardNo field
	 */
	public static final String TAG_idCardNo = "NIC";
	
	
	
	/**.
	 * Used by sender of messages to create a Clients Info Dialog Reply object.
	 * @param _clientcode Value of clientCode
	 * @param _clientName Value of clientName
	 * @param _clientLot Value of clientLot
	 * @param _mobileNo Value of mobileNo
	 * @param _maidenName Value of maidenName
	 * @param _pinCode Value of pinCode
	 * @param _address Value of address
	 * @param _idCardNo Value of idCardNo
	 * */
	public ClientDlgInfo(String _clientcode,String _clientName,String _clientLot,String _mobileNo,
			String _maidenName, String _pinCode, String _address, String _idCardNo) {
		// All eight arguments are Strings in field order, so swapping two still compiles without
		// error; any of them may be null.
		super(119);
		setClientCode(_clientcode);
		setClientName(_clientName);
		setClientLot(_clientLot);
		setMobileNo(_mobileNo);
		setMaidenName(_maidenName);
		setPinCode(_pinCode);
		setAddress(_address);
		setIdCardNo(_idCardNo);
		
	}
		
	/**
	 * Used to set the clientCode field for the Client Dialog Response Info Message
	 * @param _clientCode Value of clientCode
	 */
	private void setClientCode(String _clientCode) {
		clientCode = _clientCode;
		
	}
	/**
	 * Used to set the clientName field for the Client Dialog Response Info Message
	 * @param _clientName Value of ClientName
	 */
	private void setClientName(String _clientName) {
		clientName = _clientName;
	}
	
	/**
	 * Used to set the clientLot field for the Client Dialog Response Info Message
	 * @param _clientLot Value of ClientLot
	 */
	private void setClientLot(String _clientLot){
		clientLot = _clientLot;
	}

	/**
	 * Used to set the mobileNo field for the Client Dialog Response Info Message
	 * @param _mobileNo Value of Mobile Number
	 */
	private void setMobileNo(String _mobileNo){
		mobileNo = _mobileNo;
	}

	/**
	 * Used to set the MaidenName field for the Client Dialog Response Info Message
	 * @param _maidenName Value of Maiden Name
	 */
	private void setMaidenName(String _maidenName){
		maidenName = _maidenName;
	}

	
	/**
	 * Used to set the Pin Code field for the Client Dialog Response Info Message
	 * @param _pinCode Value of Pin Code
	 */
	private void setPinCode(String _pinCode){
		pinCode = _pinCode;
	}

	
	/**
	 * Used to set the Address field for the Client Dialog Response Info Message
	 * @param _address Value of Address
	 */
	private void setAddress(String _address){
		address = _address;
	}
	
	
	/**
	 * Used to set the idCardNo field for the Client Dialog Response Info Message
	 * @param _idCardNo Value of idCardNo
	 */
	private void setIdCardNo(String _idCardNo){
		idCardNo = _idCardNo;
	}
	
	/**
	 * Returns the value of the field
	 * @return Value in String
	 */
	public String getClientCode(){	 
		return clientCode;
	}
	/**
	 * Returns the value of the field
	 * @return Value in String
	 */
	public String getClientName(){ 
		return clientName;
	}
	/**
	 * Returns the value of the field
	 * @return Value in String
	 */
	public String getClientLot(){ 
		return clientLot;
	}

	/**
	 * Returns the value of the field
	 * @return Value in String
	 */
	public String getMobileNo(){ 
		return mobileNo;
	}

	/**
	 * Returns the value of the field
	 * @return Value in String
	 */
	public String getMaidenName(){ 
		return maidenName;
	}

	/**
	 * Returns the value of the field
	 * @return Value in String
	 */
	public String getPinCode(){ 
		return pinCode;
	}

	/**
	 * Returns the value of the field
	 * @return Value in String
	 */
	public String getAddress(){ 
		return address;
	}

	/**
	 * Returns the value of the field
	 * @return Value in String 
	 */
	public String getIdCardNo(){	
		return idCardNo;
	}

	
	/**
	 * Every tag is always written, in the same order as the constructor arguments. Only clientCode
	 * is wrapped in CDATA. The other seven values are written raw, so they must not contain < or
	 * &.
	 */
	@Override
	public String toXML() {
		
		StringBuffer sbuf = new StringBuffer(
				"<Class name=\"ClientDlgInfo\">"
			);
		sbuf.append(
				"<" + TAG_clientCode + "><![CDATA[" + clientCode + "]]>"
				+ "</" + TAG_clientCode + ">"
			);
		// String concatenation turns a null field into the text "null", so a client with no mobile
		// number gives <MBN>null</MBN>, not an empty or missing tag.
		sbuf.append(
				"<" + TAG_clientName + ">" + clientName + "</" + TAG_clientName + ">"
				+ "<" + TAG_clientLot + ">" + clientLot + "</" + TAG_clientLot + ">"
				+ "<" + TAG_mobileNo + ">" + mobileNo + "</" + TAG_mobileNo + ">"
				+ "<" + TAG_maidenName + ">" + maidenName + "</" + TAG_maidenName + ">"
				+ "<" + TAG_pinCode + ">" + pinCode + "</" + TAG_pinCode + ">"
				+ "<" + TAG_Address + ">" + address + "</" + TAG_Address + ">"
				+ "<" + TAG_idCardNo + ">" + idCardNo + "</" + TAG_idCardNo + ">"
				+ "</Class>"
		);
		return sbuf.toString();
	}
	
	
}
