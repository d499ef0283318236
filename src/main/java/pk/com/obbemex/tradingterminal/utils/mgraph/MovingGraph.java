/*
 * Draws one or more series of timed points as line charts into an off-screen image, which paint
 * then copies onto the panel. Each entry of the outer vector is itself a vector of DatePoint. The
 * constructor, setData, addToScrollData and setScale run autoScale, then timeScale, then
 * initImage, in that order, because drawing reads the range and interval fields those two steps
 * fill. autoScale picks the vertical range and tick step, and timeScale picks the time window and
 * the calendar interval between date labels. Colour, title and label setters only store a value
 * and show nothing until one of those calls rebuilds the image.
 */
package pk.com.obbemex.tradingterminal.utils.mgraph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.JPanel;

public class MovingGraph extends JPanel {

	/**
	 * One vector per series; the first series decides whether anything is scaled or drawn.
	 */
	Vector graph;
	String ylabel;
	String title;
	/**
	 * scaleMin and scaleMax are whole multiples of step, as set by autoScale.
	 */
	double scaleMax;
	double scaleMin;
	double step;
	Date tMax;
	Date tMin;
	/**
	 * A window set through setScale; while both bounds are non-null, timeScale uses them instead
	 * of the data's times.
	 */
	Date savetMax;
	Date savetMin;
	/**
	 * The Calendar field and count that each time-axis label advances by.
	 */
	int field;
	int amount;
	/**
	 * Rebuilt by initImage and only copied by paint.
	 */
	BufferedImage bi;
	int scrollAfterPoints;
	Color foregroundColor = Color.black;
	Color backgroundColor = Color.white;
	Dimension gSize;
	/**
	 * When both are set, autoScale widens the range to at least initialY plus or minus deviation
	 * percent.
	 */
	Double initialY = null;
	Double deviation = null;

	boolean intraDay = false;

	private static final long MILLISECONDS_IN_A_DAY = 86400000L;
	private static final long MILLISECONDS_IN_AN_HOUR = 3600000L;

	private static final int MINWIDTH = 50;
	private static final int MINHEIGHT = 50;

	public MovingGraph(Vector graph, String title, String ylabel,
			int scrollAfterPoints) {
		this.graph = graph;
		this.ylabel = ylabel;
		this.title = title;
		this.scrollAfterPoints = scrollAfterPoints;
		this.savetMax = null;
		this.savetMin = null;
		// If the first series is empty, autoScale and timeScale return early and drawGraph draws
		// nothing, so the image is just the background.
		autoScale();
		timeScale();
		initImage();
	}

	public void setGraphTitle(String title) {
		this.title = title;
	}

	public void setYLabel(String ylabel) {
		this.ylabel = ylabel;
	}

	/**
	 * A null bound makes timeScale fall back to the first series' own times.
	 */
	public void setScale(Date tMin, Date tMax) {
		this.savetMax = tMax;
		this.savetMin = tMin;
		timeScale();
		initImage();
		repaint();
	}

	public void initImage() {
		Dimension size = getSize();
		// Keeps the image at least 50 by 50, because the panel has no size before layout and a
		// BufferedImage needs positive dimensions.
		if (size.width < MINWIDTH)
			size.width = MINWIDTH;
		if (size.height < MINHEIGHT)
			size.height = MINHEIGHT;
		bi = new BufferedImage(size.width, size.height,
				BufferedImage.TYPE_INT_RGB);
		Graphics2D g = bi.createGraphics();
		g.setBackground(backgroundColor);
		g.clearRect(0, 0, size.width, size.height);
		g.setColor(foregroundColor);
		drawGraph(g);
	}

	public void setBackgroundColor(Color c) {
		backgroundColor = c;
	}

	public void setForegroundColor(Color c) {
		foregroundColor = c;
	}

	public void setData(Vector graph) {
		this.graph = graph;
		autoScale();
		timeScale();
		initImage();
		repaint();		
	}
	
	/**
	 * Defaults deviation to 25 percent if none was set; the range changes only at the next
	 * autoScale.
	 */
	public void setInitialY(double y) {
		this.initialY = new Double(y);
		if (deviation == null)
			deviation = new Double(25);
	}
	
	public void setDeviation(double d) {
		deviation = new Double(d);
	}

	/**
	 * newGraph needs an entry for every series, and its i-th point is appended to series i. The
	 * oldest points are then dropped, so each series keeps at most scrollAfterPoints points.
	 */
	public void addToScrollData(Vector newGraph) {
		for (int i = 0; i < graph.size(); i++) {
			Vector info = (Vector) graph.get(i);
			info.add((DatePoint) newGraph.get(i));
			while (info.size() > scrollAfterPoints)
				info.remove(0);
		}
		autoScale();
		timeScale();
		initImage();
		repaint();
	}

