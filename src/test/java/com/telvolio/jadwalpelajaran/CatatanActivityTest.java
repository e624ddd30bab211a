/*
 * Robolectric tests for the notes screen, run on top of the menu and helpers that AppTest
 * supplies. openCatatan must run first: it sets the shared catatan controller that list(), save()
 * and bell() read. Each test fills or reopens an InputCatatanActivity form through its spinner,
 * pickers and fields, then saves it. It checks the stored catatan rows, as read by stored(),
 * against the rows the notes list shows.
 */
package com.telvolio.jadwalpelajaran;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.telvolio.jadwalpelajaran.Data.DataHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CatatanActivityTest extends AppTest {
    /**
     * Set only by openCatatan; null until then, so every helper that touches the list needs
     * openCatatan called earlier in the test.
     */
    private ActivityController<CatatanActivity> catatan;

    private void openCatatan() {
        shadowOf(main).clickMenuItem(R.id.menu_catatan);
        // Builds the notes activity from the very intent main started, so any extras main put on
        // it reach the screen; setup() drives it through create, start and resume.
        catatan = Robolectric.buildActivity(CatatanActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    private RecyclerView list() {
        return (RecyclerView) catatan.get().findViewById(R.id.listDaftar);
    }

    /**
     * Matches by the item's displayed text; with no match the selection is left as it was, and
     * with duplicate names the last match wins.
     */
    private static void select(Spinner spinner, String name) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(name)) {
                spinner.setSelection(i);
            }
        }
    }

    /** Saves the form and comes back to the list, as the save button does. */
    private void save(InputCatatanActivity form) {
        // Pressing save must close the form, which the assertion below checks, before the notes
        // screen is brought back.
        form.findViewById(R.id.cmdSimpan).performClick();
        assertTrue(form.isFinishing());
        // Runs the notes activity through a full pause-to-resume cycle, as when the user returns
        // from the form, so whatever it reloads on those callbacks runs before the list is read.
        catatan.pause().stop().restart().start().resume();
    }

    private List<String> stored() {
        // Names the columns instead of using *, because the table's own column order differs (the
        // inserts below put jam before tanggal); each row becomes e.g. "1|3|PR
        // Biologi|2026-12-14|07:30|Halaman 10|1".
        Cursor cursor = new DataHelper(main).getReadableDatabase().rawQuery(
                "Select kd_catatan, kd_pelajaran, judul, tanggal, jam, deskripsi, alarm from catatan order by kd_catatan", null);
        List<String> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            List<String> row = new ArrayList<>();
            // 7 is the number of columns selected above.
            for (int i = 0; i < 7; i++) {
                row.add(cursor.getString(i));
            }
            rows.add(String.join("|", row));
        }
        cursor.close();
        return rows;
    }

    private int bell(int row) {
        ImageView bell = (ImageView) list().getChildAt(row).findViewById(R.id.NotifCatatan);
        // Reports which drawable resource the row's bell background was inflated from; getChildAt
        // only reaches rows the list has laid out.
        return shadowOf(bell.getBackground()).getCreatedFromResId();
    }

    @Test
    public void addTwoNotes() {
        openCatatan();
        catatan.get().findViewById(R.id.cmdTambah).performClick();
        InputCatatanActivity form = startNext(catatan.get(), InputCatatanActivity.class);
        select((Spinner) form.findViewById(R.id.spPelajaranCatatan), "Biologi");
        ((EditText) form.findViewById(R.id.txtJudul)).setText("PR Biologi");
        form.findViewById(R.id.date_button).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is zero-based, so 11 is December and the stored date becomes
        // "2026-12-14".
        date.updateDate(2026, 11, 14);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-looper work, so the date choice is applied before the time picker is
        // opened.
        idle();
        form.findViewById(R.id.time_button).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(7, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The time button shows the chosen time zero-padded as HH:mm, so 7:30 becomes "07:30".
        assertEquals("07:30", ((Button) form.findViewById(R.id.time_button)).getText().toString());
        ((EditText) form.findViewById(R.id.txtDeskripsi)).setText("Halaman 10");
        ((CheckBox) form.findViewById(R.id.chkAlarm)).setChecked(true);
        save(form);

        // The second note skips the pickers and writes the button labels directly; the stored row
        // shows that save reads the date and time from those labels. The alarm box is left
        // unchecked.
        catatan.get().findViewById(R.id.cmdTambah).performClick();
        form = startNext(catatan.get(), InputCatatanActivity.class);
        select((Spinner) form.findViewById(R.id.spPelajaranCatatan), "Kimia");
        ((EditText) form.findViewById(R.id.txtJudul)).setText("Ulangan");
        ((Button) form.findViewById(R.id.date_button)).setText("2026-12-15");
        ((Button) form.findViewById(R.id.time_button)).setText("09:00");
        ((EditText) form.findViewById(R.id.txtDeskripsi)).setText("Bab 2");
        save(form);

        // Codes run 1 and 2 in save order; Biologi is stored as subject code 3 and Kimia as 8, and
        // the alarm column holds "1" for checked and "0" for unchecked.
        assertEquals(Arrays.asList("1|3|PR Biologi|2026-12-14|07:30|Halaman 10|1", "2|8|Ulangan|2026-12-15|09:00|Bab 2|0"), stored());
        assertEquals(Arrays.asList("PR Biologi", "Ulangan"), texts(list(), R.id.JudulCatatan));
        assertEquals(Arrays.asList("Biologi", "Kimia"), texts(list(), R.id.nama_pelajaran));
        assertEquals(Arrays.asList("2026-12-14", "2026-12-15"), texts(list(), R.id.Tanggal));
        assertEquals(Arrays.asList("07:30", "09:00"), texts(list(), R.id.Waktu));
        assertEquals(Arrays.asList("Halaman 10", "Bab 2"), texts(list(), R.id.Deskripsi));
        // A note with its alarm on shows the on bell; the note without it shows the off bell.
        assertEquals(R.drawable.ic_notifications_on, bell(0));
        assertEquals(R.drawable.ic_notifications_off, bell(1));
    }

    private void openWithTwoNotes() {
        // Values follow the table's column order: code, subject code, jam, tanggal, judul,
        // deskripsi, a column stored() does not read, then alarm.
        sql("Insert into catatan values (1, 3, '07:30', '2026-12-14', 'PR Biologi', 'Halaman 10', 0, '1')");
        sql("Insert into catatan values (2, 8, '09:00', '2026-12-15', 'Ulangan', 'Bab 2', 0, '0')");
        openCatatan();
        // The returned texts are discarded; the call runs before any test reaches rows with
        // getChildAt.
        texts(list(), R.id.JudulCatatan);
    }

    @Test
    public void editOpensFilledAndUpdatesThatNote() {
        openWithTwoNotes();
        // Row 0 is note 1, so the form must open holding every field of that note, with subject
        // code 3 shown as Biologi.
        list().getChildAt(0).findViewById(R.id.cmdEdit).performClick();
        InputCatatanActivity form = startNext(catatan.get(), InputCatatanActivity.class);
        assertEquals("Biologi", ((Spinner) form.findViewById(R.id.spPelajaranCatatan)).getSelectedItem().toString());
        assertEquals("PR Biologi", ((EditText) form.findViewById(R.id.txtJudul)).getText().toString());
        assertEquals("2026-12-14", ((Button) form.findViewById(R.id.date_button)).getText().toString());
        assertEquals("07:30", ((Button) form.findViewById(R.id.time_button)).getText().toString());
        assertEquals("Halaman 10", ((EditText) form.findViewById(R.id.txtDeskripsi)).getText().toString());
        CheckBox alarm = (CheckBox) form.findViewById(R.id.chkAlarm);
        assertTrue(alarm.isChecked());

        ((EditText) form.findViewById(R.id.txtJudul)).setText("PR Bab 3");
        alarm.setChecked(false);
        save(form);
        // Only note 1 changes and keeps its code 1; unchecking the alarm stores "0". Note 2 is
        // untouched.
        assertEquals(Arrays.asList("1|3|PR Bab 3|2026-12-14|07:30|Halaman 10|0", "2|8|Ulangan|2026-12-15|09:00|Bab 2|0"), stored());
        assertEquals(Arrays.asList("PR Bab 3", "Ulangan"), texts(list(), R.id.JudulCatatan));
    }

    @Test
    public void deleteAsksFirst() {
        openWithTwoNotes();
        list().getChildAt(0).findViewById(R.id.cmdHapus).performClick();
        // Choosing No must leave both rows; only the second attempt, answered Yes, deletes note 1
        // from the table and the list.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();
        assertEquals(2, stored().size());
        list().getChildAt(0).findViewById(R.id.cmdHapus).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertEquals(Arrays.asList("2|8|Ulangan|2026-12-15|09:00|Bab 2|0"), stored());
        assertEquals(Arrays.asList("Ulangan"), texts(list(), R.id.JudulCatatan));
    }
}
