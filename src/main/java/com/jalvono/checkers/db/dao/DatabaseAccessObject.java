package com.jalvono.checkers.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.jalvono.checkers.db.tables.History;

import java.util.List;

/**
 * Queries on the history table.
 */
@Dao
public interface DatabaseAccessObject {

    @Insert
    void insertHistory(History history);

    /**
     * Every game, oldest first; the history screen reverses the list itself.
     */
    @Query("SELECT * FROM history ORDER BY date ASC")
    LiveData<List<History>> getAllHistory();

    /**
     * status is matched exactly, so counts depend on the exact label text stored in each History
     * row.
     */
    @Query("SELECT COUNT(*) FROM history WHERE status = :status")
    int getPlayCountByStatus(String status);

    @Query("SELECT COUNT(*) FROM history")
    int getTotalPlayed();
}
