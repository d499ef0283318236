/*
 * Builds one shared table of 26 paints, filled once when the class loads, so callers can pick a
 * paint by index. Index 0 is plain red. Indices 1 and 2 are 5×5 image tiles that repeat across any
 * filled shape. Indices 3 to 25 are solid RGB colours.
 */
package pk.com.obbemex.tradingterminal.utils.mgraph;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

public class ColorArray
{
	/**
	 * Public, final and static, so every caller shares the same array; only the reference is
	 * final, so any caller can still replace an entry.
	 */
	public final static Paint col[] = new Paint[26];
	static  
	{
		col[3] = new Color(51,102,255);
		col[4] = new Color(255,153,0);
		col[5] = new Color(0,102,153);
		col[6] = new Color(255,255,51);
		col[7] = new Color(204,0,255);
		col[8] = new Color(204,51,0);
		col[9] = new Color(0,102,102);
		col[10] = new Color(255,102,153);
		col[11] = new Color(102,204,153);
		col[12] = new Color(153,204,51);
		col[13] = new Color(255,204,255);
		col[14] = new Color(153,255,51);
		col[15] = new Color(102,0,102);
		col[16] = new Color(204,51,102);
		col[17] = new Color(153,102,0);
		col[18] = new Color(102,204,204);
		col[19] = new Color(204,0,51);
		col[20] = new Color(255,255,102);
		col[21] = new Color(102,153,102);
		col[22] = new Color(51,102,51);
		col[23] = new Color(102,51,204);
		col[24] = new Color(255,153,255);
		col[25] = new Color(102,102,102);
		
		Graphics2D tmpGraphics = (new BufferedImage(5,5,BufferedImage.TYPE_INT_RGB)).createGraphics();
		tmpGraphics.setColor(Color.blue);
		tmpGraphics.fillRect( 0,0,5,5 );
		tmpGraphics.setColor(Color.lightGray);
		tmpGraphics.fillOval( 0,0,5,5 );
		// The texture anchor matches the 5×5 tile, so the pattern repeats every 5 pixels from the
		// origin.
		Rectangle area = new Rectangle(0,0,5,5);

		col[0] = Color.red;

		// yellow tile with a blue cross
		BufferedImage yellowBall = new BufferedImage(5,5,BufferedImage.TYPE_INT_RGB);
		tmpGraphics = yellowBall.createGraphics();
		tmpGraphics.setColor(Color.yellow);
		tmpGraphics.fillRect( 0,0,5,5 );
		tmpGraphics.setColor(Color.blue);
		// Two corner-to-corner lines form a diagonal X on the yellow tile.
		tmpGraphics.drawLine(0,0,5,5 );
		tmpGraphics.drawLine(5,0,0,5 );
		TexturePaint yellowBallTexture = new TexturePaint(yellowBall,area);
		col[1] = yellowBallTexture;

		// paint another spot green
		BufferedImage greenCross = new BufferedImage(5,5,BufferedImage.TYPE_INT_RGB);
		tmpGraphics = greenCross.createGraphics();
		tmpGraphics.setColor(Color.green.brighter());
		tmpGraphics.fillRect( 0,0,5,5 );
		tmpGraphics.setColor(Color.blue);
		// The lines at x=3 and y=3 form an upright cross, slightly off centre on the 5-pixel tile.
		tmpGraphics.drawLine(3,0,3,5 );
		tmpGraphics.drawLine(0,3,5,3 );
		col[2] = new TexturePaint(greenCross,area);
	}
}
