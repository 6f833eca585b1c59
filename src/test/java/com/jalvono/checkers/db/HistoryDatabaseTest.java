/*
 * Inserts History rows through DatabaseHelper and reads them back, both as direct counts and as a
 * LiveData list. Before each test the shared Room database is emptied, so each test starts from
 * zero rows. The LiveData test observes forever, pumps the main looper until each posted list
 * arrives, and checks that a later insert brings a second, re-sorted list.
 */
package com.jalvono.checkers.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.jalvono.checkers.db.databasehelper.DatabaseHelper;
import com.jalvono.checkers.db.tables.History;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The history table as the profile statistics and the history list read it. */
@RunWith(RobolectricTestRunner.class)
public class HistoryDatabaseTest {

    private DatabaseHelper databaseHelper;

    @Before
    public void emptyDatabase() {
        // The database is one instance for the whole process, so rows of earlier tests are removed.
        CheckersAppDatabase.getDatabase(RuntimeEnvironment.getApplication()).clearAllTables();
        databaseHelper = new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    /**
     * Both names are fixed, so rows differ only in status and date, and the list order is checked
     * on date alone.
     */
    private void insert(String status, long date) {
        History history = new History();
        history.setYourName("Ann");
        history.setOpponentName("Robot");
        history.setStatus(status);
        history.setDate(date);
        databaseHelper.insertHistory(history);
    }

    @Test
    public void countsGamesByStatusOnTheMainThread() {
        insert("Win", 1000L);
        insert("Lost", 2000L);
        insert("Win", 3000L);

        assertEquals(3, databaseHelper.getTotalPlayedCount());
        assertEquals(2, databaseHelper.getPlayedCountByStatus("Win"));
        assertEquals(1, databaseHelper.getPlayedCountByStatus("Lost"));
        // Status matching is case-sensitive: two rows hold "Win", yet "win" counts zero.
        assertEquals(0, databaseHelper.getPlayedCountByStatus("win"));
    }

    @Test
    public void listsHistoryOldestFirstAndSeesLaterGames() throws InterruptedException {
        insert("Win", 3000L);
        insert("Lost", 1000L);
        LiveData<List<History>> allHistory = databaseHelper.getAllHistory();
        List<List<History>> results = new ArrayList<>();
        // Each emission is appended, so results.get(n - 1) is the n-th list the LiveData
        // delivered, which awaitResult relies on.
        Observer<List<History>> observer = results::add;
        allHistory.observeForever(observer);

        // Rows went in with dates 3000 then 1000 but come back as 1000, 3000, so the list is
        // ordered by date ascending, not by insertion.
        List<History> first = awaitResult(results, 1);
        assertEquals(1000L, first.get(0).getDate());
        assertEquals(3000L, first.get(1).getDate());
        assertEquals("Ann", first.get(0).getYourName());
        assertEquals("Robot", first.get(0).getOpponentName());

        // This insert must cause a second emission, and 2000 sorts between the two earlier dates,
        // at index 1.
        insert("Win", 2000L);
        List<History> second = awaitResult(results, 2);
        assertEquals(3, second.size());
        assertEquals(2000L, second.get(1).getDate());
        // observeForever is tied to no lifecycle, so the observer has to be removed by hand.
        allHistory.removeObserver(observer);
    }

    /** Room computes LiveData on its own thread and posts the result to the main looper. */
    private static List<History> awaitResult(List<List<History>> results, int count) throws InterruptedException {
        // Waits up to five seconds, sleeping 20 ms per round and idling the main looper each round
        // so posted values reach the observer; if time runs out, the count assertion below fails.
        long end = System.currentTimeMillis() + 5000;
        while (results.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, results.size());
        List<History> result = results.get(count - 1);
        assertNotNull(result);
        return result;
    }
}
