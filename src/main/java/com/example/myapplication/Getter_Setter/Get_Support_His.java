/*
 * Stores seven text values for one record, set together by the constructor and then read or
 * replaced one at a time through getters and setters. Nothing is validated, so an empty reply or
 * an unexpected status string is stored as given.
 */
package com.example.myapplication.Getter_Setter;

public class Get_Support_His {
    /**
     * Package-private fields, reachable directly by other classes in this package without the
     * setters.
     */
    String TicketID,Date,Title,Description,Status,Reply,Response;

    /**
     * The ticket ID comes first and the date second here, the reverse of the Get_Ticket
     * constructor, so take care when building both from the same source data.
     */
    public Get_Support_His(String ticketID, String date, String title, String description, String status, String reply, String response) {
        TicketID = ticketID;
        Date = date;
        Title = title;
        Description = description;
        Status = status;
        Reply = reply;
        Response = response;
    }

    public String getTicketID() {
        return TicketID;
    }

    public void setTicketID(String ticketID) {
        TicketID = ticketID;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getReply() {
        return Reply;
    }

    public void setReply(String reply) {
        Reply = reply;
    }

    public String getResponse() {
        return Response;
    }

    public void setResponse(String response) {
        Response = response;
    }
}
