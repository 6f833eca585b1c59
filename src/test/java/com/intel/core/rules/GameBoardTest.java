/*
 * Checks GameBoard's rules of play on positions built from strings. White (condition 1) starts on
 * rows 5 to 7 and its men move towards row 0; black (-1) starts on rows 0 to 2 and its men move
 * towards row 7. getAllAvailiableMoves lists every legal move of a side, getAvailiableMoves those
 * of one piece, doMove plays a move, and isExistsNextEatMove tells whether the piece that just
 * captured must capture again. The tests go through the opening, compulsory captures, chains,
 * crowning, king moves and both ways of winning.
 */
package com.intel.core.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.intel.core.board.BoardCell;

import org.junit.Test;

import java.util.List;

public class GameBoardTest {

    /** Rows top to bottom: '.' empty, w/W white man/king, b/B black man/king. */
    static GameBoard board(String... rows) {
        GameBoard board = new GameBoard();
        for (int i = 0; i < 8; i++)
            for (int j = 0; j < 8; j++) {
                char c = rows[i].charAt(j);
                BoardCell cell = board.getCell(i, j);
                // 'w'/'W' give condition 1 and 'b'/'B' give -1; any other character leaves the
                // cell empty.
                cell.setCondition(c == 'w' || c == 'W' ? 1 : c == 'b' || c == 'B' ? -1 : 0);
                cell.setKingPiece(c == 'W' || c == 'B');
            }
        return board;
    }

    /**
     * Fails unless the list holds exactly one move, and returns that move.
     */
    private static Move only(List<Move> moves) {
        assertEquals(1, moves.size());
        return moves.get(0);
    }

    @Test
    public void openingPositionAndItsMoves() {
        GameBoard board = new GameBoard();
        int white = 0, black = 0;
        for (int i = 0; i < 8; i++)
            for (int j = 0; j < 8; j++) {
                int c = board.getCell(i, j).getCondition();
                // Pieces stand only on squares where row plus column is odd, such as 5,0 or 2,1.
                if (c != 0) assertEquals(1, (i + j) % 2);
                if (c == 1) { white++; assertTrue(i >= 5); }
                if (c == -1) { black++; assertTrue(i <= 2); }
                assertFalse(board.getCell(i, j).isKingPiece());
            }
        assertEquals(12, white);
        assertEquals(12, black);
        // Seven opening moves per side: on white's front row the man on 5,0 has one step, to 4,1,
        // and those on 5,2, 5,4 and 5,6 have two each, 1 + 3 × 2 = 7.
        assertEquals(7, board.getAllAvailiableMoves(Player.WHITE).size());
        assertEquals(7, board.getAllAvailiableMoves(Player.BLACK).size());
        // 6,1 is hemmed in by its own men on 5,0 and 5,2, and 4,1 holds no piece at all; both give
        // an empty list.
        assertTrue(board.getAvailiableMoves(board.getCell(6, 1)).isEmpty());
        assertTrue(board.getAvailiableMoves(board.getCell(4, 1)).isEmpty());
        // A man on the edge has a single forward square.
        Move move = only(board.getAvailiableMoves(board.getCell(5, 0)));
        assertSame(board.getCell(5, 0), move.getFromCell());
        assertSame(board.getCell(4, 1), move.getToCell());
        assertNull(move.getEatCell());
        assertFalse(board.hasWon(Player.WHITE) || board.hasWon(Player.BLACK));
    }

    @Test
    public void captureIsCompulsoryAndMenDoNotCaptureBackwards() {
        // 4,2 could jump 5,1 backwards to 6,0: not allowed for a man.
        GameBoard board = board(
                "........",
                "........",
                "........",
                "...b....",
                "..w.....",
                ".b......",
                "......w.",
                "........");
        // The only white move is the capture 4,2 over 3,3 to 2,4; the other man, on 6,6, gets none
        // because a capture is available.
        Move capture = only(board.getAllAvailiableMoves(Player.WHITE));
        assertSame(board.getCell(4, 2), capture.getFromCell());
        assertSame(board.getCell(2, 4), capture.getToCell());
        assertSame(board.getCell(3, 3), capture.getEatCell());
        assertTrue(board.getAvailiableMoves(board.getCell(6, 6)).isEmpty());
        board.doMove(capture);
        assertEquals(0, board.getCell(3, 3).getCondition());
        assertEquals(0, board.getCell(4, 2).getCondition());
        assertEquals(1, board.getCell(2, 4).getCondition());
        // With no capture left the other man has its plain moves again.
        assertEquals(2, board.getAvailiableMoves(board.getCell(6, 6)).size());
        assertEquals(2, board.getAllAvailiableMoves(Player.BLACK).size());
    }

