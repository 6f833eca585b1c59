package com.intel.core.rules;

/**
 * The two sides. WHITE (piece colour 1) starts on the bottom rows and moves first.
 */
public enum Player {
    /**
     * The two colours are opposite signs so that negating one gives the other. GameBoard relies on
     * this to find enemy pieces, and 0 is reserved for an empty cell.
     */
    WHITE(1), BLACK(-1);

    private final int mPieceColor;

    Player(int pieceColor) {
        mPieceColor = pieceColor;
    }

    public int getPieceColor() {
        return mPieceColor;
    }

    public Player getOpposite() {
        return this == WHITE ? BLACK : WHITE;
    }
}
