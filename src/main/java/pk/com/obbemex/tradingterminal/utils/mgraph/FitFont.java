/*
 * Shrinks the graphics context's font one point at a time, starting at the box height, until the
 * string fits the width-by-height box, leaving that font set on g and returning its metrics.
 */
package pk.com.obbemex.tradingterminal.utils.mgraph;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class FitFont
{
	public static FontMetrics fit( Graphics g , String str , int height , int width )
	{
		Font f = g.getFont();
		Float fSize = new Float("" + height);
		float fontSize = fSize.floatValue();
		g.setFont(f.deriveFont(fSize));

		FontMetrics m = g.getFontMetrics();
		// The loop also stops once the size reaches 0, so a box that is too small ends with a
		// size-0 font and no exception.
		while ( (m.stringWidth(str) > width || m.getHeight() > height) && fontSize > 0 )
		{
			fontSize--;
			g.setFont(f.deriveFont(fontSize));
			m = g.getFontMetrics();
		}		
		return m;
	}
}
