/*
 * Draws an 8x8 checkers board as a square custom view and runs play on it. A touch selects a piece
 * and highlights where it can go, and a worker thread applies the chosen move. The turn then
 * passes to the other side (two-player or online), or a built-in search replies with its own
 * moves. Cell geometry is recomputed on every draw and stored into each BoardCell, and touch
 * hit-testing reads it back. GameBoard, the side to move, the selected cell and the forced-capture
 * cell are shared between the UI thread and the worker, so the worker sends UI work through
 * post(). When a side wins, a History row is saved on a single-thread executor and a dialog offers
 * restart or return to the menu.
 */
package com.jalvono.checkers.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.jalvono.checkers.R;
import com.jalvono.checkers.activity.MainActivity;
import com.jalvono.checkers.db.databasehelper.DatabaseHelper;
import com.jalvono.checkers.db.tables.History;
import com.jalvono.checkers.fragments.GameFragment;
import com.jalvono.checkers.fragments.NewGameFragment;
import com.google.android.gms.ads.InterstitialAd;
import com.intel.core.algorithm.AlgorithmType;
import com.intel.core.algorithm.AlphaBetaPruning;
import com.intel.core.algorithm.HumanPlayer;
import com.intel.core.algorithm.IAlgorithm;
import com.intel.core.board.BoardCell;
import com.intel.core.board.CellRect;
import com.intel.core.rules.GameBoard;
import com.intel.core.rules.Move;
import com.intel.core.rules.Player;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Acts as its own touch listener. The context passed in must be a MainActivity that also
 * implements OnFragmentInteractionListener, because the constructor casts it to both.
 */
public class ChessBoardView extends View implements View.OnTouchListener {

    /**
     * Set at the start of each onDraw and used by the drawing helpers, so those helpers only work
     * while onDraw is running.
     */
    private Canvas canvas = null;// Make sure we have access to canvas members.
    private Paint paint = null;// ...and to paint (recreated on each onDraw).
    private float boardMargin; // Margin from view top/left.
    private float screenW, screenH, cellSize; // Board width/height and size of cell in pixels.
    /**
     * Live position shared by drawing and hit-testing on the UI thread and by the worker that
     * applies moves; for COMPUTER games the search engine holds this same instance.
     */
    public GameBoard gameBoard;
    /**
     * Side to move in two-player and online games. Against the computer it stays WHITE, because
     * only the HUMAN/ONLINE branch of doMove switches it.
     */
    public Player player;
    /**
     * One background thread, so history inserts stay off the UI thread and run one after another
     * in the order submitted.
     */
    protected final Executor mDbThreadExecutor = Executors.newSingleThreadExecutor();
    public Dialog mDialog;
    /**
     * Worker handling the latest accepted touch. While it is alive, onTouch ignores new touches,
     * so only one move (plus any computer reply with its pauses) is processed at a time.
     */
    private Thread clickThread;
    private MainActivity parent;
    private boolean mTouchable = false;
    /**
     * While requiredMoveCell is non-null, onTouch accepts only that cell's destinations; doMove
     * clears it once the continuation is played.
     */
    private BoardCell previousCell, requiredMoveCell; // The previous cell touched (source cell) and the cell that must continue a capture.
    /**
     * Its type (COMPUTER, HUMAN or ONLINE) selects the game mode in nearly every branch of this
     * view.
     */
    private IAlgorithm algorithm;
    private Vibrator vibrator;
    /**
     * Read once from preferences in the constructor, defaulting to true, so a change made during a
     * game takes effect only in a new view.
     */
    private boolean isVibration, isSound;
    private InterstitialAd mInterstitialAd;
    private DatabaseHelper databaseHelper;
    private History mHistory;
    private AppCompatTextView statusTextView;
    private String mPlayerYou, mPlayerFriend;
    private OnFragmentInteractionListener mListener;
    private LinearLayout llYour, llOpponent;
    private boolean mIsRequestSender;

