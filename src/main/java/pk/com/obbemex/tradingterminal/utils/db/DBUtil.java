/*
 * Stores and reads a user's trades and pending orders in a local ODBC database file, keyed by
 * server (firm) and user id. Each public method opens a connection into the shared field, runs its
 * statement, and closes it again, so calls never keep a connection between them. insertOrder
 * chooses between delete, insert and update from the order's status and volumes, and calls
 * findOrder on the connection it has already opened. getTrades and getOrders merge detail rows
 * with per-symbol-and-side total rows in one UNION query, then turn the result into display rows
 * with blank separator rows between symbols. Every failure is printed and swallowed, never thrown.
 */
package pk.com.obbemex.tradingterminal.utils.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Vector;

import pk.com.obbemex.tradingterminal.utils.Utility;

/**
 *Purpose: DBUtil class handles all the functions to retrive informations related to
 defered orders and executed trades of the current user
 It is access based database
 */
public class DBUtil {

    /**
     * Shared by every method of the instance: each public method sets it through getConnection and
     * releases it through closeConnection, and findOrder borrows it while insertOrder has it open.
     */
    private      Connection    connection = null;

    public  DBUtil () { }

    /**
     *getConnection: To get jdbc connection of database
     *@param none
     *@return none
     */
    private void getConnection() {
        // Loads the JDBC-ODBC bridge driver and opens a DSN-less connection to the database file,
        // storing it in the connection field instead of returning it.
        try {
            // Loading the class registers the bridge driver with DriverManager, which is what lets
            // the jdbc:odbc URL below be resolved.
            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");

            // The URL names the ODBC driver and the relative file path lib/terminal.mdb directly,
            // so no ODBC data source has to be set up beforehand.
            connection = DriverManager.getConnection("jdbc:odbc:DRIVER=Microsoft Access Driver (*.mdb);DBQ=lib/terminal.mdb;PWD=DB_PASSWORD_PLACEHOLDER");
        }
        catch (Exception e) {
            // On failure the exception is only printed and the field keeps its previous value; the
            // caller's next prepareStatement then throws, and the caller's own catch block handles
            // it.
            System.out.println("getConnection(): " + e);
        }
    }

    /**
     *closeConnection: To close connection of database
     *@param none
     *@return none
     */
    private void closeConnection() {
        // Closes the connection held in the field; the field still refers to the closed connection
        // afterwards, and the next getConnection replaces it.
        try {
            connection.close();
        }
        catch (Exception e) {
            System.out.println("closeConnection(): " + e);
        }
    }

    /** insertTrade
     *@param  firm         name
     *@param  user         name
     *@param  data         trade fields
     *@return none
     */
    public void insertTrade(String firm, String user, ArrayList data) {
        // Writes one executed trade as a new Trade row. Each call opens and closes its own
        // connection, and any failure is printed rather than thrown.
        PreparedStatement prpstmt = null;

        try {
            getConnection();

            // Ten positional values with no column list, so the bind order below must match the
            // Trade table's column order exactly.
            String query = new String("INSERT INTO Trade VALUES(?,?,?,?,?,?,?,?,?,?)");
            prpstmt = connection.prepareStatement(query);

            // data is read by fixed index: indices 7, 0, 1, 6, 5 and 4 as Strings, 3 as a Long and
            // 2 as a Float; any other element type throws ClassCastException, which the catch
            // block reports.
            prpstmt.setString(1, (String)data.get(7));
            prpstmt.setString(2, (String)data.get(0));
            prpstmt.setString(3, (String)data.get(1));
            prpstmt.setString(4, (String)data.get(6));
            prpstmt.setString(5, (String)data.get(5));
            prpstmt.setString(6, (String)data.get(4));
            // intValue keeps only the low 32 bits, so a volume above Integer.MAX_VALUE is stored
            // wrapped rather than rejected.
            prpstmt.setInt(7, ((Long)data.get(3)).intValue());
            prpstmt.setDouble(8, ((Float)data.get(2)).doubleValue());
            prpstmt.setString(9, user);
            prpstmt.setString(10, firm);

            // The statement and connection are closed in sequence only on success; the catch block
            // repeats both closes for the failure path.
            prpstmt.executeUpdate();
            prpstmt.close();

            closeConnection();
        }
        catch (Exception e) {
            // Both the statement and the connection may still be open here, depending on which
            // step failed, so each is closed if it exists.
            System.out.println("insertTrade(): " + e);

            try {
                if (prpstmt != null) {
                    prpstmt.close();
                }
            }
            catch (Exception e1) {
                System.out.println("insertTrade(): " + e1);
            }

            // The null check covers a failed first getConnection; a field still holding an older,
            // already closed connection is simply closed again, and any error from that is
            // printed.
            if (connection != null) {
                closeConnection();
            }
        }
    }

