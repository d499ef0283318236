package pk.com.obbemex.tradingterminal.views;

/**
 * Holds the font and colour settings of the basket order view. The view keeps only its geometry in
 * its property file, so nothing is added to ViewPropRoot.
 */
public class BucketOrderVeiwProp extends ViewPropRoot {

	public BucketOrderVeiwProp() {
		super();
	}
}
