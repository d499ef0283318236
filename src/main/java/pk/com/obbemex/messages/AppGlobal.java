/*
 * Shared constants: a chain of consecutive int codes, a pair of version strings with their prefix,
 * and short reply words. Each int code is the one before it plus one, so the 25 codes run from 0
 * to 24.
 */
package pk.com.obbemex.messages;

public class AppGlobal {
    /**
     * Inserting a code in the middle of the chain shifts every later value by one, which changes
     * any number already stored or exchanged.
     */
    public static final int OTHER    = 0;
    public static final int KASB     = OTHER + 1;
    public static final int MTM      = KASB + 1;
    public static final int ELIXIR   = MTM + 1;
    public static final int GLOBAL   = ELIXIR + 1;
    public static final int INVEST_FIN = GLOBAL + 1;
    public static final int DATA_BANK  = INVEST_FIN + 1;
    public static final int CROSBY   = DATA_BANK + 1;
    public static final int YS       = CROSBY + 1;
    public static final int BMA        = YS + 1;
    public static final int CAL_BANK   = BMA + 1;
    public static final int ECO_BANK   = CAL_BANK + 1;
    public static final int ZAFAR      = ECO_BANK + 1;
    public static final int IGI        = ZAFAR + 1;
    public static final int NEW_WORLD  = IGI + 1;
    public static final int ATLAS      = NEW_WORLD + 1;
    public static final int FOUNDATION = ATLAS + 1;
    public static final int MSL        = FOUNDATION + 1;
    public static final int IBA        = MSL + 1;
    public static final int AMCAP      = IBA + 1;
    public static final int INVCAP     = AMCAP + 1;
    public static final int TRUST      = INVCAP + 1;
    public static final int JS         = TRUST + 1;
    public static final int ABBASSI    = JS + 1;
    public static final int ESCORT     = ABBASSI + 1;
    /**
     * VERSION and MIN_VERSION are not final and can be reassigned at run time; both start with the
     * same value.
     */
    public static String VERSION   = "2.0.2_13";
    public static String MIN_VERSION   = "2.0.2_13";
    public static final String VERSION_PREFIX   = "VER:";

    /**
     * Reply words are plain strings, so compare them with equals rather than ==.
     */
    public static final String OK     = "OK";
    public static final String NO        = "NO";
    public static final String OPTION    = "OPTION";
    public static final String UPDATE    = "UPDATE";


}
