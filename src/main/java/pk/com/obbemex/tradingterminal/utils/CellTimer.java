/*
 * A Swing Timer that also carries the table cell and grid it was made for, so a listener that
 * receives the timer as event source can tell which cell fired.
 */
package pk.com.obbemex.tradingterminal.utils;

import java.awt.event.ActionListener;

import javax.swing.Timer;

public class CellTimer extends Timer {
	private int row = -1;
	private int column = -1;
	private int gridIndex = -1;

	public CellTimer(int row, int column, int initialDelay,
			ActionListener listener, int gridIndex) {
		super(initialDelay, listener);
		this.row = row;
		this.column = column;
		this.gridIndex = gridIndex;
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	public int getGridIndex() {
		return gridIndex;
	}

	public void setGridIndex(int gridIndex) {
		this.gridIndex = gridIndex;
	}
}