    /**
     * Starts a new board with WHITE to move and shows white's turn label. Only COMPUTER gets a
     * search engine bound to the board; any other type is wrapped in HumanPlayer, which just
     * carries the type.
     */
    public ChessBoardView(Context context, AppCompatTextView statusTextView, String playerYou,
                          String playerFriend, LinearLayout llYour, LinearLayout llOpponent,
                          boolean mIsRequestSender, AlgorithmType algorithmType, int difficultyLevel) {
        super(context);
        parent = (MainActivity) context;
        this.statusTextView = statusTextView;
        this.llYour = llYour;
        this.llOpponent = llOpponent;
        this.mPlayerYou = playerYou;
        this.mPlayerFriend = playerFriend;
        this.mIsRequestSender = mIsRequestSender;
        clickThread = null;
        gameBoard = new GameBoard();
        previousCell = null;
        requiredMoveCell = null;
        if (algorithmType == AlgorithmType.COMPUTER) {
            algorithm = new AlphaBetaPruning(gameBoard, difficultyLevel);
        } else {
            algorithm = new HumanPlayer(algorithmType);
        }
        player = Player.WHITE;
        // Must come after the algorithm is assigned, since the label text depends on the algorithm
        // type.
        whitePlayerTurn();
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        isVibration = parent.mPrefUtils.getBoolean("is_vibrator", true);
        isSound = parent.mPrefUtils.getBoolean("is_sound", true);
        // Throws ClassCastException if the hosting context does not implement
        // OnFragmentInteractionListener.
        mListener = (OnFragmentInteractionListener) context;
        databaseHelper = new DatabaseHelper(parent);
    }

    // Main drawing method; a redraw can be forced by calling invalidate().
    @Override
    protected void onDraw(Canvas canvas) {
        // Stored before the helpers run, because they draw through this field rather than taking
        // the canvas as a parameter.
        this.canvas = canvas;
        super.onDraw(canvas);
        // A fresh Paint each frame, so style, colour and anti-aliasing left by the previous frame
        // don't carry over.
        paint = new Paint();
        // Order matters: drawBoard computes margin and cell size, drawCells uses them and stores
        // each cell's rect, and drawPieces positions bitmaps from those rects.
        drawBoard();
        drawCells();
        drawPieces();
        canvas.save();
        canvas.restore();
        // Registered here rather than in the constructor, so touches reach onTouch only after a
        // first draw has given every cell the rect used for hit-testing.
        setOnTouchListener(this);
    }

    /**
     * Only computes layout from the width recorded in onSizeChanged: the margin is a thirteenth of
     * the width and eight cells share the rest. For example, a width of 1040 gives a margin of 80
     * and a cellSize of (1040 - 160) / 8 = 110.
     */
    private void drawBoard() {
        paint.setStyle(Paint.Style.FILL);
        boardMargin = screenW / 13;
        cellSize = (screenW - 2 * boardMargin) / 8;
    }

    /**
     * i is the row (vertical offset) and j the column (horizontal offset). With the numbers above,
     * cell (2,3) gets left 3*110+80 = 410, top 2*110+80 = 300, right 520 and bottom 410.
     */
    private void drawCells() {
        int color;
        color = ContextCompat.getColor(parent, R.color.color_board_stroke);
        for (int i = 0; i < 8; i++)
            // Run over rows.
            for (int j = 0; j < 8; j++) { // Run over columns
                CellRect cellRect;
                // Shift board from left and top with boardMargin in pixels...
                cellRect = new CellRect(j * cellSize + boardMargin, i * cellSize + boardMargin,
                        (j + 1) * cellSize + boardMargin, (i + 1) * cellSize + boardMargin);
                // The rect is written back into the board cell, and onTouch later tests the touch
                // point against it.
                gameBoard.getCell(i, j).setRect(cellRect);
                // Reset to a stroke for every cell, because a highlighted cell switches the paint
                // to fill; without the reset, every cell drawn after it would be filled too.
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(color);
                paint.setStrokeWidth(2);
                // Highlighted cells (the selected piece and its destinations) are filled with the
                // highlight colour; all others get a 2 px outline.
                if (gameBoard.getCell(i, j).isHighlight()) {// Check for cell being highlighted.
                    int highlightColor = ContextCompat.getColor(parent, R.color.color_board_highlight);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(highlightColor);
                }
                canvas.drawRect(cellRect.getLeft(), cellRect.getTop(), cellRect.getRight(),
                        cellRect.getBottom(), paint);
            }
    }

