/*
 * Holds five text values for one record, set together by the constructor and then read or replaced
 * one at a time through matching getters and setters. Nothing is checked, trimmed or parsed, so
 * null or empty strings are kept exactly as given.
 */
package com.example.myapplication.Getter_Setter;

public class Get_Achiver {
    /**
     * These fields are package-private, so any class in this package can read or overwrite them
     * directly without going through the setters.
     */
    String UserID,Name,MobileNo,BPoint,RPoint;

    public Get_Achiver(String userID, String name, String mobileNo, String BPoint, String RPoint) {
        UserID = userID;
        Name = name;
        MobileNo = mobileNo;
        // The parameter has the same name as the field, so this. is required; a bare BPoint =
        // BPoint would assign the parameter to itself and leave the field null.
        this.BPoint = BPoint;
        this.RPoint = RPoint;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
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
