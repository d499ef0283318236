/*
 * Runs an order-entry dialog on top of OrderView. It adds read-only fields for per-symbol order
 * limits and, when more than one exchange is configured, for a client's trading power. showView
 * sets the action and side, optionally fills the form from a pending order, and restyles the
 * dialog through setBuySell. reset sets which fields can be edited for the current action and
 * side. Entering a symbol calls setOrderLimits, which loads limits from referential data,
 * pre-fills price and volume from the market view's best market and asks the server for trading
 * power. btnSend_actionPerformed validates, confirms, builds an OrderMessage and writes it to the
 * TCP link; receiveOrderInfo handles the server's answer and re-enables sending.
 */
package pk.com.obbemex.tradingterminal.views;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.beans.PropertyVetoException;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import pk.com.obbemex.messages.LoginConfirmation;
import pk.com.obbemex.messages.MarketData;
import pk.com.obbemex.messages.OrderConfirmation;
import pk.com.obbemex.messages.OrderMessage;
import pk.com.obbemex.messages.SymbolData;
import pk.com.obbemex.messages.TradingPowerRequest;
import pk.com.obbemex.messages.TradingPowerResponse;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.utils.NumberField;
import pk.com.obbemex.tradingterminal.utils.ReferentialData;
import pk.com.obbemex.tradingterminal.utils.Utility;
import pk.com.obbemex.tradingterminal.utils.grid.GridData;
import pk.com.obbemex.tradingterminal.views.msg.MarketMsg;
import pk.com.obbemex.tradingterminal.views.msg.ModifyCancelOrder;

/**
 * Reads and writes many inherited fields: the txt and jcb widgets, orderAction, orderSide, the o*
 * symbol fields, oldPrice, oldVolume, tLink and conDlg. From the button labels set in setBuySell,
 * orderAction 0 is a new order, 1 a modify and 2 a cancel.
 */
public class KSEOrderView extends OrderView
{
    private JLabel jLabelOrderLimits = new JLabel();
    private JLabel jLabelOLLower = new JLabel();
    private JLabel jLabelOLUpper = new JLabel();
    private JLabel jLabelOLVolume = new JLabel();
    private JLabel jLabelOLValue = new JLabel();
    private JLabel jLabelBuyingPower = new JLabel();
    private JLabel jLabelSellingLimit = new JLabel();
    private JLabel jLabelTradeAbleHold = new JLabel();
    private JLabel jLabelPendBuyOrders = new JLabel();
    private JLabel jLabelPendSellOrders = new JLabel();
    private JLabel jLabelPendShortSellOrders = new JLabel();
    /**
     * Order limit fields, filled only by setOrderLimits from SymbolData. orderValidation compares
     * the entered volume with txtOLVol and price times volume with txtOLValue, so these must hold
     * the current symbol's limits before sending.
     */
    private NumberField txtOLLower = new NumberField(7, 2, false);
    private NumberField txtOLUpper = new NumberField(7, 2, false);
    private NumberField txtOLVol = new NumberField(10, 0, true);
    private NumberField txtOLValue = new NumberField(14, 2, true);
    /**
     * Trading power fields, written only by showTradingPowers. jbInit adds them to the panel only
     * when more than one exchange code is configured; otherwise they are set but never shown.
     */
    private NumberField txtBuyingPower = new NumberField(15, 2, true);
    private NumberField txtSellingLimit = new NumberField(15, 2, true);
    private NumberField txtTradeAbleHold = new NumberField(15, 0, true);
    private NumberField txtPendBuyOrders = new NumberField(15, 0, true);
    private NumberField txtPendSellOrders = new NumberField(15, 0, true);
    private NumberField txtPendShortSellOrders = new NumberField(15, 0, true);
    /**
     * Source of best-market quotes and of the selected grid row. When it is null, showBestMarket
     * does nothing and getMarketPrice returns 0. setSymbolPrice reads it directly, so it needs a
     * non-null view.
     */
    private MarketView marketView = null;