    /**
     * The cell condition chooses the bitmap: 1 draws red, -1 draws yellow, anything else draws
     * nothing. Each bitmap is inset from the cell's top-left corner by a sixth of the cell, about
     * 18.3 px when cellSize is 110, and is decoded from resources again for every piece on every
     * frame.
     */
    private void drawPieces() {
        float pieceLeft, pieceTop;
        paint.setAntiAlias(true);
        for (int i = 0; i < 8; i++) { // Run over rows.
            for (int j = 0; j < 8; j++) { // Run over columns
                pieceLeft = gameBoard.getCell(i, j).getRect().getLeft() + cellSize / 6;
                pieceTop = gameBoard.getCell(i, j).getRect().getTop() + cellSize / 6;
                if (gameBoard.getCell(i, j).getCondition() == 1) {
                    Bitmap icon = BitmapFactory.decodeResource(parent.getResources(), R.drawable.red_piece);
                    canvas.drawBitmap(icon, pieceLeft, pieceTop, paint);
                } else if (gameBoard.getCell(i, j).getCondition() == -1) {
                    Bitmap icon = BitmapFactory.decodeResource(parent.getResources(), R.drawable.yellow_piece);
                    canvas.drawBitmap(icon, pieceLeft, pieceTop, paint);
                } else {
                    continue;
                }
                // A king gets a crown bitmap drawn at the same position, on top of the base piece,
                // with its colour chosen by the same condition value.
                if (gameBoard.getCell(i, j).isKingPiece()) {
                    if (gameBoard.getCell(i, j).getCondition() == 1) {
                        drawCrown(pieceLeft, pieceTop, true);
                    } else {
                        drawCrown(pieceLeft, pieceTop, false);
                    }
                }
            }
        }
    }

    /**
     * Picks the red or yellow king bitmap and draws it with the current frame's canvas and paint.
     */
    private void drawCrown(float pieceLeft, float pieceTop, boolean red) {
        if (red) {
            Bitmap icon = BitmapFactory.decodeResource(parent.getResources(), R.drawable.red_king_piece);
            canvas.drawBitmap(icon, pieceLeft, pieceTop, paint);
        } else {
            Bitmap icon = BitmapFactory.decodeResource(parent.getResources(), R.drawable.yellow_king_piece);
            canvas.drawBitmap(icon, pieceLeft, pieceTop, paint);
        }
    }

