/*
 * Stores five string values for one entry, given to the constructor and then reached through plain
 * getters and setters that do no checking.
 */
package com.example.myapplication.Getter_Setter;

public class Get_Data {
    String Date,BetID,Number,Name,Contribute;

    /**
     * Arguments are assigned by position as date, betID, number, name, contribute; since every
     * type is String, the compiler cannot catch a mis-ordered call.
     */
    public Get_Data(String date, String betID, String number, String name, String contribute) {
        Date = date;
        BetID = betID;
        Number = number;
        Name = name;
        Contribute = contribute;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getBetID() {
        return BetID;
    }

    public void setBetID(String betID) {
        BetID = betID;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getContribute() {
        return Contribute;
    }

    public void setContribute(String contribute) {
        Contribute = contribute;
    }
}
