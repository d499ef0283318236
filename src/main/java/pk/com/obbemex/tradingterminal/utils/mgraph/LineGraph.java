/*
 * Plots time-stamped values as a line in a Swing panel, drawn on an offscreen image that paint
 * copies to the screen. firstPoint and lastPoint fix the time span across the plot, and
 * firstPoint.x seeds the vertical centre. The vertical scale shows MAX_VERTICAL_STEPS gridlines
 * spaced deviation apart around verticalCentre, and deviation climbs the deviationList ladder when
 * values outgrow it. drawGraph redraws the title, axis labels, grid and every stored point.
 * addPoint appends one point and either draws only the new segment or, when the scale had to grow,
 * redraws everything. Margins are percentages of the panel size, read from getSize at each draw.
 */
package pk.com.obbemex.tradingterminal.utils.mgraph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JPanel;

//**********************************************************************
//
// LINE GRAPH CLASS
//
//**********************************************************************

public class LineGraph extends JPanel
{
	public static final long MILLISECONDS_IN_A_DAY  = 1000 * 60 * 60 * 24; 
	public static final long MILLISECONDS_IN_AN_HOUR = 1000 * 60 * 60 ;
	public static final long MILLISECONDS_IN_A_MINUTE = 1000 * 60 ;
	private static final int MINWIDTH = 100;
	private static final int MINHEIGHT = 100;
	/**
	 * Number of horizontal gridlines; with 7 there are six intervals, three deviations above and
	 * below the centre.
	 */
	public static int MAX_VERTICAL_STEPS = 7;
//**********************************************************************
//
// MEMBERS
//
//**********************************************************************
	Vector graphPoints;
	String title = "Graph";
	String verticalLabel = "";
	double verticalJump;
	String horizontalLabel = "Time";
	String horizontalJump;
	/**
	 * Margins are percentages of the panel height (top, bottom) or width (left, right), not
	 * pixels.
	 */
	double bottomMargin = 10;
	double leftMargin = 10;
	double topMargin = 5;
	double rightMargin = 5;
	/**
	 * Value between adjacent gridlines; increaseDeviation and reduceDeviation only move it when it
	 * exactly equals an entry of deviationList.
	 */
	double deviation = .1;
	double[] deviationList;
	/**
	 * Extremes start at sentinels: a negative value never raises maxPoint, and a value above 99999
	 * never lowers minPoint.
	 */
	double maxPoint = 0;
	double minPoint = 99999;
	double verticalCentre = 0;
	DatePoint firstPoint = null;
	DatePoint lastPoint = null;
	/**
	 * Start of the next segment drawNextPoint draws.
	 */
	DatePoint previousPoint = null;
	BufferedImage bufferedImage = null; 
	Graphics2D g2D = null; 
// Colors
	Color foregroundColor = Color.blue;
	Color backgroundColor = Color.black;
	Color graphColor = Color.red;
	Color titleColor = Color.blue;
	Color gridColor = Color.green;
	

/****************************************************************************************/
//
// Public Methods for creating, and manipulating the Line Graph
//
/****************************************************************************************/
//----------------------------------------------------------------------------------------------
// Constructs new instance of a LineGraph
//----------------------------------------------------------------------------------------------
	public LineGraph(DatePoint firstPoint, DatePoint lastPoint, double deviation, double[] deviationList )
	{
		graphPoints = new Vector();

		// Sets firstPoint before it is read. verticalCentre stays 0 until drawGraph,
		// setGraphPoints or setDeviation computes it.
		setScale( firstPoint, lastPoint );
		previousPoint = this.firstPoint;
		this.deviation = deviation;
		this.deviationList = deviationList;
		// A panel that has not yet been laid out reports size 0, so the first image is the 100×100
		// minimum.
		initializeImage();
		clearImage();
	}
//----------------------------------------------------------------------------------------------
// Set the values to display
//----------------------------------------------------------------------------------------------
	public void setGraphPoints( Vector pointVector )
	{
		// Resets the extremes and re-centres on firstPoint before scanning. The method only stores
		// points, so the caller must call drawGraph to show them.
		graphChanged( );
		calculateVerticalCentre();
		graphPoints = new Vector(pointVector.size() );
		for(int i=0;i<pointVector.size();i++){
			DatePoint graphPoint = (DatePoint)pointVector.get(i);
			graphPoints.add(graphPoint );
			if(graphPoint.x>maxPoint){
				maxPoint = graphPoint.x;
				// Each new extreme can step deviation up the ladder.
				adjustDeviation();
			}
			if(graphPoint.x<minPoint){
				minPoint = graphPoint.x;
				adjustDeviation();
			}
		}
	}
	public void addPoint(DatePoint graphPoint)
	{
		// Skips a point that has the same value as the previous one and falls in the same whole
		// minute of epoch time. Example: previous 10:15:20 value 5, new 10:15:50 value 5, skipped;
		// new 10:16:05 value 5, kept.
		if(((graphPoint.t.getTime()/LineGraph.MILLISECONDS_IN_A_MINUTE) > (previousPoint.t.getTime()/LineGraph.MILLISECONDS_IN_A_MINUTE))|| 
		(graphPoint.x>previousPoint.x)|| (graphPoint.x<previousPoint.x)){
		graphPoints.add(graphPoint );
		if(graphPoint.x>maxPoint){
			maxPoint = graphPoint.x;
		}
		if(graphPoint.x<minPoint){
			minPoint = graphPoint.x;
		}
		// True means a value left the current range, so the scale may have changed and the whole
		// image is redrawn. Otherwise only the segment from previousPoint is added.
		if(adjustDeviation()){
			drawGraph();
			repaint();
		}else{
			drawNextPoint(graphPoint);
			repaint();
		}
		
		// Updated after drawing because drawNextPoint uses previousPoint as the line's start.
		previousPoint = graphPoint;
		}
	}
//----------------------------------------------------------------------------------------------
// Graph Title Manupulators
//----------------------------------------------------------------------------------------------
	public void setTitle(String graphTitle){
		title = graphTitle;
	}	
	public void setVerticalLabel(String verticalLabel){
		this.verticalLabel = verticalLabel;
	}
	public void setHorizontalLabel(String horizontalLbl){
		this.horizontalLabel = horizontalLbl;
	}
	public void setDeviation(double deviation){
		this.deviation = deviation;
		// The centre depends on deviation, so it is recomputed. Use a value from deviationList so
		// later steps can match it.
		calculateVerticalCentre();
	}	
//----------------------------------------------------------------------------------------------
// Graph Color Manupulators
//----------------------------------------------------------------------------------------------
	public void setForegroundColor(Color foregroundColor){
		this.foregroundColor = foregroundColor;
	}
	public void setBackgroundColor(Color backgroundColor){
		this.backgroundColor = backgroundColor;
	}
	public void setGraphColor(Color graphColor){
		this.graphColor = graphColor;
	}	
	public void setTitleColor(Color titleColor){
		this.titleColor = titleColor;
	}
	public void setGridColor(Color gridColor){
		this.gridColor = gridColor;
	}	
//----------------------------------------------------------------------------------------------
// Scale Methods
//----------------------------------------------------------------------------------------------
	public void setScale( DatePoint dpFirstPoint, DatePoint dpLastPoint)
	{
		this.firstPoint = dpFirstPoint;
		this.lastPoint = dpLastPoint;
	}
/****************************************************************************************/
//
// Methods for Managing The In-Memory Drawing Surface
//
/****************************************************************************************/
	public void drawGraph()
	{
		// The image is recreated at the current panel size. adjustDeviation runs before
		// calculateVerticalCentre because the centre depends on the final deviation. Data is drawn
		// last so the line lies over the grid.
		initializeImage();
		clearImage();
		drawTitle();
		adjustDeviation();
		calculateVerticalCentre();
		drawVerticalLabel();
		drawHorizontalLabel();
		drawGraphRect();
		drawGraphData();
	}
	public void paint(Graphics g)
	{
		// Only copies the last image and never redraws, so changes show only after drawGraph or
		// addPoint.
		g.drawImage( bufferedImage, 0, 0, this );
	}

/****************************************************************************************/
//
// Methods for Initializing The In-Memory Drawing Surface
//
/****************************************************************************************/
	protected void initializeImage()
	{
		Dimension d = getSize();
		// The minimum size applies only to the image; margins and the plot area still use getSize.
		if ( d.getWidth() < MINWIDTH )
			d.width = MINWIDTH;
		if ( d.height < MINHEIGHT )
			d.height = MINHEIGHT;
		bufferedImage = new BufferedImage( d.width, d.height, BufferedImage.TYPE_INT_RGB );
		g2D = bufferedImage.createGraphics();
	}
	