    /** insertOrder
     * Deletes cancelled or fully executed orders, inserts new queued orders
     * and updates (or inserts) the rest.
     *@param  firm         name
     *@param  user         name
     *@param  data         order fields
     *@return none
     */
    public void insertOrder(String firm, String user, ArrayList data) {
        // Applies one order update to Pending_Order, choosing one of four statements. For example,
        // status "Cancel" or remaining 0 gives DELETE; "Queued" with executed 0 and remaining 100
        // gives INSERT; "Queued" with executed 40 and remaining 60 gives UPDATE if the row exists,
        // otherwise INSERT.
        PreparedStatement prpstmt = null;

        try {
            getConnection();

            // Index 11 is read as executed volume and index 4 as remaining volume; both must be
            // Long, and they are narrowed to int before being compared.
            int executed_volume = ((Long)data.get(11)).intValue();
            int remaining_volume = ((Long)data.get(4)).intValue();
            String query = null;

            // Index 12 holds the status text. A cancelled order, or one with nothing left to fill
            // (remaining 0 or negative), is removed by server, user and the order number at index
            // 0.
            if (((String)data.get(12)).equals("Cancel") || remaining_volume <= 0) {
                query = new String("DELETE FROM Pending_Order WHERE server = ? AND user_id = ? AND order_number = ?");

                prpstmt = connection.prepareStatement(query);

                prpstmt.setString(1, firm);
                prpstmt.setString(2, user);
                prpstmt.setString(3, (String)data.get(0));
            }
            else if (((String)data.get(12)).equals("Queued") && executed_volume == 0 && remaining_volume > 0) {
                // Only a queued order with no fills yet is treated as new, so it is inserted
                // without a lookup; if that order number already exists, whatever error the
                // database raises is printed by the catch block.
                query = new String("INSERT INTO Pending_Order VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

                prpstmt = connection.prepareStatement(query);

                // Fourteen positional values: order number (0), then the same data indices in the
                // same order as the UPDATE's SET list, then user and firm, so this list and the
                // UPDATE's must be changed together.
                prpstmt.setString(1, (String)data.get(0));
                prpstmt.setString(2, (String)data.get(1));
                prpstmt.setString(3, (String)data.get(8));
                prpstmt.setString(4, (String)data.get(7));
                prpstmt.setString(5, (String)data.get(6));
                prpstmt.setInt(6, ((Long)data.get(4)).intValue());
                prpstmt.setInt(7, ((Long)data.get(11)).intValue());
                prpstmt.setInt(8, ((Long)data.get(5)).intValue());
                prpstmt.setDouble(9, ((Float)data.get(2)).doubleValue());
                prpstmt.setDouble(10, ((Float)data.get(3)).doubleValue());
                prpstmt.setString(11, (String)data.get(10));
                prpstmt.setString(12, (String)data.get(9));
                prpstmt.setString(13, user);
                prpstmt.setString(14, firm);
            }
            else {
                // Any other case, such as a partly filled order, needs a lookup first. findOrder
                // runs on the connection opened above and returns true when its query fails, so a
                // lookup error leads to an UPDATE attempt rather than a possible duplicate INSERT.
                if (findOrder(firm, user, (String)data.get(0))) {
                    // Every column except the key is overwritten from data, so the stored row
                    // becomes a full copy of the latest update.
                    query = new String("UPDATE Pending_Order SET side=?,market=?,symbol=?,account=?,remaining_volume=?,executed_volume=?,disclosed_volume=?,price=?,trigger_price=?,order_property=?,order_type=? WHERE server=? AND user_id=? AND order_number=?");

                    prpstmt = connection.prepareStatement(query);

                    prpstmt.setString(1, (String)data.get(1));
                    prpstmt.setString(2, (String)data.get(8));
                    prpstmt.setString(3, (String)data.get(7));
                    prpstmt.setString(4, (String)data.get(6));
                    prpstmt.setInt(5, ((Long)data.get(4)).intValue());
                    prpstmt.setInt(6, ((Long)data.get(11)).intValue());
                    prpstmt.setInt(7, ((Long)data.get(5)).intValue());
                    prpstmt.setDouble(8, ((Float)data.get(2)).doubleValue());
                    prpstmt.setDouble(9, ((Float)data.get(3)).doubleValue());
                    prpstmt.setString(10, (String)data.get(10));
                    prpstmt.setString(11, (String)data.get(9));
                    // Here firm is bound before user because the WHERE clause names server first,
                    // unlike the INSERT lists, where user comes before firm.
                    prpstmt.setString(12, firm);
                    prpstmt.setString(13, user);
                    prpstmt.setString(14, (String)data.get(0));
                }
                else {
                    // Reached when an order appears for the first time already partly executed, or
                    // in another non-queued state, and has no row yet.
                    query = new String("INSERT INTO Pending_Order VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

                    prpstmt = connection.prepareStatement(query);

                    prpstmt.setString(1, (String)data.get(0));
                    prpstmt.setString(2, (String)data.get(1));
                    prpstmt.setString(3, (String)data.get(8));
                    prpstmt.setString(4, (String)data.get(7));
                    prpstmt.setString(5, (String)data.get(6));
                    prpstmt.setInt(6, ((Long)data.get(4)).intValue());
                    prpstmt.setInt(7, ((Long)data.get(11)).intValue());
                    prpstmt.setInt(8, ((Long)data.get(5)).intValue());
                    prpstmt.setDouble(9, ((Float)data.get(2)).doubleValue());
                    prpstmt.setDouble(10, ((Float)data.get(3)).doubleValue());
                    prpstmt.setString(11, (String)data.get(10));
                    prpstmt.setString(12, (String)data.get(9));
                    prpstmt.setString(13, user);
                    prpstmt.setString(14, firm);
                }
            }

            // Whichever branch ran, exactly one statement is executed; a DELETE or UPDATE that
            // matches no row does nothing and raises no error.
            prpstmt.executeUpdate();
            prpstmt.close();

            closeConnection();
        }
        catch (Exception e) {
            System.out.println("insertOrder(): " + e);

            try {
                if (prpstmt != null) {
                    prpstmt.close();
                }
            }
            catch (Exception e1) {
                System.out.println("insertOrder(): " + e1);
            }

            if (connection != null) {
                closeConnection();
            }
        }
    }

    /** findOrder
     *@param  server       name
     *@param  user         name
     *@param  order        id
     *@return true         if order found or the lookup failed
     false        otherwise
     */
    private boolean findOrder(String server, String user, String order) {
        // Tells whether a Pending_Order row exists for the server, user and order number. It
        // neither opens nor closes the connection, so it may only be called while insertOrder
        // holds one open.
        PreparedStatement prpstmt = null;

        try {
            prpstmt = connection.prepareStatement("SELECT * FROM Pending_Order WHERE server=? AND user_id=? AND order_number=?");

            prpstmt.setString(1, server);
            prpstmt.setString(2, user);
            prpstmt.setString(3, order);

            ResultSet rst = prpstmt.executeQuery();

            // One matching row is enough; the rows themselves are never read.
            if (rst.next()) {
                rst.close();
                prpstmt.close();

                return true;
            }

            rst.close();
            prpstmt.close();

            return false;
        }
        catch (Exception e) {
            System.out.println("findOrder(): " + e);

            try {
                if (prpstmt != null) {
                    prpstmt.close();
                }
            }
            catch (Exception e1) {
                System.out.println("findOrder(): " + e1);
            }

            // Returning true on error makes insertOrder issue an UPDATE, which matches nothing if
            // the row is absent, rather than an INSERT.
            return true;
        }
    }

    /** deleteAll
     *@param  firm         name
     *@param  user         name
     *@param  table        name
     *@return none
     */
    public void deleteAll(String firm, String user, String table) {
        // Removes every row of the named table for one server and user, opening and closing its
        // own connection.
        PreparedStatement prpstmt = null;

        try {
            getConnection();

            StringBuffer query = new StringBuffer("DELETE FROM ");

            // The table name is written into the SQL text because a ? placeholder binds only
            // values, not identifiers; the named table must have server and user_id columns.
            query.append(table);
            query.append(" WHERE server = ? AND user_id = ?");

            prpstmt = connection.prepareStatement(query.toString());

            prpstmt.setString(1, firm);
            prpstmt.setString(2, user);

            // Any number of rows may be deleted, including none, and the count is not used.
            prpstmt.executeUpdate();
            prpstmt.close();

            closeConnection();
        }
        catch (Exception e) {
            System.out.println("deleteAll(): " + e);

            try {
                if (prpstmt != null) {
                    prpstmt.close();
                }
            }
            catch (Exception e1) {
                System.out.println("deleteAll(): " + e1);
            }

            if (connection != null) {
                closeConnection();
            }
        }
    }

    /** getTrades
     *@param  firm
     *@param  user
     *@param  account
     *@param  symbol
     *@return Trade vector
     Trade:
     0 - symbol
     1 - side
     2 - volume
     3 - weighted price
     4 - account
     */
    public Vector getTrades(String firm, String acct, String account, String symbol) {
        // Returns display rows of trades, filtered by account and/or symbol when they are
        // non-empty, with the acct argument bound to user_id. Each symbol's trade rows are
        // followed by its per-side total rows, and a blank row separates symbols. A null account
        // or symbol throws in equals, and an empty vector is returned.
        Vector data = new Vector();
        PreparedStatement prpstmt = null;

        try {
            getConnection();

            // The constant '1' tags detail rows and '2' tags total rows; the loop below relies on
            // this tag, and the ORDER BY uses it to place a symbol's details before its totals.
            StringBuffer query = new StringBuffer("SELECT '1' as temp, symbol, side, executed_volume, trade_price, account FROM Trade WHERE server = ? AND user_id = ? ");

            // The four branches cover the filter combinations: account only, symbol only, both, or
            // neither (the final else). Each applies the same filter to both halves of the UNION,
            // so totals cover exactly the listed trades.
            if (symbol.equals("") && !account.equals("")) {
                query.append("AND account = ? ");
                // Weighted average price = SUM(volume*price)/SUM(volume) per symbol and side,
                // rounded to 2 places; IIf gives 0 instead of dividing by a zero volume. Example:
                // buys of 100 at 10 and 50 at 13 give 1650/150 = 11.00.
                query.append("UNION ALL SELECT '2' as temp, symbol, side, vol, IIf(vol=0, 0, ROUND(amount/vol, 2)), '' FROM ");
                query.append("(SELECT symbol, side, SUM(executed_volume*trade_price) as amount, SUM(executed_volume) as vol ");
                query.append("FROM Trade ");
                query.append("WHERE server = ? AND user_id = ? AND account = ? ");
                query.append("GROUP BY symbol, side) ");
                query.append("ORDER BY symbol, temp, side");

                prpstmt = connection.prepareStatement(query.toString());

                // Placeholders are numbered in text order: first the detail query's server, user
                // and filter, then the same three again for the aggregate subquery.
                prpstmt.setString(1, firm);
                prpstmt.setString(2, acct);
                prpstmt.setString(3, account);
                prpstmt.setString(4, firm);
                prpstmt.setString(5, acct);
                prpstmt.setString(6, account);
            }
            else if (account.equals("") && !symbol.equals("")) {
                query.append("AND symbol = ? ");
                query.append("UNION ALL SELECT '2' as temp, symbol, side, vol, IIf(vol=0, 0, ROUND(amount/vol, 2)), '' FROM ");
                query.append("(SELECT symbol, side, SUM(executed_volume*trade_price) as amount, SUM(executed_volume) as vol ");
                query.append("FROM Trade ");
                query.append("WHERE server = ? AND user_id = ? AND symbol = ? ");
                query.append("GROUP BY symbol, side) ");
                query.append("ORDER BY symbol, temp, side");

                prpstmt = connection.prepareStatement(query.toString());

                prpstmt.setString(1, firm);
                prpstmt.setString(2, acct);
                prpstmt.setString(3, symbol);
                prpstmt.setString(4, firm);
                prpstmt.setString(5, acct);
                prpstmt.setString(6, symbol);
            }
            else if (!account.equals("") && !symbol.equals("")) {
                query.append("AND account = ? ");
                query.append("AND symbol = ? ");
                query.append("UNION ALL SELECT '2' as temp, symbol, side, vol, IIf(vol=0, 0, ROUND(amount/vol, 2)), '' FROM ");
                query.append("(SELECT symbol, side, SUM(executed_volume*trade_price) as amount, SUM(executed_volume) as vol ");
                query.append("FROM Trade ");
                query.append("WHERE server = ? AND user_id = ? AND account = ? AND symbol = ? ");
                query.append("GROUP BY symbol, side) ");
                query.append("ORDER BY symbol, temp, side");

                prpstmt = connection.prepareStatement(query.toString());

                prpstmt.setString(1, firm);
                prpstmt.setString(2, acct);
                prpstmt.setString(3, account);
                prpstmt.setString(4, symbol);
                prpstmt.setString(5, firm);
                prpstmt.setString(6, acct);
                prpstmt.setString(7, account);
                prpstmt.setString(8, symbol);
            }
            else {
                // Neither filter is set, so both halves are limited only by server and user,
                // leaving four placeholders.
                query.append("UNION ALL SELECT '2' as temp, symbol, side, vol, IIf(vol=0, 0, ROUND(amount/vol, 2)), '' FROM ");
                query.append("(SELECT symbol, side, SUM(executed_volume*trade_price) as amount, SUM(executed_volume) as vol ");
                query.append("FROM Trade ");
                query.append("WHERE server = ? AND user_id = ? ");
                query.append("GROUP BY symbol, side) ");
                query.append("ORDER BY symbol, temp, side");

                prpstmt = connection.prepareStatement(query.toString());

                prpstmt.setString(1, firm);
                prpstmt.setString(2, acct);
                prpstmt.setString(3, firm);
                prpstmt.setString(4, acct);
            }

            // Sorted by symbol, then tag, then side, so for each symbol the detail rows come first
            // and its total rows come after them.
            ResultSet rst = prpstmt.executeQuery();

            // Symbol of the last detail row, used to notice a change of symbol; total rows leave
            // it unchanged.
            String sym = null;

            // True while the previous row was a total row, so only the first total row of a group
            // is labelled.
            boolean lastTwo = false;

            while (rst.next()) {
                Vector vi = new Vector(5);

                String temp1 = rst.getString(1);

                // Total row: label, side, summed volume, the text "Average", average price, five
                // cells to match the detail rows.
                if (temp1 != null && temp1.equals("2")) { //category 2 means SYMBOL TOTALS

                    // With buy and sell totals for a symbol, the first row gets "TOTAL" and the
                    // second a blank label, so the label shows once per group.
                    if (lastTwo) {
                        vi.add(" ");
                    }
                    else {
                        vi.add("TOTAL");
                    }

                    vi.add(rst.getString(3));
                    // Values pass through Utility.getLong and Utility.getFloat before being
                    // stored, the same as in the detail rows.
                    vi.add(Utility.getLong(rst.getInt(4)));
                    vi.add("Average");
                    vi.add(Utility.getFloat(rst.getFloat(5)));

                    lastTwo = true;
                }
                else {
                    lastTwo = false;

                    // Detail row: symbol, side, executed volume, trade price, account.
                    String t = rst.getString(2);

                    // When the symbol differs from the previous detail row, a row of five blanks
                    // is added first to separate the groups; the first symbol gets no separator
                    // because sym is still null.
                    if (sym != null) {
                        if (!t.equals(sym)) {
                            for (int i = 0; i < 5; i++) {
                                vi.add(" ");
                            }

                            data.add(vi);

                            vi = new Vector(5);
                        }
                    }

                    // Updated only by detail rows, because total rows carry the same symbol as the
                    // details just before them.
                    sym = t;

                    vi.add(t);
                    vi.add(rst.getString(3));
                    vi.add(Utility.getLong(rst.getInt(4)));
                    vi.add(Utility.getFloat(rst.getFloat(5)));
                    vi.add(rst.getString(6));
                }

                data.add(vi);
            }

            rst.close();
            prpstmt.close();

            closeConnection();
        }
        catch (Exception e) {
            System.out.println("getTrades(): " + e);

            try {
                if (prpstmt != null) {
                    prpstmt.close();
                }
            }
            catch (Exception e1) {
                System.out.println("getTrades(): " + e1);
            }

            if (connection != null) {
                closeConnection();
            }
        }

        // On failure, the rows built before the error stay in the returned vector, so the caller
        // may get a partial list.
        return data;
    }

    /** getOrders
     *@param  firm
     *@param  user
     *@param  account
     *@param  symbol
     *@return Order vector
     Order: 0 - symbol
     1 - side
     2 - remaining volume
     3 - amount
     4 - account
     5 - order number
     6 - market
     7 - disclosed volume
     8 - trigger price
     9 - order type
     10 - order property
     */
    public Vector getOrders(String firm, String acct, String account, String symbol) {
        // Builds display rows for pending orders in the same layout scheme as getTrades, but with
        // twelve cells per row. The last cell holds the '1' or '2' tag, so callers can tell total
        // rows from order rows.
        Vector data = new Vector();
        PreparedStatement prpstmt = null;

        try {
            getConnection();

            // Twelve columns; the aggregate half must return the same count because UNION ALL
            // needs matching column lists.
            StringBuffer query = new StringBuffer("SELECT '1' as temp, symbol, side, remaining_volume, price, account,");
            query.append(" order_number, market, disclosed_volume, trigger_price, order_type, order_property");
            query.append(" FROM Pending_Order WHERE server = ? AND user_id = ? ");

            // Same four filter combinations as getTrades, with the same filters on both halves so
            // the totals match the listed orders.
            if (symbol.equals("") && !account.equals("")) {
                query.append("AND account = ? ");
                query.append("UNION ALL SELECT '2' as temp, symbol, side, SUM(remaining_volume),");
                // Total amount = ROUND(SUM(remaining_volume*price), 2) per symbol and side, e.g.
                // 100 at 10 plus 200 at 12 gives 3400.00. The empty strings and zeros only fill
                // the columns that have no meaning for a total.
                query.append(" ROUND(SUM(remaining_volume*price), 2), '', '', '', 0, 0, '', '' FROM");
                query.append(" Pending_Order WHERE server = ? AND user_id = ? AND account = ? GROUP BY symbol, side");
                query.append(" ORDER BY symbol, temp, side");

                prpstmt = connection.prepareStatement(query.toString());

                // Bound in text order: the detail query's server, user and filter, then the
                // aggregate's three.
                prpstmt.setString(1, firm);
                prpstmt.setString(2, acct);
                prpstmt.setString(3, account);
                prpstmt.setString(4, firm);
                prpstmt.setString(5, acct);
                prpstmt.setString(6, account);
            }
            else if (account.equals("") && !symbol.equals("")) {
                query.append("AND symbol = ? ");
                query.append("UNION ALL SELECT '2' as temp, symbol, side, SUM(remaining_volume),");
                query.append(" ROUND(SUM(remaining_volume*price), 2), '', '', '', 0, 0, '', '' FROM");
                query.append(" Pending_Order WHERE server = ? AND user_id = ? AND symbol = ? GROUP BY symbol, side");
                query.append(" ORDER BY symbol, temp, side");

                prpstmt = connection.prepareStatement(query.toString());

                prpstmt.setString(1, firm);
                prpstmt.setString(2, acct);
                prpstmt.setString(3, symbol);
                prpstmt.setString(4, firm);
                prpstmt.setString(5, acct);
                prpstmt.setString(6, symbol);
            }
            else if (!account.equals("") && !symbol.equals("")) {
                query.append("AND account = ? ");
                query.append("AND symbol = ? ");
                query.append("UNION ALL SELECT '2' as temp, symbol, side, SUM(remaining_volume),");
                query.append(" ROUND(SUM(remaining_volume*price), 2), '', '', '', 0, 0, '', '' FROM");
                query.append(" Pending_Order WHERE server = ? AND user_id = ? AND account = ? AND symbol = ? GROUP BY symbol, side");
                query.append(" ORDER BY symbol, temp, side");

                prpstmt = connection.prepareStatement(query.toString());

                prpstmt.setString(1, firm);
                prpstmt.setString(2, acct);
                prpstmt.setString(3, account);
                prpstmt.setString(4, symbol);
                prpstmt.setString(5, firm);
                prpstmt.setString(6, acct);
                prpstmt.setString(7, account);
                prpstmt.setString(8, symbol);
            }
            else {
                // No filter: four placeholders, server and user for each half.
                query.append("UNION ALL SELECT '2' as temp, symbol, side, SUM(remaining_volume),");
                query.append(" ROUND(SUM(remaining_volume*price), 2), '', '', '', 0, 0, '', '' FROM");
                query.append(" Pending_Order WHERE server = ? AND user_id = ? GROUP BY symbol, side");
                query.append(" ORDER BY symbol, temp, side");

                prpstmt = connection.prepareStatement(query.toString());

                prpstmt.setString(1, firm);
                prpstmt.setString(2, acct);
                prpstmt.setString(3, firm);
                prpstmt.setString(4, acct);
            }

            ResultSet rst = prpstmt.executeQuery();

            // Symbol of the last order row, used to insert separator rows; total rows leave it
            // unchanged.
            String n = null;

            boolean lastTwo = false;

            while (rst.next()) {
                // Capacity 12 matches the eleven displayed fields plus the trailing tag.
                Vector vi = new Vector(12);

                String temp1 = rst.getString(1);

                // Total row: label, side, summed remaining volume, the text "Amount", total
                // amount, then the placeholder columns 7 to 12, the last being the tag.
                if (temp1 != null && temp1.equals("2")) { //category 2 means SYMBOL TOTALS

                    if (lastTwo) {
                        vi.add(" ");
                    }
                    else {
                        vi.add("TOTAL");
                    }

                    vi.add(rst.getString(3));
                    vi.add(Utility.getLong(rst.getInt(4)));
                    // Column 4 of a total row therefore holds the word "Amount" and not an
                    // account, and the summed amount takes the price cell of an order row.
                    vi.add("Amount");
                    vi.add(Utility.getFloat(rst.getFloat(5)));
                    // These read the filler columns from the UNION, so a total row carries empty
                    // strings and zeros where an order row has its order number, market, disclosed
                    // volume, trigger price, order type and property.
                    vi.add(rst.getString(7));
                    vi.add(rst.getString(8));
                    vi.add(Utility.getLong(rst.getInt(9)));
                    vi.add(Utility.getFloat(rst.getFloat(10)));
                    vi.add(rst.getString(11));
                    vi.add(rst.getString(12));
                    vi.add(temp1);

                    lastTwo = true;
                }
                else {
                    lastTwo = false;

                    String t = rst.getString(2);
                    // When the symbol changes, a row of twelve blanks is added first; the first
                    // symbol has no separator.
                    if (n != null) {
                        if (!t.equals(n)) {
                            for (int i = 0; i < 12; i++) {
                                vi.add(" ");
                            }

                            data.add(vi);

                            vi = new Vector(12);
                        }
                    }

                    n = t;

                    vi.add(t);
                    vi.add(rst.getString(3));
                    vi.add(Utility.getLong(rst.getInt(4)));
                    vi.add(Utility.getFloat(rst.getFloat(5)));
                    vi.add(rst.getString(6));
                    vi.add(rst.getString(7));
                    vi.add(rst.getString(8));
                    vi.add(Utility.getLong(rst.getInt(9)));
                    vi.add(Utility.getFloat(rst.getFloat(10)));
                    vi.add(rst.getString(11));
                    vi.add(rst.getString(12));
                    // The '1' tag is kept as the last cell, matching the '2' stored in total rows,
                    // while separator rows hold a blank there.
                    vi.add(temp1);
                }

                data.add(vi);
            }

            rst.close();
            prpstmt.close();

            closeConnection();
        }
        catch (Exception e) {
            System.out.println("getOrders(): " + e);

            try {
                if (prpstmt != null) {
                    prpstmt.close();
                }
            }
            catch (Exception e1) {
                System.out.println("getOrders(): " + e1);
            }

            if (connection != null) {
                closeConnection();
            }
        }

        // On failure, the rows gathered before the error are still returned, so the list may be
        // partial or empty.
        return data;
    }
}
