/*
 * Shows the notes list. onCreate sets up the toolbar, an empty adapter and the add button, and
 * onResume fills the adapter from one joined query each time the screen comes to the front. The
 * cursor field and dbHelper are shared by the two callbacks, and onCreate always runs first, so
 * the adapter already exists when onResume clears and refills it.
 */
package com.telvolio.jadwalpelajaran;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.telvolio.jadwalpelajaran.Adapter.CatatanListAdapter;
import com.telvolio.jadwalpelajaran.Data.DataHelper;
import com.telvolio.jadwalpelajaran.Model.Catatan;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists every note with its subject's name; the add button opens InputCatatanActivity.
 */
public class CatatanActivity extends AppCompatActivity {

    /**
     * Kept so the anonymous click listener can use the activity as the Context of its Intent.
     */
    protected Context context;
    /**
     * Holds only the query in progress; onResume closes it before it returns.
     */
    protected Cursor cursor;
    DataHelper dbHelper;

    private CatatanListAdapter catatanListAdapter;
    private RecyclerView listCatatan;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daftar);
        context = this;
        dbHelper = new DataHelper(this);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setNavigationIcon(R.drawable.arrows_left);
        mToolbar.setTitle("Jadwal Pelajaran");
        mToolbar.setSubtitle("Catatan");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listCatatan = (RecyclerView) findViewById(R.id.listDaftar);
        catatanListAdapter = new CatatanListAdapter();
        listCatatan.setLayoutManager(new LinearLayoutManager(this));
        listCatatan.setAdapter(catatanListAdapter);

        findViewById(R.id.cmdTambah).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, InputCatatanActivity.class);
                // Any value other than "EDIT" makes InputCatatanActivity open empty and save with
                // an Insert.
                i.putExtra("TOMBOL", "SIMPAN");
                startActivity(i);
            }
        });
    }

    // Loads on every return from InputCatatanActivity, so the list is current.
    @Override
    protected void onResume() {
        super.onResume();
        List<Catatan> catatans = new ArrayList<>();
        // The left join keeps notes whose kd_pelajaran has no row in pelajaran, and for those
        // nama_pelajaran comes back as SQL NULL, so the note's subject name is null. Only
        // nama_pelajaran is taken from pelajaran, so kd_pelajaran appears once in the result and
        // getColumnIndexOrThrow finds it without ambiguity.
        cursor = dbHelper.getReadableDatabase().rawQuery("Select catatan.*, pelajaran.nama_pelajaran from catatan " +
                "left join pelajaran on catatan.kd_pelajaran = pelajaran.kd_pelajaran order by kd_catatan", null);
        // With an empty table moveToFirst is false, so no note is built and the list ends up
        // empty.
        if (cursor.moveToFirst()) {
            do {
                Catatan catatan = new Catatan();
                catatan.setKode(cursor.getInt(cursor.getColumnIndexOrThrow("kd_catatan")));
                catatan.setKd_pelajaran(cursor.getInt(cursor.getColumnIndexOrThrow("kd_pelajaran")));
                catatan.setNama_pelajaran(cursor.getString(cursor.getColumnIndexOrThrow("nama_pelajaran")));
                catatan.setJudul(cursor.getString(cursor.getColumnIndexOrThrow("judul")));
                catatan.setTanggal(cursor.getString(cursor.getColumnIndexOrThrow("tanggal")));
                catatan.setWaktu(cursor.getString(cursor.getColumnIndexOrThrow("jam")));
                catatan.setDeskripsi(cursor.getString(cursor.getColumnIndexOrThrow("deskripsi")));
                catatan.setAlaram(cursor.getString(cursor.getColumnIndexOrThrow("alarm")));
                catatans.add(catatan);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Clearing before addAll stops each return to this screen from adding its rows on top of
        // the previous load.
        catatanListAdapter.clear();
        catatanListAdapter.addAll(catatans);
    }
}
