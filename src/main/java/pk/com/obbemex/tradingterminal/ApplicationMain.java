/*
 * Starts the trading terminal. `main` loads a properties file, applies the default time zone and
 * the Swing look and feel from it, and then passes the properties to a new `MainFrame` through the
 * constructor. The public static fields are process-wide state that other classes read and set;
 * here only `configFile` and `lookAndFeel` are assigned. If the file cannot be read, the exception
 * is printed and no frame is created.
 */
package pk.com.obbemex.tradingterminal;

import java.io.FileInputStream;
import java.util.Date;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.UIDefaults;
import javax.swing.UIManager;

public class ApplicationMain {

    public static int userType = -1;
    public static int systemClient = -1;
    public static int idleInterval = 0;
    public static int marketPages = 3;
    public static Date systemDate = null;

    public static String userId = "";
    public static String sTraderID = "";
    public static String clientId = "";
    public static String memberId = "";
    public static String server = "";
    public static String regMarketCode = "";
    public static String odlMarketCode = "";
    public static String payReqMsgText = "";
    public static String feedDumpFile = null;
    public static String pendingOrdersFile = null;
    public static String ordersSummaryFile = null;
    public static String transListFile = null;
    public static String transSummaryFile = null;
    public static boolean fileLink = false;
    public static String filePath = null;

    public static boolean tcpLink = false;
    public static boolean loginStatus = false;
    public static boolean modifyOrderOption = false;
    public static boolean traderReportsOption = false;
    public static boolean localFeedOption = false;
    public static boolean trnStatus = false;

    public static boolean do_I_ChangePwd = false;
    public static boolean changePwdStatus = false;
    public static boolean useColumnSorting = false;
    public static boolean traderMemberOption = false;
    public static boolean showServerClock = false;

    public static String clientAccCode  = "";
    public static String clientAccTitle = "";
    public static String webServcieUrl = "";
    public static String webNewsPageUrl = null;
    public static String[] marketViewPageNames = null;
    /**
     * Relative path, resolved against the working directory; `main` replaces it with the first
     * command-line argument when one is given.
     */
    public static String configFile = "config/terminal.ini";
    public static String lookAndFeel = "";
    public static Vector exchangeCodes = new Vector();
    public static Vector exchangeNames = new Vector();

    public static boolean level2FeedEnabled = false;
    public static String gatewayID = "";
    public static String in_out_file_format = "";
    public static String defaultStockExchange;

    public final static String LOOK_AND_FEEL_TAG = "LookAndFeel";
    public final static String WINDOWS_LOOK_AND_FEEL = "WINDOWS";
    public final static String DEFAULT_LOOK_AND_FEEL = "DEFAULT";
    public final static String TIME_ZONE_TAG = "TIME_ZONE";

    /**
     * Holds the loaded settings. The fallback branches in `main` write corrected values back into
     * it, so `MainFrame` sees `DEFAULT` or the current zone name instead of a missing or bad
     * entry.
     */
    private static Properties configProps = null;

    /**
     * Exists only to build the main frame; any exception from `MainFrame` is printed and
     * swallowed, so the process does not report startup failure.
     */
    public ApplicationMain(Properties props) {
        try {
            new MainFrame(props);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) {
        try {
            // Binds ENTER as well as SPACE to press and release a focused button, so keyboard
            // users can trigger buttons with either key.
            UIManager.getDefaults().put("Button.focusInputMap",
                    new UIDefaults.LazyInputMap(new Object[]{"SPACE", "pressed", "released SPACE", "released", "ENTER", "pressed", "released ENTER", "released"}));

            if (args.length > 0) {
                configFile = args[0];
            }
            configProps = new Properties();
            // A missing or unreadable file throws here and skips everything below, including
            // window creation, via the outer catch.
            FileInputStream fis = new FileInputStream(configFile);
            try {
                configProps.load(fis);
            } finally {
                // Closing in `finally` releases the file even when `load` fails on malformed
                // input.
                fis.close();
            }

            // A missing `TIME_ZONE` key passes null to `getTimeZone`, which throws and lands in
            // the catch below; an unrecognised zone ID does not throw and quietly yields GMT.
            try {
                // getting TIME ZONE from ini file
                TimeZone.setDefault( TimeZone.getTimeZone( configProps.getProperty(ApplicationMain.TIME_ZONE_TAG) ) );
            } catch (Exception ex) {
                System.out.println("Exception While Getting The TIME ZONE TAG. "+TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
                // Re-sets the current default, so the JVM's own zone stays in effect.
                TimeZone.setDefault(TimeZone.getDefault());
                // Records the zone actually in use, so later readers of the property get a value
                // instead of null.
                configProps.setProperty(ApplicationMain.TIME_ZONE_TAG, TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
            }

            try {
                // getting lnf from ini file
                lookAndFeel = configProps.getProperty( ApplicationMain.LOOK_AND_FEEL_TAG );
                // A missing tag makes `lookAndFeel` null, and `equals` then throws into the
                // fallback branch. Any value other than `WINDOWS`, including `DEFAULT`, gives the
                // cross-platform look.
                if ( lookAndFeel.equals( WINDOWS_LOOK_AND_FEEL ) )
                    UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );
                else if ( lookAndFeel.equals( DEFAULT_LOOK_AND_FEEL ) )
                    UIManager.setLookAndFeel( UIManager.getCrossPlatformLookAndFeelClassName() );
                else
                    UIManager.setLookAndFeel( UIManager.getCrossPlatformLookAndFeelClassName() );
            } catch ( Exception ex1 ) {
                System.out.println( "Exception While Geting The LookAndFeel Tag. " + ex1.getMessage() );
                configProps.setProperty( ApplicationMain.LOOK_AND_FEEL_TAG, DEFAULT_LOOK_AND_FEEL );
                // This call sits outside the inner try; if it throws, the outer catch prints it
                // and no window opens.
                UIManager.setLookAndFeel( UIManager.getCrossPlatformLookAndFeelClassName() );
             }

            new ApplicationMain( configProps );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
