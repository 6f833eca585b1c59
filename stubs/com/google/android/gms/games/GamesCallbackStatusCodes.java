/*
 * Stand-in for the Play Games services library (com.google.android.gms.games), which is not
 * served here: only what the checkers screens call. There is no game service, so every task fails.
 */
package com.google.android.gms.games;

public final class GamesCallbackStatusCodes {

    public static final int OK = 0;

    private GamesCallbackStatusCodes() {
    }
}
