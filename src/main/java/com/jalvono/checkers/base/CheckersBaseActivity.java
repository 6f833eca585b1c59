/*
 * Runs Google Play Games sign-in and two-player real-time matches for the game screens that extend
 * this activity. onCreate signs in, either interactively or silently, and a successful sign-in
 * builds the multiplayer and invitation clients. A room is then created or joined through one of
 * four paths: the opponent picker, an accept/reject dialog for an incoming invitation, the
 * invitation inbox, or an activation hint. Room callbacks keep mRoom, mJoinedRoomConfig, mPlaying
 * and mMyParticipantId current, and every external screen reports back through onActivityResult by
 * request code. Once the waiting room returns OK, one side sends a start message; string messages
 * are then routed by substring to the abstract game hooks the subclass implements.
 */
package com.jalvono.checkers.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jalvono.checkers.R;
import com.jalvono.checkers.activity.MainActivity;
import com.jalvono.checkers.activity.MusicPlayerActivity;
import com.jalvono.checkers.dialog.AppBaseDialog;
import com.jalvono.checkers.utils.AdsWrapper;
import com.jalvono.checkers.utils.NetworkUtils;
import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesCallbackStatusCodes;
import com.google.android.gms.games.InvitationsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.RealTimeMultiplayerClient;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.InvitationCallback;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.OnRealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateCallback;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateCallback;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import timber.log.Timber;

/**
 * Abstract base activity handling Google sign-in and real-time multiplayer.
 */
public abstract class CheckersBaseActivity extends MusicPlayerActivity {

    /**
     * Request codes given to startActivityForResult and matched in onActivityResult to tell which
     * screen returned; they only need to differ from each other.
     */
    private static final int RC_SIGN_IN = 9001;
    private static final int RC_INVITATION_INBOX = 9008;
    private static final int RC_SELECT_PLAYERS = 9010;
    private static final int RC_WAITING_ROOM = 9007;

    /**
     * Account the clients were last built for. It is compared by reference with each newly
     * returned account, so clients are rebuilt only when a different object arrives.
     */
    GoogleSignInAccount mSignedInAccount = null;
    /**
     * This class only reads and clears it: onInvitationRemoved nulls it when the removed
     * invitation's id matches.
     */
    String mIncomingInvitationId = null;
    /**
     * Tokens of reliable messages sent but not yet acknowledged. recordMessageToken adds a token
     * when a send task succeeds, and handleMessageSentCallback removes it on acknowledgement.
     */
    HashSet<Integer> pendingMessageSet = new HashSet<>();

    public NetworkUtils mNetworkUtils;
    public AdsWrapper adsWrapper;

    /**
     * Pool limited to one simultaneous stream; imove holds the id of the click sample loaded in
     * onCreate and played by soundMove.
     */
    public SoundPool spSound;
    public int imove;
    protected InputMethodManager mInputMethodManager;

    /**
     * Latest room snapshot. Nearly every room callback replaces it, and it is nulled on disconnect
     * and in leaveRoom, so callers must null-check before leaving.
     */
    private Room mRoom;
    /**
     * Count of explicitly picked opponents from the last picker result. Zero means auto-match, and
     * onActivityResult then uses participant order to choose who sends the start message.
     */
    private int inviteesSize;

    /**
     * Builder reused by every room path. Each path attaches the same three listeners, so any room
     * reports to the handlers below.
     */
    RoomConfig.Builder roomBuilder;
    /**
     * Config of the room being created or joined, which leave() needs. Leave calls are therefore
     * guarded on it being non-null, and it is cleared once the room is left.
     */
    private RoomConfig mJoinedRoomConfig;
    private String mPlayerId;
    private String mPlayerName;
    /**
     * Opponent's display name, filled from the room's participants when the waiting room returns
     * OK and passed to startGame.
     */
    private String mParticipantName;
    private GoogleSignInAccount googleSignInAccount;
    private GoogleSignInClient mGoogleSignInClient = null;
    private InvitationsClient mInvitationsClient = null;
    private RealTimeMultiplayerClient mRealTimeMultiplayerClient = null;

    private AppBaseDialog dialogAcceptReject;
    private String myCreatedRoomId;
    /**
     * Id of the room whose waiting room was last requested. onRoomConnected compares against it so
     * the same waiting room is not opened twice.
     */
    private String mWaitingRoomId;

