/*
 * Holds per-symbol trading settings as seven parallel lists, read from a Properties object under
 * keys such as SmblList and VolumeList, each one split by the inherited getTokenVector. The lists
 * are static, so every instance shares them, and each construction or getSymbolProps call replaces
 * all seven for the whole program. setSymbolProps appends one entry to every list, so position i
 * in each list belongs to the same symbol.
 */
package pk.com.obbemex.tradingterminal.views;

import java.util.Properties;
import java.util.Vector;

public class SymbolConfigProp extends ViewPropRoot {

    /**
     * Position in this list matches position in the six lists below, so code that adds or removes
     * entries has to touch all seven together.
     */
    public static Vector vSymbols			= new Vector();
    public static Vector vVolumes			= new Vector();
    public static Vector oLsePrcnCost 		= new Vector();
    public static Vector oKsePrcnCost 		= new Vector();
    public static Vector oMinAbsProfit		= new Vector();
    public static Vector oMinPrcnProfit		= new Vector();
    public static Vector oAggressiveNess	= new Vector();

    /**
     * Assigns the static fields, not instance ones, so creating a new instance discards entries
     * that setSymbolProps added earlier.
     */
    public SymbolConfigProp(Properties p) {
        vSymbols 		= getTokenVector(p.getProperty("SmblList"));
        vVolumes 		= getTokenVector(p.getProperty("VolumeList"));
        oMinPrcnProfit 	= getTokenVector(p.getProperty("MinPrcnProfitList"));
        oMinAbsProfit 	= getTokenVector(p.getProperty("MinAbsProfitList"));
        oLsePrcnCost 	= getTokenVector(p.getProperty("LsePrcnCostList"));
        oKsePrcnCost 	= getTokenVector(p.getProperty("KsePrcnCostList"));
        oAggressiveNess = getTokenVector(p.getProperty("AggressiveNessList"));
    }

    /**
     * The two profit parameters have the same names as static lists, so those lists are reached
     * through the class name; an unqualified name here means the String parameter.
     */
    public void setSymbolProps(	String symbol,
    							String volume,
    							String oMinPrcnProfit,
    							String oMinAbsProfit,
    							String lsePrcnCost,
    							String ksePrcnCost,
    							String vAggressiveNess		) {

    	vSymbols.add(symbol);
    	vVolumes.add(volume);
    	SymbolConfigProp.oMinPrcnProfit.add(oMinPrcnProfit);
    	SymbolConfigProp.oMinAbsProfit.add(oMinAbsProfit);
    	oLsePrcnCost.add(lsePrcnCost);
    	oKsePrcnCost.add(ksePrcnCost);
    	oAggressiveNess.add(vAggressiveNess);
    }

    /**
     * Does the same loading as the constructor, so an existing instance can be refilled from other
     * properties.
     */
    public void getSymbolProps(Properties p) {
    	vSymbols 		= getTokenVector(p.getProperty("SmblList"));
        vVolumes 		= getTokenVector(p.getProperty("VolumeList"));
        oMinPrcnProfit 	= getTokenVector(p.getProperty("MinPrcnProfitList"));
        oMinAbsProfit 	= getTokenVector(p.getProperty("MinAbsProfitList"));
        oLsePrcnCost 	= getTokenVector(p.getProperty("LsePrcnCostList"));
        oKsePrcnCost 	= getTokenVector(p.getProperty("KsePrcnCostList"));
        oAggressiveNess = getTokenVector(p.getProperty("AggressiveNessList"));
    }

    /**
     * Returns the shared list itself, not a copy, so changes a caller makes are seen through every
     * instance and getter.
     */
    public Vector getSymbols() {
    	return vSymbols;
    }

    public Vector getVolumes() {
    	return vVolumes;
    }

    public Vector getOMinAbsProfit() {
    	return oMinAbsProfit;
    }

    public Vector getOMinPrcnProfit() {
    	return oMinPrcnProfit;
    }

    public Vector getOLsePrcnCost() {
    	return oLsePrcnCost;
    }

    public Vector getOKsePrcnCost() {
    	return oKsePrcnCost;
    }

    public Vector getOAggressiveNess() {
    	return oAggressiveNess;
    }
}
