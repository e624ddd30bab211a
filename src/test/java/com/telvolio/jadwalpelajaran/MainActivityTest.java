/*
 * Robolectric tests for the main screen, using the main activity and helpers that AppTest
 * supplies. The screen shows a ViewPager with one page per weekday from Senin to Minggu, opened on
 * today's page. Each page lists the jadwal rows whose stored day is the page index plus one,
 * ordered by start time. The menu items each open one of the other screens.
 */
package com.telvolio.jadwalpelajaran;

import android.support.v4.view.ViewPager;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

public class MainActivityTest extends AppTest {

    @Test
    public void startsWithSevenDaysOnToday() {
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        // Seven pages, Senin at index 0 through Minggu at index 6.
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals("Senin", pager.getAdapter().getPageTitle(0));
        assertEquals("Minggu", pager.getAdapter().getPageTitle(6));
        // Calendar counts Sunday as 1 and Monday as 2; the pages start on Monday.
        assertEquals((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7, pager.getCurrentItem());
    }

    @Test
    public void menuOpensEachScreen() {
        open(R.id.menu_input_jadwal, InputJadwalActivity.class);
        open(R.id.menu_pelajaran, PelajaranActivity.class);
        open(R.id.menu_ruang, RuangActivity.class);
        open(R.id.menu_catatan, CatatanActivity.class);
        open(R.id.menu_pengaturan, PengaturanActivity.class);
    }

    @Test
    public void dayPageListsItsRowsByStartTime() {
        // Day 3 maps to page 2 and day 4 to page 3. Matematika (4) is inserted at 10:00 and Fisika
        // (7) at 07:30.
        sql("Insert into jadwal values (1, 4, 1, 3, '10:00', '11:00')");
        sql("Insert into jadwal values (2, 7, 2, 3, '07:30', '09:00')");
        sql("Insert into jadwal values (3, 8, 3, 4, '08:00', '09:00')");

        // Fisika is listed first because of its earlier start time, whatever the insertion order.
        assertEquals(Arrays.asList("Fisika", "Matematika"), texts(page(2), R.id.NamaPelajaran));
        assertEquals(Arrays.asList("07:30", "10:00"), texts(page(2), R.id.JamMulai));
        assertEquals(Arrays.asList("Kimia"), texts(page(3), R.id.NamaPelajaran));
        // Page 6 (Minggu) has no rows, so it lists nothing.
        assertEquals(Collections.emptyList(), texts(page(6), R.id.NamaPelajaran));
    }

    @Test
    public void pagesShowWhatWasSavedOnReturn() {
        // Sunday (1) gives (1+5)%7 = 6, the last page, and Monday (2) gives 0.
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        assertEquals(Collections.emptyList(), texts(page(today), R.id.NamaPelajaran));
        // Stored day numbers are one above the page index, so today's page needs today + 1.
        sql("Insert into jadwal values (1, 3, 1, ?, '10:00', '11:00')", today + 1);
        // The row is inserted behind the screen's back; the page only shows it after main goes
        // through a pause-to-resume cycle.
        mainController.pause().stop().restart().start().resume();
        assertEquals(Arrays.asList("Biologi"), texts(page(today), R.id.NamaPelajaran));
    }
}