    /**
     * drawBoard reads only the width; onMeasure keeps the view square, so width and height match.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        screenW = w;
        screenH = h;
    }

    /**
     * Makes the view square using the smaller default dimension. For example, 1080 by 1700 is
     * measured as 1080 by 1080.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        if (height > width) {
            setMeasuredDimension(width, width);
        } else setMeasuredDimension(height, height);
    }

    /**
     * Turns a press into a cell and hands it to cellTouch on a new worker thread. It returns
     * false, leaving the event unconsumed, when it is not this device's turn online, when a worker
     * is still busy, or once the game is won.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Online, the device that sent the request plays WHITE. The receiver therefore can't touch
        // on WHITE's turn, and the sender (next check) can't touch on BLACK's turn.
        if (algorithm.getAlgorithmType() == AlgorithmType.ONLINE && !mIsRequestSender && player == Player.WHITE) {
            return false;
        }
        if (algorithm.getAlgorithmType() == AlgorithmType.ONLINE && mIsRequestSender && player == Player.BLACK) {
            return false;
        }
        // Touches that arrive while the previous move or computer reply is still running are
        // dropped.
        if (clickThread == null || !clickThread.isAlive()) {
            // No input once either side has won.
            if (!gameBoard.hasWon(player) && !gameBoard.hasWon(player.getOpposite())) {
                float x = event.getX();
                float y = event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        boolean goodMove;
                        for (int i = 0; i < 8; i++) { // Run over rows.
                            for (int j = 0; j < 8; j++) { // Run over columns
                                // A cell is accepted if it isn't an opponent piece, and either
                                // holds a piece (to select it) or is an empty highlighted
                                // destination, and its stored rect contains the touch point.
                                if (gameBoard.getCell(i, j).getCondition() != player.getOpposite()
                                        .getPieceColor() // Not opponent's piece.
                                        && (gameBoard.getCell(i, j).getCondition() != 0 || gameBoard
                                        .getCell(i, j).isHighlight())
                                        && // Not empty or empty and highlighted.
                                        gameBoard.getCell(i, j).getRect().contains(x, y)) { // Make
                                    // sure
                                    // cell
                                    // is
                                    // touched.
                                    goodMove = true;
                                    // During a multi-capture, only a destination of
                                    // requiredMoveCell passes. Touching another piece, or
                                    // requiredMoveCell itself, is rejected because neither is a
                                    // destination of its moves.
                                    if (requiredMoveCell != null) {
                                        goodMove = false;
                                        for (Move move : gameBoard.getAvailiableMoves(requiredMoveCell))
                                            if (gameBoard.getCell(i, j) == move.getToCell())
                                                goodMove = true;
                                    }
                                    if (goodMove) {
                                        final int finalI = i;
                                        final int finalJ = j;
                                        // Runs on its own thread because doMove can sleep for over
                                        // a second while the computer replies. The loop indices
                                        // are copied into finals so the anonymous Runnable can
                                        // capture them.
                                        clickThread = new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (algorithm.getAlgorithmType() == AlgorithmType.ONLINE) {
                                                    // The touched cell is sent to the peer before it is
                                                    // applied here, with the row after "start=" and the
                                                    // column after "end=". For example, row 5, column 2
                                                    // is sent as "start=5,end=2".
                                                    parent.sendMessageOnline("start=" + finalI + ",end=" + finalJ);
                                                    cellTouch(gameBoard.getCell(finalI, finalJ));
                                                } else {
                                                    cellTouch(gameBoard.getCell(finalI, finalJ));
                                                }
                                            }
                                        });
                                        clickThread.start();
                                    }
                                }
                            }
                        }
                        // ACTION_DOWN is always consumed, even when no cell matched; every other
                        // action ends at the final return false.
                        return true;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
        return false;
    }

    // Method to be invoked to process touch on cell.
    public void cellTouch(BoardCell cell) {
        if (cell.getCondition() == player.getPieceColor())
            highlightMoves(cell, player);
        else
            doMove(cell);
        post(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        });
    }

    // Method for highlighting all available moves for a given source cell.
    public void highlightMoves(BoardCell previousCell, Player player) {
        boolean goodMove = false;
        if (this.previousCell != null) { // Clear highlighted cells.
            for (Move move : gameBoard.getAvailiableMoves(this.previousCell)) {
                move.getToCell().setHighlight(false);
            }
            this.previousCell.setHighlight(false);
        }
        for (Move move : gameBoard.getAllAvailiableMoves(player)) {
            if (move.getFromCell() == previousCell)
                goodMove = true;
        }
        if (!goodMove) {
            post(new Runnable() {
                @Override
                public void run() {
                }
            });
            return;
        }
        // doMove reads this selection later to find the move that matches the touched destination.
        this.previousCell = previousCell;
        previousCell.setHighlight(true); // Current source cell.
        for (Move move : gameBoard.getAvailiableMoves(previousCell)) { // Highlight
            move.getToCell().setHighlight(true); // all destinations
        }
    }

    // This method actually does a move (when called from cellTouch()).
    public void doMove(BoardCell cell) {
        // A destination touch with nothing selected does nothing.
        if (previousCell == null)
            return;
        // Sound and vibration play before the destination is checked, so a touch that matches no
        // move still gives feedback.
        if (isSound) {
            parent.soundMove();
        }
        if (isVibration) {
            vibrator.vibrate(75);
        }
        // Moving from the forced cell ends the forced state; it is set again below if another
        // capture follows.
        requiredMoveCell = requiredMoveCell == previousCell ? null : requiredMoveCell;
        previousCell.setHighlight(false);
        // The moves are fetched once, before the board changes, and the same list is used both to
        // clear highlights and to find the destination.
        List<Move> moves = gameBoard.getAvailiableMoves(previousCell);
        for (Move move : moves)
            move.getToCell().setHighlight(false);
        // The selection is cleared first, so a destination that matches no move simply deselects.
        previousCell = null;
        for (Move move : moves) {
            if (move.getToCell().getRow() == cell.getRow() && move.getToCell().getCol() == cell.getCol()) {
                // For a capture, if the landing cell can capture again, the same player must
                // continue. The landing cell becomes required and is selected, the label is
                // refreshed, and the method returns without switching sides or letting the
                // computer reply.
                if (move.getEatCell() != null) {
                    gameBoard.doMove(move);
                    if (gameBoard.isExistsNextEatMove(move.getToCell(), move.getToCell(), null)) {
                        requiredMoveCell = move.getToCell();
                        highlightMoves(requiredMoveCell, player);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (player == Player.WHITE)
                                    whitePlayerTurn();
                                else
                                    blackPlayerTurn();
                            }
                        });
                        return;
                    }
                } else
                    gameBoard.doMove(move);

                // The win is checked for the mover before the turn changes hands, so playerWon
                // sees the winner in player.
                if (gameBoard.hasWon(player)) { // Check for winning position.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            playerWon(false);
                            invalidate();
                        }
                    });
                    return;
                }
                // In two-player and online games the turn just passes to the other side; break
                // skips the computer loop and goes to the final label update.
                if (algorithm.getAlgorithmType() == AlgorithmType.HUMAN
                        || algorithm.getAlgorithmType() == AlgorithmType.ONLINE) { // No
                    // further
                    // move
                    // for
                    // human
                    // player.
                    player = player.getOpposite();
                    break;
                }

                // Computer answers, continuing while it keeps capturing.
                int computerMoves = 0;
                while (true) {
                    // If the computer has no legal move, it doesn't reply and the user moves
                    // again.
                    if (gameBoard.getAllAvailiableMoves(player.getOpposite()).isEmpty())
                        break;
                    if (computerMoves++ != 0) {
                        try {
                            Thread.sleep(100);
                        } catch (Exception ex) {
                            ex.getLocalizedMessage();
                        }
                    }

                    // Computes the computer's move for the current position; getOpponentMove then
                    // returns that result for the rest of this iteration.
                    algorithm.getAlgorithm(player.getOpposite());
                    // Marks the move as a capture when it has a captured cell with a drawn rect;
                    // together with the win check below, this decides whether the loop may
                    // continue.
                    boolean isMoveKill = algorithm.getOpponentMove().getEatCell() != null
                            && algorithm.getOpponentMove().getEatCell().getRect() != null;
                    // Posted to the UI thread: switches the label to the computer and highlights
                    // the piece it is about to move and that piece's destinations.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            blackPlayerTurn();
                            highlightMoves(algorithm.getOpponentMove().getFromCell(), player.getOpposite());
                            invalidate();
                        }
                    });
                    try {
                        // A one-second pause so the highlighted computer move stays visible before
                        // it is applied; the posted highlight runs during this sleep.
                        Thread.sleep(1000);
                    } catch (Exception ex) {
                        ex.getLocalizedMessage();
                    }

                    // Highlights are cleared before the move, while the from-cell's move list
                    // still describes what was highlighted.
                    algorithm.getOpponentMove().getFromCell().setHighlight(false);
                    for (Move move2 : gameBoard.getAvailiableMoves(algorithm.getOpponentMove().getFromCell()))
                        move2.getToCell().setHighlight(false);
                    gameBoard.doMove(algorithm.getOpponentMove());
                    if (isSound) {
                        parent.soundMove();
                    }
                    if (isVibration) {
                        vibrator.vibrate(75);
                    }
                    // A non-capturing move that doesn't win ends the reply.
                    if (!isMoveKill && !gameBoard.hasWon(player.getOpposite())) {
                        break;
                    }
                    // The computer won: redraw and report on the UI thread; true tells playerWon
                    // the computer side won.
                    if (gameBoard.hasWon(player.getOpposite())) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                invalidate();
                                playerWon(true);
                            }
                        });
                        return;
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            invalidate();
                        }
                    });
                    // Continues only if the landing cell can capture again. A double jump
                    // therefore takes two iterations: one-second pause, move, 100 ms, one-second
                    // pause, move.
                    if (!gameBoard.isExistsNextEatMove(algorithm.getOpponentMove().getToCell(),
                            algorithm.getOpponentMove().getToCell(), null)) {
                        break;
                    }
                }
                // After the matching move (and any reply) is handled, stop scanning the remaining
                // moves.
                break;
            }
        }
        // Updates the label for the side to move. In computer games player is still WHITE, so the
        // label returns to the user.
        post(new Runnable() {
            @Override
            public void run() {
                if (player == Player.WHITE)
                    whitePlayerTurn();
                else
                    blackPlayerTurn();
            }
        });
    }

    /**
     * Sets view properties, so it must run on the UI thread; doMove reaches it through post().
     * Online, the sender plays white and sees its own name and llYour highlighted, while the
     * receiver sees the friend's name. Offline, the name shown is mPlayerYou, then the saved
     * "name" preference, then a generic "your turn" text.
     */
    private void whitePlayerTurn() {
        if (algorithm.getAlgorithmType() == AlgorithmType.ONLINE) {
            if (mIsRequestSender) {
                statusTextView.setText(this.parent.getString(R.string.format_turns, mPlayerYou));
                llYour.setBackground(this.parent.getResources().getDrawable(R.drawable.border_selected));
                llOpponent.setBackground(this.parent.getResources().getDrawable(R.drawable.border_un_selected));
            } else {
                statusTextView.setText(this.parent.getString(R.string.format_turns, mPlayerFriend));
                llOpponent.setBackground(this.parent.getResources().getDrawable(R.drawable.border_selected));
                llYour.setBackground(this.parent.getResources().getDrawable(R.drawable.border_un_selected));
            }
        } else {
            String myName = parent.mPrefUtils.getString("name");
            if (!TextUtils.isEmpty(mPlayerYou))
                statusTextView.setText(this.parent.getString(R.string.format_turns, mPlayerYou));
            else if (TextUtils.isEmpty(myName))
                statusTextView.setText(this.parent.getString(R.string.format_turn, this.parent.getString(R.string.msg_your)));
            else statusTextView.setText(this.parent.getString(R.string.format_turns, myName));
            llYour.setBackground(this.parent.getResources().getDrawable(R.drawable.border_selected));
            llOpponent.setBackground(this.parent.getResources().getDrawable(R.drawable.border_un_selected));
        }
    }

