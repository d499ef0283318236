/*
 * Request message carrying a client code and an integer amount; it passes 0 to Message, and toXML
 * writes the two values as CLT and AMT.
 */
package pk.com.obbemex.messages;

public class PaymentRequest extends Message {
    private static final long serialVersionUID = 100089L;

    public static final String TAG_clientCode = "CLT";
    public static final String TAG_amount = "AMT";

    protected String clientCode;
    protected int amount;

    public PaymentRequest(String clientCode, int amount) {
        super(0);
        setClientCode(clientCode);
        setAmount(amount);
    }

    public PaymentRequest() {
        super(0);
    }

    public String getClientCode() {
        return clientCode;
    }

    public int getAmount() {
        return amount;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    @Override
    public String toXML() {
        // Both values are written unconditionally and without CDATA. A null client code becomes
        // the text "null", and client C1 with amount 500 gives <CLT>C1</CLT><AMT>500</AMT>.
        return "<Class name=\"" + "PaymentRequest" + "\"" + ">" +
            "<" + TAG_clientCode + ">" + clientCode + "</" + TAG_clientCode + ">" +
            "<" + TAG_amount + ">" + amount + "</" + TAG_amount + ">" +
            "</Class>";
    }
}
