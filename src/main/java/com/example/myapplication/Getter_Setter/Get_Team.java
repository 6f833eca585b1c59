/*
 * Keeps five string values for one entry, filled by the constructor and exposed through getters
 * and setters that do no checking.
 */
package com.example.myapplication.Getter_Setter;

public class Get_Team {
    /**
     * Images is a single string rather than a list, so it holds whatever one value the caller
     * passes, null included.
     */
    String JoinDate,UserID,Name,MobileNo,Images;

    public Get_Team(String joinDate, String userID, String name, String mobileNo, String images) {
        JoinDate = joinDate;
        UserID = userID;
        Name = name;
        MobileNo = mobileNo;
        Images = images;
    }

    public String getJoinDate() {
        return JoinDate;
    }

    public void setJoinDate(String joinDate) {
        JoinDate = joinDate;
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

    public String getImages() {
        return Images;
    }

    public void setImages(String images) {
        Images = images;
    }
}
