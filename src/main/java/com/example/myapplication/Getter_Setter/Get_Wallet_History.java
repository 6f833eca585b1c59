/*
 * Stores four text values for one entry, set by the constructor and then accessed through getters
 * and setters that keep any string.
 */
package com.example.myapplication.Getter_Setter;

public class Get_Wallet_History {
    String Date,Amount,DrCr,Remarks;

    /**
     * DrCr accepts any string, since nothing limits it to a fixed set of values, and Amount stays
     * text that the caller must parse before doing arithmetic.
     */
    public Get_Wallet_History(String date, String amount, String drCr, String remarks) {
        Date = date;
        Amount = amount;
        DrCr = drCr;
        Remarks = remarks;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getDrCr() {
        return DrCr;
    }

    public void setDrCr(String drCr) {
        DrCr = drCr;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }
}