	protected void clearImage()
	{
		g2D.setBackground(backgroundColor);
		g2D.clearRect( 0, 0, bufferedImage.getWidth(), bufferedImage.getHeight() );
		g2D.setColor(foregroundColor);
	}
	
/****************************************************************************************/
//
// Methods for Drawing The GRAPH on the In-Memory Drawing Surface
//
/****************************************************************************************/
	protected void drawTitle()
	{
		g2D.setColor(titleColor);
		Dimension d = getSize();
		FontMetrics fm = FitFont.fit( g2D, title, getTopMarginHeight(), d.width );
		// Centred horizontally and vertically in the top margin. Example: margin 20, font height
		// 14, baseline at 3+14-1=16.
		g2D.drawString( title, (d.width - fm.stringWidth(title))/2, ((getTopMarginHeight() - fm.getHeight())/2) + fm.getHeight() - 1);
	}
//----------------------------------------------------------------------------------------------
// drawGraphRect() -- draw rectangle around graph inside margins
//----------------------------------------------------------------------------------------------

	protected void drawGraphRect()
	{
		g2D.setColor(foregroundColor);
		Dimension d = getSize();
		g2D.draw3DRect(getLeftMarginWidth(), getTopMarginHeight(), getGraphWidth(), getGraphHeight(), false );
	}

