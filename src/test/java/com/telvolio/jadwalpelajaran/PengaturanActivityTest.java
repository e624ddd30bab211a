/*
 * Robolectric tests for the settings screen's backup and restore buttons. The screen's buttons are
 * found and pressed by their labels. Schedule rows are added through the real input screen, and
 * the backup file on external storage and the live database are then opened directly to count
 * jadwal rows. Restore is checked both with a backup present and with none, and the two Drive
 * buttons only show a notice.
 */
package com.telvolio.jadwalpelajaran;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class PengaturanActivityTest extends AppTest {
    /**
     * The backup is expected at this path on external storage; the tests read it directly.
     */
    private final File backup = new File(Environment.getExternalStorageDirectory(), "Jadwal Pelajaran/dbjadwal.db");

    /** Clicks the button with the given label; the layout binds its method by name. */
    private static void press(Activity screen, String label) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches part of the text and ignores case, so "Backup" also finds
        // "Backup Drive"; the exact-label check below keeps only the intended button.
        screen.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button && ((Button) view).getText().toString().equals(label)) {
                view.performClick();
            }
        }
        idle();
    }

    /** Opens Input Jadwal from the menu, adds a Senin row for the subject and lists Senin. */
    private InputJadwalActivity addRow(String pelajaran) {
        InputJadwalActivity input = open(R.id.menu_input_jadwal, InputJadwalActivity.class);
        // Each spinner selects whichever item equals "Senin" or the subject, so both day spinners
        // get Senin and the subject spinner gets the subject. The times keep whatever the form
        // already holds.
        for (int id : new int[]{R.id.spHari, R.id.spCariHari, R.id.spPelajaranCatatan}) {
            Spinner spinner = (Spinner) input.findViewById(id);
            for (int i = 0; i < spinner.getCount(); i++) {
                if (Arrays.asList("Senin", pelajaran).contains(spinner.getItemAtPosition(i).toString())) {
                    spinner.setSelection(i);
                }
            }
        }
        idle();
        input.findViewById(R.id.cmdStopAlarm).performClick();
        idle();
        return input;
    }

    private static long rowsIn(File file) {
        // Opens the file read-only and counts its jadwal rows, without going through the app's
        // helper.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        long rows = DatabaseUtils.queryNumEntries(db, "jadwal");
        db.close();
        return rows;
    }

    @Test
    public void backupHoldsTheLatestSave() {
        addRow("Biologi");
        addRow("Kimia");
        press(open(R.id.menu_pengaturan, PengaturanActivity.class), "Backup");
        assertEquals("Backup Completed", ShadowToast.getTextOfLatestToast());
        // The backup taken after two saves must hold both rows.
        assertEquals(2, rowsIn(backup));
    }

    @Test
    public void restoreBringsBackADeletedRow() {
        addRow("Biologi");
        // The settings activity stays open and is pressed again after the schedule changes below.
        PengaturanActivity pengaturan = open(R.id.menu_pengaturan, PengaturanActivity.class);
        press(pengaturan, "Backup");
        InputJadwalActivity input = addRow("Kimia");
        RecyclerView list = (RecyclerView) input.findViewById(R.id.listInputJadwal);
        // The returned texts are discarded; the call runs before the first row is reached with
        // getChildAt.
        texts(list, R.id.NamaPelajaran);
        list.getChildAt(0).findViewById(R.id.cmdHapus).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();

        press(pengaturan, "Restore");
        // Restoring the backup undoes both later changes: the Kimia row added afterwards is gone
        // and Biologi is back, whichever row the delete removed.
        assertEquals("Import Completed", ShadowToast.getTextOfLatestToast());
        InputJadwalActivity again = open(R.id.menu_input_jadwal, InputJadwalActivity.class);
        assertEquals(Arrays.asList("Biologi"), texts((RecyclerView) again.findViewById(R.id.listInputJadwal), R.id.NamaPelajaran));
    }

    @Test
    public void restoreWithoutBackupChangesNothing() {
        // Precondition: no backup file exists, so restore has nothing to read.
        assertFalse(backup.exists());
        addRow("Biologi");
        press(open(R.id.menu_pengaturan, PengaturanActivity.class), "Restore");
        assertEquals("Unable to import database. Retry", ShadowToast.getTextOfLatestToast());
        // The failed restore must leave the live database with its one row.
        assertEquals(1, rowsIn(main.getDatabasePath("dbjadwal.db")));
    }

    @Test
    public void driveShowsTheNotice() {
        PengaturanActivity pengaturan = open(R.id.menu_pengaturan, PengaturanActivity.class);
        press(pengaturan, "Backup Drive");
        assertEquals("Fitur akan aktif di versi berikutnya", ShadowToast.getTextOfLatestToast());
        // Clears the toast from the first press, so the next assertion can only pass on the toast
        // shown by Restore Drive.
        ShadowToast.reset();
        press(pengaturan, "Restore Drive");
        assertEquals("Fitur akan aktif di versi berikutnya", ShadowToast.getTextOfLatestToast());
    }
}
