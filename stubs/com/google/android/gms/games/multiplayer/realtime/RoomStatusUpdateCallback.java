/*
 * Stand-in for the Play Games services library (com.google.android.gms.games), which is not
 * served here: only what the checkers screens call. There is no game service, so every task fails.
 */
package com.google.android.gms.games.multiplayer.realtime;

import java.util.List;

public abstract class RoomStatusUpdateCallback {

    public abstract void onRoomConnecting(Room room);

    public abstract void onRoomAutoMatching(Room room);

    public abstract void onPeerInvitedToRoom(Room room, List<String> participantIds);

    public abstract void onPeerDeclined(Room room, List<String> participantIds);

    public abstract void onPeerJoined(Room room, List<String> participantIds);

    public abstract void onPeerLeft(Room room, List<String> participantIds);

    public abstract void onConnectedToRoom(Room room);

    public abstract void onDisconnectedFromRoom(Room room);

    public abstract void onPeersConnected(Room room, List<String> participantIds);

    public abstract void onPeersDisconnected(Room room, List<String> participantIds);

    public abstract void onP2PConnected(String participantId);

    public abstract void onP2PDisconnected(String participantId);
}
