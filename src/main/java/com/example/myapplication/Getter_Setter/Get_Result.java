/*
 * Stores four text values for one record, set in the constructor and accessed through getters and
 * setters that keep any string, null included.
 */
package com.example.myapplication.Getter_Setter;

public class Get_Result {
    String PeriodID,Number,BPoint,RPoint;

    public Get_Result(String periodID, String number, String BPoint, String RPoint) {
        PeriodID = periodID;
        Number = number;
        // The parameters share the fields' names, so this. is needed here; without it the fields
        // would stay null.
        this.BPoint = BPoint;
        this.RPoint = RPoint;
    }

    public String getPeriodID() {
        return PeriodID;
    }

    public void setPeriodID(String periodID) {
        PeriodID = periodID;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public String getBPoint() {
        return BPoint;
    }

    public void setBPoint(String BPoint) {
        this.BPoint = BPoint;
    }

    public String getRPoint() {
        return RPoint;
    }

    public void setRPoint(String RPoint) {
        this.RPoint = RPoint;
    }
}
