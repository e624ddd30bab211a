/*
 * Robolectric tests for the schedule input screen, which @Before opens from main's menu into the
 * shared screen field. A row is entered by choosing day, subject and room in three spinners and
 * two times through TimePickerDialogs, then pressing cmdStopAlarm, which acts as the save button.
 * The spCariHari spinner chooses which day the list shows. rows() reads the jadwal table directly
 * to check stored codes. Edit fills the same form and switches the button label; delete goes
 * through a Yes/No dialog.
 */
package com.telvolio.jadwalpelajaran;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.telvolio.jadwalpelajaran.Data.DataHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class InputJadwalActivityTest extends AppTest {
    private InputJadwalActivity screen;

    @Before
    public void openScreen() {
        screen = open(R.id.menu_input_jadwal, InputJadwalActivity.class);
        idle();
    }

    /**
     * idle() after the change lets the spinner's posted selection callback run; choosing a day in
     * spCariHari relies on this to refresh the list.
     */
    private void select(int spinnerId, String name) {
        Spinner spinner = (Spinner) screen.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(name)) {
                spinner.setSelection(i);
            }
        }
        idle();
    }

    private void pickTime(int buttonId, int hour) {
        screen.findViewById(buttonId).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Android calls onPrepareDialog at every showDialog; Robolectric's only when it creates one.
        screen.onPrepareDialog(buttonId == R.id.time_button1 ? 1 : 2, dialog);
        // Minutes are always 0, so hour 10 gives "10:00".
        dialog.updateTime(hour, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * The form is saved with whatever values these steps left; fields not set here keep their
     * previous values.
     */
    private void add(String hari, String pelajaran, String ruang, int mulai, int selesai) {
        select(R.id.spHari, hari);
        select(R.id.spPelajaranCatatan, pelajaran);
        select(R.id.spRuang, ruang);
        pickTime(R.id.time_button1, mulai);
        pickTime(R.id.time_button2, selesai);
        screen.findViewById(R.id.cmdStopAlarm).performClick();
        idle();
    }

    private RecyclerView list() {
        return (RecyclerView) screen.findViewById(R.id.listInputJadwal);
    }

    /** Each stored row as "kode pelajaran ruang hari mulai-selesai", by code. */
    private List<String> rows() {
        // Columns come out as code, subject code, room code, day, start and end; "6 4 1 3
        // 10:00-11:00" is code 6, Matematika (4), Ruang 3 A (1), Rabu (3).
        Cursor cursor = new DataHelper(screen).getReadableDatabase().rawQuery("Select * from jadwal order by kd_jadwal", null);
        List<String> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            rows.add(cursor.getString(0) + " " + cursor.getString(1) + " " + cursor.getString(2) + " "
                    + cursor.getString(3) + " " + cursor.getString(4) + "-" + cursor.getString(5));
        }
        cursor.close();
        return rows;
    }

    @Test
    public void addStoresRowsUnderNextCodesAndListsThemByStartTime() {
        // A row with code 5 already exists, so the next two saves must get codes 6 and 7. Its day
        // 7 keeps it out of the Rabu list.
        sql("Insert into jadwal values (5, 1, 1, 7, '07:00', '08:00')");
        // Choose the list's day first, so both new Rabu rows appear in it.
        select(R.id.spCariHari, "Rabu");
        add("Rabu", "Matematika", "Ruang 3 A", 10, 11);
        assertEquals("10:00", ((Button) screen.findViewById(R.id.time_button1)).getText().toString());
        add("Rabu", "Fisika", "Ruang 3 B", 7, 9);

        // The seeded row is untouched, and Rabu is stored as day 3.
        assertEquals(Arrays.asList("5 1 1 7 07:00-08:00", "6 4 1 3 10:00-11:00", "7 7 2 3 07:00-09:00"), rows());
        // The list is ordered by start time, not by code: Fisika at 07:00 comes before Matematika
        // at 10:00 although it was added later.
        assertEquals(Arrays.asList("Fisika", "Matematika"), texts(list(), R.id.NamaPelajaran));
        mainController.pause().stop().restart().start().resume();
        // After main restarts, its day pages show the same rows; page 2 is Rabu because pages
        // start at Senin as 0, one below the stored day 3.
        assertEquals(Arrays.asList("Fisika", "Matematika"), texts(page(2), R.id.NamaPelajaran));
    }

    @Test
    public void searchDayListsOnlyThatDay() {
        add("Senin", "Biologi", "Ruang 3 A", 8, 9);
        // The spinner's label for Friday contains a backtick, and the name must match it exactly.
        add("Jum`at", "Kimia", "Ruang 3 B", 8, 9);
        select(R.id.spCariHari, "Senin");
        assertEquals(Arrays.asList("Biologi"), texts(list(), R.id.NamaPelajaran));
        select(R.id.spCariHari, "Jum`at");
        assertEquals(Arrays.asList("Kimia"), texts(list(), R.id.NamaPelajaran));
        select(R.id.spCariHari, "Sabtu");
        // A day with no rows leaves the adapter empty.
        assertEquals(0, list().getAdapter().getItemCount());
    }

    private void addTwoSeninRows() {
        // On a fresh table these two rows get codes 1 and 2.
        select(R.id.spCariHari, "Senin");
        add("Senin", "Matematika", "Ruang 3 A", 8, 9);
        add("Senin", "Fisika", "Ruang 3 B", 10, 11);
    }

    @Test
    public void editFillsTheFormAndUpdatesThatRowOnly() {
        addTwoSeninRows();

        // Row 0 is Matematika, since 08:00 starts before 10:00.
        list().getChildAt(0).findViewById(R.id.cmdEdit).performClick();
        idle();
        Button simpan = (Button) screen.findViewById(R.id.cmdStopAlarm);
        // In edit mode the save button reads EDIT and the hidden code field holds the code of the
        // row being edited.
        assertEquals("EDIT", simpan.getText().toString());
        assertEquals("1", ((EditText) screen.findViewById(R.id.KdJadwal)).getText().toString());
        assertEquals("Matematika", ((Spinner) screen.findViewById(R.id.spPelajaranCatatan)).getSelectedItem().toString());
        assertEquals("Ruang 3 A", ((Spinner) screen.findViewById(R.id.spRuang)).getSelectedItem().toString());
        assertEquals("09:00", ((Button) screen.findViewById(R.id.time_button2)).getText().toString());

        select(R.id.spRuang, "Ruang 3 C");
        simpan.performClick();
        idle();
        // After saving, the button returns to SIMPAN. Only row 1 changes, from room 1 to room 3,
        // and it keeps its code.
        assertEquals("SIMPAN", simpan.getText().toString());
        assertEquals(Arrays.asList("1 4 3 1 08:00-09:00", "2 7 2 1 10:00-11:00"), rows());
        assertEquals(Arrays.asList("Ruang 3 C", "Ruang 3 B"), texts(list(), R.id.Ruang));
    }

    @Test
    public void deleteAsksFirst() {
        addTwoSeninRows();

        list().getChildAt(0).findViewById(R.id.cmdHapus).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing No must leave both rows; the second attempt, answered Yes, removes the 08:00
        // Matematika row.
        dialog.findViewById(R.id.btnNo).performClick();
        assertEquals(2, rows().size());

        list().getChildAt(0).findViewById(R.id.cmdHapus).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertEquals(Arrays.asList("2 7 2 1 10:00-11:00"), rows());
        assertEquals(Arrays.asList("Fisika"), texts(list(), R.id.NamaPelajaran));
    }
}
