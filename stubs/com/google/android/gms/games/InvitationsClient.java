/*
 * Stand-in for the Play Games services library (com.google.android.gms.games), which is not
 * served here: only what the checkers screens call. There is no game service, so every task fails.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.multiplayer.InvitationCallback;
import com.google.android.gms.tasks.Task;

public class InvitationsClient {

    InvitationsClient() {
    }

    public Task<Void> registerInvitationCallback(InvitationCallback callback) {
        return NoGameService.failure();
    }

    public Task<Intent> getInvitationInboxIntent() {
        return NoGameService.failure();
    }
}
