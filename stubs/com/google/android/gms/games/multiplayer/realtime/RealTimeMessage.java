/*
 * Stand-in for the Play Games services library (com.google.android.gms.games), which is not
 * served here: only what the checkers screens call. There is no game service, so every task fails.
 */
package com.google.android.gms.games.multiplayer.realtime;

public final class RealTimeMessage {

    private final byte[] mMessageData;

    public RealTimeMessage(byte[] messageData) {
        mMessageData = messageData;
    }

    public byte[] getMessageData() {
        return mMessageData;
    }
}
