package com.intel.core.rules;

import com.intel.core.board.BoardCell;

import java.util.ArrayList;
import java.util.List;

/**
 * An 8x8 English draughts board. Row 0 is the top of the screen: BLACK starts on rows 0-2 and
 * moves down, WHITE starts on rows 5-7 and moves up. Pieces stand on the squares where row+col
 * is odd.
 */
public class GameBoard {
    /**
     * Cells are indexed [row][col], each within 0 to SIZE-1. A condition of 0 marks an empty
     * square, and +1 or -1 marks a piece of the side with that piece colour.
     */
    private static final int SIZE = 8;
    private BoardCell[][] mCells = new BoardCell[SIZE][SIZE];
    private BoardCell mCrownedCell; // The cell where the last move crowned a piece, or null.
    private BoardCell mChainCell; // The piece that has captured and must capture again, or null.

    public GameBoard() {
        for (int i = 0; i < SIZE; i++)
            for (int j = 0; j < SIZE; j++) {
                // Only odd squares in the top three and bottom three rows get a piece, so rows 3
                // and 4 start empty and each side starts with 12 pieces.
                int condition = 0;
                if ((i + j) % 2 == 1 && i < 3)
                    condition = Player.BLACK.getPieceColor();
                else if ((i + j) % 2 == 1 && i >= SIZE - 3)
                    condition = Player.WHITE.getPieceColor();
                mCells[i][j] = new BoardCell(i, j, condition);
            }
    }

    /**
     * A copy of the pieces and of the turn state of the given board, with cells of its own
     * (no highlights, no rects), so it can be searched while the given board is in use.
     */
    public GameBoard(GameBoard board) {
        for (int i = 0; i < SIZE; i++)
            for (int j = 0; j < SIZE; j++) {
                BoardCell cell = board.mCells[i][j];
                mCells[i][j] = new BoardCell(i, j, cell.getCondition());
                mCells[i][j].setKingPiece(cell.isKingPiece());
            }
        // The crowned and chain cells are mapped onto this board's own cells. They are compared by
        // identity (pieceCell != mCrownedCell, cell == mChainCell), so the source board's cells
        // would never match.
        if (board.mCrownedCell != null)
            mCrownedCell = mCells[board.mCrownedCell.getRow()][board.mCrownedCell.getCol()];
        if (board.mChainCell != null)
            mChainCell = mCells[board.mChainCell.getRow()][board.mChainCell.getCol()];
    }

    public BoardCell getCell(int row, int col) {
        return mCells[row][col];
    }

    /**
     * The moves of the piece on the given cell: its captures if its side has any capture (while a
     * capture chain is under way, only the chained piece has them), else its plain moves.
     */
    public List<Move> getAvailiableMoves(BoardCell cell) {
        List<Move> moves = new ArrayList<>();
        if (cell.getCondition() == 0)
            return moves;
        // While a chain is under way, its side may move only the chained piece, and only by
        // capturing. Pieces of the other side fall through to the normal rules.
        if (mChainCell != null && mChainCell.getCondition() == cell.getCondition())
            return cell == mChainCell ? getEatMoves(cell, cell, null) : moves;
        moves = getEatMoves(cell, cell, null);
        // Capturing is compulsory: a piece with no capture gets no plain move either when another
        // piece of its side can capture.
        if (!moves.isEmpty() || hasEatMove(cell.getCondition()))
            return moves;
        for (int[] dir : getDirections(cell)) {
            BoardCell to = getCellAt(cell.getRow() + dir[0], cell.getCol() + dir[1]);
            if (to != null && to.getCondition() == 0)
                moves.add(new Move(cell, to, null));
        }
        return moves;
    }

    public List<Move> getAllAvailiableMoves(Player player) {
        List<Move> moves = new ArrayList<>();
        for (int i = 0; i < SIZE; i++)
            for (int j = 0; j < SIZE; j++)
                if (mCells[i][j].getCondition() == player.getPieceColor())
                    moves.addAll(getAvailiableMoves(mCells[i][j]));
        return moves;
    }

