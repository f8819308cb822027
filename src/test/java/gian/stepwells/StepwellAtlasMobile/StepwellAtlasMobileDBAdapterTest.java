/*
 * Tests the stepwell database adapter on Robolectric's SQLite. Each test starts from an empty
 * table, as the row counts assume. The tests cover the insert overloads from location-only up to
 * all six values, listing, counting, fetching by row id, single and bulk deletion, survival of
 * rows across close and reopen, refusal of a repeated location or nation id, and the exception for
 * an unknown row.
 */
package gian.stepwells.StepwellAtlasMobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.SQLException;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StepwellAtlasMobileDBAdapterTest
{
    /**
     * Builds an adapter on the test application and returns the result of open(), which the tests
     * then use as the adapter itself.
     */
    private static StepwellAtlasMobileDBAdapter open()
    {
        return new StepwellAtlasMobileDBAdapter(RuntimeEnvironment.getApplication()).open();
    }

    @Test
    public void storesListsCountsFetchesRemovesAndKeepsRowsAcrossReopen()
    {
        StepwellAtlasMobileDBAdapter db = open();
        // Each overload adds one more column: nation and nation id, then accuracy, photo and pin.
        // The first row id is kept so that it can be removed later.
        long first = db.insertEntry(new LatLng(23.5, 72.1));
        db.insertEntry(new LatLng(26.9, 75.8), "IN", 2);
        db.insertEntry(new LatLng(24.1, 73.2), "IN", 3, 4.5f);
        db.insertEntry(new LatLng(25.3, 74.4), "IN", 4, 5.5f, 2);
        long last = db.insertEntry(new LatLng(27.2, 77.5), "PK", 5, 6.5f, 3, 1);

        List<Stepwell> all = db.getAllEntries();
        assertEquals(5, all.size());
        // The list comes back with the first inserted location at index 0.
        assertEquals(new LatLng(23.5, 72.1), all.get(0).GetLatLng());
        assertEquals(5, db.getNOfRecords());
        // Counts only rows at exactly this location, so the result is 1.
        assertEquals(1, db.getNOfEntries(new LatLng(26.9, 75.8)));
        assertEquals(new LatLng(27.2, 77.5), db.getEntry(last));

        // Reads the table directly because the getters return only locations; the table and column
        // names must match the adapter's schema.
        Cursor row = db.query("mainTable", new String[] { "NATION", "NAT_ID", "ACC", "PHOTO", "PIN" }, "_id=" + last, null, null, null, null);
        assertTrue(row.moveToFirst());
        assertEquals("PK", row.getString(0));
        assertEquals(5, row.getInt(1));
        assertEquals(6.5f, row.getFloat(2), 0);
        assertEquals(3, row.getInt(3));
        assertEquals(1, row.getInt(4));
        row.close();

        // Removal returns true only when a row was deleted, so a second call with the same id
        // returns false.
        assertTrue(db.removeEntry(first));
        assertFalse(db.removeEntry(first));
        db.close();

        // The reopened adapter sees the 4 rows left, so closing keeps the data and the removal.
        db = open();
        assertEquals(4, db.getNOfRecords());
        assertEquals(0, db.getNOfEntries(new LatLng(23.5, 72.1)));
        // Returns false once the table is already empty.
        assertTrue(db.removeAllEntries());
        assertFalse(db.removeAllEntries());
        assertEquals(0, db.getAllEntries().size());
        db.close();
    }

    @Test
    public void refusesALocationAlreadyStoredAndIgnoresARepeatedNationId()
    {
        StepwellAtlasMobileDBAdapter db = open();
        assertTrue(db.insertEntry(new LatLng(23.5, 72.1)) > 0);
        // A second insert at the same LatLng returns -1 and adds no row.
        assertEquals(-1, db.insertEntry(new LatLng(23.5, 72.1)));

        long kept = db.insertEntry(new LatLng(26.9, 75.8), "IN", 7);
        // Nation "IN" with id 7 is already stored, so this insert at a new location adds nothing:
        // the count stays 2 and the kept row still maps to its own location.
        db.insertEntry(new LatLng(10.0, 20.0), "IN", 7, 1.0f, 1, 1);
        assertEquals(2, db.getNOfRecords());
        assertEquals(new LatLng(26.9, 75.8), db.getEntry(kept));
        db.close();
    }

    @Test
    public void getEntryThrowsForAnUnknownRow()
    {
        StepwellAtlasMobileDBAdapter db = open();
        // Row 42 does not exist in the fresh table, so getEntry throws Android's SQLException
        // instead of returning null.
        assertThrows(SQLException.class, () -> db.getEntry(42));
        db.close();
    }
}
