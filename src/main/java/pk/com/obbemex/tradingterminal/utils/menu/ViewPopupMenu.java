/*
 * Builds and drives the right-click menu shared by the terminal's views and dialogs. The
 * constructor adds items only for the dialogs passed in non-null, and callers then append more
 * items through the add...Menu methods. Items appear in the order those methods are called, and
 * most of those methods also store the view that the item acts on. Every item reports to this
 * object's actionPerformed, which matches the clicked item by identity and calls a private
 * handler. Each handler checks the runtime type of the stored view or dialog and calls its method,
 * and a type that does not match does nothing.
 */
package pk.com.obbemex.tradingterminal.utils.menu;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import pk.com.obbemex.tradingterminal.dialog.ClientDlg;
import pk.com.obbemex.tradingterminal.dialog.ColorDlg;
import pk.com.obbemex.tradingterminal.dialog.ColumnDlg;
import pk.com.obbemex.tradingterminal.dialog.FontDlg;
import pk.com.obbemex.tradingterminal.dialog.SymbolMarketDlg;
import pk.com.obbemex.tradingterminal.dialog.UIDlg;
import pk.com.obbemex.tradingterminal.views.ConnectedUsersView;
import pk.com.obbemex.tradingterminal.views.MarketView;
import pk.com.obbemex.tradingterminal.views.MarqueeTickerView;
import pk.com.obbemex.tradingterminal.views.OrderSummaryView;
import pk.com.obbemex.tradingterminal.views.PendingOrderView;
import pk.com.obbemex.tradingterminal.views.RootView;
import pk.com.obbemex.tradingterminal.views.SectorView;
import pk.com.obbemex.tradingterminal.views.TradeSummaryView;
import pk.com.obbemex.tradingterminal.views.TradeView;

public class ViewPopupMenu implements ActionListener {
	/**
	 * All nineteen items are created up front, but an item only appears once the constructor or an
	 * add...Menu method adds it to this popup.
	 */
	private JPopupMenu popupMenu = new JPopupMenu();
	private JMenuItem menuItemSymbol = new JMenuItem("Symbol List");
	private JMenuItem menuItemColumn = new JMenuItem("Column Options");
	private JMenuItem menuItemColor = new JMenuItem("Color");
	private JMenuItem menuItemFont = new JMenuItem("Font");
	private JMenuItem menuItemCancelOrder = new JMenuItem("Cancel Order");
	private JMenuItem menuItemModifyOrder = new JMenuItem("Modify Order");
	private JMenuItem menuItemRefresh = new JMenuItem("Refresh");
	private JMenuItem menuItemClear = new JMenuItem("Clear");
	private JMenuItem menuItemDelete = new JMenuItem("Delete");
	private JMenuItem menuItemExport = new JMenuItem("Export");
	private JMenuItem menuItemNewExport = new JMenuItem("New Export");
	private JMenuItem menuItemDisconnectUser = new JMenuItem("Disconnect User");
	private JMenuItem menuItemTickerSettings = new JMenuItem("Ticker Settings");
	private JMenuItem menuItemSendMessage = new JMenuItem("Send Message");
	private JMenuItem menuItemShowMargin = new JMenuItem("Show Margin Report");
	private JMenuItem menuItemShowMBO = new JMenuItem("Show MBO");
	private JMenuItem menuItemShowMBP = new JMenuItem("Show MBP");
	private JMenuItem menuItemRename = new JMenuItem("Rename");
	private JMenuItem menuItemAddWatch = new JMenuItem("Add Watch");
	
	private SymbolMarketDlg symbolDlg;
	private ColumnDlg columnDlg;
	private ColorDlg colorDlg;
	private FontDlg fontDlg;	
	/**
	 * A single field shared by all handlers: each add...Menu method that takes a view overwrites
	 * it, as does setRootView, so every handler acts on whichever view was stored last.
	 */
	private RootView rootView;
	/**
	 * Kept apart from rootView and read only by the Show Margin handler.
	 */
	private UIDlg dialog;
	
	/**
	 * Position from the most recent show call, in the coordinate space of the component passed to
	 * it.
	 */
	private int xLoc, yLoc;
	