    /**
     * Moves the piece with its king flag, removes the eaten piece and crowns a man that reaches
     * the far row. Highlights and rects of the cells are left as they are.
     */
    public void doMove(Move move) {
        BoardCell from = move.getFromCell(), to = move.getToCell();
        int condition = from.getCondition();
        boolean king = from.isKingPiece();
        from.setCondition(0);
        from.setKingPiece(false);
        to.setCondition(condition);
        to.setKingPiece(king);
        if (move.getEatCell() != null) {
            move.getEatCell().setCondition(0);
            move.getEatCell().setKingPiece(false);
        }
        // This is cleared on every move, so a crowning blocks further captures only for the move
        // that crowned.
        mCrownedCell = null;
        // WHITE crowns on row 0 and BLACK on row 7. A piece that is already a king is not crowned
        // again when it lands there.
        int farRow = condition == Player.WHITE.getPieceColor() ? 0 : SIZE - 1;
        if (!king && to.getRow() == farRow) {
            to.setKingPiece(true);
            mCrownedCell = to;
        }
        mChainCell = null;
        // This runs after crowning, so a man crowned by this capture gets no chain:
        // isExistsNextEatMove is false for the crowned cell.
        if (move.getEatCell() != null && isExistsNextEatMove(to, to, null))
            mChainCell = to;
    }

    /**
     * True when the opponent has no piece left or no legal move.
     */
    public boolean hasWon(Player player) {
        // An opponent with no pieces also gets an empty list, so both cases count as a win.
        return getAllAvailiableMoves(player.getOpposite()).isEmpty();
    }

    /**
     * Whether the piece of pieceCell, standing on cell, can capture from there; eatenCell (may be
     * null) is a square it cannot jump over again. A piece crowned by the last move cannot, since
     * crowning ends the turn.
     */
    public boolean isExistsNextEatMove(BoardCell cell, BoardCell pieceCell, BoardCell eatenCell) {
        return pieceCell != mCrownedCell && !getEatMoves(cell, pieceCell, eatenCell).isEmpty();
    }

    private List<Move> getEatMoves(BoardCell cell, BoardCell pieceCell, BoardCell eatenCell) {
        List<Move> moves = new ArrayList<>();
        for (int[] dir : getDirections(pieceCell)) {
            BoardCell eat = getCellAt(cell.getRow() + dir[0], cell.getCol() + dir[1]);
            BoardCell to = getCellAt(cell.getRow() + 2 * dir[0], cell.getCol() + 2 * dir[1]);
            // Colours are +1 and -1, so -condition is the opponent's colour. eat != eatenCell
            // stops a piece jumping the same piece twice. to == pieceCell lets a search from
            // another square land back on the piece's own start square, which still holds it.
            if (eat != null && to != null && eat != eatenCell
                    && eat.getCondition() == -pieceCell.getCondition()
                    && (to.getCondition() == 0 || to == pieceCell))
                moves.add(new Move(cell, to, eat));
        }
        return moves;
    }

    private boolean hasEatMove(int condition) {
        for (int i = 0; i < SIZE; i++)
            for (int j = 0; j < SIZE; j++)
                if (mCells[i][j].getCondition() == condition
                        && !getEatMoves(mCells[i][j], mCells[i][j], null).isEmpty())
                    return true;
        return false;
    }

    // Men step towards the far row (WHITE up, BLACK down); kings step both ways.
    private int[][] getDirections(BoardCell pieceCell) {
        // A forward of -1 means decreasing rows, which is up the screen for WHITE. BLACK steps +1,
        // down.
        int forward = pieceCell.getCondition() == Player.WHITE.getPieceColor() ? -1 : 1;
        if (pieceCell.isKingPiece())
            return new int[][]{{forward, -1}, {forward, 1}, {-forward, -1}, {-forward, 1}};
        return new int[][]{{forward, -1}, {forward, 1}};
    }

    private BoardCell getCellAt(int row, int col) {
        // Squares off the board come back as null, and every caller treats null as "no move
        // there".
        if (row < 0 || row >= SIZE || col < 0 || col >= SIZE)
            return null;
        return mCells[row][col];
    }
}
