/*
 * Stand-in for the Play Games services library (com.google.android.gms.games), which is not
 * served here: only what the checkers screens call. There is no game service, so every task fails.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** The one answer every client gives: a task failed because no game service is connected. */
final class NoGameService {

    private NoGameService() {
    }

    static <T> Task<T> failure() {
        return Tasks.forException(new ApiException(
                new Status(CommonStatusCodes.API_NOT_CONNECTED, "No game service is available")));
    }
}