	public ViewPopupMenu(SymbolMarketDlg symbolDlg, ColumnDlg columnDlg, ColorDlg colorDlg, FontDlg fontDlg) {
		this.symbolDlg = symbolDlg;
		this.columnDlg = columnDlg;		
		this.colorDlg = colorDlg;
		this.fontDlg = fontDlg;
		
		// The separator is added only together with Symbol List, so without a symbol dialog the
		// menu does not gain a separator here.
		if(this.symbolDlg != null) {
			popupMenu.add(menuItemSymbol);
			menuItemSymbol.addActionListener(this);
			
			popupMenu.addSeparator();
		}		
		
		if(this.columnDlg != null) {
			popupMenu.add(menuItemColumn);
			menuItemColumn.addActionListener(this);
		}
		
		if(this.colorDlg != null) {
			popupMenu.add(menuItemColor);
			menuItemColor.addActionListener(this);
		}		
		
		if(this.fontDlg != null) {
			popupMenu.add(menuItemFont);
			menuItemFont.addActionListener(this);
		}	
		
		// Applied to every item, including ones not yet added, so items appended later by
		// add...Menu calls already carry this font.
		setPopupMenuFont(new Font("Dialog", Font.BOLD, 10));
	}
	
	/**
	 * Sets the font on all nineteen items whether or not they are currently in the popup.
	 */
	public void setPopupMenuFont(Font font) {
		menuItemSymbol.setFont(font);
		menuItemColumn.setFont(font);
		menuItemColor.setFont(font);
		menuItemFont.setFont(font);
		menuItemRefresh.setFont(font);
		menuItemClear.setFont(font);
		menuItemShowMargin.setFont(font);
		menuItemCancelOrder.setFont(font);
		menuItemModifyOrder.setFont(font);
		menuItemDelete.setFont(font);
		menuItemExport.setFont(font);
		menuItemNewExport.setFont(font);
		menuItemDisconnectUser.setFont(font);
		menuItemTickerSettings.setFont(font);
		menuItemSendMessage.setFont(font);
		menuItemShowMBO.setFont(font);
		menuItemShowMBP.setFont(font);
		menuItemRename.setFont(font);
		menuItemAddWatch.setFont(font);
	}
	
	/**
	 * Each add...Menu call registers this listener again, so calling one twice for the same menu
	 * makes its handler run twice per click.
	 */
	public void addCancelMenu(RootView rootView) {
		this.rootView = rootView;
		popupMenu.add(menuItemCancelOrder);
		menuItemCancelOrder.addActionListener(this);
	}
	
	public void addExportMenu(RootView rootView) {
		this.rootView = rootView;
		popupMenu.add(menuItemExport);
		menuItemExport.addActionListener(this);
	}
	
	public void addNewExportMenu(RootView rootView) {
		this.rootView = rootView;
		popupMenu.add(menuItemNewExport);
		menuItemNewExport.addActionListener(this);
	}
	
	public void addModifyMenu(RootView rootView) {
		this.rootView = rootView;
		popupMenu.add(menuItemModifyOrder);
		menuItemModifyOrder.addActionListener(this);
	}
	
	/**
	 * A separator is placed before Refresh, splitting it from whatever items were added before it.
	 */
	public void addRefreshMenu(RootView rootView) {
		this.rootView = rootView;
		popupMenu.addSeparator();
		popupMenu.add(menuItemRefresh);
		menuItemRefresh.addActionListener(this);
	}
	
	/**
	 * Only greys out the Refresh item; it stays in the menu and its listener stays registered.
	 */
	public void disableRefreshMenu() {
		menuItemRefresh.setEnabled(false);
	}
	
	public void enableRefreshMenu() {
		menuItemRefresh.setEnabled(true);
	}
	
	public void addClearMenu(RootView rootView) {
		this.rootView = rootView;
		popupMenu.add(menuItemClear);
		menuItemClear.addActionListener(this);
	}
	
	public void addDeleteMenu(RootView rootView) {
		this.rootView = rootView;
		popupMenu.add(menuItemDelete);
		menuItemDelete.addActionListener(this);
	}
	
	public void addSpeedDlgMenu(RootView rootView) {
		this.rootView = rootView;
		popupMenu.add(menuItemTickerSettings);
		menuItemTickerSettings.addActionListener(this);
	}
	
	/**
	 * Does not store a view; the MBO handler only acts if another add call or setRootView has
	 * already stored a MarketView, and otherwise the instanceof test fails and nothing happens.
	 */
	public void addShowMBOMenu() {
		popupMenu.add(menuItemShowMBO);
		menuItemShowMBO.addActionListener(this);
	}
	
	public void addShowMBPMenu() {
		popupMenu.add(menuItemShowMBP);
		menuItemShowMBP.addActionListener(this);
	}
	
