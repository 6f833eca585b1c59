/*
 * Checks the computer player's search on hand-built positions, at depth 1. board() builds a
 * GameBoard from eight strings of eight characters, and snapshot() turns every cell's condition,
 * king flag and highlight into one string, so two snapshots compare the whole board at once. A
 * test calls getAlgorithm(Player.BLACK) and then reads the chosen move from getOpponentMove(); the
 * second test applies that move with doMove and searches again, to see that a capture chain goes
 * on with the same piece.
 */
package com.intel.core.algorithm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.intel.core.board.BoardCell;
import com.intel.core.rules.GameBoard;
import com.intel.core.rules.Move;
import com.intel.core.rules.Player;

import org.junit.Test;

public class AlphaBetaPruningTest {

    /**
     * Only 'w' (white man, 1), 'W' (white king) and 'b' (black man, -1) place pieces; any other
     * character, 'B' included, leaves the cell empty. Each row needs at least eight characters or
     * charAt throws.
     */
    private static GameBoard board(String... rows) {
        GameBoard board = new GameBoard();
        for (int i = 0; i < 8; i++)
            for (int j = 0; j < 8; j++) {
                char c = rows[i].charAt(j);
                board.getCell(i, j).setCondition(c == 'w' || c == 'W' ? 1 : c == 'b' ? -1 : 0);
                board.getCell(i, j).setKingPiece(c == 'W');
            }
        return board;
    }

    /**
     * Three values per cell for all 64 cells, so a piece, king flag or highlight left changed
     * anywhere makes the strings differ.
     */
    private static String snapshot(GameBoard board) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 8; i++)
            for (int j = 0; j < 8; j++) {
                BoardCell cell = board.getCell(i, j);
                s.append(cell.getCondition()).append(cell.isKingPiece()).append(cell.isHighlight());
            }
        return s.toString();
    }

    @Test
    public void depthOneTakesAFreePieceInLiveCellsAndLeavesTheBoard() {
        GameBoard board = board(
                "........",
                "b.......",
                "...b....",
                "....w...",
                "........",
                "........",
                "w.......",
                "........");
        // A highlight is set before the snapshot, so the test also shows that the search leaves
        // highlights as it found them.
        board.getCell(1, 0).setHighlight(true);
        String before = snapshot(board);
        AlphaBetaPruning computer = new AlphaBetaPruning(board, 1);
        assertEquals(AlgorithmType.COMPUTER, computer.getAlgorithmType());
        // The result is not returned here; the test reads it through getOpponentMove() below.
        computer.getAlgorithm(Player.BLACK);
        assertEquals(before, snapshot(board));
        Move move = computer.getOpponentMove();
        // The only capture on the board: black's man on 2,3 jumps white's 3,4 and lands on 4,5,
        // since black men move towards row 7.
        assertSame(board.getCell(2, 3), move.getFromCell());
        assertSame(board.getCell(4, 5), move.getToCell());
        assertSame(board.getCell(3, 4), move.getEatCell());
    }

    @Test
    public void captureChainIsContinuedWithTheSamePiece() {
        // Black's double jump from 1,1 beats taking the king on 2,6; once it is under way its
        // second jump is the only move, though the king alone would score more.
        GameBoard board = board(
                "........",
                ".b...b..",
                "..w...W.",
                "........",
                "....w...",
                "........",
                "........",
                "........");
        AlphaBetaPruning computer = new AlphaBetaPruning(board, 1);
        computer.getAlgorithm(Player.BLACK);
        assertSame(board.getCell(1, 1), computer.getOpponentMove().getFromCell());
        // The first jump, 1,1 over 2,2 to 3,3, is played on the real board, so the second search
        // starts from the middle of the chain.
        board.doMove(computer.getOpponentMove());
        computer.getAlgorithm(Player.BLACK);
        Move next = computer.getOpponentMove();
        // From 3,3 the only move left is the jump over 4,4 to 5,5; the king on 2,6 is no longer
        // open to that piece.
        assertSame(board.getCell(3, 3), next.getFromCell());
        assertSame(board.getCell(4, 4), next.getEatCell());
    }
}
