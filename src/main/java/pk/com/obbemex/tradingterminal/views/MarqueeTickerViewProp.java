package pk.com.obbemex.tradingterminal.views;

import java.util.Properties;

import pk.com.obbemex.tradingterminal.utils.Utility;

public class MarqueeTickerViewProp extends ViewPropRoot {
	
	private int speed;
	private boolean direction;
	
	/****************************************************************************************/
	public void setSpeedProps(Properties props) {
		// A missing or non-numeric SpeedValue falls back to 10, since parseInt(null) also throws
		// NumberFormatException.
		try {
			speed = Integer.parseInt(props.getProperty("SpeedValue")); // get speed from props
		} catch (NumberFormatException nfe) {
			speed = 10; // if error then set speed to default to 10
		}
	}
	
	public int getSpeedProps() {
		return speed;
	}
/****************************************************************************************/
	public void setDirectionProps(Properties props) {
		// Only a NullPointerException from this lookup is caught; it leaves direction false.
		try { 
				direction = Utility.getBooleanValue(props.getProperty("Direction")); // get direction from props
		} catch (NullPointerException npe) {
				direction = false; // if error then set direction to default to false
		}
	}
	
	public boolean getDirectionProps() {
		return  direction;
	}
}
