/*
 * Order entry window for placing, modifying and cancelling orders, adding per-symbol order limits
 * (lower and upper price, maximum volume and maximum value) to the base order form. When a symbol
 * is entered, setOrderLimits looks it up in the referential symbol data, fills the read-only limit
 * fields and asks the market view for the best market. orderValidation later checks the entered
 * volume and prices against those fields. Sending builds an OrderMessage, writes it to the TCP
 * link and disables the send button until receiveOrderInfo handles the reply. For modify or
 * cancel, showView or the order-number field loads a pending order through fillView, which locks
 * the fields that may not change.
 */
package pk.com.obbemex.tradingterminal.views;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.beans.PropertyVetoException;
import java.util.Date;

import javax.swing.JLabel;

import pk.com.obbemex.messages.LoginConfirmation;
import pk.com.obbemex.messages.OrderConfirmation;
import pk.com.obbemex.messages.OrderMessage;
import pk.com.obbemex.messages.SymbolData;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.utils.NumberField;
import pk.com.obbemex.tradingterminal.utils.ReferentialData;
import pk.com.obbemex.tradingterminal.utils.Utility;
import pk.com.obbemex.tradingterminal.views.msg.MarketMsg;
import pk.com.obbemex.tradingterminal.views.msg.ModifyCancelOrder;

public class PEXOrderView extends OrderView {

    /**
     * Heading and captions for the order-limit column shown to the right of the order fields.
     */
    private JLabel      jLabelOrderLimits   = new JLabel();
    private JLabel      jLabelOLLower       = new JLabel();
    private JLabel      jLabelOLUpper       = new JLabel();
    private JLabel      jLabelOLVolume      = new JLabel();
    private JLabel      jLabelOLValue       = new JLabel();

    /**
     * Limit fields are filled by setOrderLimits and read by orderValidation, which may overwrite
     * the volume limit with a suggested maximum volume.
     */
    private NumberField txtOLLower          = new NumberField(6, 2, false);
    private NumberField txtOLUpper          = new NumberField(6, 2, false);
    private NumberField txtOLVol            = new NumberField(10, 0, true);
    private NumberField txtOLValue          = new NumberField(14, 2, true);

    /**
     * Source of best-market quotes for showBestMarket and getMarketPrice; when null,
     * showBestMarket does nothing and the market price used for validation is 0.
     */
    private MarketView  marketView          = null;