	public void addDisconnectMenu(RootView rootView) {
		this.rootView = rootView;
		popupMenu.add(menuItemDisconnectUser);
		menuItemDisconnectUser.addActionListener(this);
	}
	
	public void addSendMessageMenu() {
		popupMenu.add(menuItemSendMessage);
		menuItemSendMessage.addActionListener(this);
	}
	
	/**
	 * Stores a dialog rather than a view, leaving rootView unchanged.
	 */
	public void addShowMarginMenu(UIDlg dialog) {
		this.dialog = dialog;
		popupMenu.add(menuItemShowMargin);
		menuItemShowMargin.addActionListener(this);
	}
	
	public void addRenameMenu(RootView rootView) {
		this.rootView = rootView;
		popupMenu.add(menuItemRename);
		menuItemRename.addActionListener(this);
	}
	
	public void addWatchMenu(RootView rootView) {
		this.rootView = rootView;
		popupMenu.add(menuItemAddWatch);
		menuItemAddWatch.addActionListener(this);
	}

	public void addSeparator() {
		popupMenu.addSeparator();
	}

	/**
	 * Displays the popup.
	 * 
	 * @param component
	 *        the component to be shown under the popup menu
	 * @param xLoc
	 *        the x location in the coordinate space of the component
	 * @param yLoc
	 *        the y location in the coordinate space of the component
	 */
	public void show(Component component, int xLoc, int yLoc) {
		this.xLoc = xLoc;
		this.yLoc = yLoc;
		// The popup is not part of a visible component tree, so refreshing its UI here makes it
		// pick up a look-and-feel change made after it was built.
		SwingUtilities.updateComponentTreeUI(popupMenu);
		popupMenu.show(component, xLoc, yLoc);
	}
	
	/**
	 * A MarketView is passed to the dialog so it can work against that view; for any other view,
	 * or none, the dialog is just made visible.
	 */
	private void MenuSymbolEvent() {
		if(symbolDlg != null) {
			if(rootView instanceof MarketView) {
				symbolDlg.showSymbolDlg(rootView);
			} else {			
				symbolDlg.setVisible(true);
			}
		}
	}
	
	/**
	 * No null check is needed: the Column item is only added and wired when columnDlg is non-null,
	 * so this handler cannot run without it.
	 */
	private void MenuColumnEvent() {				
		if(rootView instanceof MarketView) {
			columnDlg.showColumnDlg(rootView);
		} else {
			columnDlg.setVisible(true);
		}
	}
	
	/**
	 * Reachable only when colorDlg was non-null in the constructor, for the same reason as the
	 * column handler.
	 */
	private void MenuColorEvent() {
		colorDlg.setVisible(true);
	}
	
	private void MenuFontEvent() {
		fontDlg.setVisible(true);
	}
	
	/**
	 * Relies on addRefreshMenu having stored a view; if a later add call replaced it, the refresh
	 * goes to that later view.
	 */
	private void MenuRefreshEvent() {
		rootView.refreshData();
	}
	
	private void MenuClearEvent() {
		rootView.clearData();
	}
	
	/**
	 * Cancel and Modify call the same selectOrder method on the same two view types and differ
	 * only in the argument: 2 here, 1 in MenuModifyEvent.
	 */
	private void MenuCancelEvent() {
		if(rootView instanceof PendingOrderView) {
			((PendingOrderView)rootView).selectOrder(2);
		} else if(rootView instanceof OrderSummaryView) {			
			((OrderSummaryView)rootView).selectOrder(2);
		}
	}
	
	/**
	 * Four view types can export; for any other stored view the click is ignored.
	 */
	private void MenuExportEvent() {
		if(rootView instanceof PendingOrderView) {
			((PendingOrderView)rootView).exportToFile();
		} else if(rootView instanceof OrderSummaryView) {			
			((OrderSummaryView)rootView).exportToFile();
		} else if(rootView instanceof TradeView) {			
			((TradeView)rootView).exportToFile();
		} else if(rootView instanceof TradeSummaryView) {			
			((TradeSummaryView)rootView).exportToFile();
		}
	}
	
	/**
	 * Unlike Export, New Export only acts on a TradeView.
	 */
	private void MenuNewExportEvent() {
		if(rootView instanceof TradeView) {			
			((TradeView)rootView).exportToNewFile();
		}
	}
	
