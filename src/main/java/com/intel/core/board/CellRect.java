package com.intel.core.board;

/**
 * The on-screen area of one board cell, in pixels.
 */
public class CellRect {
    /**
     * Left and top are not checked against right and bottom. If either pair is not in order,
     * contains is false for every point.
     */
    private float mLeft, mTop, mRight, mBottom;

    public CellRect(float left, float top, float right, float bottom) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
    }

    public float getLeft() {
        return mLeft;
    }

    public float getTop() {
        return mTop;
    }

    public float getRight() {
        return mRight;
    }

    public float getBottom() {
        return mBottom;
    }

    /**
     * Half-open: the left and top edges belong to the cell, the right and bottom edges to its
     * neighbours, so a point on a shared edge is inside one cell only.
     */
    public boolean contains(float x, float y) {
        return x >= mLeft && x < mRight && y >= mTop && y < mBottom;
    }
}
