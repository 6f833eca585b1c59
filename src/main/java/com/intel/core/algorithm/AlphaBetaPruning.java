package com.intel.core.algorithm;

import com.intel.core.board.BoardCell;
import com.intel.core.rules.GameBoard;
import com.intel.core.rules.Move;
import com.intel.core.rules.Player;

import java.util.List;

/**
 * The computer player: a depth-limited alpha-beta search over copies of the game board. A capture
 * chain counts as one ply, as it is one turn.
 */
public class AlphaBetaPruning implements IAlgorithm {
    /**
     * This is far above any score evaluate can return, which is at most 64 cells × 160 = 10240.
     */
    private static final int WIN = 1000000;
    private GameBoard mGameBoard;
    private int mDepth;
    private volatile Move mOpponentMove;

    public AlphaBetaPruning(GameBoard gameBoard, int depth) {
        mGameBoard = gameBoard;
        mDepth = depth;
    }

    @Override
    public AlgorithmType getAlgorithmType() {
        return AlgorithmType.COMPUTER;
    }

    /**
     * Finds the best move of the player on a copy of the board, as the live board may be drawn
     * meanwhile, and keeps it in the live board's cells for getOpponentMove.
     */
    @Override
    public void getAlgorithm(Player player) {
        GameBoard board = new GameBoard(mGameBoard);
        Move bestMove = null;
        int alpha = -Integer.MAX_VALUE;
        for (Move move : board.getAllAvailiableMoves(player)) {
            // Only alpha narrows across root moves, and beta stays open. A reply that cannot beat
            // the best move so far is cut early.
            int value = search(afterMove(board, move, player), player, mDepth - 1, alpha,
                    Integer.MAX_VALUE);
            // bestMove == null makes the first move count even when every move loses. Ties keep
            // the earlier move.
            if (bestMove == null || value > alpha) {
                alpha = value;
                bestMove = move;
            }
        }
        // This is null when the player has no moves. Otherwise the move is rebound to the live
        // board's cells.
        mOpponentMove = bestMove == null ? null : onBoard(mGameBoard, bestMove);
    }

    @Override
    public Move getOpponentMove() {
        return mOpponentMove;
    }

    // Plays the move on a copy; a capture that can go on keeps the turn with the same piece.
    private Position afterMove(GameBoard board, Move move, Player player) {
        // The move is replayed on a fresh copy, so the caller's board is left unchanged. Move
        // holds cell references, so onBoard rebinds them to the copy.
        GameBoard next = new GameBoard(board);
        Move nextMove = onBoard(next, move);
        next.doMove(nextMove);
        // The turn stays only after a capture whose landing piece can capture again.
        boolean chain = nextMove.getEatCell() != null
                && next.isExistsNextEatMove(nextMove.getToCell(), nextMove.getToCell(), null);
        return new Position(next, chain ? player : player.getOpposite(), chain);
    }

    private int search(Position position, Player me, int depth, int alpha, int beta) {
        List<Move> moves = position.board.getAllAvailiableMoves(position.toMove);
        // The side to move with no moves loses. Adding the remaining depth prefers faster
        // outcomes: a win found with 2 plies left scores 1000002, but 1000000 with none left.
        if (moves.isEmpty())
            return position.toMove == me ? -WIN - depth : WIN + depth;
        // A capture chain is finished before the position is scored.
        if (depth <= 0 && !position.chain)
            return evaluate(position.board, me);
        // A chain continuation keeps the depth, so a whole capture sequence costs one ply.
        int nextDepth = position.chain ? depth : depth - 1;
        // In a chain the same player moves again, so the same side stays maximizing or minimizing.
        boolean maximize = position.toMove == me;
        int best = maximize ? -Integer.MAX_VALUE : Integer.MAX_VALUE;
        for (Move move : moves) {
            int value = search(afterMove(position.board, move, position.toMove), me, nextDepth,
                    alpha, beta);
            if (maximize) {
                best = Math.max(best, value);
                alpha = Math.max(alpha, value);
            } else {
                best = Math.min(best, value);
                beta = Math.min(beta, value);
            }
            // The other side already has a better choice elsewhere, so the remaining moves cannot
            // matter.
            if (alpha >= beta)
                break;
        }
        return best;
    }

    // Material (a king is worth more than a man) and, for men, how far they have advanced.
    private int evaluate(GameBoard board, Player me) {
        int score = 0;
        for (int i = 0; i < 8; i++)
            for (int j = 0; j < 8; j++) {
                BoardCell cell = board.getCell(i, j);
                if (cell.getCondition() == 0)
                    continue;
                // White men advance as the row falls from 7 toward 0, and the others as it rises.
                // A white man on row 2 scores 100 + 5 = 105, and a king scores 160 on any row.
                int advance = cell.getCondition() == Player.WHITE.getPieceColor() ? 7 - i : i;
                int value = cell.isKingPiece() ? 160 : 100 + advance;
                score += cell.getCondition() == me.getPieceColor() ? value : -value;
            }
        return score;
    }

    /**
     * Builds the same from, to and eaten coordinates from another board's cells, because a Move
     * refers to the cells of one board.
     */
    private static Move onBoard(GameBoard board, Move move) {
        BoardCell eat = move.getEatCell();
        return new Move(board.getCell(move.getFromCell().getRow(), move.getFromCell().getCol()),
                board.getCell(move.getToCell().getRow(), move.getToCell().getCol()),
                eat == null ? null : board.getCell(eat.getRow(), eat.getCol()));
    }

    /**
     * A board after a move, the side to move on it, and whether that side is continuing a capture
     * chain.
     */
    private static class Position {
        final GameBoard board;
        final Player toMove;
        final boolean chain;

        Position(GameBoard board, Player toMove, boolean chain) {
            this.board = board;
            this.toMove = toMove;
            this.chain = chain;
        }
    }
}
