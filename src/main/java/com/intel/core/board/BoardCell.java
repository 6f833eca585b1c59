package com.intel.core.board;

/**
 * One square of the board. The condition is the piece colour standing on it (1 or -1) or 0 when
 * the square is empty; a king keeps its colour and has the king flag set.
 */
public class BoardCell {
    /**
     * Row and column are fixed at construction; there are no setters for them.
     */
    private int mRow, mCol;
    private int mCondition;
    private boolean mKingPiece;
    private boolean mHighlight;
    /**
     * This stays null until setRect is called.
     */
    private CellRect mRect;

    public BoardCell(int row, int col, int condition) {
        mRow = row;
        mCol = col;
        mCondition = condition;
    }

    public int getRow() {
        return mRow;
    }

    public int getCol() {
        return mCol;
    }

    public int getCondition() {
        return mCondition;
    }

    /**
     * Setting the condition to 0 does not clear the king flag; it has to be reset separately.
     */
    public void setCondition(int condition) {
        mCondition = condition;
    }

    public boolean isKingPiece() {
        return mKingPiece;
    }

    public void setKingPiece(boolean kingPiece) {
        mKingPiece = kingPiece;
    }

    public boolean isHighlight() {
        return mHighlight;
    }

    public void setHighlight(boolean highlight) {
        mHighlight = highlight;
    }

    public CellRect getRect() {
        return mRect;
    }

    public void setRect(CellRect rect) {
        mRect = rect;
    }
}
