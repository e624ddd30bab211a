package com.telvolio.jadwalpelajaran;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telvolio.jadwalpelajaran.Data.DataHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app at MainActivity; the screens are opened from its menu, as a user opens them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ActivityController<MainActivity> mainController;
    protected MainActivity main;

    @Before
    public void startMain() {
        // setup runs create, start and resume, so the pager and its first pages exist before each
        // test.
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
    }

    protected <T extends Activity> T open(int menuId, Class<T> type) {
        // The click only records the intent that the menu handler starts; startNext then builds
        // that screen.
        shadowOf(main).clickMenuItem(menuId);
        return startNext(main, type);
    }

    /** Starts the activity that the given one asked for last, which must be of the given type. */
    protected static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the test when the menu item started a different screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list of MainActivity's page for the given day, 0 for Senin. */
    protected RecyclerView page(int position) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        // Selecting the page and idling lets the pager create its fragment before the lookup.
        pager.setCurrentItem(position);
        idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Matches on the POSISI argument from MainActivity's getItem, since neighbouring pages
            // are alive as well.
            if (fragment.getArguments().getInt("POSISI") == position) {
                return (RecyclerView) fragment.getView().findViewById(R.id.listJadwal);
            }
        }
        throw new AssertionError("no page " + position);
    }

    /** The texts of the view with the given id in each shown row of the list. */
    protected static List<String> texts(RecyclerView list, int id) {
        idle();
        // Measuring and laying out at 480 by 4000 pixels makes the list bind its rows; only rows
        // that fit that height are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Runs SQL on the app's own database, for rows that a test needs before a screen opens. */
    protected void sql(String sql, Object... args) {
        // Opens a new helper on the same database the screens use; these rows appear only once a
        // screen loads again.
        new DataHelper(main).getWritableDatabase().execSQL(sql, args);
    }
}