	private void MenuModifyEvent() {
		if(rootView instanceof PendingOrderView) {
			((PendingOrderView)rootView).selectOrder(1);
		} else if(rootView instanceof OrderSummaryView) {
			((OrderSummaryView)rootView).selectOrder(1);
		}
	}
	
	/**
	 * Delete acts only on a MarketView; any other stored view ignores it.
	 */
	private void MenuDeleteEvent() {
		if(rootView instanceof MarketView) {
			((MarketView)rootView).deleteRow();
		}
	}
	
	/**
	 * Both Disconnect and Send Message need a ConnectedUsersView, and addSendMessageMenu stores no
	 * view, so Send Message relies on one already being stored.
	 */
	private void MenuDisconnectEvent() {
		if(rootView instanceof ConnectedUsersView) {
			((ConnectedUsersView)rootView).disconnectUser();
		}
	}
	
	private void MenuSendMessageEvent() {
		if(rootView instanceof ConnectedUsersView) {
			((ConnectedUsersView)rootView).sendMeesageToUser();
		}
	}
	
	/**
	 * Tests the separately stored dialog, not rootView, so only a ClientDlg given to
	 * addShowMarginMenu can show the report.
	 */
	private void MenuItemShowMarginEvent() {
		if(dialog instanceof ClientDlg) {
			((ClientDlg)dialog).showMarginReport();
		}
	}
	
	/**
	 * Only a MarqueeTickerView has ticker settings; any other stored view ignores the item.
	 */
	private void MenuTickerSettingsEvent() {
		if(rootView instanceof MarqueeTickerView) {
			((MarqueeTickerView)rootView).showSpeedDilag();
		}
	}
	
	private void MenuItemShowMBOEvent() {
		if(rootView instanceof MarketView) {
			((MarketView)rootView).showMBO();
		}
	}
	
	private void MenuItemShowMBPEvent() {
		if(rootView instanceof MarketView) {
			((MarketView)rootView).showMBP();
		}
	}
	
	/**
	 * Renaming applies only to a MarketView; any other stored view ignores it.
	 */
	private void MenuRenameTabEvent() {
		if(rootView instanceof MarketView) {
			((MarketView)rootView).renameTab();
		}
	}
	
	/**
	 * Adding a watch applies only to a SectorView; any other stored view ignores it.
	 */
	private void MenuAddWatchEvent() {
		if(rootView instanceof SectorView) {
			((SectorView)rootView).addTab();
		}
	}
	
	/**
	 * Lets a caller change the target view without adding items, for example to point the MBO and
	 * MBP items, which store no view, at a MarketView.
	 */
	public void setRootView(RootView rootView) {
		this.rootView = rootView;
	}

	public void actionPerformed(ActionEvent event) {
		// The cast assumes a JMenuItem source, which holds for every registration this class
		// makes.
		JMenuItem source = (JMenuItem)(JMenuItem)event.getSource();		
		// Matches by reference against this object's own items; a source that matches none of them
		// falls through all branches and is ignored.
		if(source == menuItemSymbol) {
			MenuSymbolEvent();
		} else if(source == menuItemColumn) {
			MenuColumnEvent();
		} else if(source == menuItemColor) {
			MenuColorEvent();
		} else if(source == menuItemFont) {
			MenuFontEvent();
		} else if(source == menuItemRefresh) {
			MenuRefreshEvent();
		} else if(source == menuItemClear) {
			MenuClearEvent();
		} else if(source == menuItemCancelOrder) {
			MenuCancelEvent();
		} else if(source == menuItemModifyOrder) {
			MenuModifyEvent();
		} else if(source == menuItemDelete) {
			MenuDeleteEvent();
		} else if(source == menuItemExport) {
			MenuExportEvent();
		} else if(source == menuItemNewExport) {
			MenuNewExportEvent();
		} else if(source == menuItemDisconnectUser) {
			MenuDisconnectEvent();
		} else if(source == menuItemTickerSettings) {
			MenuTickerSettingsEvent();
		}  else if(source == menuItemSendMessage) {
			MenuSendMessageEvent();
		} else if(source == menuItemShowMargin) {
			MenuItemShowMarginEvent();
		} else if(source == menuItemShowMBO) {
			MenuItemShowMBOEvent();
		} else if(source == menuItemShowMBP) {
			MenuItemShowMBPEvent();
		} else if(source == menuItemRename) {
			MenuRenameTabEvent();
		} else if(source == menuItemAddWatch) {
			MenuAddWatchEvent();
		}
	}
}