    public KSEOrderView( Frame frame, String title, TCPLink tcpLink,
            MessageHandler tMsgHandler, ReferentialData refData, MarketView marketView )
    {
        // The base dialog must exist before jbInit can reposition its inherited components.
        super( frame, title, tcpLink, tMsgHandler, refData );
        this.marketView = marketView;

        try
        {
            // pack runs after layout so the window takes the preferred size set on jpOrder. Any
            // exception here is printed and swallowed, which can leave the dialog only partly laid
            // out.
            jbInit();
            pack();
            if( isVisible() )
            {
                // Runs only if the dialog is already visible at this point. It opens a new order
                // (action 0) on side 1, which setBuySell styles as Sell, and then reset unlocks
                // the fields.
                showView( null, 1, 0 );
                reset();
            }
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }

    /**
     * Places the inherited labels and inputs at absolute rectangles and adds this view's widgets
     * to jpOrder. The client code field is pre-filled with ApplicationMain.clientId and disabled.
     * The client UIN pair starts hidden, and reset shows it for MEMBER users and for traders with
     * traderMemberOption.
     */
    private void jbInit() throws Exception
    {
        jLabelOrderNo.setBounds( new Rectangle( 9, 7, 59, 17 ) );
        jLabelOrderType.setBounds( new Rectangle( 84, 7, 72, 17 ) );
        jLabelOrderProperty.setBounds( new Rectangle( 182, 8, 62, 17 ) );
        jLabelMarket.setBounds( new Rectangle( 259, 7, 55, 17 ) );
        jLabelExchange.setBounds( new Rectangle( 338, 7, 55, 17 ) );
        jLabelVolume.setBounds( new Rectangle( 9, 42, 53, 17 ) );
        jLabelSymbol.setBounds( new Rectangle( 84, 44, 53, 17 ) );
        jLabelPrice.setBounds( new Rectangle( 181, 43, 59, 17 ) );
        jLabelClient.setBounds( new Rectangle( 259, 41, 66, 17 ) );
        jLabelDiscVol.setBounds( new Rectangle( 9, 76, 62, 17 ) );
        jLabelreferenceNumber.setBounds( new Rectangle( 84, 75, 76, 18 ) );
        jLabelTriggerPrice.setBounds( new Rectangle( 177, 75, 76, 18 ) );
        jLabelOrderLimits.setText( "Order Limits" );
        jLabelOrderLimits.setBounds( new Rectangle( 486, 12, 72, 17 ) );
        // Font style 1 is Font.BOLD and 0 is Font.PLAIN. The sell-limit label uses size 12, while
        // the labels next to it use 11.
        jLabelOrderLimits.setFont( new java.awt.Font( "Dialog", 1, 11 ) );
        jLabelOLLower.setText( "Lower Limit" );
        jLabelOLLower.setBounds( new Rectangle( 458, 34, 59, 17 ) );
        jLabelOLLower.setFont( new java.awt.Font( "Dialog", 0, 11 ) );
        jLabelOLUpper.setText( "Upper Limit" );
        jLabelOLUpper.setBounds( new Rectangle( 461, 54, 56, 17 ) );
        jLabelOLUpper.setFont( new java.awt.Font( "Dialog", 0, 11 ) );
        jLabelOLVolume.setText( "Volume Limit" );
        jLabelOLVolume.setBounds( new Rectangle( 454, 74, 63, 17 ) );
        jLabelOLVolume.setFont( new java.awt.Font( "Dialog", 0, 11 ) );
        jLabelOLValue.setText( "Value Limit" );
        jLabelOLValue.setBounds( new Rectangle( 463, 93, 54, 17 ) );
        jLabelOLValue.setFont( new java.awt.Font( "Dialog", 0, 11 ) );
        jLabelClientUIN.setFont( new java.awt.Font( "Dialog", 0, 11 ) );
        jLabelClientUIN.setText( "Sub Code" );
        jLabelClientUIN.setBounds( new Rectangle( 338, 41, 66, 17 ) );
        jLabelClientUIN.setVisible( false );
        txtOrderNumber.setBounds( new Rectangle( 8, 23, 61, 18 ) );
        jcbOrderType.setBounds( new Rectangle( 81, 23, 83, 18 ) );
        jcbOrderProperty.setBounds( new Rectangle( 177, 24, 67, 18 ) );
        jcbMarket.setBounds( new Rectangle( 256, 24, 72, 18 ) );
        jcbExchange.setBounds( new Rectangle( 335, 24, 85, 18 ) );
        txtVolume.setBounds( new Rectangle( 8, 58, 61, 17 ) );
        txtSymbol.setBounds( new Rectangle( 81, 58, 83, 17 ) );
        txtPrice.setBounds( new Rectangle( 177, 59, 67, 17 ) );
        txtClientCode.setBounds( new Rectangle( 256, 57, 72, 18 ) );
        txtClientCode.setText( ApplicationMain.clientId );
        txtClientCode.setEnabled( false );
        txtClientUIN.setBounds( new Rectangle( 335, 57, 85, 18 ) );
        txtClientUIN.setEnabled( false );
        txtClientUIN.setVisible( false );
        txtDiscVol.setBounds( new Rectangle( 8, 92, 61, 17 ) );
        txtTriggerPrice.setBounds( new Rectangle( 177, 92, 67, 17 ) );
        txtreferenceNumber.setBounds( new Rectangle( 81, 92, 83, 17 ) );
        txtOLLower.setBounds( new Rectangle( 519, 34, 81, 17 ) );
        txtOLLower.setFont( new java.awt.Font( "Dialog", 0, 11 ) );
        // Limit fields are display only. They are not focusable, so keyboard traversal skips them,
        // and not editable, and their black foreground is set explicitly.
        txtOLLower.setFocusable( false );
        txtOLLower.setEditable( false );
        txtOLLower.setForeground( Color.black );
        txtOLUpper.setBounds( new Rectangle( 519, 54, 81, 17 ) );
        txtOLUpper.setFont( new java.awt.Font( "Dialog", 0, 11 ) );
        txtOLUpper.setFocusable( false );
        txtOLUpper.setEditable( false );
        txtOLUpper.setForeground( Color.black );
        txtOLVol.setBounds( new Rectangle( 519, 73, 81, 17 ) );
        txtOLVol.setFont( new java.awt.Font( "Dialog", 0, 11 ) );
        txtOLVol.setEditable( false );
        txtOLVol.setFocusable( false );
        txtOLVol.setForeground( Color.black );
        txtOLValue.setBounds( new Rectangle( 519, 93, 81, 17 ) );
        txtOLValue.setFont( new java.awt.Font( "Dialog", 0, 11 ) );
        txtOLValue.setFocusable( false );
        txtOLValue.setEditable( false );
        txtOLValue.setForeground( Color.black );
        jLabelBuyingPower.setText( "Buying Power" );
        jLabelBuyingPower.setBounds( new Rectangle( 10, 140, 88, 18 ) );
        jLabelBuyingPower.setFont( new java.awt.Font( "Dialog", 1, 11 ) );
        jLabelSellingLimit.setText( "Sell Limit" );
        jLabelSellingLimit.setBounds( new Rectangle( 105, 140, 88, 18 ) );
        jLabelSellingLimit.setFont( new java.awt.Font( "Dialog", 1, 12 ) );
        jLabelPendBuyOrders.setText( "Buy Orders" );
        jLabelPendBuyOrders.setBounds( new Rectangle( 200, 140, 88, 18 ) );
        jLabelPendBuyOrders.setFont( new java.awt.Font( "Dialog", 1, 11 ) );
        jLabelPendSellOrders.setText( "Sell Orders" );
        jLabelPendSellOrders.setBounds( new Rectangle( 295, 140, 88, 18 ) );
        jLabelPendSellOrders.setFont( new java.awt.Font( "Dialog", 1, 11 ) );
        jLabelPendShortSellOrders.setText( "S.Sell Orders" );
        jLabelPendShortSellOrders.setBounds( new Rectangle( 390, 140, 88, 18 ) );
        jLabelPendShortSellOrders.setFont( new java.awt.Font( "Dialog", 1, 11 ) );
        jLabelTradeAbleHold.setText( "Tradeable Holding" );
        jLabelTradeAbleHold.setBounds( new Rectangle( 485, 140, 100, 18 ) );
        jLabelTradeAbleHold.setFont( new java.awt.Font( "Dialog", 1, 11 ) );
        txtBuyingPower.setBounds( new Rectangle( 10, 160, 88, 18 ) );
        txtBuyingPower.setFont( new java.awt.Font( "Dialog", 0, 11 ) );
        txtBuyingPower.setFocusable( false );
        txtBuyingPower.setEditable( false );
        txtBuyingPower.setForeground( Color.black );
        txtSellingLimit.setBounds( new Rectangle( 105, 160, 88, 18 ) );
        txtSellingLimit.setFont( new java.awt.Font( "Dialog", 0, 11 ) );
        txtSellingLimit.setFocusable( false );
        txtSellingLimit.setEditable( false );
        txtSellingLimit.setForeground( Color.black );
        txtPendBuyOrders.setBounds( new Rectangle( 200, 160, 88, 18 ) );
        txtPendBuyOrders.setFont( new java.awt.Font( "Dialog", 0, 11 ) );
        txtPendBuyOrders.setFocusable( false );
        txtPendBuyOrders.setEditable( false );
        txtPendBuyOrders.setForeground( Color.black );
        txtPendSellOrders.setBounds( new Rectangle( 295, 160, 88, 18 ) );
        txtPendSellOrders.setFont( new java.awt.Font( "Dialog", 0, 11 ) );
        txtPendSellOrders.setFocusable( false );
        txtPendSellOrders.setEditable( false );
        txtPendSellOrders.setForeground( Color.black );
        txtPendShortSellOrders.setBounds( new Rectangle( 390, 160, 88, 18 ) );
        txtPendShortSellOrders.setFont( new java.awt.Font( "Dialog", 0, 11 ) );
        txtPendShortSellOrders.setFocusable( false );
        txtPendShortSellOrders.setEditable( false );
        txtPendShortSellOrders.setForeground( Color.black );
        txtTradeAbleHold.setBounds( new Rectangle( 485, 160, 100, 18 ) );
        txtTradeAbleHold.setFont( new java.awt.Font( "Dialog", 0, 11 ) );
        txtTradeAbleHold.setFocusable( false );
        txtTradeAbleHold.setEditable( false );
        txtTradeAbleHold.setForeground( Color.black );
        btnSend.setBounds( new Rectangle( 335, 116, 72, 23 ) );
        // A preferred height of 233 leaves room for the market panel, which spans y 186 to 224.
        jpOrder.setPreferredSize( new Dimension( 615, 233 ) );
        jpMarket.setBounds( new Rectangle( 7, 186, 600, 38 ) );
        jpOrder.add( jLabelOrderLimits, null );
        jpOrder.add( jLabelOLLower, null );
        jpOrder.add( jLabelOLUpper, null );
        jpOrder.add( jLabelOLVolume, null );
        jpOrder.add( jLabelOLValue, null );
        jpOrder.add( jLabelClientUIN, null );
        jpOrder.add( txtClientUIN, null );
        jpOrder.add( txtOLLower, null );
        jpOrder.add( txtOLUpper, null );
        jpOrder.add( txtOLVol, null );
        jpOrder.add( txtOLValue, null );

        // trading power fields are only shown when more than one exchange is configured
        if( ApplicationMain.exchangeCodes.size() > 1 )
        {
            jpOrder.add( jLabelSellingLimit, null );
            jpOrder.add( jLabelBuyingPower, null );
            jpOrder.add( jLabelTradeAbleHold, null );
            jpOrder.add( jLabelPendBuyOrders, null );
            jpOrder.add( jLabelPendSellOrders, null );
            jpOrder.add( jLabelPendShortSellOrders, null );

            jpOrder.add( txtBuyingPower, null );
            jpOrder.add( txtSellingLimit, null );
            jpOrder.add( txtTradeAbleHold, null );
            jpOrder.add( txtPendBuyOrders, null );
            jpOrder.add( txtPendSellOrders, null );
            jpOrder.add( txtPendShortSellOrders, null );

        }

        // Pressing Enter anywhere in the dialog fires btnSend, so it runs the full validate,
        // confirm and send path.
        getRootPane().setDefaultButton( btnSend );
    }

    /**
     * Runs the base checks first, then this exchange's limit checks. Each failure shows an alert,
     * focuses the field to correct and returns false. Any exception, such as Integer.parseInt
     * failing on non-numeric volume text, is printed and also counts as invalid.
     */
    protected boolean orderValidation()
    {
        try
        {
            if( !super.orderValidation() )
                return ( false );

            // The volume limit is checked only for new orders; a modify or cancel with a volume
            // above txtOLVol passes this step.
            if( orderAction == 0 )
            {
                if( txtVolume.getValueDouble() > txtOLVol.getValueDouble() )
                {
                    Utility.showAlert( this, orderTitle, "Invalid Order: Volume out of Order Limits." );
                    txtVolume.requestFocusInWindow();
                    return ( false );
                }
            }

            // An enabled price field means a priced order. The price must be positive, and price
            // times volume must fit the value limit: 100 shares at 12.5 give 1250, which is
            // rejected when the value limit is 1000.
            if( txtPrice.isEnabled() )
            {
                if( txtPrice.getValueDouble() <= 0 )
                {
                    Utility.showAlert( this, orderTitle, "Invalid Order: Order Value out of Order Limits." );
                    txtPrice.requestFocusInWindow();
                    return ( false );
                }
                if( txtPrice.getValueDouble() * txtVolume.getValueDouble() > txtOLValue.getValueDouble() )
                {
                    Utility.showAlert( this, orderTitle, "Invalid Order: Order Value out of Order Limits." );
                    txtVolume.requestFocusInWindow();
                    return ( false );
                }
                else if( ( txtTriggerPrice.isVisible() )
                        && ( ( txtTriggerPrice.getValueDouble() * txtVolume.getValueDouble() ) > txtOLValue
                                .getValueDouble() ) )
                {
                    txtOLVol.setText( ""
                            + Math.floor( ( txtOLValue.getValueDouble() / txtTriggerPrice.getValueDouble() ) ) );
                    Utility.showAlert( this, orderTitle, "Invalid Order: Order Value out of Order Limits." );
                    txtVolume.requestFocusInWindow();
                    return ( false );
                }
            }
            else
            {
                // A disabled price field means the value is checked at getMarketPrice. With no
                // quote the price is 0, the product is 0 and the check passes for any non-negative
                // limit.
                float marketPrice = getMarketPrice();

                if( ( orderAction == 0 ) && txtVolume.getValueDouble() * marketPrice > txtOLValue.getValueDouble() )
                {
                    // Replaces the volume limit with what the value limit allows at market: 5000 /
                    // 12.5 shows 400.0. This lowered limit is then used by later validations until
                    // setOrderLimits reloads it.
                    txtOLVol.setText( ""
                            + Math.floor( txtOLValue.getValueDouble() / marketPrice ) );
                    Utility.showAlert( this, orderTitle, "Invalid Order: Order Value out of Order Limits." );
                    txtVolume.requestFocusInWindow();
                    return ( false );
                }
            }
            // For a modify, stores the entered volume in the shared orderVolume. A negative volume
            // is refused and zero is accepted; btnSend later adds executedVolume to this figure.
            if( orderAction == 1 )
            {
                orderVolume = Integer.parseInt( txtVolume.getPlainText() );
                System.out.println( "order volume is : " + orderVolume + " exec  " + executedVolume );
                if( orderVolume >= ( 0 ) )
                    return true;
                else
                {
                    Utility
                            .showAlert(
                                    this,
                                    orderTitle,
                                    "Invalid Order: Order Volume is invalide. Volume modified must be greater then 0 volume." );
                    return false;
                }
            }
        }
        catch( Exception e )
        {
            e.printStackTrace();
            return ( false );
        }
        // Reached for new orders and cancels once every applicable check has passed.
        return ( true );
    }

    /**
     * When given an order (a modify or cancel picked from the pending list), the form is filled
     * from it and orderSide is matched against OrderMessage.sideNames[0] and [1]. A side name that
     * matches neither leaves orderSide unchanged. With no order, a non-negative side is used as
     * given and -1 keeps the current orderSide.
     */
    public void showView( ModifyCancelOrder order, int side, int action )
    {

        orderAction = action;

        if( order != null )
        {
            fillView( order );
            if( order.getBuySellClient().equals( OrderMessage.sideNames[0] ) )
                orderSide = 0;
            else if( order.getBuySellClient().equals( OrderMessage.sideNames[1] ) )
                orderSide = 1;
        }
        else if( side >= 0 )
            orderSide = side;
        // The dialog is shown before restyling, so the title and button text change while it is
        // visible.
        setVisible( true );

        // Receives the raw side argument, not orderSide. With -1, as passed from
        // txtOrderNumber_actionPerformed, only the action 1 and action 2 branches can match.
        setBuySell( side, action );
    }

    /**
     * Picks colours, button text and mnemonic. For new orders the side chooses: 0 Buy, 1 Sell, 8
     * S.Sell, 3 Take, 2 Hit. Action 1 is always Modify and action 2 always Cancel, whatever the
     * side. If nothing matches, such as action 0 with side -1, btnLabel keeps its previous text.
     */
    private void setBuySell( int buySell, int action )
    {

        if( action == 0 && buySell == 0 )
        {

            setViewColor( new Color( 6, 153, 226 ) );
            setLabelColor( Color.black );
            ovGrid.setGridForeground( Color.black );
            ovGrid.setHeaderForeground( Color.black );
            ovGrid.setGridBackground( Color.WHITE );
            ovGrid.setHeaderBackground( Color.lightGray );
            btnLabel = "Buy";
            btnSend.setMnemonic( 'B' );
        }

        else if( action == 0 && buySell == 1 )
        {
            setViewColor( Color.pink );
            setLabelColor( Color.black );
            ovGrid.setGridForeground( Color.black );
            ovGrid.setHeaderForeground( Color.black );
            ovGrid.setGridBackground( Color.WHITE );
            ovGrid.setHeaderBackground( Color.lightGray );
            btnLabel = "Sell";
            btnSend.setMnemonic( 'S' );
        }
                else if( action == 0 && buySell == 8 )
		{
			setViewColor( Color.pink );
			setLabelColor( Color.black );
			ovGrid.setGridForeground( Color.black );
			ovGrid.setHeaderForeground( Color.black );
			ovGrid.setGridBackground( Color.WHITE );
			ovGrid.setHeaderBackground( Color.lightGray );
			btnLabel = "S.Sell";
			btnSend.setMnemonic( 'S' );
		}

        else if( action == 0 && buySell == 3 )
        {
            setViewColor( new Color( 6, 153, 226 ) );
            setLabelColor( Color.black );
            ovGrid.setGridForeground( Color.black );
            ovGrid.setHeaderForeground( Color.black );
            ovGrid.setGridBackground( Color.WHITE );
            ovGrid.setHeaderBackground( Color.lightGray );
            btnLabel = "Take";
            btnSend.setMnemonic( 'T' );
        }
        else if( action == 0 && buySell == 2 )
        {
            setViewColor( Color.pink );
            setLabelColor( Color.black );
            ovGrid.setGridForeground( Color.black );
            ovGrid.setHeaderForeground( Color.black );
            ovGrid.setGridBackground( Color.WHITE );
            ovGrid.setHeaderBackground( Color.lightGray );
            btnLabel = "Hit";
            btnSend.setMnemonic( 'H' );
        }
        else if( action == 1 )
        {
            setViewColor( new Color( 174, 168, 254 ) );
            setLabelColor( Color.black );
            ovGrid.setGridForeground( Color.black );
            ovGrid.setHeaderForeground( Color.black );
            ovGrid.setGridBackground( Color.WHITE );
            ovGrid.setHeaderBackground( Color.lightGray );
            btnLabel = "Modify";
            btnSend.setMnemonic( 'M' );
        }
        else if( action == 2 )
        {
            setViewColor( new Color( 4, 169, 182 ) );
            setLabelColor( Color.black );
            ovGrid.setGridForeground( Color.black );
            ovGrid.setGridBackground( Color.WHITE );
            ovGrid.setHeaderBackground( Color.lightGray );
            ovGrid.setHeaderForeground( Color.black );
            btnLabel = "Cancel";
            btnSend.setMnemonic( 'C' );
        }
        // The title is the button text plus " Order" plus the securityName suffix from
        // setOrderLimits, such as "Sell Order -- " followed by the security name.
        btnSend.setText( btnLabel );
        orderTitle = btnLabel + " Order";
        setTitle( orderTitle + securityName );
    }

    /**
     * Copies a pending order into the form and records the state the send path needs.
     * remainingVolume is volume minus executed volume. executedVolume is later added back to the
     * entered volume. oldVolume and oldPrice go into the OrderMessage. Example: volume 1000 with
     * 300 executed shows 700 in the volume field.
     */
    private void fillView( ModifyCancelOrder order )
    {
        String orderType = order.getOrderType();

        txtOrderNumber.setText( order.getOrderNumber() );
        jcbOrderType.setSelectedItem( orderType );

        jcbOrderProperty.setSelectedItem( order.getOrderProperty() );
        oMarket = order.getMarket();
        jcbMarket.setSelectedItem( oMarket );

        oExchange = order.getExchange();
        jcbExchange.setSelectedItem( oExchange );
        // The casts to int drop any fractional part of the order's volumes.
        remainingVolume = ( int )( order.getVolume() - order.getExecutedVolume() );
        executedVolume = ( int )order.getExecutedVolume();
        oldVolume = ( int )( order.getVolume() );
        txtVolume.setText( "" + ( order.getVolume() - order.getExecutedVolume() ) );
        oSymbol = order.getSymbol();
        txtSymbol.setText( oSymbol );
        txtPrice.setText( "" + order.getPrice() );
        txtClientCode.setText( order.getAccount() );
        // The client UIN is copied only for members, or for traders whose traderMemberOption is
        // set.
        if( ( ApplicationMain.userType == LoginConfirmation.MEMBER )
                || ( ( ApplicationMain.userType == LoginConfirmation.TRADER ) && ( ApplicationMain.traderMemberOption ) ) )
        {

            txtClientUIN.setText( order.getclientUIN() );

        }
        txtDiscVol.setText( "" + order.getDisclosedVolume() );
        txtTriggerPrice.setText( "" + order.getTriggerPrice() );
        txtreferenceNumber.setText( "" + order.getRefNumber() );
        // For types matching propertyNames[5] or [6], the old price is the trigger price rather
        // than the order price.
        if( orderType.equals( OrderMessage.propertyNames[5] )
                || orderType.equals( OrderMessage.propertyNames[6] ) )
        {
            oldPrice = order.getTriggerPrice();
        }
        else
        {
            oldPrice = order.getPrice();
        }
        // A type matching propertyNames[10] also takes the trigger price as its old price and
        // blanks the price field. disableFields, called below, sets the price field's enabled
        // state again for every action.
        if( orderType.equals( OrderMessage.propertyNames[10] ) )
        {
            oldPrice = order.getTriggerPrice();
            txtPrice.setText( "" );
            txtPrice.setEnabled( false );
        }

        // afterHourOrder and expiryDate are kept so btnSend passes them unchanged into the
        // OrderMessage.
        afterHourOrder = order.getAfterHourOrder();
        expiryDate = order.getExpiryDate();
        disableFields( orderType );
        // Called with a null event: a known symbol loads limits and focuses the price field, while
        // an unknown one leaves the limit fields as they were and shows no alert.
        setOrderLimits( null );
    }

    /**
     * The identity fields of an existing order (number, type, property, market, exchange, symbol,
     * disclosed volume, reference) are always locked. A cancel locks everything else as well. A
     * modify may change volume, price and trigger, except price for types matching
     * propertyNames[3].
     */
    private void disableFields( String orderType )
    {
        txtOrderNumber.setEnabled( false );
        jcbOrderType.setEnabled( false );
        jcbOrderProperty.setEnabled( false );
        jcbMarket.setEnabled( false );
        jcbExchange.setEnabled( false );
        txtSymbol.setEnabled( false );
        txtDiscVol.setEnabled( false );
        txtreferenceNumber.setEnabled( false );

        if( orderAction == 2 )
        {
            txtVolume.setEnabled( false );
            txtPrice.setEnabled( false );
            txtClientCode.setEnabled( false );
            txtTriggerPrice.setEnabled( false );

            txtClientUIN.setEnabled( false );
        }
        else
        {
            txtVolume.setEnabled( true );
            txtPrice.setEnabled( true );
            txtTriggerPrice.setEnabled( true );

            txtClientCode.setEnabled( false );
            txtClientUIN.setEnabled( false );
            if( orderType.equals( OrderMessage.propertyNames[3] ) )
                txtPrice.setEnabled( false );
        }

        // setSelected can be vetoed; a veto is printed and only skips moving focus to the volume
        // field.
        try
        {
            setSelected( true );
            txtVolume.requestFocusInWindow();
        }
        catch( PropertyVetoException e )
        {
            e.printStackTrace();
        }
    }

    /**
     * The lookup key joins the exchange's selected item, the market type code and the symbol with
     * no separator: exchange X, code M and symbol ABC give XMABC. showBestMarket builds its key
     * from the market's selected item text instead of its type code.
     */
    private void setOrderLimits( FocusEvent e )
    {
        SymbolData security = refData.getSymbolData( ( String )jcbExchange.getSelectedItem()
                + ( String )marketTypeCodes.get( jcbMarket.getSelectedIndex() ) + txtSymbol.getText() );
        if( security != null )
        {
            txtOLLower.setText( "" + security.getLowerLimit() );
            txtOLUpper.setText( "" + security.getUpperLimit() );
            txtOLVol.setText( "" + security.getMaxOrderVolume() );
            txtOLValue.setText( "" + security.getMaxOrderValue() );
            securityName = " -- " + security.getName();
            setTitle( orderTitle + securityName );

            // These o* fields are what showBestMarket and getMarketPrice use to find quotes, so
            // they must be set before showBestMarket runs below.
            oSymbol = txtSymbol.getText();
            oMarket = ( String )jcbMarket.getSelectedItem();
            oExchange = ( String )jcbExchange.getSelectedItem();

            showBestMarket();
            // Focus goes back to the component that was about to receive it, so tabbing out of the
            // symbol field keeps its normal order. With no event, focus goes to the price field.
            if( e != null && e.getOppositeComponent() != null )
                e.getOppositeComponent().requestFocusInWindow();
            else
                txtPrice.requestFocusInWindow();
        }
        else if( e != null )
        {
            txtOLLower.setText( "" );
            txtOLUpper.setText( "" );
            txtOLVol.setText( "" );
            txtOLValue.setText( "" );
            securityName = "";
            setTitle( orderTitle );
            Utility.showAlert( this, orderTitle, "Invalid Symbol: Symbol may not be listed." );
            txtSymbol.setText( "" );
            txtSymbol.requestFocusInWindow();
        }
    }

    /**
     * Pre-fills the form from the market view's best-market message for the current symbol. Take
     * (side 3) uses volume from index 5 and price from index 4. Hit (side 2) uses volume from
     * index 2 and price from index 3. New buy orders of type code 4 take price from index 4; new
     * sells of type code 4 take price from index 3.
     */
    protected void showBestMarket()
    {
        int orderType;
        if( marketView != null )
        {
            MarketMsg msg = marketView.findBestMarketForThisSymbol( ( ( oExchange + oMarket ) + oSymbol ) );
            if( msg != null )
            {
                verifyAdd( msg );
                // The selected order type is converted to its numeric code through orderTypeCodes,
                // which runs parallel to the combo's items.
                orderType = ( ( Integer )orderTypeCodes.get( jcbOrderType.getSelectedIndex() ) ).intValue();
                if( orderSide == 3 )
                {

                    // The list must hold a Long at indexes 2 and 5 and a Float at 3 and 4,
                    // otherwise the casts throw. A null entry blanks the field instead.
                    if( msg.marketMsgList.get( 5 ) != null )
                        txtVolume.setText( "" + ( ( Long )msg.marketMsgList.get( 5 ) ).longValue() );
                    else
                        txtVolume.setText( "" );

                    if( msg.marketMsgList.get( 4 ) != null )
                        txtPrice.setText( "" + ( ( Float )msg.marketMsgList.get( 4 ) ).floatValue() );
                    else
                        txtPrice.setText( "" );
                }
                else
                if( orderSide == 2 )
                {

                    if( msg.marketMsgList.get( 2 ) != null )
                        txtVolume.setText( "" + ( ( Long )msg.marketMsgList.get( 2 ) ).longValue() );
                    else
                        txtVolume.setText( "" );

                    if( msg.marketMsgList.get( 3 ) != null )
                        txtPrice.setText( "" + ( ( Float )msg.marketMsgList.get( 3 ) ).floatValue() );
                    else
                        txtPrice.setText( "" );
                }
                else
                if( orderAction == 0 && orderSide == 0
                        && orderType == 4 )
                {
                    if( msg.marketMsgList.get( 4 ) != null )
                    {
                        // For type-4 new orders the price is always overwritten when
                        // orderPreference is set. Otherwise it is overwritten only if the symbol
                        // differs from oldSymbol, no previous symbol exists or the price is empty,
                        // so a price typed for the same symbol is kept. oldSymbol still holds the
                        // previous symbol here, because txtSymbol_actionPerformed updates it after
                        // this runs.
                        if( orderPreference )
                            txtPrice.setText( "" + ( ( Float )msg.marketMsgList.get( 4 ) ).floatValue() );
                        else if( !txtSymbol.getText().equals( oldSymbol ) || oldSymbol.equals( "" )
                                || ( txtPrice.getText().equals( "" ) ) )
                            txtPrice.setText( "" + ( ( Float )msg.marketMsgList.get( 4 ) ).floatValue() );
                    }
                    else
                        txtPrice.setText( "" );
                }
                else
                if( orderAction == 0 && orderSide == 1
                        && orderType == 4 )
                {
                    if( msg.marketMsgList.get( 3 ) != null )
                    {
                        if( orderPreference )
                            txtPrice.setText( "" + ( ( Float )msg.marketMsgList.get( 3 ) ).floatValue() );
                        else if( !txtSymbol.getText().equals( oldSymbol ) || oldSymbol.equals( "" )
                                || ( txtPrice.getText().equals( "" ) ) )
                            txtPrice.setText( "" + ( ( Float )msg.marketMsgList.get( 3 ) ).floatValue() );
                    }
                    else
                        txtPrice.setText( "" );
                }
            }
        }
    }

    /**
     * Returns the Float at index 6 of the best-market message, or 0 when there is no market view
     * or no message. A null at index 6 throws on unboxing; orderValidation catches that and treats
     * the order as invalid.
     */
    private float getMarketPrice()
    {
        float price = 0;
        MarketMsg msg;
        if( marketView != null )
        {
            msg = marketView.findBestMarketForThisSymbol( ( ( oExchange + oMarket ) + oSymbol ) );
            if( msg != null )
            {
                price = ( ( Float )msg.marketMsgList.get( 6 ) );
            }
        }
        return price;
    }

    /**
     * Clears the entry fields and sets which fields are enabled and visible for the current
     * orderAction and orderSide. For a modify or cancel, only the order number is editable. Take
     * and Hit lock the type to code 2. Side 8 locks the type to code 8 and the market to regular.
     * Every other side opens the full form.
     */
    public void reset()
    {
        try
        {
            txtOrderNumber.setText( "0" );
            txtVolume.setText( "" );

            txtPrice.setText( "" );
            txtDiscVol.setText( "" );

            txtTriggerPrice.setText( "" );

            txtreferenceNumber.setText( "" );

            // With clientCodePreference set, the client code and UIN carry over to the next order.
            // Without it, traders lose both and members lose only the UIN.
            if( !clientCodePreference )
            {
                if( ApplicationMain.userType == LoginConfirmation.TRADER )
                {
                    txtClientCode.setText( "" );
                    txtClientUIN.setText( "" );
                }
                if( ApplicationMain.userType == LoginConfirmation.MEMBER )
                {
                    txtClientUIN.setText( "" );
                }
            }
            // SUPPORT users always get ApplicationMain.clientId back, with the field left
            // disabled.
            if( ApplicationMain.userType == LoginConfirmation.SUPPORT )
            {
                txtClientCode.setEnabled( true );
                txtClientCode.setText( ApplicationMain.clientId );
                txtClientCode.setEnabled( false );
            }
            // Each combo is checked first, because JComboBox.setSelectedIndex(0) on an empty list
            // throws IllegalArgumentException.
            if( jcbMarket.getItemCount() > 0 )
                jcbMarket.setSelectedIndex( 0 );
            if( jcbExchange.getItemCount() > 0 )
                jcbExchange.setSelectedIndex( 0 );
            if( jcbOrderType.getItemCount() > 0 )
                jcbOrderType.setSelectedIndex( 0 );
            if( jcbOrderProperty.getItemCount() > 0 )
                jcbOrderProperty.setSelectedIndex( 0 );

            // For a modify or cancel the form waits for an order number.
            // txtOrderNumber_actionPerformed then looks it up and showView fills and unlocks the
            // rest. The trigger price pair is hidden in this mode.
            if( ( orderAction == 1 )
                    || ( orderAction == 2 ) )
            {
                txtOrderNumber.setText( "" );
                txtSymbol.setText( "" );
                txtOLLower.setText( "" );
                txtOLUpper.setText( "" );
                txtOLVol.setText( "" );
                txtOLValue.setText( "" );

                if( ( ApplicationMain.userType == LoginConfirmation.MEMBER )
                        || ( ( ApplicationMain.userType == LoginConfirmation.TRADER ) && ApplicationMain.traderMemberOption == true ) )
                {

                    jLabelClientUIN.setVisible( true );
                    txtClientUIN.setVisible( true );
                    txtClientUIN.setEnabled( false );

                }
                securityName = "";
                setTitle( orderTitle );

                txtOrderNumber.setEnabled( true );
                jcbOrderType.setEnabled( false );
                jcbOrderProperty.setEnabled( false );
                jcbMarket.setEnabled( false );
                jcbExchange.setEnabled( false );
                txtVolume.setEnabled( false );
                txtSymbol.setEnabled( false );
                txtPrice.setEnabled( false );
                txtClientCode.setEnabled( false );
                txtClientUIN.setEnabled( false );
                txtDiscVol.setEnabled( false );
                txtTriggerPrice.setVisible( false );
                jLabelTriggerPrice.setVisible( false );
                txtreferenceNumber.setEnabled( false );
                try
                {
                    setSelected( true );
                    txtOrderNumber.requestFocusInWindow();
                }
                catch( PropertyVetoException e )
                {
                    e.printStackTrace();
                }
            }

            else if( ( orderSide == 3 )
                    || ( orderSide == 2 ) )
            {
                txtOrderNumber.setEnabled( false );
                // If code 2 is not in orderTypeCodes, the type stays at index 0 but is still
                // locked.
                int ind = orderTypeCodes.indexOf( new Integer( 2 ) );
                if( ind >= 0 )
                    jcbOrderType.setSelectedIndex( ind );
                jcbOrderType.setEnabled( false );

                jcbOrderProperty.setEnabled( false );
                txtDiscVol.setEnabled( false );

                jcbMarket.setEnabled( true );
                jcbExchange.setEnabled( true );
                txtVolume.setEnabled( true );
                txtSymbol.setEnabled( true );

                if( ( ApplicationMain.userType == LoginConfirmation.TRADER ) && !clientCodePreference )
                {
                    txtClientCode.setEnabled( true );
                    txtClientCode.setText( "" );
                }
                if( ( ApplicationMain.userType == LoginConfirmation.MEMBER )
                        || ( ( ApplicationMain.userType == LoginConfirmation.TRADER ) && ApplicationMain.traderMemberOption == true ) )
                {

                    jLabelClientUIN.setVisible( true );
                    txtClientUIN.setVisible( true );
                    txtClientUIN.setEnabled( true );
                    if( !clientCodePreference )
                    {
                        txtClientUIN.setText( "" );
                    }

                }
                try
                {
                    setSelected( true );
                    txtVolume.requestFocusInWindow();
                }
                catch( PropertyVetoException e )
                {
                    e.printStackTrace();
                }
            }
            else
            if( orderSide == 8 )
            {
                txtOrderNumber.setEnabled( false );
                jcbOrderProperty.setEnabled( true );

                jcbMarket.setEnabled( true );

                jcbExchange.setEnabled( true );
                txtVolume.setEnabled( true );

                txtSymbol.setEnabled( true );
                txtreferenceNumber.setEnabled( true );
                // The index is computed here but applied only after the market has been fixed. If
                // code 8 is missing, the type stays at index 0.
                int ind = orderTypeCodes.indexOf( new Integer( 8 ) );
                txtDiscVol.setEnabled( false );
                // short sell orders are fixed to the regular market
                int marketInd = marketTypeCodes.indexOf( MarketData.marketNames[MarketData.REGULAR] );
                // The combo is set to the position of MarketData.marketNames[MarketData.REGULAR]
                // within marketTypeCodes, which relies on the combo items and the codes being in
                // the same order.
                if( marketInd >= 0 )
                {
                    jcbMarket.setSelectedIndex( marketInd );
                }
                jcbMarket.setEnabled( false );
                if( ind >= 0 )
                {
                    jcbOrderType.setSelectedIndex( ind );
                }
                jcbOrderType.setEnabled( false );

                if( ApplicationMain.userType == LoginConfirmation.TRADER )
                {
                    txtClientCode.setEnabled( true );
                    if( !clientCodePreference )
                        txtClientCode.setText( "" );
                }
                if( ( ApplicationMain.userType == LoginConfirmation.MEMBER )
                        || ( ( ApplicationMain.userType == LoginConfirmation.TRADER ) && ApplicationMain.traderMemberOption == true ) )
                {

                    jLabelClientUIN.setVisible( true );
                    txtClientUIN.setVisible( true );
                    txtClientUIN.setEnabled( true );
                    txtClientUIN.setText( "" );

                }
                try
                {
                    setSelected( true );
                    txtVolume.requestFocusInWindow();
                }
                catch( PropertyVetoException e )
                {
                    e.printStackTrace();
                }
                // Side 8 only selects this layout; the order then goes out with side 1 while its
                // type code stays 8. receiveOrderInfo sets orderSide back to 8 after a non-reject
                // confirmation of a type-8 order, so the next reset repeats this layout.
                orderSide = 1;
            }

            else
            {
                txtOrderNumber.setEnabled( false );
                jcbOrderType.setEnabled( true );
                jcbOrderProperty.setEnabled( true );
                jcbMarket.setEnabled( true );

                jcbExchange.setEnabled( true );
                txtVolume.setEnabled( true );

                txtSymbol.setEnabled( true );
                txtDiscVol.setEnabled( true );
                txtreferenceNumber.setEnabled( true );

                if( ApplicationMain.userType == LoginConfirmation.TRADER )
                {
                    txtClientCode.setEnabled( true );
                    if( !clientCodePreference )
                        txtClientCode.setText( "" );
                }

                if( ApplicationMain.userType == LoginConfirmation.SUPPORT )
                {
                    txtClientCode.setEnabled( true );
                    txtClientCode.setText( ApplicationMain.clientId );
                    txtClientCode.setEnabled( false );
                }
                if( ( ApplicationMain.userType == LoginConfirmation.MEMBER )
                        || ( ( ApplicationMain.userType == LoginConfirmation.TRADER ) && ApplicationMain.traderMemberOption == true ) )
                {
                    jLabelClientUIN.setVisible( true );
                    txtClientUIN.setVisible( true );
                    txtClientUIN.setEnabled( true );
                    txtClientUIN.setText( "" );

                }

                try
                {
                    setSelected( true );
                    txtVolume.requestFocusInWindow();
                }
                catch( PropertyVetoException e )
                {
                    e.printStackTrace();
                }
            }
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }

    /**
     * Copies market, symbol and exchange from columns 0, 1 and 17 of the selected row in the
     * market view's active tab, then runs the symbol handler as if the symbol had been typed. Does
     * nothing when no row is selected.
     */
    public void setSymbolPrice()
    {
        int selectedRow = marketView.mvGrid[marketView.mvTabbedPane.getSelectedIndex()].getSelectedRow();
        if( selectedRow != -1 )
        {
            String symbol = ( String )( ( GridData )marketView.mvGrid[marketView.mvTabbedPane
                    .getSelectedIndex()].getRowsData().get( selectedRow ) ).getDataAt( 1 );
            String market = ( String )( ( GridData )marketView.mvGrid[marketView.mvTabbedPane
                    .getSelectedIndex()].getRowsData().get( selectedRow ) ).getDataAt( 0 );
            String exchange = ( String )( ( GridData )marketView.mvGrid[marketView.mvTabbedPane
                    .getSelectedIndex()].getRowsData().get( selectedRow ) ).getDataAt( 17 );
            jcbMarket.setSelectedItem( market );
            jcbExchange.setSelectedItem( exchange );
            txtSymbol.setText( symbol );
            // The null event means an unlisted symbol raises no alert. The call also refreshes
            // oldSymbol and requests trading power. Focus then moves to volume, replacing the
            // price focus set by setOrderLimits.
            txtSymbol_actionPerformed( null );
            txtVolume.requestFocusInWindow();
        }
    }

    /**
     * Adds the limit labels to the base recolouring; the trading-power labels are not recoloured
     * here.
     */
    protected void setLabelColor( Color color )
    {
        super.setLabelColor( color );
        jLabelOrderLimits.setForeground( color );
        jLabelOLLower.setForeground( color );
        jLabelOLUpper.setForeground( color );
        jLabelOLVolume.setForeground( color );
        jLabelOLValue.setForeground( color );

    }

    /**
     * Shows an alert with the owning frame on its own thread; receiveOrderInfo starts one for each
     * plain rejection.
     */
    public class PopMessage extends Thread
    {
        String title, text;

        public PopMessage( String title, String text )
        {
            this.title = title;
            this.text = text;
        }

        public void run()
        {
            Utility.showAlert( frame, title, text );
        }
    }

    /**
     * Handles the server's answer to a send from this dialog. A rejection restores the normal
     * cursor and either offers a margin-override resend or shows the message. An acceptance resets
     * the form for the next entry.
     */
    public void receiveOrderInfo( OrderConfirmation confirm )
    {

        if( confirm.getAction() == OrderConfirmation.REJECT )
        {
            getContentPane().setCursor( Cursor
                    .getPredefinedCursor( java.awt.Cursor.DEFAULT_CURSOR ) );
            // On a reject that allows a margin override, the user may resend the same order. Once
            // sent, that path returns early, so the send button stays disabled and the wait cursor
            // stays on until the next confirmation arrives.
            if( confirm.getOrder().getMarginOverride() )
            {
                int decision = JOptionPane.showConfirmDialog( this, confirm.buildMessage()
                        + "\nDo you still want to continue with the order?", orderTitle,
                        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE );

                // Answering No falls through to re-enable the send button; the reject text was
                // already in the dialog, so no further message is shown.
                if( decision == JOptionPane.YES_OPTION )
                {
                    getContentPane().setCursor( Cursor
                            .getPredefinedCursor( java.awt.Cursor.WAIT_CURSOR ) );
                    if( tLink.writeData( confirm.getOrder() ) )
                    {
                        return;
                    }
                    // When the resend cannot be written, the alert and cursor restore run and the
                    // method falls through to re-enable the send button.
                    Utility.showAlert( this, orderTitle,
                        "Unable to connect with the server. Order not sent." );
                    getContentPane().setCursor( Cursor
                            .getPredefinedCursor( java.awt.Cursor.DEFAULT_CURSOR ) );
                }

            }
            else
                new PopMessage( orderTitle, confirm.buildMessage() ).start();
        }
        else
        {
            // Keeps the short-sell layout after acceptance, since reset would otherwise use the
            // orderSide of 1 it set earlier.
            if( confirm.getOrder().getOrderType() == 8 )
                orderSide = 8;
            reset();

            getContentPane().setCursor( Cursor
                    .getPredefinedCursor( java.awt.Cursor.DEFAULT_CURSOR ) );
        }
        // Runs for every path except a successful margin-override resend, which returns early.
        btnSend.setEnabled( true );
    }

    /**
     * Looks up the typed number in pendOrdView. A match is shown through showView with side -1, so
     * the side comes from the order itself; no match leaves the form unchanged. Exceptions from
     * the lookup are printed and ignored.
     */
    void txtOrderNumber_actionPerformed()
    {
        try
        {
            ModifyCancelOrder o = pendOrdView
                    .getOrder( txtOrderNumber.getText() );
            if( o != null )
            {
                showView( o, -1, orderAction );
                afterHourOrder = o.getAfterHourOrder();
            }
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }

    /**
     * An empty symbol clears the limits and title instead of looking the symbol up. oldSymbol is
     * updated only after setOrderLimits, so showBestMarket compares the new symbol with the
     * previous one. A trading power request is attempted either way.
     */
    void txtSymbol_actionPerformed( FocusEvent e )
    {

        if( !txtSymbol.getText().equals( "" ) )
            setOrderLimits( e );
        else
        {
            txtOLLower.setText( "" );
            txtOLUpper.setText( "" );
            txtOLVol.setText( "" );
            txtOLValue.setText( "" );
            securityName = "";
            setTitle( orderTitle );
        }
        oldSymbol = txtSymbol.getText();
        getTradingPower();
    }

    /**
     * Asks for trading power only when a client code is present; getTradingPower also needs a
     * symbol.
     */
    void txtClientCode_actionPerformed( FocusEvent e )
    {

        if( !txtClientCode.getText().equals( "" ) )
            getTradingPower();

    }

    public void setConDlgDisappear()
    {
        conDlg.jbNotSend_actionPerformed();
    }

    /**
     * Sends only when ApplicationMain.tcpLink is set, validation passes and the confirmation
     * dialog reports a send. The button stays disabled with a wait cursor until receiveOrderInfo
     * or a write failure restores them.
     */
    void btnSend_actionPerformed()
    {
        if( ApplicationMain.tcpLink )
        {
            if( orderValidation() )
            {
                conDlg.setOrder( btnLabel, txtSymbol.getText(), txtVolume.getText(), txtPrice
                        .getText() );
                conDlg.showDlg();

                if( conDlg.getSendOrder() )
                {
                    btnSend.setEnabled( false );
                    getContentPane().setCursor( Cursor
                            .getPredefinedCursor( java.awt.Cursor.WAIT_CURSOR ) );
                    String settlementPeriod = "";
                    String strLeveraged = "";
                    int amendedVolume = 0;
                    int leveragePercentage = 0;

                    // A new order starts with its total and remaining volume both equal to the
                    // entered volume, and its expiry date set to the current time.
                    if( ( orderAction == 0 ) )
                    {
                        orderVolume = Integer.parseInt( txtVolume.getPlainText() );
                        remainingVolume = Integer.parseInt( txtVolume.getPlainText() );

                        expiryDate = new Date();
                    }
                    else if( ( orderAction == 1 )
                            || ( orderAction == 2 ) )
                    {
                        orderVolume = Integer.parseInt( txtVolume.getPlainText() );
                        orderVolume += executedVolume;
                    }
                    // An empty reference number is sent as "0".
                    if( txtreferenceNumber.getText().toString().equals( "" ) )
                        refNumber = "0";
                    else
                        refNumber = txtreferenceNumber.getText().toString();

                    // Price, trigger price and disclosed volume are parsed directly, so each field
                    // must hold numeric text at this point. Settlement period, leverage and
                    // amended volume are always sent empty or zero.
                    OrderMessage marketMsg = new OrderMessage( ApplicationMain.userId, orderAction,
                            0, ( String )marketTypeCodes
                                    .get( jcbMarket.getSelectedIndex() ), txtSymbol.getText(),
                            ApplicationMain.memberId, ApplicationMain.sTraderID, Float
                                    .parseFloat( txtPrice.getText() ), oldPrice, Float
                                    .parseFloat( txtTriggerPrice.getText() ), expiryDate,
                            settlementPeriod, leveragePercentage, strLeveraged, amendedVolume, ( ( Integer )orderPropertyCodes
                                    .get( jcbOrderProperty.getSelectedIndex() ) ).intValue(),
                            ( ( Integer )orderTypeCodes.get( jcbOrderType.getSelectedIndex() ) )
                                    .intValue(), orderVolume, remainingVolume, Integer
                                    .parseInt( txtDiscVol.getText() ), orderSide, refNumber,
                            oldVolume, afterHourOrder );

                    marketMsg.setOrderClient( txtClientCode.getText() );
                    // The order number field must parse as an int: reset sets "0" for new orders,
                    // and a modify or cancel carries the looked-up number.
                    marketMsg.setHouseOrderNumber( Integer.parseInt( txtOrderNumber.getText() ) );
                    // The exchange code comes from the selected exchange name's position in
                    // exchangeNames, so exchangeNames and exchangeCodes must run in parallel; an
                    // unknown name gives index -1, and get throws.
                    String stexCode = ( String )ApplicationMain.exchangeCodes
                            .get( ApplicationMain.exchangeNames
                                    .indexOf( ( String )jcbExchange.getSelectedItem() ) );

                    marketMsg.setStExCode( stexCode );
                    // The client UIN is attached only when the field is non-empty.
                    if( !txtClientUIN.getText().toString().equals( "" ) )
                    {
                        marketMsg.setClientUIN( txtClientUIN.getText() );
                    }
                    // order type 10 is sent with its trigger price as the price
                    if( ( ( Integer )orderTypeCodes.get( jcbOrderType.getSelectedIndex() ) )
                            .intValue() == 10 )
                        marketMsg.setPrice( marketMsg.getTriggerPrice() );

                    // On a failed write the order is not sent, and the button and cursor are
                    // restored at once, since no confirmation will arrive.
                    if( !tLink.writeData( marketMsg ) )
                    {
                        Utility.showAlert( this, orderTitle,
                                "Unable to connect with the server. Order not sent." );
                        btnSend.setEnabled( true );
                        getContentPane().setCursor( Cursor
                                .getPredefinedCursor( java.awt.Cursor.DEFAULT_CURSOR ) );
                    }
                }
            }
        }
        else
            Utility.showAlert( this, orderTitle, "Unable to connect with the server. Please re-connect." );
    }

    /**
     * Shows the six trading-power figures from a response. All six are read as float and shown in
     * float text form, so a count such as 1500 appears as 1500.0.
     */
    public void showTradingPowers( TradingPowerResponse resp )
    {
        float buyingPower = resp.getBuyingPower();
        float sellingLimit = resp.getSellingLimit();
        float tradableHolding = resp.getTradableHolding();
        float pendBuyOrders = resp.getPendBuyOrders();
        float pendSellOrders = resp.getPendSellOrders();
        float pendShortSellOrders = resp.getPendShortSellOrders();
        txtBuyingPower.setText( "" );
        txtSellingLimit.setText( "" );
        txtTradeAbleHold.setText( "" );
        txtPendBuyOrders.setText( "" );
        txtPendSellOrders.setText( "" );
        txtPendShortSellOrders.setText( "" );
        txtBuyingPower.setText( buyingPower + "" );
        txtSellingLimit.setText( sellingLimit + "" );
        txtTradeAbleHold.setText( tradableHolding + "" );
        txtPendBuyOrders.setText( pendBuyOrders + "" );
        txtPendSellOrders.setText( pendSellOrders + "" );
        txtPendShortSellOrders.setText( pendShortSellOrders + "" );
    }

    /**
     * Sends a request only when both symbol and client code are filled. The last constructor
     * argument is true only for TRADER users. The exchange code is found in the same way as in
     * btnSend and is also set through setStExCode. The write result is not checked, and the reply
     * is not awaited here.
     */
    public void getTradingPower()
    {
        if( !txtSymbol.getText().equals( "" ) && !txtClientCode.getText().equals( "" ) )
        {
            Boolean isMember = false;
            if( ApplicationMain.userType == LoginConfirmation.TRADER )
                isMember = true;

            TradingPowerRequest tbt = new TradingPowerRequest( txtClientCode.getText(), txtSymbol
                    .getText(), ( String )ApplicationMain.exchangeCodes
                            .get( ApplicationMain.exchangeNames.indexOf( ( String )jcbExchange
                                    .getSelectedItem() ) ), isMember );
            tbt.setStExCode( ( String )ApplicationMain.exchangeCodes
                    .get( ApplicationMain.exchangeNames.indexOf( ( String )jcbExchange
                            .getSelectedItem() ) ) );
            tLink.writeData( tbt );
        }
    }
}
