/*
 * Holds five string values for one entry, given to the constructor and then reached through
 * getters and setters that store input unchanged.
 */
package com.example.myapplication.Getter_Setter;

public class Get_Sub_His {
    /**
     * Url is kept as ordinary text with no check of its form, so any code that opens it must
     * handle a malformed or null value itself.
     */
    String Date,ChannelName,Url,Duration,Coin;

    public Get_Sub_His(String date, String channelName, String url, String duration, String coin) {
        Date = date;
        ChannelName = channelName;
        Url = url;
        Duration = duration;
        Coin = coin;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String channelName) {
        ChannelName = channelName;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getCoin() {
        return Coin;
    }

    public void setCoin(String coin) {
        Coin = coin;
    }
}
