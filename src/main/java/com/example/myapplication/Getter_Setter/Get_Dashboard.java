/*
 * Carries eight text values for one row, all set by the constructor and afterwards read or
 * replaced singly through getters and setters. No value is validated or converted, so results,
 * rates, times and status stay as the strings supplied, and any numeric or time handling falls to
 * the caller.
 */
package com.example.myapplication.Getter_Setter;

public class Get_Dashboard {
    /**
     * Package-private fields, so other classes in this package can bypass the setters and write
     * them directly.
     */
    String GameName,Rate,OldResult,NewResult,ResultTime,LastPlay,Status,Response;

    /**
     * All eight parameters are Strings, so a call that swaps two arguments still compiles and
     * silently stores each value under the wrong field; callers must pass them in exactly this
     * order.
     */
    public Get_Dashboard(String gameName, String rate, String oldResult, String newResult, String resultTime, String lastPlay, String status, String response) {
        GameName = gameName;
        Rate = rate;
        OldResult = oldResult;
        NewResult = newResult;
        ResultTime = resultTime;
        LastPlay = lastPlay;
        Status = status;
        Response = response;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public String getRate() {
        return Rate;
    }

    public void setRate(String rate) {
        Rate = rate;
    }

    public String getOldResult() {
        return OldResult;
    }

    public void setOldResult(String oldResult) {
        OldResult = oldResult;
    }

    public String getNewResult() {
        return NewResult;
    }

    public void setNewResult(String newResult) {
        NewResult = newResult;
    }

    public String getResultTime() {
        return ResultTime;
    }

    public void setResultTime(String resultTime) {
        ResultTime = resultTime;
    }

    public String getLastPlay() {
        return LastPlay;
    }

    public void setLastPlay(String lastPlay) {
        LastPlay = lastPlay;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getResponse() {
        return Response;
    }

    public void setResponse(String response) {
        Response = response;
    }
}