	/**
	 * Returns with the previous scale unchanged when the first series is empty.
	 */
	public void autoScale() {
		Vector info = (Vector) graph.get(0);
		if (info.size() == 0)
			return;
		DatePoint first = (DatePoint) info.get(0);
		double max = first.x;
		double min = first.x;
		for (int i = 0; i < graph.size(); i++) {
			info = (Vector) graph.get(i);
			for (int j = 0; j < info.size(); j++) {
				DatePoint tmp = (DatePoint) info.get(j);
				max = Math.max(max, tmp.x);
				min = Math.min(min, tmp.x);
			}
		}
		
		// For example, initialY 100 and deviation 25 make the range at least 75 to 125.
		if (initialY != null && deviation != null) {
			double devMax = initialY * (1 + deviation/100);
			double devMin = initialY * (1 - deviation/100);
			if (max < devMax)
				max = devMax;
			if (min > devMin)
				min = devMin;
		}

		// Round the range up to a step of 1, 2, 2.5, 5 or 10 times a power of ten
		double ranks[] = { 1.0, 2.0, 2.5, 5.0, 10.0 };
		// Example: min 3 and max 47 give R 44, which the loop turns into 4.4 with K 1. Rounding up
		// picks 5 and K drops to 0, so step is 5, scaleMin is 0 and scaleMax is 50.
		double R = max - min;
		// Flat data gets a band around the truncated value, so 4.7 gives 3 to 5 with step 1.
		if (R == 0.0) {
			this.scaleMax = (int) max + 1;
			this.scaleMin = (int) max - 1;
			this.step = 1;
			return;
		}
		int K = 0;
		// Brings R into the range 1 up to 10, with K counting the powers of ten removed.
		while ((R < 1.0) || (R >= 10.0)) {
			if (R < 1.0) {
				R *= 10.0;
				K--;
			}
			if (R >= 10.0) {
				R /= 10.0;
				K++;
			}
		}
		for (int i = 0; i < ranks.length; i++) {
			if (R <= ranks[i]) {
				R = ranks[i];
				break;
			}
		}
		// Lowering K makes the step a tenth of the rounded range, about ten ticks.
		K--;
		step = R * Math.pow(10, K);
		scaleMin = Math.floor(min / step) * step;
		scaleMax = scaleMin
				+ Math.ceil((max - scaleMin) / step) * step;
	}

	public void timeScale() {
		Vector info;
		if (savetMax != null && savetMin != null) {
			this.tMin = savetMin;
			this.tMax = savetMax;
		} else {
			// Takes the first and last stored points of the first series, in their stored order.
			info = (Vector) graph.get(0);
			
			if (info.size() == 0)
				return;
			DatePoint first = (DatePoint) info.get(0);
			DatePoint last = (DatePoint) info.lastElement();

			tMin = first.t;
			tMax = last.t;
		}

		// Both counts truncate. For example, 36 hours gives days 1, so the labels come every 2
		// hours as times of day.
		long days = (tMax.getTime() - tMin.getTime()) / MILLISECONDS_IN_A_DAY;
		long hours = (tMax.getTime() - tMin.getTime()) / MILLISECONDS_IN_AN_HOUR;

		intraDay = false;
		if (hours < 12) {
			intraDay = true;
			this.amount = 1;
			this.field = Calendar.HOUR_OF_DAY;
		} else if (days <= 1) {
			intraDay = true;
			this.amount = 2;
			this.field = Calendar.HOUR_OF_DAY;
		} else if (days <= 10) {
			this.amount = 1;
			this.field = Calendar.DATE;
		} else if (days <= 20) {
			this.amount = 2;
			this.field = Calendar.DATE;
		} else if (days <= 30) {
			this.amount = 3;
			this.field = Calendar.DATE;
		} else if (days <= 40) {
			this.amount = 4;
			this.field = Calendar.DATE;
		} else if (days <= 50) {
			this.amount = 5;
			this.field = Calendar.DATE;
		} else if (days <= 60) {
			this.amount = 6;
			this.field = Calendar.DATE;
		} else if (days <= 70) {
			this.amount = 7;
			this.field = Calendar.DATE;
		} else if (days <= 180) {
			this.amount = 1;
			this.field = Calendar.MONTH;
		} else if (days <= 730) {
			this.amount = 3;
			this.field = Calendar.MONTH;
		} else if (days <= 1826) {
			this.amount = 6;
			this.field = Calendar.MONTH;
		} else if (days <= 3652) {
			this.amount = 1;
			this.field = Calendar.YEAR;
		} else {
			// For example, 5000 days gives 2 years per label.
			this.amount = (int) Math.ceil(days / 3652.0);
			this.field = Calendar.YEAR;
		}
	}

	public void setGraphSize(Dimension size) {
	}