	protected void drawHorizontalLabel()
	{
		g2D.setColor(foregroundColor);
		Dimension d = getSize();
		// The bottom margin is split: the upper part holds hour stamps, the lower half holds the
		// axis label.
		int labelHeight = (getBottomMarginHeight()/2);
		int main_width = d.width - getLeftMarginWidth() - getRightMarginWidth(); 

	// DRAW HORIZONTAL LABEL 
	FontMetrics fm = FitFont.fit( g2D, horizontalLabel, labelHeight, main_width);
		g2D.drawString( horizontalLabel, ((main_width - fm.stringWidth(horizontalLabel))/2) + getLeftMarginWidth(),
			((labelHeight - fm.getHeight())/2)+ fm.getHeight() + (d.height - labelHeight));

	// DRAW HORIZONTAL STEPS 
	Date timeDiff = new Date (lastPoint.t.getTime()-firstPoint.t.getTime());
	String str = null;
	DateFormat hmFormatter = new SimpleDateFormat( "HH:mm" );
	
		int labelHeightTimeline = getBottomMarginHeight() - labelHeight; 
		Long lMain_width = new Long(""+ main_width);

		
		// The first gridline falls at the next whole hour strictly after the start; a start
		// exactly on the hour moves to the following hour.
		Date gridTime = ceilToHour(firstPoint.t);

	while (gridTime.before(lastPoint.t)){
		str = hmFormatter.format(gridTime);
		fm = FitFont.fit( g2D, str, labelHeightTimeline, main_width);

		Date horlab_time = new Date(gridTime.getTime()-firstPoint.t.getTime());
		// x equals the plot width times elapsed time over the span, computed in long arithmetic.
		// Example: span 6 h, width 600, 2 h in, x=200.
		int horlab_screenpos = (int)((lMain_width.longValue()*horlab_time.getTime())/timeDiff.getTime());

		g2D.setColor(foregroundColor);
		g2D.drawString( str, 
		horlab_screenpos-(fm.stringWidth(str)/2) + getLeftMarginWidth(),
		d.height - getBottomMarginHeight() +(fm.getHeight()));

		g2D.setColor(gridColor);
		g2D.drawLine(getLeftMarginWidth()+horlab_screenpos,getTopMarginHeight(),getLeftMarginWidth()+horlab_screenpos,
		d.height - getBottomMarginHeight());
		// gridTime is advanced in place one hour per gridline until it reaches lastPoint.t.
		gridTime.setTime(gridTime.getTime()+MILLISECONDS_IN_AN_HOUR);
	}
	}