    @Test
    public void doubleJumpContinuesWithTheSamePiece() {
        GameBoard board = board(
                "........",
                "........",
                "........",
                "....b...",
                "........",
                "..b...b.",
                ".w.....w",
                "........");
        // Two captures: 6,1 over 5,2 to 4,3 and 6,7 over 5,6 to 4,5.
        assertEquals(2, board.getAllAvailiableMoves(Player.WHITE).size());
        // The first move of 6,1 is its capture to 4,3, from where 3,4 can be jumped next.
        Move first = board.getAvailiableMoves(board.getCell(6, 1)).get(0);
        board.doMove(first);
        // The landing cell is passed as both the cell and the piece to ask about; true here
        // because 4,3 can jump 3,4 to 2,5.
        assertTrue(board.isExistsNextEatMove(first.getToCell(), first.getToCell(), null));
        // Only the piece that captured may move now, and only by capturing.
        Move second = only(board.getAllAvailiableMoves(Player.WHITE));
        assertSame(board.getCell(4, 3), second.getFromCell());
        assertTrue(board.getAvailiableMoves(board.getCell(6, 7)).isEmpty());
        board.doMove(second);
        // After landing on 2,5 there is nothing left to jump, so the chain and the turn end.
        assertFalse(board.isExistsNextEatMove(second.getToCell(), second.getToCell(), null));
        assertEquals(0, board.getCell(3, 4).getCondition());
        assertEquals(1, board.getCell(2, 5).getCondition());
        // Black's man on 5,6 has one step left, to 6,5, since white's man on 6,7 fills the other
        // square.
        assertEquals(1, board.getAllAvailiableMoves(Player.BLACK).size());
    }

    @Test
    public void crowningEndsTheTurnAndAKingMovesBack() {
        GameBoard board = board(
                "........",
                "..b.b...",
                ".w......",
                "........",
                "........",
                "........",
                ".......b",
                "........");
        board.getCell(2, 1).setHighlight(true);
        // The capture 2,1 over 1,2 to 0,3 is compulsory, so the plain step to 1,0 is not offered.
        Move crown = only(board.getAllAvailiableMoves(Player.WHITE));
        board.doMove(crown);
        BoardCell king = board.getCell(0, 3);
        assertEquals(1, king.getCondition());
        assertTrue(king.isKingPiece());
        // The king flag is set on the square the man landed on, not left on the one it came from.
        assertFalse(board.getCell(2, 1).isKingPiece());
        assertTrue("highlights stay", board.getCell(2, 1).isHighlight());
        // As a king it could jump 1,4 backwards, but being crowned ended the turn.
        assertFalse(board.isExistsNextEatMove(king, king, null));
        // Black's man on 6,7 has one step, to 7,6, which hands the turn back to white's king.
        board.doMove(only(board.getAvailiableMoves(board.getCell(6, 7))));
        // The king's capture 0,3 over 1,4 to 2,5 is compulsory, so its plain step to 1,2 is not
        // offered.
        Move back = only(board.getAvailiableMoves(king));
        assertSame(board.getCell(2, 5), back.getToCell());
        board.doMove(back);
        assertTrue(board.getCell(2, 5).isKingPiece());
        assertEquals(0, board.getCell(1, 4).getCondition());
        // A king also steps backwards without capturing.
        assertEquals(4, board.getAvailiableMoves(board.getCell(2, 5)).size());
    }

    @Test
    public void winByTakingTheLastPieceAndByBlocking() {
        GameBoard board = board(
                "........",
                "........",
                "........",
                "........",
                "...b....",
                "....w...",
                "........",
                "........");
        // White's only move is the capture 5,4 over 4,3 to 3,2, which takes black's last piece.
        board.doMove(only(board.getAllAvailiableMoves(Player.WHITE)));
        assertTrue(board.hasWon(Player.WHITE));
        assertFalse(board.hasWon(Player.BLACK));

        board = board(
                "........",
                "b.w.....",
                ".b......",
                "w.w.....",
                "........",
                "....w...",
                "........",
                "........");
        // Not won yet: black's man on 2,1 can still jump 3,2 and land on 4,3.
        assertFalse(board.hasWon(Player.WHITE));
        Move block = null;
        // Picks 5,4's step to 4,3, which fills that landing square; black's 1,0 and 2,1 are then
        // left with no move, so white has won.
        for (Move move : board.getAvailiableMoves(board.getCell(5, 4)))
            if (move.getToCell() == board.getCell(4, 3)) block = move;
        board.doMove(block);
        assertTrue(board.hasWon(Player.WHITE));
        assertFalse(board.hasWon(Player.BLACK));
    }
}