	/**
	 * The plot fills the middle three quarters of the panel. Values map to pixels from width/8 to
	 * 7*width/8 and from 7*height/8 up to height/8.
	 */
	public void drawGraph(Graphics2D g) {

		Vector info = (Vector) graph.get(0);
		if (info.size() == 0)
			return;

		Dimension size = getSize();
		AffineTransform originalt = g.getTransform();
		Paint originalp = g.getPaint();
		Font originalf = g.getFont();

		double m;
		double n;

		int maxWidth;
		FontMetrics fm = FitFont.fit(g, title, size.height / 20, (3 * size.width / 4));
		maxWidth = fm.stringWidth(title);
		g.drawString(title, (size.width - maxWidth) / 2, size.height / 16);

		// Rotated so the y label reads upward along the left edge; a negative x centres it
		// vertically.
		g.rotate(Math.toRadians(-90.0));

		fm = FitFont.fit(g, ylabel, size.width / 20, (3 * size.height / 4));
		maxWidth = fm.stringWidth(ylabel);
		g.drawString(ylabel, -(size.height + maxWidth) / 2, fm.getAscent());

		// Restores the transform so later drawing uses panel coordinates.
		g.setTransform(originalt);

		// With m and n, scaleMin lands on 7*height/8 and scaleMax on height/8. sx and oy likewise
		// place tMin at width/8 and tMax at 7*width/8.
		m = 6 * size.height / (8.0 * (scaleMax - scaleMin));
		n = -scaleMin * m;
		double sx = 6 * size.width
				/ (8.0 * (tMax.getTime() - tMin.getTime()));
		double oy = -tMin.getTime() * sx;

		for (int i = 0; i < graph.size(); i++) {
			info = (Vector) graph.get(i);
			for (int j = 1; j < info.size(); j++) {
				DatePoint first = (DatePoint) info.get(j - 1);
				DatePoint last = (DatePoint) info.get(j);

				// Series i uses entry i of ColorArray.col.
				g.setPaint(ColorArray.col[i]);
				g.drawLine(
						(int) (size.width / 8 + sx * first.t.getTime() + oy),
						(int) (7 * size.height / 8 - (m * first.x + n)),
						(int) (size.width / 8 + sx * last.t.getTime() + oy),
						(int) (7 * size.height / 8 - (m * last.x + n)));

			}
		}
		
		g.setPaint(originalp);
		g.drawLine(size.width / 8, size.height / 8, size.width / 8, 7 * size.height / 8);
		
		int x;

		// The time axis sits where value 0 maps if the range spans zero; otherwise it sits at the
		// bottom or top edge.
		if (scaleMin >= 0)
			x = 7 * size.height / 8;
		else if (scaleMax <= 0)
			x = size.height / 8;
		else
			x = (int) (7 * size.height / 8 - n);

		g.drawLine(size.width / 8, x, 7 * size.width / 8, x);

		NumberFormat nf = NumberFormat.getNumberInstance();
		int maxLength = 0;
		int iterations = 0;
		String maxString = nf.format(scaleMin);
		
		// A first pass counts the ticks and finds the longest label, so a single font can fit them
		// all.
		for (double i = scaleMin; i <= scaleMax; i+=step) {
			String tmpString = nf.format(i);
			maxLength = Math.max(maxLength, tmpString.length());
			if (maxLength == tmpString.length())
				maxString = tmpString;
			iterations++;
		}
		
		fm = FitFont.fit(g, maxString, (6 * size.height / (2 * 7 * iterations)), size.width / 15);
		// Half the font size shifts each label down so it is centred on its tick.
		int fwidth = g.getFont().getSize();
		for (double i = scaleMin; i <= scaleMax; i+=step) {
			String tmpString = nf.format(i);
			double cx = size.width / 8;
			double cy = 7 * size.height / 8 - (m * i + n);
			g.drawString(tmpString, (int)(cx - (fm.stringWidth(tmpString) + 2)), (int)(cy + fwidth/2));
		}
		
		g.setFont(originalf.deriveFont((float)(size.height/50)));
		fm = g.getFontMetrics();

		DateFormat df = null;
		if (intraDay)
			df = new SimpleDateFormat("HH:mm");
		else
			df = DateFormat.getDateInstance();
		Calendar tmpCal1 = Calendar.getInstance();
		tmpCal1.setTime(tMin);
		Calendar tmpCal2 = Calendar.getInstance();
		tmpCal2.setTime(tMax);
		int count = 0;
		// Labels start at tMin and step by amount of field until tMax. Every even-numbered label
		// sits one line lower so that neighbouring labels overlap less.
		for (Calendar cal = tmpCal1; cal.before(tmpCal2); cal.add(field, amount), count++) {
			String tmpString = df.format(cal.getTime());
			double cx = size.width/8 + sx*cal.getTime().getTime() + oy - fm.stringWidth(tmpString)/2;
			double cy = x + fm.getHeight() + (count % 2 == 0 ? fm.getHeight() : 0);
			g.drawString(tmpString, (int)cx, (int)cy);
		}
	}

	/**
	 * Only copies the prepared image; update delegates here.
	 */
	public void paint(Graphics g) {
		gSize = getSize();
		g.drawImage(bi, 0, 0, this);
	}

	public void update(Graphics g) {
		paint(g);
	}
}
