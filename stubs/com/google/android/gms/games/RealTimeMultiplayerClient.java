/*
 * Stand-in for the Play Games services library (com.google.android.gms.games), which is not
 * served here: only what the checkers screens call. There is no game service, so every task fails.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.tasks.Task;

public class RealTimeMultiplayerClient {

    public interface ReliableMessageSentCallback {
        void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
    }

    RealTimeMultiplayerClient() {
    }

    public Task<Void> create(RoomConfig config) {
        return NoGameService.failure();
    }

    public Task<Void> join(RoomConfig config) {
        return NoGameService.failure();
    }

    public Task<Void> leave(RoomConfig config, String roomId) {
        return NoGameService.failure();
    }

    public Task<Void> declineInvitation(String invitationId) {
        return NoGameService.failure();
    }

    public Task<Intent> getSelectOpponentsIntent(int minPlayers, int maxPlayers, boolean allowAutomatch) {
        return NoGameService.failure();
    }

    public Task<Intent> getWaitingRoomIntent(Room room, int minParticipantsToStart) {
        return NoGameService.failure();
    }

    /**
     * The callback is never invoked here, unlike the library, which reports each reliable
     * message's delivery through onRealTimeMessageSent.
     */
    public Task<Integer> sendReliableMessage(byte[] messageData, String roomId, String recipientParticipantId,
                                             ReliableMessageSentCallback callback) {
        return NoGameService.failure();
    }
}