    /**
     * Mirror of whitePlayerTurn for BLACK. Offline, the name shown is mPlayerFriend, then the
     * robot name for COMPUTER games, then the saved "opponent_name" preference.
     */
    private void blackPlayerTurn() {
        if (algorithm.getAlgorithmType() == AlgorithmType.ONLINE) {
            if (mIsRequestSender) {
                statusTextView.setText(this.parent.getString(R.string.format_turns, mPlayerFriend));
                llOpponent.setBackground(this.parent.getResources().getDrawable(R.drawable.border_selected));
                llYour.setBackground(this.parent.getResources().getDrawable(R.drawable.border_un_selected));
            } else {
                statusTextView.setText(this.parent.getString(R.string.format_turns, mPlayerYou));
                llYour.setBackground(this.parent.getResources().getDrawable(R.drawable.border_selected));
                llOpponent.setBackground(this.parent.getResources().getDrawable(R.drawable.border_un_selected));
            }
        } else {
            if (!TextUtils.isEmpty(mPlayerFriend))
                statusTextView.setText(this.parent.getString(R.string.format_turns, mPlayerFriend));
            else if (algorithm.getAlgorithmType() == AlgorithmType.COMPUTER)
                statusTextView.setText(this.parent.getString(R.string.format_turns, this.parent.getString(R.string.msg_Robot)));
            else
                statusTextView.setText(this.parent.getString(R.string.format_turns,
                        parent.mPrefUtils.getString("opponent_name")));
            llOpponent.setBackground(this.parent.getResources().getDrawable(R.drawable.border_selected));
            llYour.setBackground(this.parent.getResources().getDrawable(R.drawable.border_un_selected));
        }
    }

