/*
 * Stand-in for the Play Games services library (com.google.android.gms.games), which is not
 * served here: only what the checkers screens call. There is no game service, so every task fails.
 */
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

public interface Room {

    String getRoomId();

    String getParticipantId(String playerId);

    ArrayList<String> getParticipantIds();

    ArrayList<Participant> getParticipants();
}