    public PEXOrderView(Frame frame, String heading, TCPLink tcpLink, MessageHandler messageHandler,
            ReferentialData referential, MarketView marketView) {

        super(frame, heading, tcpLink, messageHandler, referential);
        this.marketView = marketView;

        // Layout must be built before pack sizes the window; any exception during layout is
        // printed and the constructor still returns.
        try {
            jbInit();
            pack();

            // If the window is already visible, it is switched to a new order with side 0 and
            // cleared.
            if (isVisible()) {
                showView(null, 0, 0);
                reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lays out inherited and limit components with fixed pixel bounds; font style 1 is bold and 0
     * is plain. The four limit fields are disabled so the user cannot edit them.
     */
    private void jbInit() throws Exception {

        jLabelOrderNo.setBounds(new Rectangle(9, 7, 59, 17));
        jLabelOrderType.setBounds(new Rectangle(84, 7, 72, 17));
        jLabelOrderProperty.setBounds(new Rectangle(182, 8, 62, 17));
        jLabelMarket.setBounds(new Rectangle(259, 7, 55, 17));

        jLabelVolume.setBounds(new Rectangle(9, 42, 53, 17));
        jLabelSymbol.setBounds(new Rectangle(84, 42, 53, 17));
        jLabelPrice.setBounds(new Rectangle(181, 43, 59, 17));
        jLabelClient.setBounds(new Rectangle(259, 41, 66, 17));

        jLabelDiscVol.setBounds(new Rectangle(9, 76, 62, 17));

        jLabelTriggerPrice.setBounds(new Rectangle(84, 75, 76, 18));
        jLabelTriggerPrice.setVisible(false);

        jLabelOrderLimits.setText("Order Limits");
        jLabelOrderLimits.setBounds(new Rectangle(386, 12, 72, 17));
        jLabelOrderLimits.setFont(new Font("Dialog", 1, 11));

        jLabelOLLower.setText("Lower Limit");
        jLabelOLLower.setBounds(new Rectangle(358, 34, 59, 17));
        jLabelOLLower.setFont(new Font("Dialog", 0, 11));

        jLabelOLUpper.setText("Upper Limit");
        jLabelOLUpper.setBounds(new Rectangle(361, 54, 56, 17));
        jLabelOLUpper.setFont(new Font("Dialog", 0, 11));

        jLabelOLVolume.setText("Volume Limit");
        jLabelOLVolume.setBounds(new Rectangle(354, 74, 63, 17));
        jLabelOLVolume.setFont(new Font("Dialog", 0, 11));

        jLabelOLValue.setText("Value Limit");
        jLabelOLValue.setBounds(new Rectangle(363, 93, 54, 17));
        jLabelOLValue.setFont(new Font("Dialog", 0, 11));

        txtOrderNumber.setBounds(new Rectangle(8, 23, 61, 18));
        jcbOrderType.setBounds(new Rectangle(81, 23, 83, 18));
        jcbOrderProperty.setBounds(new Rectangle(177, 24, 67, 18));
        jcbMarket.setBounds(new Rectangle(256, 23, 72, 18));

        txtVolume.setBounds(new Rectangle(8, 58, 61, 17));
        txtSymbol.setBounds(new Rectangle(81, 58, 83, 17));
        txtPrice.setBounds(new Rectangle(177, 59, 67, 17));
        txtClientCode.setBounds(new Rectangle(256, 57, 72, 18));
        // Client code defaults to the logged-in client and stays locked unless reset or
        // disableFields enables it for a trader.
        txtClientCode.setText(ApplicationMain.clientId);
        txtClientCode.setEnabled(false);

        // Disclosed volume starts at 0 and the trigger price is hidden with value 0, so these
        // values go into the sent order unless other code changes them.
        txtDiscVol.setText("0");
        txtDiscVol.setEnabled(false);
        txtDiscVol.setBounds(new Rectangle(8, 92, 61, 17));

        txtTriggerPrice.setText("0");
        txtTriggerPrice.setVisible(false);
        txtTriggerPrice.setBounds(new Rectangle(81, 92, 83, 17));

        txtOLLower.setBounds(new Rectangle(419, 34, 78, 17));
        txtOLLower.setFont(new Font("Dialog", 0, 11));
        txtOLLower.setEnabled(false);

        txtOLUpper.setBounds(new Rectangle(419, 54, 78, 17));
        txtOLUpper.setFont(new Font("Dialog", 0, 11));
        txtOLUpper.setEnabled(false);

        txtOLVol.setBounds(new Rectangle(419, 73, 78, 17));
        txtOLVol.setFont(new Font("Dialog", 0, 11));
        txtOLVol.setEnabled(false);

        txtOLValue.setBounds(new Rectangle(419, 93, 78, 17));
        txtOLValue.setFont(new Font("Dialog", 0, 11));
        txtOLValue.setEnabled(false);

        btnSend.setBounds(new Rectangle(256, 87, 72, 23));

        // Preferred width leaves room for the limit column, which starts at x 354.
        jpOrder.setPreferredSize(new Dimension(512, 160));
        jpMarket.setBounds(new Rectangle(7, 124, 498, 30));

        jpOrder.add(jLabelOrderLimits, null);
        jpOrder.add(jLabelOLLower, null);
        jpOrder.add(jLabelOLUpper, null);
        jpOrder.add(jLabelOLVolume, null);
        jpOrder.add(jLabelOLValue, null);

        jpOrder.add(txtOLLower, null);
        jpOrder.add(txtOLUpper, null);
        jpOrder.add(txtOLVol, null);
        jpOrder.add(txtOLValue, null);

        // Pressing Enter in the window triggers the send button.
        getRootPane().setDefaultButton(btnSend);

    }

    @Override
    protected boolean orderValidation() {

        try {
            // The base checks run first; after that, the first failing check shows an alert, moves
            // focus to the offending field and returns false.
            if (!super.orderValidation()) {
                return false;
            }

            else if (txtVolume.getValueDouble() > txtOLVol.getValueDouble()) {
                // The volume is compared with the volume limit field, which may hold a suggestion
                // written by an earlier failed value check instead of the symbol's own maximum.
                Utility.showAlert(this, orderTitle, "Invalid Order: Volume out of Order Limits.");
                txtVolume.requestFocusInWindow();
                return false;
            }

            else if (txtPrice.isEnabled()) {
                // The price must lie in the inclusive range from the lower to the upper limit; a
                // price equal to either limit passes.
                if ((txtPrice.getValueDouble() < txtOLLower.getValueDouble())
                        || (txtPrice.getValueDouble() > txtOLUpper.getValueDouble())) {
                    Utility.showAlert(this, orderTitle, "Invalid Order: Price out of Order Limits.");
                    txtPrice.requestFocusInWindow();
                    return false;
                }

                else if ((txtPrice.getValueDouble()) * (txtVolume.getValueDouble()) > txtOLValue.getValueDouble()) {
                    // When price times volume exceeds the value limit, the volume limit field is
                    // overwritten with the largest whole volume that fits. Example: value limit
                    // 10000, price 25 and volume 500 give 12500, so the field becomes floor(10000
                    // / 25) = 400.0, written with the trailing .0 of a double.
                    txtOLVol.setText(""
                            + Math.floor((txtOLValue.getValueDouble() / (txtPrice.getValueDouble()))));
                    Utility.showAlert(this, orderTitle, "Invalid Order: Order Value out of Order Limits.");
                    txtVolume.requestFocusInWindow();
                    return false;
                }

                else if (txtTriggerPrice.isVisible()) {
                    // When shown, the trigger price is held to the same price range and value
                    // limit as the limit price.
                    if ((txtTriggerPrice.getValueDouble() < txtOLLower.getValueDouble())
                            || (txtTriggerPrice.getValueDouble() > txtOLUpper.getValueDouble())) {
                        Utility.showAlert(this, orderTitle,
                                "Invalid Order: Trigger Price out of Order Limits.");
                        txtTriggerPrice.requestFocusInWindow();
                        return false;
                    }

                    else if ((txtTriggerPrice.getValueDouble()) * (txtVolume.getValueDouble()) > txtOLValue
                            .getValueDouble()) {
                        // Same suggested volume as above, computed from the trigger price.
                        txtOLVol.setText(""
                                + Math.floor((txtOLValue.getValueDouble() / (txtTriggerPrice
                                        .getValueDouble()))));
                        Utility.showAlert(this, orderTitle, "Invalid Order: Order Value out of Order Limits.");
                        txtVolume.requestFocusInWindow();
                        return false;
                    }
                }
            }

            else {
                // With the price field disabled, the order value is estimated from the best market
                // price; if no quote is found, that price is 0 and this check passes for a
                // non-negative value limit.
                float marketPrice = getMarketPrice();
                if ((txtVolume.getValueDouble() * marketPrice) > txtOLValue.getValueDouble()) {
                    // Reached only when the product exceeded the limit, which for a non-negative
                    // limit means marketPrice is not 0 here.
                    txtOLVol.setText("" + Math.floor((txtOLValue.getValueDouble() / marketPrice)));
                    Utility.showAlert(this, orderTitle, "Invalid Order: Order Value out of Order Limits.");
                    txtVolume.requestFocusInWindow();
                    return false;
                }
            }

            return true;

        } catch (Exception e) {
            // Any exception raised during the checks is printed and treated as a failed
            // validation.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * @param input order to modify or cancel, or null for a new order.
     * @param orderSide orderside.
     * @param orderAction order action.
     */
    @Override
    public void showView(ModifyCancelOrder input, int orderSide, int orderAction) {
        // Stored before fillView because disableFields reads orderAction to decide which fields
        // stay editable.
        this.orderAction = orderAction;

        if (input != null) {
            fillView(input);
            // The side is taken by matching the order's buy/sell text against
            // OrderMessage.sideNames; text that matches neither name leaves orderSide unchanged.
            if (input.getBuySellClient().equals(OrderMessage.sideNames[0])) {
                this.orderSide = 0;
            } else if (input.getBuySellClient().equals(OrderMessage.sideNames[1])) {
                this.orderSide = 1;
            }
        } else if (orderSide >= 0) {
            // A negative side, as passed from txtOrderNumber_actionPerformed, keeps the current
            // side.
            this.orderSide = orderSide;
        }

        setVisible(true);

        // setBuySell receives the orderSide argument, not the field set above, so the colours and
        // button label follow the caller's value.
        setBuySell(orderSide, orderAction);
    }

    /**
     * Chooses the colour scheme, button text and mnemonic: action 0 with side 0 is Buy, action 0
     * with side 1 is Sell, action 1 is Modify and action 2 is Cancel. If no case matches, btnLabel
     * keeps its previous value. The label also forms the window title and the confirmation dialog
     * text.
     */
    private void setBuySell(int orderSide, int orderAction) {
        if ((orderAction == 0)
                && (orderSide == 0)) {

            setViewColor(new Color(0x0699e2));
            setLabelColor(Color.black);
            ovGrid.setGridForeground(Color.black);
            ovGrid.setHeaderForeground(Color.black);
            btnLabel = "Buy";
            btnSend.setMnemonic('B');
        }

        else if ((orderAction == 0)
                && (orderSide == 1)) {

            setViewColor(Color.pink);
            setLabelColor(Color.black);
            ovGrid.setGridForeground(Color.black);
            ovGrid.setHeaderForeground(Color.black);
            btnLabel = "Sell";
            btnSend.setMnemonic('S');
        }

        else if (orderAction == 1) {

            setViewColor(new Color(0xaea8fe));
            setLabelColor(Color.black);
            ovGrid.setGridForeground(Color.black);
            ovGrid.setHeaderForeground(Color.black);
            btnLabel = "Modify";
            btnSend.setMnemonic('M');
        }

        else if (orderAction == 2) {

            setViewColor(new Color(0x04a9b6));
            setLabelColor(Color.black);
            ovGrid.setGridForeground(Color.black);
            ovGrid.setHeaderForeground(Color.black);
            btnLabel = "Cancel";
            btnSend.setMnemonic('C');
        }

        btnSend.setText(btnLabel);
        orderTitle = btnLabel + " Order";
        setTitle(orderTitle + securityName);
    }

    /**
     * Copies a pending order into the form and keeps its market, symbol, remaining volume and old
     * price in inherited fields that btnSend_actionPerformed later sends.
     */
    private void fillView(ModifyCancelOrder input) {

        txtOrderNumber.setText(input.getOrderNumber());
        jcbOrderType.setSelectedItem(input.getOrderType());
        jcbOrderProperty.setSelectedItem(input.getOrderProperty());

        oMarket = input.getMarket();
        jcbMarket.setSelectedItem(oMarket);
        // The order's volume is truncated to int and later sent as the remaining volume of a
        // modify or cancel.
        remainingVolume = (int) input.getVolume();
        txtVolume.setText("" + remainingVolume);

        oSymbol = input.getSymbol();
        txtSymbol.setText(oSymbol);
        txtPrice.setText("" + input.getPrice());
        oldPrice = input.getPrice();

        txtClientCode.setText(input.getAccount());
        txtDiscVol.setText("" + input.getDisclosedVolume());
        txtTriggerPrice.setText("" + input.getTriggerPrice());

        // setOrderLimits runs last, so its focus request on the price or symbol field follows the
        // one made in disableFields.
        disableFields();
        setOrderLimits(null);
    }

    /**
     * Locks the identity fields of a loaded order. Cancel also locks volume, price and client
     * code; modify reopens volume and, for traders, the client code. For modify, the price field's
     * enabled state is left unchanged.
     */
    private void disableFields() {

        txtOrderNumber.setEnabled(false);
        jcbOrderType.setEnabled(false);
        jcbOrderProperty.setEnabled(false);
        jcbMarket.setEnabled(false);
        txtSymbol.setEnabled(false);
        txtDiscVol.setEnabled(false);

        if (orderAction == 2) {
            txtVolume.setEnabled(false);
            txtPrice.setEnabled(false);
            txtClientCode.setEnabled(false);
        }

        else {
            txtVolume.setEnabled(true);
            if (ApplicationMain.userType == LoginConfirmation.TRADER) {
                txtClientCode.setEnabled(true);
            }
        }

        try {
            setSelected(true);
            txtVolume.requestFocusInWindow();
        } catch (PropertyVetoException e) {
            e.printStackTrace();
        }
    }

    private void setOrderLimits(FocusEvent e) {

        // Symbol data is indexed first by the position of the selected exchange in
        // ApplicationMain.exchangeNames, then searched by symbol, market and exchange. With no
        // data loaded, index stays -1 and the not-found branch runs.
        SymbolData symbol[][] = refData.getSymbolData();

        SymbolData symbols[] = null;

        int index = -1;
        if (symbol != null) {
            symbols = symbol[ApplicationMain.exchangeNames.indexOf((String) jcbExchange
                    .getSelectedItem())];
            index = Utility.findSymbolIndex(symbols, txtSymbol.getText(), (String) jcbMarket.getSelectedItem(),
                    (String) jcbExchange.getSelectedItem());
        }

        if (index >= 0) {
            SymbolData si = symbols[index];

            txtOLLower.setText("" + si.getLowerLimit());
            txtOLUpper.setText("" + si.getUpperLimit());
            txtOLVol.setText("" + si.getMaxOrderVolume());
            txtOLValue.setText("" + si.getMaxOrderValue());

            // The security name is appended to the title here and cleared in the not-found branch,
            // in reset and in txtSymbol_actionPerformed.
            securityName = " -- " + si.getName();
            setTitle(orderTitle + securityName);

            // oSymbol must be set before showBestMarket, which looks up quotes by oMarket +
            // oSymbol.
            oSymbol = txtSymbol.getText();
            showBestMarket();

            // After a lookup triggered by focus loss, focus moves on to the component that was
            // receiving it; otherwise it goes to the price field.
            if (e != null && e.getOppositeComponent() != null) {
                e.getOppositeComponent().requestFocusInWindow();
            } else {
                txtPrice.requestFocusInWindow();
            }

        }

        else {
            // An unknown symbol clears the limits, so the previous symbol's values are not left in
            // the limit fields, and sends focus back to the symbol field.
            txtOLLower.setText("");
            txtOLUpper.setText("");
            txtOLVol.setText("");
            txtOLValue.setText("");
            securityName = "";
            setTitle(orderTitle);

            Utility.showAlert(this, orderTitle, "Invalid Symbol: Symbol may not be listed.");
            txtSymbol.requestFocusInWindow();
        }
    }

    @Override
    protected void showBestMarket() {

        if (marketView != null) {
            // A quote found under the market code concatenated with the symbol is passed to the
            // inherited verifyAdd; if no quote exists, nothing happens.
            MarketMsg msg = marketView.findBestMarketForThisSymbol(oMarket + oSymbol);

            if (msg != null) {
                verifyAdd(msg);
            }
        }
    }

    private float getMarketPrice() {
        float marketPrice = 0.0f;

        if (marketView != null) {
            MarketMsg msg = marketView.findBestMarketForThisSymbol(oMarket + oSymbol);

            if (msg != null) {
                // The price is the entry at index 6 of the quote's list, cast to Float.
                marketPrice = ((Float) (msg.marketMsgList.get(6))).floatValue();
            }
        }

        return marketPrice;
    }

    @Override
    public void reset() {

        try {
            // Order number 0 is used for new orders; modify and cancel blank it below.
            txtOrderNumber.setText("0");
            txtVolume.setText("");
            txtPrice.setText("");

            if (jcbMarket.getItemCount() > 0) {
                jcbMarket.setSelectedIndex(0);
            }

            if (jcbOrderType.getItemCount() > 0) {
                jcbOrderType.setSelectedIndex(0);
            }

            if (jcbOrderProperty.getItemCount() > 0) {
                jcbOrderProperty.setSelectedIndex(0);
            }

            if ((orderAction == 1)
                    || (orderAction == 2)) {

                txtOrderNumber.setText("");
                txtSymbol.setText("");

                txtOLLower.setText("");
                txtOLUpper.setText("");
                txtOLVol.setText("");
                txtOLValue.setText("");

                // The client code is cleared only for traders; other users keep the current code.
                if (ApplicationMain.userType == LoginConfirmation.TRADER) {
                    txtClientCode.setText("");
                }

                securityName = "";
                setTitle(orderTitle);

                txtOrderNumber.setEnabled(true);
                jcbOrderType.setEnabled(false);
                jcbOrderProperty.setEnabled(false);
                jcbMarket.setEnabled(false);
                txtVolume.setEnabled(false);
                txtSymbol.setEnabled(false);
                txtPrice.setEnabled(false);
                txtClientCode.setEnabled(false);

                try {
                    setSelected(true);
                    txtOrderNumber.requestFocusInWindow();
                } catch (PropertyVetoException e) {
                    e.printStackTrace();
                }
            }

            else {
                txtOrderNumber.setEnabled(false);
                jcbOrderType.setEnabled(true);
                jcbOrderProperty.setEnabled(true);
                jcbMarket.setEnabled(true);
                txtVolume.setEnabled(true);
                txtSymbol.setEnabled(true);
                
                // Only traders may edit the client code.
                if (ApplicationMain.userType == LoginConfirmation.TRADER) {
                    txtClientCode.setEnabled(true);
                }

                try {
                    setSelected(true);
                    txtVolume.requestFocusInWindow();
                } catch (PropertyVetoException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setLabelColor(Color color) {

        // Extends the base colouring to the five order-limit labels so they match the scheme set
        // by setBuySell.
        super.setLabelColor(color);

        jLabelOrderLimits.setForeground(color);
        jLabelOLLower.setForeground(color);
        jLabelOLUpper.setForeground(color);
        jLabelOLVolume.setForeground(color);
        jLabelOLValue.setForeground(color);
    }

    @Override
    public void receiveOrderInfo(OrderConfirmation orderInfo) {
        
        // A rejection keeps the form as typed and shows the message on a PopMessage thread; any
        // other action clears the form with reset.
        if (orderInfo.getAction() == OrderConfirmation.REJECT) {
            getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            new PopMessage(orderTitle, orderInfo.buildMessage()).start();
        } else {
            reset();
            getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        // Re-enables the send button that btnSend_actionPerformed disabled while waiting for this
        // reply.
        btnSend.setEnabled(true);
    }

    @Override
    void txtOrderNumber_actionPerformed() {
        try {
            // Looks up the typed number among pending orders and passes -1, so showView keeps the
            // current side unless the order's own side text sets it.
            showView(pendOrdView.getOrder(txtOrderNumber.getText()), -1, orderAction);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    void txtSymbol_actionPerformed(FocusEvent e) {
        // An empty symbol clears the limits and title without showing the not-listed alert.
        if (!(txtSymbol.getText().equals(""))) {
            setOrderLimits(e);
        }

        else {
            txtOLLower.setText("");
            txtOLUpper.setText("");
            txtOLVol.setText("");
            txtOLValue.setText("");

            securityName = "";
            setTitle(orderTitle);
        }
    }

    @Override
    void btnSend_actionPerformed() {
        // ApplicationMain.tcpLink is read as a connection flag; when it is false, nothing is
        // validated or sent.
        if (ApplicationMain.tcpLink) {
            if (orderValidation()) {
                conDlg.setOrder(btnLabel, txtSymbol.getText(), txtVolume.getText(),
                        txtPrice.getText());
                conDlg.showDlg();

                // Nothing is sent unless the confirmation dialog reports that the user chose to
                // send.
                if (conDlg.getSendOrder()) {
                    // The button stays disabled and the wait cursor shown until receiveOrderInfo
                    // gets the server's reply.
                    btnSend.setEnabled(false);
                    getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                    String buyClient = "";
                    String sellClient = "";
                    int buyOrderno = 0;
                    int sellOrderno = 0;
                    
                    // The order number and client go into the buy or sell slot according to the
                    // side; the other slot keeps empty text and 0.
                    if (orderSide == 0) {
                        buyOrderno = Integer.parseInt(txtOrderNumber.getText());
                        buyClient = txtClientCode.getText();
                    } else if (orderSide == 1) {
                        sellOrderno = Integer.parseInt(txtOrderNumber.getText());
                        sellClient = txtClientCode.getText();
                    }

                    // For a new order, the remaining volume equals the entered volume; modify and
                    // cancel keep the value loaded by fillView.
                    if (orderAction == 0) {
                        remainingVolume = Integer.parseInt(txtVolume.getPlainText());
                    }

                    // Market, property and type codes are looked up by the selected combo index in
                    // the inherited code lists, so each list must follow its combo box's order.
                    OrderMessage oMsg = new OrderMessage(
                            ApplicationMain.userId,
                            orderAction,
                            0,
                            (String) marketTypeCodes.get(jcbMarket.getSelectedIndex()),
                            txtSymbol.getText(),
                            ApplicationMain.memberId,
                            ApplicationMain.sTraderID,
                            Float.parseFloat(txtPrice.getText()),
                            oldPrice,
                            Float.parseFloat(txtTriggerPrice.getText()),
                            new Date(),
                            buyClient,
                            buyOrderno,
                            sellClient,
                            sellOrderno,
                            ((Integer) orderPropertyCodes.get(jcbOrderProperty.getSelectedIndex()))
                                    .intValue(),
                            ((Integer) orderTypeCodes.get(jcbOrderType.getSelectedIndex()))
                                    .intValue(),
                            Integer.parseInt(txtVolume.getPlainText()), remainingVolume,
                            Integer.parseInt(txtDiscVol.getText()), orderSide);

                    // The server's reply arrives later through receiveOrderInfo.
                    tLink.writeData(oMsg);
                }
            }
        }

        else {
            Utility.showAlert(this, orderTitle, "Unable to connect with the server. Please re-connect.");
        }
    }

    /**
     * Shows an alert on its own thread so the caller is not blocked.
     */
    public class PopMessage extends Thread {

        String title;
        String text;

        public PopMessage(String title, String text) {
            this.title = title;
            this.text = text;
        }

        @Override
        public void run() {
            // Uses the frame field, not this order window, as the alert's parent.
            Utility.showAlert(frame, title, text);
        }
    }

}
