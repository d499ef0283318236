package pk.com.obbemex.messages;

import java.io.Serializable;

/**
 * One row of a MobilePortfolio response.
 */
public class MobilePortfolioData implements Serializable {

	private static final long serialVersionUID = 100165L;
}
