/*
 * Runs DatabaseHelper's recent-video store through save, update, listing, position lookup and
 * delete against a Robolectric SQLite database, in one sequence that depends on the preceding
 * state.
 */
package database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.titanx.videoplayerz.model.Recent;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void savesThenUpdatesRecentsAndListsNewestFirst() {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        helper.saveRecent(recent("a", "100", "1000"));
        helper.saveRecent(recent("b", "200", "2000"));
        // Every stored time stamp is forced to 1, so the list order afterwards depends only on the
        // time stamp the next save writes.
        helper.getWritableDatabase().execSQL("UPDATE " + RecentTable.TABLE_NAME + " SET time_stamp = 1");

        // Saving id "b" again updates its row rather than adding one: the list stays at two
        // entries, "b" comes first and its position reads 250.
        helper.saveRecent(recent("b", "250", "2000"));
        ArrayList<Recent> recents = helper.getRecentList();
        assertEquals(2, recents.size());
        assertEquals("b", recents.get(0).getId());
        assertEquals("250", recents.get(0).getCurrentPos());
        // getPosition returns the stored position as an int, and an id with no row gives 0.
        assertEquals(250, helper.getPosition("b"));
        assertEquals("1000", helper.getRecent("a").getDuration());
        assertEquals(0, helper.getPosition("unknown"));

        assertTrue(helper.deleteRecent("a"));
        assertNull(helper.getRecent("a"));
        // deleteRecent returns true only when a row was removed, so a second delete of "a" returns
        // false.
        assertFalse(helper.deleteRecent("a"));
        assertEquals(1, helper.getRecentList().size());
    }

    private static Recent recent(String id, String position, String duration) {
        Recent recent = new Recent();
        recent.setId(id);
        recent.setCurrentPos(position);
        recent.setDuration(duration);
        return recent;
    }
}