	protected void drawVerticalLabel()
	{
		g2D.setColor(foregroundColor);
		Dimension d = getSize();
		// The left margin is split: the first third holds the rotated axis label, the rest holds
		// the step values.
		int labelWidth = getLeftMarginWidth()/3;
		int graphHeight = getGraphHeight();

	// DRAW VERTICAL LABEL
		AffineTransform saveXform = g2D.getTransform();
		g2D.getPaint();
		
		// Rotating by -90° makes the text read upward. In the rotated frame x points up, so the
		// negative x centres the label on the panel height.
		g2D.rotate(Math.toRadians(-90.0));
		FontMetrics fm = FitFont.fit( g2D, verticalLabel, labelWidth, graphHeight );
		g2D.drawString( verticalLabel, -1*(((d.height + fm.stringWidth(verticalLabel))/2)),
			(((labelWidth - fm.getHeight())/2)+fm.getHeight()) );
		// Restores the saved transform so later drawing is not rotated.
		g2D.setTransform(saveXform);

	// DRAW VERTICAL STEPS 
		int graphHeightSteps = getGraphHeight() / (MAX_VERTICAL_STEPS-1);
		int labelWidthSteps = getLeftMarginWidth() - labelWidth;
		DecimalFormat   dataFormatter = new DecimalFormat("######.00");
		int labYPos = getTopMarginHeight();
		double Y_Val = verticalCentre+deviation/2d*(new Integer(MAX_VERTICAL_STEPS-1)).doubleValue();
		String str = "";
		// The font is fitted once, to the top value, and reused for every label.
		fm = FitFont.fit(g2D,dataFormatter.format(Y_Val),graphHeightSteps,labelWidthSteps);
		for(int i=0;i<MAX_VERTICAL_STEPS;i++){
			// Labels run from the top down. Example: centre 100, deviation 10, 7 steps gives 130,
			// 120, …, 70.
			Y_Val=verticalCentre+deviation/2d*(new Integer(MAX_VERTICAL_STEPS-1)).doubleValue()-deviation*(new Integer(i)).doubleValue() ;
			str = dataFormatter.format(Y_Val);
			g2D.setColor(foregroundColor);
			g2D.drawString( str, labelWidth, labYPos+(i*graphHeightSteps)+fm.getHeight()/2 );
			g2D.setColor(gridColor);
			g2D.drawLine(getLeftMarginWidth(),labYPos+(i*graphHeightSteps),getLeftMarginWidth()+getGraphWidth(),labYPos+(i*graphHeightSteps));
		}
	}

	protected void drawGraphData()
	{
		Object o = null;
		
		// The first point starts from itself, so no segment links it to earlier state.
		if (graphPoints.size() > 0)
			previousPoint = (DatePoint)graphPoints.get(0);

		for( int i = 0; i < graphPoints.size(); ++i )
		{
			DatePoint point = (DatePoint)graphPoints.get(i);
			drawNextPoint(point);
			previousPoint = point;
		}
	}
	protected void drawNextPoint(DatePoint point)
	{
		Point prevPt = mapPoint(previousPoint);
		Point nextPt = mapPoint(point);
		g2D.setColor(graphColor);
			g2D.drawLine(prevPt.x,prevPt.y,nextPt.x,nextPt.y);
	}
	
