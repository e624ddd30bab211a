/*
 * Manages the subject table. onCreate sets up the toolbar and the list and loads it once. Each
 * click on the add button opens a fresh dialog, whose Yes button inserts the typed name, reloads
 * the list through loadData and closes the dialog. loadData is the only reader; it runs on the
 * main thread and replaces all of the adapter's rows.
 */
package com.telvolio.jadwalpelajaran;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telvolio.jadwalpelajaran.Adapter.PelajaranListAdapter;
import com.telvolio.jadwalpelajaran.Data.DataHelper;
import com.telvolio.jadwalpelajaran.Data.dbBackend;
import com.telvolio.jadwalpelajaran.Model.Pelajaran;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists every subject; the add button stores a typed name under the next code.
 */
public class PelajaranActivity extends AppCompatActivity {

    protected Context context;
    /**
     * Used only inside loadData, which closes it before returning.
     */
    protected Cursor cursor;
    DataHelper dbHelper;
    dbBackend dbBackend;

    private PelajaranListAdapter pelajaranListAdapter;
    private RecyclerView listPelajaran;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daftar);
        context = this;
        dbBackend = new dbBackend();
        dbHelper = new DataHelper(this);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setNavigationIcon(R.drawable.arrows_left);
        mToolbar.setTitle("Jadwal Pelajaran");
        mToolbar.setSubtitle("Daftar Pelajaran");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listPelajaran = (RecyclerView) findViewById(R.id.listDaftar);
        pelajaranListAdapter = new PelajaranListAdapter();
        listPelajaran.setLayoutManager(new LinearLayoutManager(this));
        listPelajaran.setAdapter(pelajaranListAdapter);
        // The list is loaded here and after each insert, not in onResume, so a change made on
        // another screen shows only once this activity is recreated.
        loadData();

        findViewById(R.id.cmdTambah).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new Dialog on each click means the name field starts empty, and the listeners
                // below act on this dialog only.
                final Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
                dialog.setContentView(R.layout.dialog_input_pelajaran);
                dialog.setTitle("Tambah data Pelajaran");
                final TextView NamaPelajaran = (TextView) dialog.findViewById(R.id.txtNamaPelajaran);
                dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        // The code comes from GET_KODE_PELAJARAN on each Yes, right before the
                        // Insert; the name is a bound argument, so quotes in it are stored as
                        // typed.
                        db.execSQL("Insert into pelajaran (kd_pelajaran, nama_pelajaran) values (?,?)",
                                new Object[]{dbBackend.GET_KODE_PELAJARAN(context), NamaPelajaran.getText().toString()});
                        Toast.makeText(context, "Data berhasil ditambahkan", Toast.LENGTH_SHORT).show();
                        // Reloading before dismiss means the new row is already in the list when
                        // the dialog closes.
                        loadData();
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.btnBatal).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel closes the dialog without touching the table.
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Rebuilds the list in kd_pelajaran order. With an empty table moveToFirst fails and the list
     * ends up empty. The adapter is cleared before addAll so rows from the previous load are not
     * kept.
     */
    private void loadData() {
        List<Pelajaran> pelajarans = new ArrayList<>();
        cursor = dbHelper.getReadableDatabase().rawQuery("Select * from pelajaran order by kd_pelajaran", null);
        if (cursor.moveToFirst()) {
            do {
                Pelajaran pelajaran = new Pelajaran();
                pelajaran.setKode(cursor.getInt(cursor.getColumnIndexOrThrow("kd_pelajaran")));
                pelajaran.setName(cursor.getString(cursor.getColumnIndexOrThrow("nama_pelajaran")));
                pelajarans.add(pelajaran);
            } while (cursor.moveToNext());
        }
        cursor.close();
        pelajaranListAdapter.clear();
        pelajaranListAdapter.addAll(pelajarans);
    }
}
