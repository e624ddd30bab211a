/*
 * Robolectric tests for the subject (pelajaran) and room (ruang) screens, which share the
 * listDaftar list and the same add, edit and delete dialogs. dialog() drives one add or edit
 * dialog end to end. stored() reads the raw table, so each test can compare saved rows against
 * what the list shows. New entries must also reach the spinners of the schedule input screen.
 * Renames are checked not to report rows as inserted or removed.
 */
package com.telvolio.jadwalpelajaran;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;

import com.telvolio.jadwalpelajaran.Data.DataHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PelajaranRuangActivityTest extends AppTest {

    private static RecyclerView list(Activity screen) {
        return (RecyclerView) screen.findViewById(R.id.listDaftar);
    }

    /** Opens the add or edit dialog with the given button, types the name and presses the given button. */
    private static void dialog(android.view.View opener, int textId, String name, int buttonId) {
        // The opener may be the add button or a row's edit button; both open a dialog with a name
        // field and Yes/Batal buttons.
        opener.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(textId)).setText(name);
        dialog.findViewById(buttonId).performClick();
        idle();
    }

    /** Adds up the rows that the list's adapter reports as inserted, less those reported as removed. */
    private static int[] notifiedRows(RecyclerView list) {
        // A one-element array so the anonymous observer can change it; the caller keeps the same
        // array and reads the running total after later actions.
        final int[] rows = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                rows[0] += count;
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                rows[0] -= count;
            }
        });
        return rows;
    }

    private List<String> stored(String sql) {
        Cursor cursor = new DataHelper(main).getReadableDatabase().rawQuery(sql, null);
        List<String> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Only the first two columns are read, giving "code name" such as "17 Sejarah".
            rows.add(cursor.getString(0) + " " + cursor.getString(1));
        }
        cursor.close();
        return rows;
    }

    @Test
    public void listsSeededRows() {
        List<String> pelajaran = texts(list(open(R.id.menu_pelajaran, PelajaranActivity.class)), R.id.name);
        // The database is seeded with 16 subjects, Bahasa Indonesia first, and 3 rooms.
        assertEquals(16, pelajaran.size());
        assertEquals("Bahasa Indonesia", pelajaran.get(0));
        assertEquals(Arrays.asList("Ruang 3 A", "Ruang 3 B", "Ruang 3 C"),
                texts(list(open(R.id.menu_ruang, RuangActivity.class)), R.id.name));
    }

    @Test
    public void addStoresUnderNextCodeAndSpinnersOfferIt() {
        PelajaranActivity pelajaran = open(R.id.menu_pelajaran, PelajaranActivity.class);
        dialog(pelajaran.findViewById(R.id.cmdTambah), R.id.txtNamaPelajaran, "Sejarah", R.id.btnYes);
        dialog(pelajaran.findViewById(R.id.cmdTambah), R.id.txtNamaPelajaran, "Sosiologi", R.id.btnYes);
        // Batal closes the dialog without storing, so only codes 17 and 18 exist past the seed.
        dialog(pelajaran.findViewById(R.id.cmdTambah), R.id.txtNamaPelajaran, "Batal", R.id.btnBatal);
        assertEquals(Arrays.asList("17 Sejarah", "18 Sosiologi"), stored("Select * from pelajaran where kd_pelajaran > 16"));
        List<String> kode = texts(list(pelajaran), R.id.kode);
        // New subjects are appended after the 16 seeded ones, at list positions 16 and 17.
        assertEquals(Arrays.asList("17", "18"), kode.subList(16, 18));

        RuangActivity ruang = open(R.id.menu_ruang, RuangActivity.class);
        dialog(ruang.findViewById(R.id.cmdTambah), R.id.txtNamaRuangan, "Lab Kimia", R.id.btnYes);
        assertEquals(Arrays.asList("4 Lab Kimia"), stored("Select * from ruang where kd_ruang > 3"));
        // The new room gets code 4 and sits at position 3, after the three seeded rooms.
        assertEquals("Lab Kimia", texts(list(ruang), R.id.name).get(3));

        InputJadwalActivity input = open(R.id.menu_input_jadwal, InputJadwalActivity.class);
        Spinner spPelajaran = (Spinner) input.findViewById(R.id.spPelajaranCatatan);
        Spinner spRuang = (Spinner) input.findViewById(R.id.spRuang);
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < spPelajaran.getCount(); i++) {
            offered.add(spPelajaran.getItemAtPosition(i).toString());
        }
        assertTrue(offered.contains("Sejarah"));
        // The room spinner follows code order, so Lab Kimia is its fourth item.
        assertEquals("Lab Kimia", spRuang.getItemAtPosition(3).toString());
    }

    @Test
    public void renameStoresAndShowsTheNewName() {
        PelajaranActivity pelajaran = open(R.id.menu_pelajaran, PelajaranActivity.class);
        int[] notified = notifiedRows(list(pelajaran));
        // Row 1 is code 2, Bahasa Inggris; Batal must leave its stored name unchanged.
        dialog(list(pelajaran).getChildAt(1).findViewById(R.id.cmdEdit), R.id.txtNamaPelajaran, "English", R.id.btnBatal);
        assertEquals(Arrays.asList("2 Bahasa Inggris"), stored("Select * from pelajaran where kd_pelajaran = 2"));
        dialog(list(pelajaran).getChildAt(1).findViewById(R.id.cmdEdit), R.id.txtNamaPelajaran, "English", R.id.btnYes);
        assertEquals(Arrays.asList("2 English"), stored("Select * from pelajaran where kd_pelajaran = 2"));
        assertTrue(texts(list(pelajaran), R.id.name).contains("English"));
        // The net of inserted minus removed rows reported by the adapter must be zero across both
        // rename attempts.
        assertEquals(0, notified[0]);

        RuangActivity ruang = open(R.id.menu_ruang, RuangActivity.class);
        notified = notifiedRows(list(ruang));
        dialog(list(ruang).getChildAt(0).findViewById(R.id.cmdEdit), R.id.txtNamaRuangan, "Aula", R.id.btnYes);
        // Renaming room 1 keeps its code and leaves the other rooms as they were.
        assertEquals(Arrays.asList("1 Aula", "2 Ruang 3 B", "3 Ruang 3 C"), stored("Select * from ruang"));
        assertTrue(texts(list(ruang), R.id.name).contains("Aula"));
        assertEquals(0, notified[0]);
    }

    @Test
    public void deleteAsksFirst() {
        RuangActivity ruang = open(R.id.menu_ruang, RuangActivity.class);
        // Row 1 is Ruang 3 B (code 2). Choosing No keeps all three rooms; the later Yes removes
        // only that room.
        list(ruang).getChildAt(1).findViewById(R.id.cmdHapus).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();
        assertEquals(3, stored("Select * from ruang").size());
        list(ruang).getChildAt(1).findViewById(R.id.cmdHapus).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertEquals(Arrays.asList("1 Ruang 3 A", "3 Ruang 3 C"), stored("Select * from ruang"));
        assertEquals(Arrays.asList("Ruang 3 A", "Ruang 3 C"), texts(list(ruang), R.id.name));

        PelajaranActivity pelajaran = open(R.id.menu_pelajaran, PelajaranActivity.class);
        list(pelajaran).getChildAt(0).findViewById(R.id.cmdHapus).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        // Deleting the first subject leaves 15 rows in both the table and the list.
        assertEquals(15, stored("Select * from pelajaran").size());
        assertEquals(15, texts(list(pelajaran), R.id.name).size());
    }
}
