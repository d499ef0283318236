/*
 * Prints a JEditorPane's content over as many landscape pages as it needs, scaled down when it is
 * wider than the page. print(JEditorPane) copies the content into a private pane and shows the
 * print dialog. PrinterJob then calls print(Graphics, PageFormat, int) one or more times for each
 * page, and each call shifts the view tree up by pageStartY and paints the leaves that fit. The
 * paging fields carry state between those calls and are reset after the last page or a printer
 * error.
 */
package pk.com.obbemex.tradingterminal.reports.utils;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JEditorPane;
import javax.swing.text.View;

public class ReportPrinter implements Printable {
	protected int currentPage = -1;
	protected JEditorPane jeditorPane = null;
	/**
	 * pageStartY is how far down the scaled document the current page begins, and pageEndY is how
	 * much of that page was used; their sum is where the next page starts.
	 */
	protected double pageEndY = 0;
	protected double pageStartY = 0;
	protected boolean scaleWidthToFit = true;
	protected PageFormat pFormat = null;
	protected PrinterJob pJob = null;

	public ReportPrinter() {
		try {
			pFormat = new PageFormat();
			pFormat.setOrientation(PageFormat.LANDSCAPE);
			Paper p = new Paper();
			p.setSize(612, 792); // 8.5 x 11 @ 72dpi
			p.setImageableArea(18, 18, 576, 756); // 0.25 inch margins
			pFormat.setPaper(p);
			pJob = PrinterJob.getPrinterJob();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int print(Graphics g, PageFormat pf, int pageNumber) {
		int retVal = 0;
		double preferredSizeHeight,
		preferredSizeWidth,
		scaleMultiplier = 1;

		Graphics2D g2d = (Graphics2D) g;

		jeditorPane.setSize((int) pf.getImageableWidth(), Integer.MAX_VALUE);
		jeditorPane.validate();
		View root = jeditorPane.getUI().getRootView(jeditorPane);

		// Example: an imageable width of 756 and a minimum width of 1000 give a factor of 0.756,
		// and the clip below is divided by it so it covers the printable area in scaled space.
		if (scaleWidthToFit
				&& jeditorPane.getMinimumSize().getWidth() > pf
						.getImageableWidth()) {
			scaleMultiplier = pf.getImageableWidth()
					/ jeditorPane.getMinimumSize().getWidth();
			g2d.scale(scaleMultiplier, scaleMultiplier);
		}

		preferredSizeHeight = jeditorPane.getPreferredSize().getHeight();
		preferredSizeWidth = jeditorPane.getMinimumSize().getWidth();

		g2d.setClip((int) (pf.getImageableX() / scaleMultiplier),
				(int) (pf.getImageableY() / scaleMultiplier),
				(int) (pf.getImageableWidth() / scaleMultiplier),
				(int) (pf.getImageableHeight() / scaleMultiplier));

		// One page may be asked for more than once, so the window moves only for a higher page
		// number; pageEndY starts at the full clip height until printView finds a leaf cut by the
		// bottom edge.
		if (pageNumber > currentPage) {
			currentPage = pageNumber;

			pageStartY += pageEndY;
			pageEndY = g2d.getClipBounds().getHeight();
		}

		g2d.translate(g2d.getClipBounds().getX(), g2d.getClipBounds().getY());

		if (printView(g2d, new Rectangle(0, (int) -pageStartY, (int) preferredSizeWidth, (int) preferredSizeHeight), root))
			retVal = Printable.PAGE_EXISTS;
		else {
			// No leaf reached this page, so the job is over, and the next job starts again at the
			// top.
			pageStartY = 0;
			pageEndY = 0;
			currentPage = -1;
			retVal = Printable.NO_SUCH_PAGE;
		}

		return retVal;
	}

	/**
	 * Walks the view tree depth first, and any leaf whose bottom is at or below the clip top marks
	 * the page as existing. A leaf wholly inside the clip is painted, and one taller than the clip
	 * is painted where it meets it. A leaf crossing the bottom edge is left for the next page and
	 * pulls pageEndY up to its top.
	 */
	protected boolean printView(Graphics2D g2d, Shape allocation, View view) {
		boolean pageExists = false;
		Rectangle clipRect = g2d.getClipBounds();

		if (view.getViewCount() > 0) {
			for (int i = 0; i < view.getViewCount(); i++) {
				Shape childAllocation = view.getChildAllocation(i, allocation);
				if (childAllocation != null) {
					if (printView(g2d, childAllocation, view.getView(i)))
						pageExists = true;
				}
			}
		} else {
			// WE ARE PAINTING A LEAF
			if (allocation.getBounds().getMaxY() >= clipRect.getY()) {
				pageExists = true;

				if ((allocation.getBounds().getHeight() > clipRect.getHeight())
						&& allocation.intersects(clipRect)) {
					view.paint(g2d, allocation);
				} else {
					if (allocation.getBounds().getY() >= clipRect.getY()) {
						if (allocation.getBounds().getMaxY() <= clipRect
								.getMaxY()) {
							view.paint(g2d, allocation);
						} else {
							if (allocation.getBounds().getY() < pageEndY) {
								pageEndY = allocation.getBounds().getY();
							}
						}
					}
				}
			}
		}

		return pageExists;
	}

	public void print(JEditorPane editorPane) {
		setDocument(editorPane);
		printDialog();
	}

	protected void printDialog() {
		if (pJob.printDialog()) {
			pJob.setPrintable(this, pFormat);
			try {
				pJob.print();
			} catch (PrinterException p) {
				pageStartY = 0;
				pageEndY = 0;
				currentPage = -1;
				System.out.println("Error Printing Document:" + p);
			}
		}
	}

	private void setDocument(JEditorPane editorPane) {
		try {
			jeditorPane = new JEditorPane();
			jeditorPane.setContentType(editorPane.getContentType());
			String modifiedText = null;
			// Every size="2" attribute becomes size="1" in the print copy only.
			modifiedText = editorPane.getText().replaceAll("size=\"2\"",
					"size=\"1\"");
			jeditorPane.setText(modifiedText);
		} catch (Exception e) {
			System.out.println("setDocument():" + e);
		}
	}

	public boolean getScaleWidthToFit() {
		return scaleWidthToFit;
	}

	public void setScaleWidthToFit(boolean sc) {
		scaleWidthToFit = sc;
	}
}