    /**
     * True for the side that opened the opponent picker. It decides who sends the start message
     * and what startGame is told; accept paths and leaveRoom reset it to false.
     */
    private boolean isRequestSender;
    /**
     * This player's participant id in the current room, resolved asynchronously in
     * onConnectedToRoom. Sends use it to skip self, and the waiting-room result uses it to find
     * the opponent.
     */
    private String mMyParticipantId;
    /**
     * True from a successful waiting-room result until a disconnect or onDestroy. Peer-loss
     * callbacks branch on it to tell a pre-game loss from a mid-game one.
     */
    private boolean mPlaying;

    /**
     * Handle message sent complete
     */
    private RealTimeMultiplayerClient.ReliableMessageSentCallback handleMessageSentCallback =
            new RealTimeMultiplayerClient.ReliableMessageSentCallback() {
        // Runs when a reliable message is acknowledged. Dropping its token leaves
        // pendingMessageSet holding only messages still in flight.
        @Override public void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId) {
            Timber.e("onRealTimeMessageSent: message send%s", recipientParticipantId);
            synchronized (this) {
                pendingMessageSet.remove(tokenId);
            }
        }
    };

    /**
     * Room status change callback
     */
    private RoomStatusUpdateCallback mRoomStatusCallbackHandler = new RoomStatusUpdateCallback() {
        // Most status callbacks only refresh mRoom, so later sends and leaves see the current
        // participant list.
        @Override
        public void onRoomConnecting(Room room) {
            Timber.d("onRoomConnecting: onRoomConnecting");
            mRoom = room;
        }

        @Override
        public void onRoomAutoMatching(Room room) {
            Timber.d("onRoomConnecting: onRoomAutoMatching ");
            mRoom = room;
        }

        @Override
        public void onPeerInvitedToRoom(Room room, List<String> list) {
            Timber.d("onRoomConnecting: onPeerInvitedToRoom");
            mRoom = room;
        }

        // An invitee declining before play starts abandons the room and lets the screen sleep
        // again; during a game it only refreshes the room.
        @Override
        public void onPeerDeclined(Room room, List<String> list) {
            Timber.d("onRoomConnecting: onPeerDeclined");
            mRoom = room;
            if (!mPlaying) {
                mRealTimeMultiplayerClient
                        .leave(mJoinedRoomConfig, mRoom.getRoomId());
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }

        @Override
        public void onPeerJoined(Room room, List<String> list) {
            Timber.d("onRoomConnecting: onPeerJoined");
            mRoom = room;
        }

        // Acts only before play starts; a departure during a game is handled by
        // onPeersDisconnected instead. The subclass is told the match ended, then the room is
        // left.
        @Override
        public void onPeerLeft(Room room, List<String> list) {
            Timber.d("onRoomConnecting: onPeerLeft");
            mRoom = room;
            if (!mPlaying) {
                gameOver(getString(R.string.player_left_the_match));
                if (mRoom!=null && mRealTimeMultiplayerClient!=null&&mJoinedRoomConfig!=null) {
                    mRealTimeMultiplayerClient
                            .leave(mJoinedRoomConfig, mRoom.getRoomId())
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override public void onComplete(@NonNull Task<Void> task) {
                                    mJoinedRoomConfig = null;
                                }
                            });
                }
                // Cleared right after leave() has received the config. Later guarded leave calls
                // in onDestroy and leaveRoom then skip this room, and the completion listener
                // clears it again.
                mJoinedRoomConfig = null;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }

        // Resolves this player's id into the room's participant id asynchronously. Until the
        // listener runs, mMyParticipantId keeps its previous value, which is null before any room.
        @Override
        public void onConnectedToRoom(Room room) {
            Timber.d("onRoomConnecting: onConnectedToRoom");
            mRoom = room;

            // Get the playerId for the current player.
            Games.getPlayersClient(CheckersBaseActivity.this,
                    GoogleSignIn.getLastSignedInAccount(CheckersBaseActivity.this)).getCurrentPlayerId()
                    .addOnSuccessListener(new OnSuccessListener<String>() {
                        @Override public void onSuccess(String playerId) {
                            mMyParticipantId = mRoom.getParticipantId(playerId);
                        }
                    });
        }

        // Full reset to idle: the game-over hook gets an empty message, the room is left if still
        // held, keep-screen-on is dropped, and room and config are nulled.
        @Override
        public void onDisconnectedFromRoom(Room room) {
            Timber.d("onRoomConnecting: onDisconnectedFromRoom");
            gameOver("");
            mPlaying = false;
            if (mRoom!=null && mRealTimeMultiplayerClient!=null&&mJoinedRoomConfig!=null) {
                mRealTimeMultiplayerClient.leave(mJoinedRoomConfig, mRoom.getRoomId());
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mRoom = null;
            mJoinedRoomConfig = null;
        }

        @Override public void onPeersConnected(Room room, List<String> list) {
            Timber.d("onRoomConnecting: onPeersConnected");
            mRoom = room;
        }

        // Counterpart of onPeerLeft that acts only during a game: a lost peer ends the match with
        // a fixed message and the room is left.
        @Override public void onPeersDisconnected(Room room, List<String> list) {
            Timber.d("onRoomConnecting: onPeersDisconnected");
            mRoom = room;
            if (mPlaying) {
                gameOver("Player disconnected.");
                mPlaying = false;
                if (mRoom!=null && mRealTimeMultiplayerClient!=null&&mJoinedRoomConfig!=null) {
                    mRealTimeMultiplayerClient
                            .leave(mJoinedRoomConfig, mRoom.getRoomId())
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override public void onComplete(@NonNull Task<Void> task) {
                                    mJoinedRoomConfig = null;
                                }
                            });
                }
                mJoinedRoomConfig = null;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }

        // Peer-to-peer link changes are only logged; room-level callbacks drive all state.
        @Override public void onP2PConnected(String s) {
            Timber.d("onRoomConnecting: onP2PConnected");
        }

        @Override public void onP2PDisconnected(String s) {
            Timber.d("onRoomConnecting: onP2PDisconnected");
        }
    };

    /**
     * Receiving a message from play partner
     */
    private OnRealTimeMessageReceivedListener mMessageReceivedHandler =
            new OnRealTimeMessageReceivedListener() {
        // Decodes the payload with the platform default charset and tests it against each marker
        // string resource with contains. The checks are not exclusive, so a payload holding
        // several markers runs each matching branch in order.
        @Override
        public void onRealTimeMessageReceived(@NonNull RealTimeMessage realTimeMessage) {
            Timber.e("onRealTimeMessageReceived: message receive");
            byte[] buf = realTimeMessage.getMessageData();
            String msg = new String(buf);
            Timber.e("onRealTimeMessageReceived: " + msg);
            // Start marker received: this side is the receiver. It dismisses any pending
            // invitation dialog and starts the game with isRequestSender false.
            if (msg.contains(getString(R.string.row_multiplayer))) {
                isRequestSender = false;
                if (dialogAcceptReject != null && dialogAcceptReject.isShowing()) {
                    dialogAcceptReject.dismissDialog();
                }
                startGame(mPlayerName, mParticipantName, false);
            }
            // A move is read from the first two comma-separated key=value pairs. For example
            // "r=3,c=4" gives makeMove(3, 4). Too few pairs, or a pair without '=', throws an
            // ArrayIndexOutOfBoundsException, and a non-numeric value throws a
            // NumberFormatException.
            if (msg.contains(getString(R.string.start_multiplayer))) {
                String[] split = msg.split(",");
                String row = split[0].split("=")[1];
                String col = split[1].split("=")[1];
                makeMove(Integer.parseInt(row), Integer.parseInt(col));
            }
            // The three repeat markers map onto showRepeatDialog, repeatAccepted and
            // repeatRejected, in that order of checking.
            if (msg.contains(getString(R.string.repeat_multiplayer))) {
                showRepeatDialog();
            }
            if (msg.contains(getString(R.string.repeat_yes_multiplayer))) {
                repeatAccepted();
            }
            if (msg.contains(getString(R.string.repeat_no_multiplayer))) {
                repeatRejected();
            }
        }
    };

    /**
     * Room create callback
     */
    private RoomUpdateCallback mRoomUpdateCallback = new RoomUpdateCallback() {

        // Called when room is created
        @Override public void onRoomCreated(int statusCode, @Nullable Room room) {
            // A room is stored only for an OK status with a non-null room. Creation then opens the
            // waiting room, which needs two participants before play can begin.
            if (statusCode == GamesCallbackStatusCodes.OK && room != null) {
                mRoom = room;
                myCreatedRoomId = room.getRoomId();
                showWaitingRoom(room,2);
                Timber.d("Room " + room.getRoomId() + " created.");
            } else {
                Timber.w( "Error creating room: " + statusCode);
                // On failure only the keep-screen-on flag is dropped; mJoinedRoomConfig stays as
                // built.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }

        // Called when room has been joined
        @Override public void onJoinedRoom(int statusCode, @Nullable Room room) {
            // Joining through an invitation opens the same two-player waiting room as creating a
            // room does.
            if (statusCode == GamesCallbackStatusCodes.OK && room != null) {
                mRoom = room;
                showWaitingRoom(room,2);
                Timber.d("Room " + room.getRoomId() + " joined.");
            } else {
                Timber.w("Error joining room: %s", statusCode);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }

        // Called when we have left the room
        @Override public void onLeftRoom(int statusCode, @NonNull String roomId) {
            Timber.d("Left room" + roomId);
        }

        // Called when room is fully connected.
        @Override public void onRoomConnected(int statusCode, @Nullable Room room) {
            // A connected room normally had its waiting room opened at create or join. The id
            // check only opens it when this room arrives here first.
            if (statusCode == GamesCallbackStatusCodes.OK && room != null) {
                mRoom = room;
                // The waiting room was already opened for this room when it was created or joined.
                if (!room.getRoomId().equals(mWaitingRoomId)) {
                    showWaitingRoom(room,2);
                }
                Timber.d("Room " + room.getRoomId() + " connected.");
            } else {
                Timber.w("Error connecting to room: %s",statusCode);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    };

    /**
     * Invitation callback
     */
    private InvitationCallback mInvitationCallback = new InvitationCallback() {
        // Notifies the subclass, then shows a non-cancellable-flag dialog naming the inviter.
        // Accept and reject both build a fresh config before acting.
        @Override
        public void onInvitationReceived(@NonNull final Invitation invitation) {
            Timber.e("onInvitationReceived: invitation received");
            invitationArrived();
            dialogAcceptReject = new AppBaseDialog(CheckersBaseActivity.this);
            dialogAcceptReject.setSimpleDialogData(invitation.getInviter().getDisplayName() + " wants to play with you.", getString(R.string.accept_multiplayer),
                    getString(R.string.reject_multiplayer), false,
                    new AppBaseDialog.SetOnDialogClickListener() {
                        @Override
                        public void onPositiveClick() {
                            if (dialogAcceptReject.isShowing()) {
                                dialogAcceptReject.dismissDialog();
                            }
                            isRequestSender = false;
                            // Accepting uses the invitation id so join() enters the inviter's
                            // room. The completion listeners only log, and the room itself arrives
                            // through onJoinedRoom.
                            roomBuilder = RoomConfig.builder(mRoomUpdateCallback)
                                    .setOnMessageReceivedListener(mMessageReceivedHandler)
                                    .setRoomStatusUpdateCallback(mRoomStatusCallbackHandler)
                                    .setInvitationIdToAccept(invitation.getInvitationId());
                            mJoinedRoomConfig = roomBuilder.build();
                            mRealTimeMultiplayerClient.join(mJoinedRoomConfig)
                                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                                        @Override public void onSuccess(Void aVoid) {
                                            Timber.e("onSuccess: accepted");
                                        }
                                    })
                                    .addOnFailureListener(new OnFailureListener() {
                                        @Override public void onFailure(@NonNull Exception e) {
                                            Timber.e("onFailure: failure");
                                        }
                                    })
                                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override public void onComplete(@NonNull Task<Void> task) {
                                            Timber.e("onComplete: complete");
                                        }
                                    })
                                    .addOnCanceledListener(new OnCanceledListener() {
                                        @Override public void onCanceled() {
                                            Timber.e("onCanceled: cancel");
                                        }
                                    });
                            // Keeps the display awake while the join and the match proceed; room
                            // failure and leave paths clear it again.
                            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                        @Override
                        public void onNegativeClick() {
                            if (dialogAcceptReject.isShowing()) {
                                dialogAcceptReject.dismissDialog();
                            }
                            // Declining still replaces mJoinedRoomConfig with a listener-only
                            // config before declineInvitation is sent.
                            roomBuilder = RoomConfig.builder(mRoomUpdateCallback)
                                    .setOnMessageReceivedListener(mMessageReceivedHandler)
                                    .setRoomStatusUpdateCallback(mRoomStatusCallbackHandler);
                            mJoinedRoomConfig = roomBuilder.build();
                            mRealTimeMultiplayerClient.declineInvitation(invitation.getInvitationId());
                        }
                    });
        }

        // Closes any open accept/reject dialog for a withdrawn invitation, whichever invitation it
        // showed.
        @Override public void onInvitationRemoved(@NonNull String invitationId) {
            Timber.e("onInvitationReceived: invitation removed");
            if (dialogAcceptReject != null && dialogAcceptReject.isShowing()) {
                dialogAcceptReject.dismissDialog();
            }
            if (mIncomingInvitationId != null && mIncomingInvitationId.equals(invitationId)) {
                mIncomingInvitationId = null;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order matters: the sign-in client must exist before the branch below, because both
        // sign-in paths use it.
        super.onCreate(savedInstanceState);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mNetworkUtils = new NetworkUtils(this);
        spSound = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // Sound id is returned before loading finishes, so soundMove may be silent if called
        // straight away.
        imove = spSound.load(this, R.raw.click, 1);
        adsWrapper = new AdsWrapper.Builder()
                .with(this)
                .addTestDeviceIds(new String[]{"YOUR_TEST_DEVICE_ID"})
                .build();
        // DEFAULT_GAMES_SIGN_IN requests the scopes the Games clients need.
        mGoogleSignInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        // With no cached account the interactive sign-in screen opens; otherwise the cached
        // account is refreshed silently.
        if (!isSignedIn())  {
            startSignInIntent();
        } else {
            signInSilently();
        }
    }

    /**
     * Replaces the content of a container with the given fragment.
     * @param fragment fragment to show
     * @param container id of the container view
     * @param addToStack whether to add the transaction to the back stack
     */
    public void replaceFragment(Fragment fragment, int container, boolean addToStack) {
        // Replaces whatever the container holds. The back-stack entry is named after the
        // fragment's simple class name.
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(container, fragment);
        if (addToStack) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        // commitAllowingStateLoss lets this run after the activity saved its state, but such a
        // transaction is not restored if the state is later reloaded.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Uses the view's window token to close the soft keyboard; a null view is ignored.
     */
    public void hideKeyBoard(View view) {
        if (view != null) {
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * A null message is ignored rather than shown as an empty toast.
     */
    public void showAlert(String message) {
        if (message == null) {
            return;
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void soundMove() {
        // Plays the click at full left and right volume, priority 1, no loop, normal rate.
        spSound.play(imove, 1, 1, 1, 0, 1);
    }

    /**
     * Receives an empty string from onDisconnectedFromRoom and fixed text from peer-loss
     * callbacks.
     */
    public abstract void gameOver(String message);

    public abstract void invitationArrived();

    /**
     * isRequestSender is true on the side that sent the start message and false on the side that
     * received it.
     */
    public abstract void startGame(String myName, String opponentName, boolean isRequestSender);

    public abstract void showLoader();

    public abstract void hideLoader();

    public abstract void makeMove(int row, int col);

    public abstract void showRepeatDialog();

    public abstract void repeatAccepted();

    public abstract void repeatRejected();

    @Override
    protected void onDestroy() {
        // Clears mPlaying first so no late peer callback treats this as a live game, then leaves
        // any held room before super tears the activity down.
        mPlaying = false;
        if (mRoom!=null && mRoom.getRoomId()!=null) {
            if (mRealTimeMultiplayerClient!=null && mJoinedRoomConfig!=null) {
                mRealTimeMultiplayerClient.leave(mJoinedRoomConfig, mRoom.getRoomId());
            }
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Starts from true and flips to false when any foreground-importance process lists this
     * package. With no matching process it reports background.
     */
    public boolean isAppInBackground(Context context) {
        boolean isInBackground = true;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();
        for(ActivityManager.RunningAppProcessInfo processInfo: runningProcesses) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for(String activeProcess : processInfo.pkgList) {
                    if(activeProcess.equals(context.getPackageName())) {
                        isInBackground = false;
                    }
                }
            }
        }
        return isInBackground;
    }

    public void setImageToImageView(String imgUrl, final ImageView imageView) {
        // Uses the application context, so the image load is tied to the application's lifecycle
        // rather than this activity's.
        Glide.with(getApplicationContext()).load(imgUrl).into(imageView);
    }

    public void setImageToImageViewFromResource(int resId, final ImageView imageView) {
        Glide.with(getApplicationContext()).load(resId).into(imageView);
    }

    /**
     * Whether a Google account is signed in
     */
    private boolean isSignedIn() {
        // A cached last account counts as signed in even if its session may need refreshing, which
        // is why onCreate follows with a silent sign-in.
        return GoogleSignIn.getLastSignedInAccount(CheckersBaseActivity.this) != null;
    }

    /**
     * Start sign in activity
     */
    public void startSignInIntent() {
        // The result returns to onActivityResult under RC_SIGN_IN.
        startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
    }

    /**
     * Sign in silently
     */
    public void signInSilently() {
        // On success the stored sign-in flag is first set to false and set to true only once the
        // player profile loads, together with the stored online name.
        mGoogleSignInClient.silentSignIn().addOnCompleteListener(this,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            mPrefUtils.setBoolean("is_google_sign_in", false);
                            googleSignInAccount = task.getResult();
                            if (mSignedInAccount != googleSignInAccount) {
                                mSignedInAccount = googleSignInAccount;
                                mRealTimeMultiplayerClient = Games.getRealTimeMultiplayerClient(
                                        CheckersBaseActivity.this, googleSignInAccount);
                                mInvitationsClient = Games.getInvitationsClient(
                                        CheckersBaseActivity.this, googleSignInAccount);
                                Games.getPlayersClient(CheckersBaseActivity.this, googleSignInAccount).getCurrentPlayer()
                                        .addOnSuccessListener(new OnSuccessListener<Player>() {
                                            @Override public void onSuccess(Player player) {
                                                mPrefUtils.setBoolean("is_google_sign_in", true);
                                                mPlayerId = player.getPlayerId();
                                                mPlayerName = player.getDisplayName();
                                                mPrefUtils.setString("my_online_name",mPlayerName);
                                                Timber.e("onSuccess: " + mPlayerId + " ,name:" + mPlayerName);
                                            }
                                        });
                            }
                            // Registration and the activation-hint check run on every successful
                            // sign-in, even when the clients were not rebuilt.
                            mInvitationsClient.registerInvitationCallback(mInvitationCallback);
                            checkForInvitation();
                        } else {
                            mPrefUtils.setBoolean("is_google_sign_in", false);
                            Timber.d("signInSilently(): failure" +
                                    task.getException());
                        }
                    }
                });
    }

    /**
     * Send invitation to play game
     */
    public void invitePlayers() {
        // Marks this side as the sender before anything else. Nothing happens without a
        // multiplayer client, which exists only after a successful sign-in.
        isRequestSender = true;
        if (mRealTimeMultiplayerClient != null) {
            showLoader();
            // Picker for exactly one opponent (min 1, max 1) with auto-match allowed. The loader
            // stays up until the picker or the waiting room returns.
            mRealTimeMultiplayerClient.getSelectOpponentsIntent(1, 1, true)
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            startActivityForResult(intent, RC_SELECT_PLAYERS);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            hideLoader();
                            final AppBaseDialog appBaseDialog = new AppBaseDialog(CheckersBaseActivity.this);
                            appBaseDialog.setSimpleDialogData(getString(R.string.logged_out_from_google_play_games),
                                    getString(R.string.ok),
                                    getString(R.string.cancel), false,
                                    new AppBaseDialog.SetOnDialogClickListener() {
                                        @Override
                                        public void onPositiveClick() {
                                            if (appBaseDialog.isShowing()) {
                                                appBaseDialog.dismissDialog();
                                            }
                                            // OK clears this task's activities and restarts from
                                            // MainActivity, which runs sign-in again.
                                            finishAffinity();
                                            startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                        }

                                        @Override
                                        public void onNegativeClick() {
                                            if (appBaseDialog.isShowing()) {
                                                appBaseDialog.dismissDialog();
                                            }
                                        }
                                    });
                        }
                    });
        }
    }

    /**
     * Opening waiting room
     * @param room room to wait in
     * @param minParticipantsToStart participants needed before the game can start
     */
    private void showWaitingRoom(Room room, int minParticipantsToStart) {
        // The id is recorded before the intent is requested so onRoomConnected can recognise the
        // room. The loader is hidden when RC_WAITING_ROOM returns.
        mWaitingRoomId = room.getRoomId();
        showLoader();
        mRealTimeMultiplayerClient.getWaitingRoomIntent(room, minParticipantsToStart)
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        startActivityForResult(intent, RC_WAITING_ROOM);
                    }
                });
    }

    /**
     * opening invitation box
     */
    private void showInvitationInbox() {
        // The selected invitation comes back under RC_INVITATION_INBOX and is joined there.
        mInvitationsClient.getInvitationInboxIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        startActivityForResult(intent, RC_INVITATION_INBOX);
                    }
                });
    }

    /**
     * Checking for invitation arrived or not
     */
    private void checkForInvitation() {
        // The activation hint carries an invitation when the app was opened from one. Such an
        // invitation is joined directly without the accept dialog.
        Games.getGamesClient(this, GoogleSignIn.getLastSignedInAccount(this)).getActivationHint()
                .addOnSuccessListener(new OnSuccessListener<Bundle>() {

                    @Override public void onSuccess(Bundle hint) {
                        if (hint != null) {
                            Invitation invitation =
                                    hint.getParcelable(Multiplayer.EXTRA_INVITATION);
                            if (invitation != null) {
                                RoomConfig.Builder builder = RoomConfig.builder(mRoomUpdateCallback)
                                        .setOnMessageReceivedListener(mMessageReceivedHandler)
                                        .setRoomStatusUpdateCallback(mRoomStatusCallbackHandler)
                                        .setInvitationIdToAccept(invitation.getInvitationId());
                                mJoinedRoomConfig = builder.build();
                                mRealTimeMultiplayerClient.join(mJoinedRoomConfig);
                                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            }
                        }
                    }
                });
    }

    /**
     * Leave the room
     */
    public void leaveRoom() {
        // Leaves only when room, id, client and config are all present. The local reset below runs
        // either way, so callers can use it as an unconditional return to idle.
        if (mRoom!=null && mRoom.getRoomId()!=null && mRealTimeMultiplayerClient!=null&&mJoinedRoomConfig!=null) {
            mRealTimeMultiplayerClient.leave(mJoinedRoomConfig, mRoom.getRoomId());
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        isRequestSender = false;
        mJoinedRoomConfig = null;
        mRoom = null;
    }

    /**
     * Send the message to play partner
     * @param message raw message bytes
     */
    public void sendToAllReliably(byte[] message) {
        // Start-marker messages go out only from the sender side; all other messages go to every
        // participant except this one. In a two-player room that is exactly one send.
        final String sendMsg =new String(message);
        if (sendMsg.contains(getString(R.string.row_multiplayer))) {
            if (isRequestSender) {
                for (String participantId : mRoom.getParticipantIds()) {
                    if (!participantId.equals(mMyParticipantId)) {
                        mRealTimeMultiplayerClient.sendReliableMessage(message,
                                mRoom.getRoomId(), participantId,
                                handleMessageSentCallback)
                                .addOnCompleteListener(new OnCompleteListener<Integer>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Integer> task) {
                                        // Runs for a completed send whether or not it succeeded,
                                        // so the sender starts its game once per recipient; only
                                        // successful sends have their token recorded.
                                        if (sendMsg.contains(getString(R.string.row_multiplayer))) {
                                            if (dialogAcceptReject != null && dialogAcceptReject.isShowing()) {
                                                dialogAcceptReject.dismissDialog();
                                            }
                                            startGame(mPlayerName, mParticipantName, true);
                                        }
                                        if (task.isSuccessful()) {
                                            recordMessageToken(task.getResult());
                                        }
                                    }
                                });
                    }
                }
            }
        } else {
            for (String participantId : mRoom.getParticipantIds()) {
                if (!participantId.equals(mMyParticipantId)) {
                    mRealTimeMultiplayerClient.sendReliableMessage(message,
                            mRoom.getRoomId(), participantId,
                            handleMessageSentCallback)
                            .addOnCompleteListener(new OnCompleteListener<Integer>() {
                                @Override
                                public void onComplete(@NonNull Task<Integer> task) {
                                    if (sendMsg.contains(getString(R.string.row_multiplayer))) {
                                        if (dialogAcceptReject != null && dialogAcceptReject.isShowing()) {
                                            dialogAcceptReject.dismissDialog();
                                        }
                                        startGame(mPlayerName, mParticipantName,true);
                                    }
                                    if (task.isSuccessful()) {
                                        recordMessageToken(task.getResult());
                                    }
                                }
                            });
                }
            }
        }
    }

    /**
     * Synchronized on the activity because send-completion listeners add tokens while the
     * acknowledgement callback removes them.
     */
    synchronized void recordMessageToken(int tokenId) {
        pendingMessageSet.add(tokenId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Handles interactive sign-in the same way the silent path does: rebuild clients for a new
        // account, register for invitations, then check for an activation hint.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task =
                    GoogleSignIn.getSignedInAccountFromIntent(intent);
            if (task.isSuccessful()) {
                mPrefUtils.setBoolean("is_google_sign_in", false);
                googleSignInAccount = task.getResult();
                if (mSignedInAccount != googleSignInAccount) {
                    mSignedInAccount = googleSignInAccount;
                    mRealTimeMultiplayerClient = Games.getRealTimeMultiplayerClient(this,
                            googleSignInAccount);
                    mInvitationsClient = Games.getInvitationsClient(this, googleSignInAccount);
                    Games.getPlayersClient(this, googleSignInAccount).getCurrentPlayer()
                            .addOnSuccessListener(new OnSuccessListener<Player>() {
                                @Override public void onSuccess(Player player) {
                                    mPrefUtils.setBoolean("is_google_sign_in", true);
                                    mPlayerId = player.getPlayerId();
                                    mPlayerName = player.getDisplayName();
                                    mPrefUtils.setString("my_online_name",mPlayerName);
                                    Timber.e("onSuccess: " + mPlayerId + " ,name:" + mPlayerName);
                                }
                            });
                }
                mInvitationsClient.registerInvitationCallback(mInvitationCallback);
                checkForInvitation();
            } else {
                mPrefUtils.setBoolean("is_google_sign_in", false);
            }
        }

        if (requestCode == RC_SELECT_PLAYERS) {
            if (resultCode != Activity.RESULT_OK) {
                hideLoader();
            } else {
                // A RESULT_OK picker result carries the chosen player ids. An empty list, with
                // inviteesSize 0, means the user chose auto-match only.
                final ArrayList<String> invitees = intent.getStringArrayListExtra
                        (Games.EXTRA_PLAYER_IDS);
                inviteesSize = invitees.size();
                int minAutoMatch = intent.getIntExtra(Games.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
                int maxAutoMatch = intent.getIntExtra(Games.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);
                roomBuilder = RoomConfig.builder(mRoomUpdateCallback)
                        .setOnMessageReceivedListener(mMessageReceivedHandler)
                        .setRoomStatusUpdateCallback(mRoomStatusCallbackHandler)
                        .addPlayersToInvite(invitees);
                // Auto-match criteria are added only when a minimum was requested, with an
                // exclusive bitmask of 0, meaning no role filtering.
                if (minAutoMatch > 0) {
                    Bundle autoMatchCriteria =
                            RoomConfig.createAutoMatchCriteria(minAutoMatch, maxAutoMatch, 0);
                    roomBuilder.setAutoMatchCriteria(autoMatchCriteria);
                }
                mJoinedRoomConfig = roomBuilder.build();
                // The created room arrives in onRoomCreated, which opens the waiting room.
                mRealTimeMultiplayerClient.create(mJoinedRoomConfig);
            }
        }

        if (requestCode == RC_WAITING_ROOM) {
            // Hides the loader shown by showWaitingRoom regardless of outcome.
            hideLoader();
            if (resultCode == Activity.RESULT_OK) {
                Timber.e("onActivityResult RC_WAITING_ROOM : game start");
                mPlaying = true;
                ArrayList<Participant> participantList = mRoom.getParticipants();
                // The opponent is the last participant whose id differs from ours; with two
                // players that is the only other one.
                for (Participant p : participantList) {
                    String displayName = p.getDisplayName();
                    Timber.e("onActivityResult: " + displayName + " id:" + p.getParticipantId());
                    if (!p.getParticipantId().equals(mMyParticipantId)) {
                        mParticipantName = displayName;
                    }
                }

                // Auto-match: both players may have opened the picker, so only the one listed
                // first sends the start message. For example, with participants [A, B], A sends it
                // if A is a sender, and B becomes the receiver.
                if (inviteesSize==0) {
                    Participant meToChecking = participantList.get(0);
                    if (meToChecking.getParticipantId().equals(mMyParticipantId)) {
                        if (isRequestSender) {
                            sendToAllReliably("row".getBytes());
                        } else {
                            isRequestSender = false;
                        }
                    } else {
                        isRequestSender = false;
                    }
                } else {
                    // Explicit invitation: only the inviting side, marked in invitePlayers, sends
                    // the start message.
                    if (isRequestSender) {
                        sendToAllReliably("row".getBytes());
                    }
                }
            } else {
                // Cancelled or left in the waiting room: the room is left as well.
                leaveRoom();
            }

        }

        if (requestCode == RC_INVITATION_INBOX) {
            hideLoader();
            if (resultCode != Activity.RESULT_OK) {
                Timber.e("onActivityResult RC_INVITATION_INBOX : invitation cancel");
                return;
            }
            // A RESULT_OK inbox result is expected to carry extras. A null invitation leaves
            // things unchanged apart from the hidden loader.
            Invitation invitation =
                    intent.getExtras().getParcelable(Multiplayer.EXTRA_INVITATION);
            if (invitation!=null) {
                Timber.e("onActivityResult RC_INVITATION_INBOX : invitation accepted");
                roomBuilder = RoomConfig.builder(mRoomUpdateCallback)
                        .setOnMessageReceivedListener(mMessageReceivedHandler)
                        .setRoomStatusUpdateCallback(mRoomStatusCallbackHandler)
                        .setInvitationIdToAccept(invitation.getInvitationId());
                mJoinedRoomConfig = roomBuilder.build();
                // Joining from the inbox follows the same path as accepting the dialog; the room
                // then reaches onJoinedRoom.
                mRealTimeMultiplayerClient.join(mJoinedRoomConfig);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }
}
