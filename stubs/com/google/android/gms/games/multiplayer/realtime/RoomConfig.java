/*
 * Stand-in for the Play Games services library (com.google.android.gms.games), which is not
 * served here: only what the checkers screens call. There is no game service, so every task fails.
 */
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;

/** What a room is created or joined with, as put together by its Builder. */
public final class RoomConfig {

    /**
     * These values are only held: this stub has no getters, while the library's RoomConfig lets
     * them be read back, such as the invitation id and the auto-match criteria.
     */
    private final RoomUpdateCallback mRoomUpdateCallback;
    private final OnRealTimeMessageReceivedListener mMessageReceivedListener;
    private final RoomStatusUpdateCallback mRoomStatusUpdateCallback;
    private final String mInvitationId;
    private final ArrayList<String> mInvitedPlayerIds;
    private final Bundle mAutoMatchCriteria;

    private RoomConfig(Builder builder) {
        mRoomUpdateCallback = builder.mRoomUpdateCallback;
        mMessageReceivedListener = builder.mMessageReceivedListener;
        mRoomStatusUpdateCallback = builder.mRoomStatusUpdateCallback;
        mInvitationId = builder.mInvitationId;
        mInvitedPlayerIds = builder.mInvitedPlayerIds;
        mAutoMatchCriteria = builder.mAutoMatchCriteria;
    }

    public static Builder builder(RoomUpdateCallback roomUpdateCallback) {
        return new Builder(roomUpdateCallback);
    }

    public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers,
                                                 long exclusiveBitMask) {
        Bundle criteria = new Bundle();
        criteria.putInt("min_automatch_players", minAutoMatchPlayers);
        criteria.putInt("max_automatch_players", maxAutoMatchPlayers);
        criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
        return criteria;
    }

    public static final class Builder {
        private final RoomUpdateCallback mRoomUpdateCallback;
        private OnRealTimeMessageReceivedListener mMessageReceivedListener;
        private RoomStatusUpdateCallback mRoomStatusUpdateCallback;
        private String mInvitationId;
        private final ArrayList<String> mInvitedPlayerIds = new ArrayList<>();
        private Bundle mAutoMatchCriteria;

        private Builder(RoomUpdateCallback roomUpdateCallback) {
            mRoomUpdateCallback = roomUpdateCallback;
        }

        public Builder setOnMessageReceivedListener(OnRealTimeMessageReceivedListener listener) {
            mMessageReceivedListener = listener;
            return this;
        }

        public Builder setRoomStatusUpdateCallback(RoomStatusUpdateCallback callback) {
            mRoomStatusUpdateCallback = callback;
            return this;
        }

        public Builder setInvitationIdToAccept(String invitationId) {
            mInvitationId = invitationId;
            return this;
        }

        public Builder addPlayersToInvite(ArrayList<String> playerIds) {
            mInvitedPlayerIds.addAll(playerIds);
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle autoMatchCriteria) {
            mAutoMatchCriteria = autoMatchCriteria;
            return this;
        }

        public RoomConfig build() {
            return new RoomConfig(this);
        }
    }
}