	protected Point mapPoint( DatePoint p )
	{
		// map date to screen coord

		Date date_diff = new Date( (lastPoint.t.getTime())-(firstPoint.t.getTime()));
		Date timePos = new Date(p.t.getTime()-firstPoint.t.getTime());
		double imLeftX = new Integer (getLeftMarginWidth()).doubleValue(); 
		double ldate_diff = new Long(date_diff.getTime()).doubleValue(); 
		double time_diff = new Long(timePos.getTime()).doubleValue();
		double nwidth = new Integer(getGraphWidth()).doubleValue();  

		// Two pixels in from the left edge, then the elapsed fraction of the span times the plot
		// width.
		int nX = (int)(2+imLeftX+(time_diff/ldate_diff)*nwidth); 
		
		double max_min_val_diff = deviation * new Integer(MAX_VERTICAL_STEPS-1).doubleValue();
		double point_val_from_bottom = p.x - (verticalCentre - max_min_val_diff/2d) ;
		// The range is (steps-1)×deviation, with its bottom at centre minus half. y grows
		// downward, so higher values map nearer the top. Example: centre 100, deviation 10, value
		// 85 is 15/60, a quarter of the height up. Values outside the range fall outside the
		// rectangle.
		int nY = -2+getTopMarginHeight()+getGraphHeight() - (int)((point_val_from_bottom/max_min_val_diff)*(new Integer(getGraphHeight()).doubleValue()));
		
		return new Point( nX, nY );
	}
// Date Manipulators
	private Date roundToHour(Date d)
	{
		Date d2 = new Date();
		long time = d.getTime();
		long millis_past_hour = time % MILLISECONDS_IN_AN_HOUR;
		// Rounds to the nearest hour; exactly half past rounds down.
		if (millis_past_hour>MILLISECONDS_IN_AN_HOUR/2)
			d2.setTime( time + MILLISECONDS_IN_AN_HOUR - millis_past_hour);
		else
			d2.setTime (time - millis_past_hour);
		return d2;
	}
	private Date ceilToHour(Date d)
	{
		Date d2 = new Date();
		long time = d.getTime();
		long millis_past_hour = time % MILLISECONDS_IN_AN_HOUR;
		d2.setTime (time + MILLISECONDS_IN_AN_HOUR - millis_past_hour);
		return d2;
	}
// Deviation and vertical / horizontal label manipulators	
	protected void calculateVerticalCentre()
	{
		// Starts where the bottom gridline is 0, then steps up by deviation until firstPoint.x is
		// within one step, and snaps to the nearer of the two. Example: deviation 10 starts at 30
		// and rises to 50 for 57; 60 is nearer, so the centre is 60. The centre never falls below
		// its start, so negative values sit below the centre.
		verticalCentre = 0d + deviation/2d*(new Integer(MAX_VERTICAL_STEPS-1)).doubleValue();
		while(firstPoint.x>(verticalCentre+deviation)){
			verticalCentre += deviation;
		}
		if(((verticalCentre+deviation)-firstPoint.x)<(firstPoint.x-verticalCentre)){
			verticalCentre += deviation;
		}
	}
	public void graphChanged(){
		// Clears the extremes so the next scan rebuilds them from the new points.
		minPoint = 99999;
		maxPoint = 0;
	}	
	/**
	 * Grows deviation through the list until centre ± ((n-1)/2) deviations covers both extremes or
	 * no further step can be taken. It returns true whenever the range was exceeded on entry, even if
	 * it still does not fit. The centre is not moved here.
	 */
	protected boolean adjustDeviation()
	{
		// (steps-1)/2 is integer division, three steps for 7, so for an odd count this equals the
		// range mapPoint plots.
		double maxVal = verticalCentre+deviation*(new Integer((MAX_VERTICAL_STEPS-1)/2)).doubleValue();
		double minVal = verticalCentre-deviation*(new Integer((MAX_VERTICAL_STEPS-1)/2)).doubleValue();
		if(maxPoint>maxVal||minPoint<minVal){
			while(maxPoint>maxVal||minPoint<minVal){
				// deviationList is treated as ascending; the last entry is the largest step.
				if(deviation < deviationList[deviationList.length-1]){
					double previousDeviation = deviation;
					increaseDeviation();
					// increaseDeviation leaves deviation unchanged when it matches no entry, so
					// this break stops an endless loop.
					if(deviation == previousDeviation){
						break;
					}
				}else{
					break;
				}
				maxVal = verticalCentre+deviation*(new Integer((MAX_VERTICAL_STEPS-1)/2)).doubleValue();
				minVal = verticalCentre-deviation*(new Integer((MAX_VERTICAL_STEPS-1)/2)).doubleValue();
			}
			return true;
		}else{
			return false;
		}
	}	
	protected void reduceDeviation(){
		// Steps one entry down; no change at the first entry or when deviation matches no entry.
		for (int i = deviationList.length-1 ;i>0;i--){
			if(deviation == deviationList[i]){ 
				deviation =  deviationList[i-1];
				break;
			}
		}
	}
	protected void increaseDeviation(){
		for (int i = 0 ;i<(deviationList.length-1);i++){
			if(deviation == deviationList[i] ){
				deviation =  deviationList[i+1];
				break;
			}
		}		
	}
// Graph Size Manipulators
	private int getTopMarginHeight(){
		// Example: height 400 at 5% gives a 20-pixel top margin.
		return (int)((getSize().getHeight()*topMargin)/100d);
	}
	private int getBottomMarginHeight(){
		return (int)((getSize().getHeight()*bottomMargin)/100d);
	}
	private int getLeftMarginWidth(){
		return (int)((getSize().getWidth()*leftMargin)/100d);
	}
	private int getRightMarginWidth(){
		return (int)((getSize().getWidth()*rightMargin)/100d);
	}
	private int getGraphHeight(){
		return getSize().height - getTopMarginHeight() - getBottomMarginHeight();
	}	
	private int getGraphWidth(){
		return getSize().width - getLeftMarginWidth() - getRightMarginWidth();
	}	
}
