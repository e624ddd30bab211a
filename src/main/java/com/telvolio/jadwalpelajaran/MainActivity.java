/*
 * Builds the day pager. ListHari from dbBackend supplies the page count and titles, and each page
 * is a JadwalFragment told its index through the POSISI argument. After building the pager,
 * onCreate moves to the page whose name equals getHari. onRestart makes the adapter rebuild its
 * pages, and the options menu starts one of five other screens.
 */
package com.telvolio.jadwalpelajaran;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.telvolio.jadwalpelajaran.Data.SpinerValue;
import com.telvolio.jadwalpelajaran.Data.dbBackend;

import java.util.ArrayList;

/**
 * Launcher: one JadwalFragment page per day, opened on today's, and a menu to the other screens.
 */
public class MainActivity extends AppCompatActivity {

    dbBackend dbBackend;
    private Toolbar mToolbar;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        dbBackend = new dbBackend();

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        // Final so the anonymous adapter can read it; it is read once per onCreate, so the page
        // count and titles stay fixed until the activity is recreated.
        final ArrayList<SpinerValue> ListHari = dbBackend.getAllSpinnerHari();
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // newInstance sets no arguments, so the day's position is handed on here.
                JadwalFragment fragment = JadwalFragment.newInstance();
                Bundle args = new Bundle();
                args.putInt("POSISI", position);
                // POSISI is the index into ListHari, 0 for its first entry; AppTest's page finds
                // fragments by this same key.
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return ListHari.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return ListHari.get(position).getName();
            }

            // Every page is made anew on notifyDataSetChanged, so it reads the table again.
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });

        String hariIni = dbBackend.getHari();
        // If no name equals hariIni, the pager stays on its first page; the loop does not break,
        // so a repeated name lands on its last occurrence.
        for (int i = 0; i < ListHari.size(); i++) {
            if (ListHari.get(i).getName().equals(hariIni)) {
                mViewPager.setCurrentItem(i);
            }
        }
    }

    /**
     * onRestart runs only after the activity was stopped, not on its first start, so the pages
     * built in onCreate are not rebuilt right away.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from another screen: the pages show what was saved there.
        mViewPager.getAdapter().notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to mark the click consumed; any other id goes to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.menu_input_jadwal:
                startActivity(new Intent(this, InputJadwalActivity.class));
                return true;
            case R.id.menu_pelajaran:
                startActivity(new Intent(this, PelajaranActivity.class));
                return true;
            case R.id.menu_ruang:
                startActivity(new Intent(this, RuangActivity.class));
                return true;
            case R.id.menu_catatan:
                startActivity(new Intent(this, CatatanActivity.class));
                return true;
            case R.id.menu_pengaturan:
                startActivity(new Intent(this, PengaturanActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
