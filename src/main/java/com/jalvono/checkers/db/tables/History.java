package com.jalvono.checkers.db.tables;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One finished game: the two names, the result from this device's side (the win or lost label)
 * and when it ended, in milliseconds since the epoch.
 */
@Entity(tableName = "history")
public class History {

    /**
     * With autoGenerate, an id left at 0 on insert is given the next free one by SQLite.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String yourName;
    private String opponentName;
    /**
     * The result is stored as label text. getPlayCountByStatus counts by the exact string, so rows
     * saved with a different label are counted apart.
     */
    private String status;
    private long date;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getYourName() {
        return yourName;
    }

    public void setYourName(String yourName) {
        this.yourName = yourName;
    }

    public String getOpponentName() {
        return opponentName;
    }

    public void setOpponentName(String opponentName) {
        this.opponentName = opponentName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