    /**
     * Records the result from the local user's point of view and shows the matching dialog. The
     * interstitial ad is shown only when it is loaded and the network is connected.
     */
    private void playerWon(boolean isPlayerAlgorithm) {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            if (parent.mNetworkUtils.isConnected()) {
                mInterstitialAd.show();
            }
        }
        mHistory = new History();
        String myName = parent.mPrefUtils.getString("name");
        // Offline, names come from preferences, with a default "me" label when no name is saved
        // and the robot label against the computer; online records store empty names.
        if (algorithm.getAlgorithmType() != AlgorithmType.ONLINE) {
            if (TextUtils.isEmpty(myName))
                mHistory.setYourName(this.parent.getString(R.string.msg_me));
            else mHistory.setYourName(myName);
            if (algorithm.getAlgorithmType() == AlgorithmType.COMPUTER) {
                mHistory.setOpponentName(this.parent.getString(R.string.msg_Robot));
            } else {
                mHistory.setOpponentName(parent.mPrefUtils.getString("opponent_name"));
            }
        } else {
            mHistory.setYourName("");
            mHistory.setOpponentName("");
        }
        // player is the side that just won, because doMove checks hasWon(player) before switching.
        // The sender plays WHITE, so it wins when player is WHITE and the receiver wins when
        // player is BLACK.
        if (algorithm.getAlgorithmType() == AlgorithmType.ONLINE) {
            if (mIsRequestSender) {
                if (player == Player.WHITE) {
                    mHistory.setStatus(this.parent.getString(R.string.msg_win));
                    showWonGameDialog();
                } else {
                    mHistory.setStatus(this.parent.getString(R.string.msg_lost));
                    showLostGameDialog();
                }
            } else {
                if (player == Player.WHITE) {
                    mHistory.setStatus(this.parent.getString(R.string.msg_lost));
                    showLostGameDialog();
                } else {
                    mHistory.setStatus(this.parent.getString(R.string.msg_win));
                    showWonGameDialog();
                }
            }
        } else if (algorithm.getAlgorithmType() == AlgorithmType.HUMAN) {
            if (isPlayerAlgorithm) {
                mHistory.setStatus(this.parent.getString(R.string.msg_lost));
                showWonAndLostGameDialog(mHistory.getOpponentName(), mHistory.getYourName());
            } else {
                if (player == Player.WHITE) {
                    mHistory.setStatus(this.parent.getString(R.string.msg_win));
                    showWonAndLostGameDialog(mHistory.getYourName(), mHistory.getOpponentName());
                } else {
                    mHistory.setStatus(this.parent.getString(R.string.msg_lost));
                    showWonAndLostGameDialog(mHistory.getOpponentName(), mHistory.getYourName());
                }
            }
        } else {
            if (isPlayerAlgorithm) {
                mHistory.setStatus(this.parent.getString(R.string.msg_lost));
                showLostGameDialog();
            } else {
                if (player == Player.WHITE) {
                    mHistory.setStatus(this.parent.getString(R.string.msg_win));
                    showWonGameDialog();
                } else {
                    mHistory.setStatus(this.parent.getString(R.string.msg_lost));
                    showLostGameDialog();
                }
            }
        }
        // The timestamp is taken when the result is recorded, just before the insert is queued.
        mHistory.setDate(System.currentTimeMillis());
        saveData();
    }

    /**
     * Queues the insert on the background executor. The task reads the mHistory field when it
     * runs, not when it is queued.
     */
    private void saveData() {
        mDbThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                databaseHelper.insertHistory(mHistory);
            }
        });
    }

    /**
     * Built only when the dialog has a window. It is centred, full width and on a transparent
     * background, and it can't be cancelled, so the user must choose restart or home.
     */
    private void showLostGameDialog() {
        mDialog = new Dialog(parent);
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            Window window = mDialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
            mDialog.setContentView(R.layout.dialog_lost);
            mDialog.setCancelable(false);
            mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            AppCompatImageView ivRestart = mDialog.findViewById(R.id.iv_restart);
            AppCompatImageView ivHome = mDialog.findViewById(R.id.iv_home);
            // Online, a replay is requested through the listener; offline, the game restarts only
            // if the fragment in content_frame is a GameFragment.
            ivRestart.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialog.isShowing()) mDialog.dismiss();
                    Fragment fragment = parent.getSupportFragmentManager()
                            .findFragmentById(R.id.content_frame);
                    if (fragment instanceof GameFragment) {
                        if (algorithm.getAlgorithmType() == AlgorithmType.ONLINE) {
                            mListener.onReplayRequested();
                        } else {
                            ((GameFragment) fragment).initialization();
                        }
                    }
                }
            });
            // Online, the host handles leaving through the listener; offline, content_frame is
            // replaced by the new-game screen.
            ivHome.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialog.isShowing()) mDialog.dismiss();
                    if (algorithm.getAlgorithmType() == AlgorithmType.ONLINE) {
                        mListener.onMenuRequested();
                    } else {
                        parent.replaceFragment(new NewGameFragment(), R.id.content_frame, false);
                    }
                }
            });
            mDialog.show();
        }
    }

    /**
     * Same window setup and button behaviour as the lost dialog, but with the won layout.
     */
    private void showWonGameDialog() {
        mDialog = new Dialog(parent);
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            Window window = mDialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
            mDialog.setContentView(R.layout.dialog_won);
            mDialog.setCancelable(false);
            mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            AppCompatImageView ivRestart = mDialog.findViewById(R.id.iv_restart);
            AppCompatImageView ivHome = mDialog.findViewById(R.id.iv_home);
            ivRestart.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialog.isShowing()) mDialog.dismiss();
                    Fragment fragment = parent.getSupportFragmentManager()
                            .findFragmentById(R.id.content_frame);
                    if (fragment instanceof GameFragment) {
                        if (algorithm.getAlgorithmType() == AlgorithmType.ONLINE) {
                            mListener.onReplayRequested();
                        } else {
                            ((GameFragment) fragment).initialization();
                        }
                    }
                }
            });
            ivHome.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialog.isShowing()) mDialog.dismiss();
                    if (algorithm.getAlgorithmType() == AlgorithmType.ONLINE) {
                        mListener.onMenuRequested();
                    } else {
                        parent.replaceFragment(new NewGameFragment(), R.id.content_frame, false);
                    }
                }
            });
            mDialog.show();
        }
    }

    /**
     * Shown only for two-player games, so its buttons have no online branch and always restart or
     * leave locally.
     */
    private void showWonAndLostGameDialog(String wonName, String lostName) {
        mDialog = new Dialog(parent);
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            Window window = mDialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
            mDialog.setContentView(R.layout.dialog_won_lost);
            mDialog.setCancelable(false);
            mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            AppCompatImageView ivRestart = mDialog.findViewById(R.id.iv_restart);
            AppCompatImageView ivHome = mDialog.findViewById(R.id.iv_home);
            AppCompatTextView tvWon = mDialog.findViewById(R.id.tv_won_name);
            AppCompatTextView tvLost = mDialog.findViewById(R.id.tv_lost_name);
            // Selection is what lets a TextView with marquee ellipsizing scroll, so long names can
            // move across the label.
            tvWon.setSelected(true);
            tvLost.setSelected(true);
            tvWon.setText(wonName);
            tvLost.setText(lostName);
            ivRestart.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialog.isShowing()) mDialog.dismiss();
                    Fragment fragment = parent.getSupportFragmentManager()
                            .findFragmentById(R.id.content_frame);
                    if (fragment instanceof GameFragment) {
                        ((GameFragment) fragment).initialization();
                    }
                }
            });
            ivHome.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialog.isShowing()) mDialog.dismiss();
                    parent.replaceFragment(new NewGameFragment(), R.id.content_frame, false);
                }
            });
            mDialog.show();
        }
    }

    public void enableInteraction() {
        mTouchable = true;
    }

    public void disableInteraction() {
        mTouchable = false;
    }

    /**
     * Implemented by the host context, which the constructor casts to this type; the dialogs call
     * it only in online games.
     */
    public interface OnFragmentInteractionListener {
        void onMenuRequested();

        void onReplayRequested();
    }
}
