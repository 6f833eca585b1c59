/*
 * Holds four string values for one record, given to the constructor and read or changed through
 * plain getters and setters.
 */
package com.example.myapplication.Getter_Setter;

public class Get_Ticket {
    String Date,TicketID,Point,Status;

    /**
     * Date is taken first and ticketID second, the reverse of Get_Support_His, and both are
     * Strings, so a swap compiles silently.
     */
    public Get_Ticket(String date, String ticketID, String point, String status) {
        Date = date;
        TicketID = ticketID;
        Point = point;
        Status = status;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getTicketID() {
        return TicketID;
    }

    public void setTicketID(String ticketID) {
        TicketID = ticketID;
    }

    public String getPoint() {
        return Point;
    }

    public void setPoint(String point) {
        Point = point;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
