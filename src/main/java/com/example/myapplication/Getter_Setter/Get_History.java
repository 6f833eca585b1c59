/*
 * Holds five string values for one entry, given to the constructor and then read or changed
 * through getters and setters with no validation.
 */
package com.example.myapplication.Getter_Setter;

public class Get_History {
    /**
     * Amount and Date are plain strings, so sorting or totalling them needs parsing by the caller,
     * and malformed text is stored as is.
     */
    String Date,GameName,Number,Amount,Response;

    /**
     * Values are assigned by position; swapping two String arguments compiles without error and
     * mislabels the data.
     */
    public Get_History(String date, String gameName, String number, String amount, String response) {
        Date = date;
        GameName = gameName;
        Number = number;
        Amount = amount;
        Response = response;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getResponse() {
        return Response;
    }

    public void setResponse(String response) {
        Response = response;
    }
}
