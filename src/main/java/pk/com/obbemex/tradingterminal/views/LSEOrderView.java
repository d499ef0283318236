/*
 * An order-entry dialog for buy, sell, modify and cancel orders that shows a read-only panel of
 * per-symbol order limits and checks orders against them before sending. New orders start from
 * reset(). Modify and cancel start from a typed order number, which txtOrderNumber_actionPerformed
 * looks up in the pending-order view and passes through showView, fillView and disableFields.
 * Entering a symbol runs setOrderLimits, which fills the limits, retitles the dialog and lets
 * showBestMarket prefill the price from the market view. btnSend_actionPerformed validates,
 * confirms, disables Send and writes an OrderMessage to the TCP link, and receiveOrderInfo
 * re-enables Send when the server answers. Inherited fields such as orderAction, orderSide,
 * oldSymbol, oldPrice and remainingVolume carry state between these steps, and showView sets
 * orderAction before fillView and disableFields read it.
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
import javax.swing.JOptionPane;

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
import pk.com.obbemex.tradingterminal.utils.grid.GridData;
import pk.com.obbemex.tradingterminal.views.msg.MarketMsg;
import pk.com.obbemex.tradingterminal.views.msg.ModifyCancelOrder;

public class LSEOrderView extends OrderView
{

	private JLabel jLabelOrderLimits = new JLabel();
	private JLabel jLabelOLLower = new JLabel();
	private JLabel jLabelOLUpper = new JLabel();
	private JLabel jLabelOLVolume = new JLabel();
	private JLabel jLabelOLValue = new JLabel();
	/**
	 * Limit fields sit beside the order fields and only code fills them: setOrderLimits, reset and
	 * txtSymbol_actionPerformed write all four, and orderValidation also overwrites the volume
	 * limit.
	 */
	private NumberField txtOLLower = new NumberField(7, 2, false);
	private NumberField txtOLUpper = new NumberField(7, 2, false);
	private NumberField txtOLVol = new NumberField(10, 0, true);
	private NumberField txtOLValue = new NumberField(14, 2, true);

	/**
	 * The market view may be null; showBestMarket and getMarketPrice skip price lookups in that
	 * case.
	 */
	private MarketView marketView = null;

	public LSEOrderView(Frame parent, String title, TCPLink link, MessageHandler mh,
			ReferentialData refData, MarketView marketView)
	{
		super(parent, title, link, mh, refData);
		this.marketView = marketView;
		try
		{
			// Layout must be built and packed before any showView or reset call, because those
			// methods recolour and enable the components placed here.
			jbInit();
			pack();
			// showView and reset run here only when the dialog is already visible after packing.
			if (isVisible())
			{
				showView(null, 0, 0);
				reset();
			}
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		// Every component gets fixed pixel bounds, and the limit column at x 354 to 497 relies on
		// the preferred panel width of 512 set below.
		jLabelOrderNo.setBounds(new Rectangle(9, 7, 59, 17));
		jLabelOrderType.setBounds(new Rectangle(84, 7, 72, 17));
		jLabelOrderProperty.setBounds(new Rectangle(182, 8, 62, 17));
		jLabelMarket.setBounds(new Rectangle(259, 7, 55, 17));
		jLabelVolume.setBounds(new Rectangle(9, 42, 53, 17));
		jLabelSymbol.setBounds(new Rectangle(84, 42, 53, 17));
		jLabelPrice.setBounds(new Rectangle(181, 43, 59, 17));
		jLabelClient.setBounds(new Rectangle(259, 41, 66, 17));
		jLabelDiscVol.setBounds(new Rectangle(9, 76, 62, 17));
		jLabelreferenceNumber.setBounds(new Rectangle(84, 75, 76, 18));
		jLabelTriggerPrice.setBounds(new Rectangle(177, 75, 76, 18));
		jLabelOrderLimits.setText("Order Limits");
		jLabelOrderLimits.setBounds(new Rectangle(386, 12, 72, 17));
		jLabelOrderLimits.setFont(new Font("Dialog", Font.BOLD, 11));
		jLabelOLLower.setText("Lower Limit");
		jLabelOLLower.setBounds(new Rectangle(358, 34, 59, 17));
		jLabelOLLower.setFont(new Font("Dialog", Font.PLAIN, 11));
		jLabelOLUpper.setText("Upper Limit");
		jLabelOLUpper.setBounds(new Rectangle(361, 54, 56, 17));
		jLabelOLUpper.setFont(new Font("Dialog", Font.PLAIN, 11));
		jLabelOLVolume.setText("Volume Limit");
		jLabelOLVolume.setBounds(new Rectangle(354, 74, 63, 17));
		jLabelOLVolume.setFont(new Font("Dialog", Font.PLAIN, 11));
		jLabelOLValue.setText("Value Limit");
		jLabelOLValue.setBounds(new Rectangle(363, 93, 54, 17));
		jLabelOLValue.setFont(new Font("Dialog", Font.PLAIN, 11));

		txtOrderNumber.setBounds(new Rectangle(8, 23, 61, 18));
		jcbOrderType.setBounds(new Rectangle(81, 23, 83, 18));
		jcbOrderProperty.setBounds(new Rectangle(177, 24, 67, 18));
		jcbMarket.setBounds(new Rectangle(256, 23, 72, 18));
		txtVolume.setBounds(new Rectangle(8, 58, 61, 17));
		txtSymbol.setBounds(new Rectangle(81, 58, 83, 17));
		txtPrice.setBounds(new Rectangle(177, 59, 67, 17));
		txtClientCode.setBounds(new Rectangle(256, 57, 72, 18));
		// The client code starts as the logged-in client id and disabled; reset and disableFields
		// enable it again only for traders.
		txtClientCode.setText(ApplicationMain.clientId);
		txtClientCode.setEnabled(false);
		txtDiscVol.setBounds(new Rectangle(8, 92, 61, 17));
		txtreferenceNumber.setBounds(new Rectangle(81, 92, 83, 17));
		txtTriggerPrice.setBounds(new Rectangle(177, 92, 67, 17));
		txtOLLower.setBounds(new Rectangle(419, 34, 78, 17));
		txtOLLower.setFont(new Font("Dialog", Font.PLAIN, 11));
		// Making the limit fields non-focusable and non-editable keeps them out of tab order, so
		// the user cannot type over the values used by orderValidation.
		txtOLLower.setFocusable(false);
		txtOLLower.setEditable(false);
		txtOLLower.setForeground(Color.black);
		txtOLUpper.setBounds(new Rectangle(419, 54, 78, 17));
		txtOLUpper.setFont(new Font("Dialog", Font.PLAIN, 11));
		txtOLUpper.setFocusable(false);
		txtOLUpper.setEditable(false);
		txtOLUpper.setForeground(Color.black);
		txtOLVol.setBounds(new Rectangle(419, 73, 78, 17));
		txtOLVol.setFont(new Font("Dialog", Font.PLAIN, 11));
		txtOLVol.setFocusable(false);
		txtOLVol.setEditable(false);
		txtOLVol.setForeground(Color.black);
		txtOLValue.setBounds(new Rectangle(419, 93, 78, 17));
		txtOLValue.setFont(new Font("Dialog", Font.PLAIN, 11));
		txtOLValue.setFocusable(false);
		txtOLValue.setEditable(false);
		txtOLValue.setForeground(Color.black);

		btnSend.setBounds(new Rectangle(256, 87, 72, 23));
		jpOrder.setPreferredSize(new Dimension(512, 160));
		jpMarket.setBounds(new Rectangle(7, 124, 498, 35));

		jpOrder.add(jLabelOrderLimits, null);
		jpOrder.add(jLabelOLLower, null);
		jpOrder.add(jLabelOLUpper, null);
		jpOrder.add(jLabelOLVolume, null);
		jpOrder.add(jLabelOLValue, null);
		jpOrder.add(txtOLLower, null);
		jpOrder.add(txtOLUpper, null);
		jpOrder.add(txtOLVol, null);
		jpOrder.add(txtOLValue, null);

		// With Send as the default button, pressing Enter anywhere in the dialog triggers
		// btnSend_actionPerformed.
		getRootPane().setDefaultButton((btnSend));
	}

	protected boolean orderValidation()
	{
		try
		{
			// The base checks run first; any failure there stops the limit checks.
			if (!super.orderValidation())
			{
				return false;
			}

			// Volume is compared against the volume limit as a plain upper bound, for example 1200
			// against a limit of 1000 fails.
			if (txtVolume.getValueDouble() > txtOLVol.getValueDouble())
			{
				Utility.showAlert(this, orderTitle,
						"Invalid Order: Volume out of Order Limits.");
				txtVolume.requestFocusInWindow();
				return false;
			}

			// An enabled price field means a limit-priced order, so its value is price times
			// volume; otherwise the value uses the market price below.
			if (txtPrice.isEnabled())
			{
				if ((txtPrice.getValueDouble() * txtVolume.getValueDouble()) > txtOLValue
						.getValueDouble())
				{
					// Before the alert, the volume limit field is rewritten with the largest
					// volume that fits the value limit: value limit 10000 at price 12.5 gives
					// floor(800.0), shown as 800.0.
					txtOLVol.setText((Math.floor(txtOLValue.getValueDouble()
							/ txtPrice.getValueDouble()))
							+ "");
					Utility.showAlert(this, orderTitle,
							"Invalid Order: Order Value out of Order Limits.");
					txtVolume.requestFocusInWindow();
					return false;
				}
				else if (txtTriggerPrice.isVisible()
						&& ((txtTriggerPrice.getValueDouble() * txtVolume.getValueDouble()) > txtOLValue
								.getValueDouble()))
				{
					// The trigger-price check runs only when the price check passed and the
					// trigger field is visible, and it rewrites the volume limit the same way
					// using the trigger price.
					txtOLVol.setText((Math.floor(txtOLValue.getValueDouble()
							/ txtTriggerPrice.getValueDouble()))
							+ "");
					Utility.showAlert(this, orderTitle,
							"Invalid Order: Order Value out of Order Limits.");
					txtVolume.requestFocusInWindow();
					return false;
				}
			}
			else
			{
				// getMarketPrice returns 0 when no market data is found, which makes the product 0
				// for this comparison.
				float marketPrice = getMarketPrice();
				if ((txtVolume.getValueDouble() * marketPrice) > txtOLValue.getValueDouble())
				{
					txtOLVol.setText((Math.floor(txtOLValue.getValueDouble() / marketPrice)) + "");
					Utility.showAlert(this, orderTitle,
							"Invalid Order: Order Value out of Order Limits.");
					txtVolume.requestFocusInWindow();
					return false;
				}
			}
		}
		catch (Exception e)
		{
			// Any exception during validation, such as reading a field, counts as a failed
			// validation so nothing is sent.
			e.printStackTrace();
			return false;
		}

		return true;
	}

	public void showView(ModifyCancelOrder order, int side, int action)
	{
		// orderAction is stored first because fillView and disableFields read it to decide which
		// fields stay editable.
		orderAction = action;

		if (order != null)
		{
			fillView(order);

			// For an existing order the side comes from its buy/sell text, matched against the
			// first two OrderMessage.sideNames entries; other text leaves orderSide unchanged.
			if (order.getBuySellClient().equals(OrderMessage.sideNames[0]))
			{
				orderSide = 0;
			}
			else if (order.getBuySellClient().equals(OrderMessage.sideNames[1]))
			{
				orderSide = 1;
			}
		}
		else if (side >= 0)
		{
			// A negative side, as passed by txtOrderNumber_actionPerformed, keeps the current
			// orderSide.
			orderSide = side;
		}

		setVisible(true);
		// The colours and button text use the side argument, not orderSide, so for action 0 with
		// side -1 no branch matches and the previous label stays.
		setBuySell(side, action);
	}

	private void setBuySell(int side, int action)
	{
		// Action 0 splits by side into Buy and Sell, while actions 1 and 2 ignore the side; each
		// branch sets colour, label and mnemonic together.
		if (action == 0 && side == 0)
		{ // Buy
			setViewColor(new Color(6, 153, 226));
			setLabelColor(Color.black);
			ovGrid.setGridForeground(Color.black);
			ovGrid.setHeaderForeground(Color.black);
			btnLabel = "Buy";
			btnSend.setMnemonic('B');
		}
		else if (action == 0 && side == 1)
		{ // Sell
			setViewColor(Color.pink);
			setLabelColor(Color.black);
			ovGrid.setGridForeground(Color.black);
			ovGrid.setHeaderForeground(Color.black);
			btnLabel = "Sell";
			btnSend.setMnemonic('S');
		}
		else if (action == 1)
		{ // Modify
			setViewColor(new Color(174, 168, 254));
			setLabelColor(Color.black);
			ovGrid.setGridForeground(Color.black);
			ovGrid.setHeaderForeground(Color.black);
			btnLabel = "Modify";
			btnSend.setMnemonic('M');
		}
		else if (action == 2)
		{ // Cancel
			setViewColor(new Color(4, 169, 182));
			setLabelColor(Color.black);
			ovGrid.setGridForeground(Color.black);
			ovGrid.setHeaderForeground(Color.black);
			btnLabel = "Cancel";
			btnSend.setMnemonic('C');
		}

		btnSend.setText(btnLabel);
		// orderTitle is reused by every alert and by setOrderLimits, which appends the security
		// name to it.
		orderTitle = btnLabel + " Order";
		setTitle(orderTitle + securityName);
	}

	private void fillView(ModifyCancelOrder order)
	{
		// Fields are copied from the pending order; the volume fills remainingVolume and
		// oldVolume, both truncated to int.
		String type = order.getOrderType();

		txtOrderNumber.setText(order.getOrderNumber());
		jcbOrderType.setSelectedItem(type);
		jcbOrderProperty.setSelectedItem(order.getOrderProperty());
		oMarket = order.getMarket();
		jcbMarket.setSelectedItem(oMarket);
		remainingVolume = (int) order.getVolume();
		oldVolume = (int) order.getVolume();
		txtVolume.setText(remainingVolume + "");
		oSymbol = order.getSymbol();
		txtSymbol.setText(oSymbol);
		txtPrice.setText(order.getPrice() + "");
		txtClientCode.setText(order.getAccount());
		txtDiscVol.setText(order.getDisclosedVolume() + "");
		txtTriggerPrice.setText(order.getTriggerPrice() + "");
		txtreferenceNumber.setText(order.getRefNumber() + "");
		// When the order type equals entry 5 or 6 of OrderMessage.propertyNames, the old price is
		// the trigger price, otherwise it is the limit price.
		if (type.equals(OrderMessage.propertyNames[5])
				|| type.equals(OrderMessage.propertyNames[6]))
		{
			oldPrice = order.getTriggerPrice();
		}
		else
		{
			oldPrice = order.getPrice();
		}
		afterHourOrder = order.getAfterHourOrder();
		expiryDate = order.getExpiryDate();

		// disableFields locks the identifying fields, and setOrderLimits then reloads the limits
		// and the market price for the order's symbol.
		disableFields();
		setOrderLimits(null);
	}

	private void disableFields()
	{
		// Order number, type, property, market, symbol, disclosed volume and reference stay locked
		// for both modify and cancel.
		txtOrderNumber.setEnabled(false);
		jcbOrderType.setEnabled(false);
		jcbOrderProperty.setEnabled(false);
		jcbMarket.setEnabled(false);
		txtSymbol.setEnabled(false);
		txtDiscVol.setEnabled(false);
		txtreferenceNumber.setEnabled(false);

		// action 2: cancel
		if (orderAction == 2)
		{
			txtVolume.setEnabled(false);
			txtPrice.setEnabled(false);
			txtClientCode.setEnabled(false);
			txtTriggerPrice.setEnabled(false);
		}
		else
		{
			// For a modify, volume and trigger price stay editable, and client code is editable
			// only for traders; the price field keeps its current enabled state.
			txtVolume.setEnabled(true);
			txtTriggerPrice.setEnabled(true);
			
			if(ApplicationMain.userType == LoginConfirmation.TRADER)
			{
				txtClientCode.setEnabled(true);
			}
		}

		try
		{
			// setSelected can be vetoed; the veto is only logged and the focus request is skipped.
			setSelected(true);
			txtVolume.requestFocusInWindow();
		}
		catch (PropertyVetoException pve)
		{
			pve.printStackTrace();
		}
	}

	private void setOrderLimits(FocusEvent fe)
	{
		// The reference-data key is the selected market's type code followed directly by the
		// symbol text, with no separator.
		SymbolData symbolData = refData
				.getSymbolData(((String) marketTypeCodes.get(jcbMarket.getSelectedIndex()))
						+ txtSymbol.getText());

		if (symbolData != null)
		{
			txtOLLower.setText(symbolData.getLowerLimit() + "");
			txtOLUpper.setText(symbolData.getUpperLimit() + "");
			txtOLVol.setText(symbolData.getMaxOrderVolume() + "");
			txtOLValue.setText(symbolData.getMaxOrderValue() + "");
			securityName = " -- " + symbolData.getName();
			setTitle(orderTitle + securityName);

			// oSymbol and oMarket are updated before showBestMarket because it builds its lookup
			// key from them.
			oSymbol = txtSymbol.getText();
			oMarket = (String) jcbMarket.getSelectedItem();
			showBestMarket();

			// After a focus-lost event, focus returns to wherever the user was going; otherwise it
			// moves to the price field.
			if (fe != null && fe.getOppositeComponent() != null)
			{
				fe.getOppositeComponent().requestFocusInWindow();
			}
			else
			{
				txtPrice.requestFocusInWindow();
			}
		}
		else
		{
			// An unknown symbol clears every limit and the title suffix, then empties the symbol
			// and returns focus to it for another try.
			txtOLLower.setText("");
			txtOLUpper.setText("");
			txtOLVol.setText("");
			txtOLValue.setText("");
			securityName = "";
			setTitle(orderTitle);

			Utility.showAlert(this, orderTitle,
					"Invalid Symbol: Symbol may not be listed.");
			txtSymbol.setText("");
			txtSymbol.requestFocusInWindow();
		}
	}

	protected void showBestMarket()
	{
		// Without a market view, no price is prefilled.
		if(marketView == null)
		{
			return;
		}

		// The lookup key is oMarket followed by oSymbol; a null result leaves the price untouched.
		MarketMsg marketMsg = marketView.findBestMarketForThisSymbol(oMarket + oSymbol);
		if (marketMsg != null)
		{
			verifyAdd(marketMsg);
			// Prefill happens only for new orders whose order-type code is 4: buys read entry 4 of
			// marketMsgList and sells read entry 3.
			int type = ((Integer) orderTypeCodes.get(jcbOrderType.getSelectedIndex()))
					.intValue();

			if (orderAction == 0 && orderSide == 0
					&& type == 4)
			{ // buy
				if (marketMsg.marketMsgList.get(4) != null)
				{
					// With orderPreference set, the market price always replaces the typed price.
					if (orderPreference)
					{
						txtPrice.setText(((Float)marketMsg.marketMsgList.get(4)).floatValue() + "");
					}
					else
					{
						// Without orderPreference, the price is replaced only when the symbol
						// differs from oldSymbol, oldSymbol is empty, or the price field is blank,
						// so a price typed for the same symbol survives.
						if(!txtSymbol.getText().equals(oldSymbol) || oldSymbol.equals("") || 
								txtPrice.getText().equals(""))
						txtPrice
								.setText(((Float)marketMsg.marketMsgList.get(4)).floatValue() + "");
					}
				}
				else
				{
					// A null market entry clears the price rather than keeping a value from
					// another symbol.
					txtPrice.setText("");
				}
			}
			else if (orderAction == 0 && orderSide == 1
					&& type == 4)
			{ // sell
				if (marketMsg.marketMsgList.get(3) != null)
				{
					if (orderPreference)
					{
						txtPrice.setText(((Float)marketMsg.marketMsgList.get(3)).floatValue() + "");
					}
					else
					{
						if(!txtSymbol.getText().equals(oldSymbol) || oldSymbol.equals("") || 
								txtPrice.getText().equals(""))
						txtPrice
								.setText(((Float)marketMsg.marketMsgList.get(3)).floatValue() + "");
					}
				}
				else
				{
					txtPrice.setText("");
				}
			}
		}
	}

	private float getMarketPrice()
	{
		// Starts at 0 and stays 0 when there is no market view or no message for oMarket plus
		// oSymbol.
		float price = 0;

		if (marketView != null)
		{
			MarketMsg marketMsg = marketView.findBestMarketForThisSymbol(oMarket + oSymbol);

			if (marketMsg != null)
			{
				// Entry 6 of marketMsgList is unboxed from Float.
				price = (Float) marketMsg.marketMsgList.get(6);
			}
		}

		return price;
	}

	public void reset()
	{
		try
		{
			// The order number is set to 0 for new orders because btnSend_actionPerformed parses
			// it as the house order number.
			txtOrderNumber.setText("0");
			txtVolume.setText("");
			txtPrice.setText("");
			txtDiscVol.setText("");
			txtTriggerPrice.setText("");
			txtreferenceNumber.setText("");
			// With clientCodePreference set, the last client code is kept between orders; without
			// it, traders get a blank code.
			if (!clientCodePreference)
			{
				if (ApplicationMain.userType == LoginConfirmation.TRADER)
				{
					txtClientCode.setText("");
				}
			}

			// Each combo box is reset only when it has items, because setSelectedIndex(0) on an
			// empty box fails.
			if (jcbMarket.getItemCount() > 0)
			{
				jcbMarket.setSelectedIndex(0);
			}
			if (jcbOrderType.getItemCount() > 0)
			{
				jcbOrderType.setSelectedIndex(0);
			}
			if (jcbOrderProperty.getItemCount() > 0)
			{
				jcbOrderProperty.setSelectedIndex(0);
			}

			// action 1: modify, 2: cancel
			if (orderAction == 1 || orderAction == 2)
			{
				// Modify and cancel start blank: only the order number is enabled, so the user
				// must enter it and txtOrderNumber_actionPerformed loads the rest.
				txtOrderNumber.setText("");
				txtSymbol.setText("");
				txtOLLower.setText("");
				txtOLUpper.setText("");
				txtOLVol.setText("");
				txtOLValue.setText("");
				securityName = "";
				if (ApplicationMain.userType == LoginConfirmation.TRADER)
				{
					txtClientCode.setText("");
				}
				setTitle(orderTitle);

				txtOrderNumber.setEnabled(true);
				jcbOrderType.setEnabled(false);
				jcbOrderProperty.setEnabled(false);
				jcbMarket.setEnabled(false);
				txtVolume.setEnabled(false);
				txtSymbol.setEnabled(false);
				txtPrice.setEnabled(false);
				txtClientCode.setEnabled(false);
				txtDiscVol.setEnabled(false);
				// The trigger price field and its label are hidden here; for a modify, the
				// visibility decides whether orderValidation checks the trigger value.
				txtTriggerPrice.setVisible(false);
				jLabelTriggerPrice.setVisible(false);
				txtreferenceNumber.setEnabled(false);

				try
				{
					setSelected(true);
					txtOrderNumber.requestFocusInWindow();
				}
				catch (PropertyVetoException pve)
				{
					pve.printStackTrace();
				}
			}
			else
			{
				// A new order enables all entry fields except the order number, and the client
				// code is enabled only for traders.
				txtOrderNumber.setEnabled(false);
				jcbOrderType.setEnabled(true);
				jcbOrderProperty.setEnabled(true);
				jcbMarket.setEnabled(true);
				txtVolume.setEnabled(true);
				txtSymbol.setEnabled(true);
				txtDiscVol.setEnabled(true);
				txtreferenceNumber.setEnabled(true);
				if (ApplicationMain.userType == LoginConfirmation.TRADER)
				{
					txtClientCode.setEnabled(true);
				}
				try
				{
					setSelected(true);
					txtVolume.requestFocusInWindow();
				}
				catch (PropertyVetoException pve)
				{
					pve.printStackTrace();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setSymbolPrice()
	{
		// The symbol comes from the selected row of the grid on the market view's current tab;
		// with no selected row nothing changes.
		int selectedRow = marketView.mvGrid[marketView.mvTabbedPane.getSelectedIndex()]
				.getSelectedRow();
		if (selectedRow != -1)
		{
			GridData row = (GridData) marketView.mvGrid[marketView.mvTabbedPane.getSelectedIndex()]
					.getRowsData().get(selectedRow);
			// Column 1 of the row data holds the symbol text.
			String symbol = (String) row.getDataAt(1);
			txtSymbol.setText(symbol);
			// Passing a null event makes setOrderLimits focus the price field; the volume request
			// right after moves focus on to volume.
			txtSymbol_actionPerformed(null);
			txtVolume.requestFocusInWindow();
		}
	}

	protected void setLabelColor(Color color)
	{
		// The base class colours its labels, and the four limit labels are added so the whole
		// panel follows the buy, sell, modify or cancel colour.
		super.setLabelColor(color);
		jLabelOrderLimits.setForeground(color);
		jLabelOLLower.setForeground(color);
		jLabelOLUpper.setForeground(color);
		jLabelOLVolume.setForeground(color);
		jLabelOLValue.setForeground(color);
	}

	public void receiveOrderInfo(OrderConfirmation oc)
	{
		// Send stays disabled from btnSend_actionPerformed until this reply; each path below ends
		// by enabling it again unless the order is resent.
		if (oc.getAction() == OrderConfirmation.REJECT)
		{
			getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			// A rejected order with the margin-override flag set lets the user confirm and resend
			// the same order object.
			if (oc.getOrder().getMarginOverride())
			{
				if (JOptionPane.showConfirmDialog(this, oc.buildMessage()
						+ "\nDo you still want to continue with the order?", orderTitle,
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
				{
					// resend; the send button stays disabled until the next confirmation
					getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					if (tLink.writeData(oc.getOrder()))
					{
						return;
					}
					// When the resend write fails, the alert is shown, the wait cursor is cleared,
					// and control falls through to re-enable Send.
					Utility.showAlert(this, orderTitle,
						"Unable to connect with the server. Order not sent.");
					getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			}
			else
			{
				// Other rejections show their text from a new thread, so this method goes on to
				// re-enable Send without waiting on that alert.
				new PopMessage(orderTitle, oc.buildMessage()).start();
			}
		}
		else
		{
			// An accepted order clears the form through reset, ready for the next order.
			reset();
			getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}

		btnSend.setEnabled(true);
	}

	void txtOrderNumber_actionPerformed()
	{
		try
		{
			// The typed number is looked up in the pending-order view; an unknown number leaves
			// the form as it is.
			ModifyCancelOrder order = pendOrdView.getOrder(txtOrderNumber.getText());
			if (order != null)
			{
				// Side -1 makes showView take the side from the order's own buy/sell text.
				showView(order, -1, orderAction);
				afterHourOrder = order.getAfterHourOrder();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	void txtSymbol_actionPerformed(FocusEvent fe)
	{
		// An empty symbol clears the limits without an alert; a non-empty one goes through the
		// reference-data lookup.
		if (!txtSymbol.getText().equals(""))
		{
			setOrderLimits(fe);
		}
		else
		{
			txtOLLower.setText("");
			txtOLUpper.setText("");
			txtOLVol.setText("");
			txtOLValue.setText("");
			securityName = "";
			setTitle(orderTitle);
		}
		// oldSymbol is updated only after setOrderLimits, so showBestMarket compares the new
		// symbol with the previous one.
		oldSymbol = txtSymbol.getText();
	}

	void btnSend_actionPerformed()
	{
		// The link flag is checked before validation, so a disconnected terminal only gets the
		// reconnect alert.
		if (ApplicationMain.tcpLink)
		{
			if (orderValidation())
			{
				// The confirmation dialog shows the action label, symbol, volume and price, and
				// the order goes out only if the user confirms.
				conDlg.setOrder(btnLabel, txtSymbol.getText(), txtVolume.getText(), txtPrice
						.getText());
				conDlg.showDlg();

				if (conDlg.getSendOrder())
				{
					// Send is disabled and the cursor set to wait before writing, and
					// receiveOrderInfo undoes both when the server replies.
					btnSend.setEnabled(false);
					getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

					OrderMessage order;
					String houseOrderId = "";
					int orderNumber = 0;

					// For a new order, the remaining volume equals the entered volume and the
					// expiry date is set to the current time; modify and cancel keep the values
					// from fillView.
					if (orderAction == 0)
					{
						remainingVolume = Integer.parseInt(txtVolume.getPlainText());
						Date currentDate = new Date();
						expiryDate = currentDate;
					}

					// A blank reference number is sent as "0".
					if (txtreferenceNumber.getText().equals(""))
					{
						refNumber = "0";
					}
					else
					{
						refNumber = txtreferenceNumber.getText();
					}

					// The type, property and market codes come from the lists indexed by each
					// combo box's selected index, so those lists must line up with the combo
					// items.
					order = new OrderMessage(ApplicationMain.userId, orderAction,
							0, (String) marketTypeCodes.get(jcbMarket
									.getSelectedIndex()), txtSymbol.getText(), ApplicationMain.memberId,
							ApplicationMain.sTraderID, Float.parseFloat(txtPrice.getText()), oldPrice,
							Float.parseFloat(txtTriggerPrice.getText()), expiryDate, houseOrderId,
							orderNumber, "", 0, ((Integer) orderPropertyCodes.get(jcbOrderProperty
									.getSelectedIndex())).intValue(), ((Integer) orderTypeCodes
									.get(jcbOrderType.getSelectedIndex())).intValue(), Integer
									.parseInt(txtVolume.getPlainText()), remainingVolume, Integer
									.parseInt(txtDiscVol.getText()), orderSide, refNumber, oldVolume,
							afterHourOrder);

					order.setOrderClient(txtClientCode.getText());
					// The house order number is parsed from the order-number field, which reset
					// sets to 0 for new orders and fillView fills for existing ones.
					order.setHouseOrderNumber(Integer.parseInt(txtOrderNumber.getText()));
					// A failed write restores Send and the cursor at once, since no confirmation
					// will arrive.
					if(!tLink.writeData(order))
					{
						Utility.showAlert(this, orderTitle,
							"Unable to connect with the server. Order not sent.");
						btnSend.setEnabled(true);
						getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					}
				}
			}
		}
		else
		{
			Utility.showAlert(this, orderTitle,
					"Unable to connect with the server. Please re-connect.");
		}
	}

	/**
	 * A thread that shows one alert with a fixed title and text, started by receiveOrderInfo for
	 * rejections.
	 */
	public class PopMessage extends Thread
	{
		String text;
		String title;

		public PopMessage(String title, String text)
		{
			this.title = title;
			this.text = text;
		}

		public void run()
		{
			// The alert is parented on frame rather than on this dialog.
			Utility.showAlert(frame, title, text);
		}
	}
}
