package com.intel.core.rules;

import com.intel.core.board.BoardCell;

/**
 * One step of a piece, between cells of the board it was made for. The eat cell holds the
 * captured piece, or is null for a plain move.
 */
public class Move {
    /**
     * doMove changes the cells a move holds, so a move must be done on the board that created it.
     * Doing it on a copied board would change the original's cells instead.
     */
    private BoardCell mFromCell, mToCell, mEatCell;

    public Move(BoardCell fromCell, BoardCell toCell, BoardCell eatCell) {
        mFromCell = fromCell;
        mToCell = toCell;
        mEatCell = eatCell;
    }

    public BoardCell getFromCell() {
        return mFromCell;
    }

    public BoardCell getToCell() {
        return mToCell;
    }

    public BoardCell getEatCell() {
        return mEatCell;
    }
}
