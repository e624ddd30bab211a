/*
 * Manages the room table the same way the subject screen manages its own. onCreate sets up the
 * toolbar and list and loads it once. Each add click opens a new dialog, whose Yes button inserts
 * the typed room name, calls loadData and closes the dialog. loadData reads the whole ruang table
 * on the main thread and replaces the adapter's rows with it.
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

import com.telvolio.jadwalpelajaran.Adapter.RuangListAdapter;
import com.telvolio.jadwalpelajaran.Data.DataHelper;
import com.telvolio.jadwalpelajaran.Data.dbBackend;
import com.telvolio.jadwalpelajaran.Model.Ruang;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists every room; the add button stores a typed name under the next code.
 */
public class RuangActivity extends AppCompatActivity {

    protected Context context;
    /**
     * Only loadData sets this field, and it closes the cursor before returning.
     */
    protected Cursor cursor;
    DataHelper dbHelper;
    dbBackend dbBackend;

    private RuangListAdapter ruangListAdapter;
    private RecyclerView listRuang;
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
        mToolbar.setSubtitle("Daftar Ruang");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listRuang = (RecyclerView) findViewById(R.id.listDaftar);
        ruangListAdapter = new RuangListAdapter();
        listRuang.setLayoutManager(new LinearLayoutManager(this));
        listRuang.setAdapter(ruangListAdapter);
        // Loading happens here and after each insert only; there is no onResume reload.
        loadData();

        findViewById(R.id.cmdTambah).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new Dialog per click starts with an empty name field and binds its buttons to
                // this instance alone.
                final Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
                dialog.setContentView(R.layout.dialog_input_ruang);
                dialog.setTitle("Tambah data Ruang");
                final TextView NamaRuang = (TextView) dialog.findViewById(R.id.txtNamaRuangan);
                dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        // GET_KODE_RUANG is called once per Yes, just before the Insert; the typed
                        // name is a bound argument and is stored exactly as entered.
                        db.execSQL("Insert into ruang (kd_ruang, nama_ruang) values (?,?)",
                                new Object[]{dbBackend.GET_KODE_RUANG(context), NamaRuang.getText().toString()});
                        Toast.makeText(context, "Data berhasil ditambahkan", Toast.LENGTH_SHORT).show();
                        // The list is refreshed before dismiss, so the new room is visible as soon
                        // as the dialog goes away.
                        loadData();
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.btnBatal).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel leaves the ruang table unchanged.
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Reads every room in kd_ruang order. An empty table skips the loop and leaves an empty list.
     * The clear before addAll keeps each reload from stacking on the previous rows.
     */
    private void loadData() {
        List<Ruang> ruangs = new ArrayList<>();
        cursor = dbHelper.getReadableDatabase().rawQuery("Select * from ruang order by kd_ruang", null);
        if (cursor.moveToFirst()) {
            do {
                Ruang ruang = new Ruang();
                ruang.setKode(cursor.getInt(cursor.getColumnIndexOrThrow("kd_ruang")));
                ruang.setName(cursor.getString(cursor.getColumnIndexOrThrow("nama_ruang")));
                ruangs.add(ruang);
            } while (cursor.moveToNext());
        }
        cursor.close();
        ruangListAdapter.clear();
        ruangListAdapter.addAll(ruangs);
    }
}
