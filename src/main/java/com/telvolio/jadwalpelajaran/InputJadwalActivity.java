/*
 * Lets the user add or edit rows of the jadwal table and shows the saved rows for one chosen day.
 * onCreate sets up the toolbar, two time buttons backed by Alarm and DateTime objects read from
 * the launching intent, and four spinners filled through dbBackend. Three spinners record the
 * selected day, room and subject codes in fields. The fourth stores a day name and reloads the
 * list. The save button inserts or updates depending on its caption, then reloads that day. Both
 * time pickers share one listener, and mTimeDialogId tells it which time to update.
 */
package com.telvolio.jadwalpelajaran;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import com.telvolio.jadwalpelajaran.Adapter.InputJadwalListAdapter;
import com.telvolio.jadwalpelajaran.Alarm.Alarm;
import com.telvolio.jadwalpelajaran.Alarm.DateTime;
import com.telvolio.jadwalpelajaran.Data.DataHelper;
import com.telvolio.jadwalpelajaran.Data.SpinerValue;
import com.telvolio.jadwalpelajaran.Data.dbBackend;
import com.telvolio.jadwalpelajaran.Model.InputJadwal;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class InputJadwalActivity extends AppCompatActivity {

    protected Context context;
    protected Cursor cursor;
    DataHelper dbHelper;
    dbBackend dbBackend;
    /**
     * Codes of the current day, room and subject selections, written by the spinner listeners in
     * onCreate and read only when the save button is clicked.
     */
    private  String kd_ruang,kd_pelajaran,kd_hari;
    /**
     * Key of the row being written: taken from dbBackend.GET_KODE_JADWAL on insert, or parsed from
     * the KdJadwal field on edit.
     */
    private  Integer KODE_JADWAL_INPUT_JADWAL ;
    /**
     * Upper-cased caption of the save button, which decides whether a click inserts or updates.
     */
    private  String AKSI_TOMBOL_SIMPAN_INPUT_JADWAL ;

    private InputJadwalListAdapter inputJadwalListAdapter;
    private LinearLayoutManager linearLayoutManager;

    private RecyclerView listInputJadwal;
    private Toolbar mToolbar;

    /**
     * Ids passed to showDialog; onTimeSet compares mTimeDialogId against them to pick which time
     * to change.
     */
    static final int TIME1_DIALOG_ID = 1;
    static final int TIME2_DIALOG_ID = 2;
    /**
     * Set in both onCreateDialog and onPrepareDialog because Activity-managed dialogs are created
     * once per id but prepared on every show, so only onPrepareDialog sees the second and later
     * openings.
     */
    private int mTimeDialogId;

    // Tracks a calendar date for this alarm.
    private GregorianCalendar mCalendar1;
    private GregorianCalendar mCalendar2;

    // Alarm time related member variables.
    private int mHour1;
    /**
     * Year, month and day are kept so that onTimeSet can rebuild the calendar with the same date
     * and change only hour and minute.
     */
    private int mMinute1;
    private int mYear1;
    private int mMonth1;
    private int mDay1;

    private  int mHour2;
    private  int mMinute2;
    private  int mYear2;
    private  int mMonth2;
    private  int mDay2;

    // An alarm.
    private Alarm mAlarm1;
    private Alarm mAlarm2;
    // Date and time formatting.
    private DateTime mDateTime1;
    private DateTime mDateTime2;

    // UI elements.
    private Button mTimeButton1;
    private Button mTimeButton2;

    /**
     * Day name last picked in the search spinner; saves reload the list for this day.
     */
    private String Nama_Hari;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_jadwal);
        context = this;
        dbBackend = new dbBackend();

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setNavigationIcon(R.drawable.arrows_left);
        mToolbar.setTitle("Jadwal Pelajaran");
        mToolbar.setSubtitle("Input Jadwal");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        // The caption of this button doubles as the mode flag: "SIMPAN" inserts, "EDIT" updates,
        // and any other caption makes a click do nothing.
        final Button cmdSimpan = (Button)findViewById(R.id.cmdStopAlarm);


        mTimeButton1 = (Button)findViewById(R.id.time_button1);
        mTimeButton2 = (Button)findViewById(R.id.time_button2);


        mAlarm1 = new Alarm(this);
        // Both alarms are filled from the same launching intent, so both buttons start from the
        // same date and time.
        mAlarm1.fromIntent(getIntent());
        mDateTime1 = new DateTime(this);


        // Initialize the calendar from the alarm's date.
        mCalendar1 = new GregorianCalendar();
        mCalendar1.setTimeInMillis(mAlarm1.getDate());

        // Initialize the member variables from the calendar.
        mYear1   = mCalendar1.get(Calendar.YEAR);
        mMonth1  = mCalendar1.get(Calendar.MONTH);
        mDay1    = mCalendar1.get(Calendar.DAY_OF_MONTH);
        mHour1   = mCalendar1.get(Calendar.HOUR_OF_DAY);
        mMinute1 = mCalendar1.get(Calendar.MINUTE);




        // Must run after mTimeButton1, mAlarm1 and mDateTime1 are assigned, since it reads all
        // three.
        updateButtons1();



        mAlarm2 = new Alarm(this);
        mAlarm2.fromIntent(getIntent());

        mDateTime2 = new DateTime(this);


        // Initialize the calendar from the alarm's date.
        mCalendar2 = new GregorianCalendar();
        mCalendar2.setTimeInMillis(mAlarm2.getDate());

        // Initialize the member variables from the calendar.
        mYear2   = mCalendar2.get(Calendar.YEAR);
        mMonth2  = mCalendar2.get(Calendar.MONTH);
        mDay2    = mCalendar2.get(Calendar.DAY_OF_MONTH);
        mHour2   = mCalendar2.get(Calendar.HOUR_OF_DAY);
        mMinute2 = mCalendar2.get(Calendar.MINUTE);

        updateButtons2();




        // dbHelper is shared by the save listener and loadData; both open a writable database from
        // it.
        dbHelper = new DataHelper(this);


        Spinner Hari  = (Spinner) findViewById(R.id.spHari);
        // The day list comes from dbBackend.getAllSpinnerHari; this spinner stores the entry's id,
        // while the search spinner below stores the entry's name.
        ArrayList<SpinerValue> ListHari = dbBackend.getAllSpinnerHari();
        ArrayAdapter<SpinerValue> adapter_state = new ArrayAdapter<SpinerValue>(this,android.R.layout.simple_spinner_item, ListHari);
        adapter_state.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Hari.setAdapter(adapter_state);
        Hari.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                SpinerValue Kode = (SpinerValue) parent.getSelectedItem();

                kd_hari = Kode.getId();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        //Bind ke Jadwal
        Spinner Ruang  = (Spinner) findViewById(R.id.spRuang);
        // The two column names passed after the query decide which columns fill each SpinerValue;
        // rooms are ordered by their code.
        ArrayList<SpinerValue> ListRuang = dbBackend.getAllSpinner("Select * from ruang order by kd_ruang","nama_ruang","kd_ruang",context);
        ArrayAdapter<SpinerValue> adapter_state1 = new ArrayAdapter<SpinerValue>(this,android.R.layout.simple_spinner_item, ListRuang);
        adapter_state1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Ruang.setAdapter(adapter_state1);
        Ruang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                SpinerValue Kode = (SpinerValue) parent.getSelectedItem();

                kd_ruang = Kode.getId();



            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        //Bind ke Jadwal
        Spinner Pelajaran  = (Spinner) findViewById(R.id.spPelajaranCatatan);
        ArrayList<SpinerValue> ListPelajaran = dbBackend.getAllSpinner("Select * from pelajaran order by nama_pelajaran","nama_pelajaran","kd_pelajaran",context);
        ArrayAdapter<SpinerValue> adapter_state2 = new ArrayAdapter<SpinerValue>(this,android.R.layout.simple_spinner_item, ListPelajaran);
        adapter_state2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Pelajaran.setAdapter(adapter_state2);
        Pelajaran.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                SpinerValue Kode = (SpinerValue) parent.getSelectedItem();

                kd_pelajaran = Kode.getId();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        //Bind Cari DataInput Jadwal
        Spinner CariHari  = (Spinner) findViewById(R.id.spCariHari);
        // Uses the same day list as the input spinner, but keeps the name, because loadData
        // filters on the day name produced by its CASE expression. Spinner reports its initial
        // selection after layout, so the list fills once without user action, after the adapter
        // below exists.
        ArrayList<SpinerValue> ListCariHari = dbBackend.getAllSpinnerHari();
        ArrayAdapter<SpinerValue> adapter_state3 = new ArrayAdapter<SpinerValue>(context,android.R.layout.simple_spinner_item, ListCariHari);
        adapter_state3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        CariHari.setAdapter(adapter_state3);
        CariHari.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                SpinerValue Kode = (SpinerValue) parent.getSelectedItem();
                Nama_Hari = Kode.getName();
                loadData(Nama_Hari);


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });






        cmdSimpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button captions are stored as-is, so saved times have whatever text
                // DateTime.formatTime produced.
                String jam_mulai = mTimeButton1.getText().toString();
                String jam_selesai = mTimeButton2.getText().toString();

                // Upper-casing lets a caption such as "Simpan" still match.
                AKSI_TOMBOL_SIMPAN_INPUT_JADWAL = cmdSimpan.getText().toString().toUpperCase();

                if (AKSI_TOMBOL_SIMPAN_INPUT_JADWAL.equals("SIMPAN")){

                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    KODE_JADWAL_INPUT_JADWAL = dbBackend.GET_KODE_JADWAL(context);
                    String sql =  "Insert into jadwal (kd_jadwal,kd_pelajaran,kd_ruang,kd_hari,jam_mulai,jam_selesai) values " +
                            "(?,?,?,?,?,?) ";
                    // Values are bound to the ? placeholders instead of being written into the SQL
                    // text.
                    db.execSQL(sql, new Object[]{KODE_JADWAL_INPUT_JADWAL, String.valueOf(kd_pelajaran),
                            String.valueOf(kd_ruang), String.valueOf(kd_hari), jam_mulai, jam_selesai});


                    Toast.makeText(context, "Data berhasil ditambahkan", Toast.LENGTH_SHORT).show();

                    //reload
                    loadData(Nama_Hari);

                }else if (AKSI_TOMBOL_SIMPAN_INPUT_JADWAL.equals("EDIT")){

                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    EditText Kode = (EditText) findViewById(R.id.KdJadwal);
                    // Integer.valueOf throws NumberFormatException if the KdJadwal field is empty
                    // or not numeric, before anything is written.
                    KODE_JADWAL_INPUT_JADWAL = Integer.valueOf(Kode.getText().toString());
                    String sql =  "Update jadwal SET " +
                            " kd_pelajaran  =?, " +
                            "kd_ruang      =?, " +
                            "kd_hari       =?, " +
                            "jam_mulai     =?, " +
                            "jam_selesai   =? " +
                            "WHERE  kd_jadwal  =?" ;
                    db.execSQL(sql, new Object[]{String.valueOf(kd_pelajaran), String.valueOf(kd_ruang),
                            String.valueOf(kd_hari), jam_mulai, jam_selesai, String.valueOf(KODE_JADWAL_INPUT_JADWAL)});

                    // Resets the mode so the next click inserts a new row.
                    cmdSimpan.setText("SIMPAN");

                    Toast.makeText(context, "Data berhasil diubah", Toast.LENGTH_SHORT).show();

                    //reload

                    loadData(Nama_Hari);

                }

            }
        });

        // The adapter is created here, after the listeners; loadData writes into it.
        listInputJadwal = (RecyclerView)findViewById(R.id.listInputJadwal);

        linearLayoutManager = new LinearLayoutManager(this);
        inputJadwalListAdapter = new InputJadwalListAdapter();

        listInputJadwal.setLayoutManager(linearLayoutManager);
        listInputJadwal.setAdapter(inputJadwalListAdapter);


    }

    /**
     * Joins jadwal with pelajaran and ruang, turns kd_hari 1 to 7 into the names Senin to Minggu
     * with CASE, and keeps rows whose name equals NamaHari. Example: a row with kd_hari 3 gets
     * hari 'Rabu' and appears for loadData("Rabu"). A code outside 1 to 7 gives a NULL hari, which
     * matches no name. Rows are sorted by Jam_mulai as stored text.
     */
    private void loadData(String NamaHari){
        List<InputJadwal> inputJadwals = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        cursor = db.rawQuery("Select jadwal.kd_jadwal, case Jadwal.kd_hari when 1 then 'Senin' when 2 then 'Selasa' " +
                "when 3 then 'Rabu' when 4 then 'Kamis' when 5 then 'Jum`at' when 6 then 'Sabtu' when 7 then 'Minggu' " +
                "end as hari, jadwal.Jam_mulai,jadwal.jam_selesai, pelajaran.nama_pelajaran,ruang.nama_ruang " +
                "from jadwal,pelajaran,ruang Where  jadwal.kd_pelajaran = pelajaran.kd_pelajaran " +
                "AND Jadwal.kd_ruang = ruang.kd_ruang AND hari = '"+NamaHari+"'  order by Jam_mulai", null);

        // On an empty result moveToFirst returns false, so the list below becomes empty.
        if (cursor.moveToFirst()) {
            do {

                InputJadwal inputJadwal = new InputJadwal();

                inputJadwal.setKode                   (cursor.getInt   (cursor.getColumnIndexOrThrow("kd_jadwal")));
                inputJadwal.setHari                   (cursor.getString(cursor.getColumnIndexOrThrow("hari")).trim());
                inputJadwal.setNamaPelajaran          (cursor.getString(cursor.getColumnIndexOrThrow("nama_pelajaran")).trim());
                inputJadwal.setNamaRuang              (cursor.getString(cursor.getColumnIndexOrThrow("nama_ruang")).trim());
                inputJadwal.setJamMulai               (cursor.getString(cursor.getColumnIndexOrThrow("Jam_mulai")).trim());
                inputJadwal.setJamSelesai             (cursor.getString(cursor.getColumnIndexOrThrow("jam_selesai")).trim());
                inputJadwals.add(inputJadwal);


            } while (cursor.moveToNext());
        }


        cursor.close();


        // Clearing before addAll replaces the previous day's rows instead of adding to them.
        inputJadwalListAdapter.clear();




        inputJadwalListAdapter.addAll(inputJadwals);

    }

    /**
     * Both time dialogs are built from mHour1/mMinute1, and onPrepareDialog then sets the time of
     * the button that opened the dialog. mTimeDialogId records which button opened
     * the dialog, so onTimeSet writes the chosen time to the matching alarm.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        mTimeDialogId = id;
        return new TimePickerDialog(this, mTimeSetListener, mHour1, mMinute1, mDateTime1.is24hClock());
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        // Only TIME2_DIALOG_ID loads the second pair; any other id loads the first.
        mTimeDialogId = id;
        ((TimePickerDialog)dialog).updateTime(id == TIME2_DIALOG_ID ? mHour2 : mHour1, id == TIME2_DIALOG_ID ? mMinute2 : mMinute1);
    }

    public void onTimeClick1(View v) {
        // The id passed here is the one onCreateDialog and onPrepareDialog record, which routes
        // the picked time to the start alarm.
        showDialog(TIME1_DIALOG_ID);
    }

    public void onTimeClick2(View v) {
        showDialog(TIME2_DIALOG_ID);
    }

    private TimePickerDialog.OnTimeSetListener mTimeSetListener =
            new TimePickerDialog.OnTimeSetListener() {

                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                    // Two separate checks; since the ids differ, at most one branch runs per pick.
                    if (mTimeDialogId == TIME1_DIALOG_ID) {

                        mHour1 = hourOfDay;
                        mMinute1 = minute;
                        // The new calendar keeps the stored date and sets seconds to zero; picking
                        // 7:30 gives 07:30:00 on the day already held in mYear1, mMonth1 and
                        // mDay1.
                        mCalendar1 = new GregorianCalendar(mYear1, mMonth1, mDay1, mHour1, mMinute1);


                        // The alarm must be updated before updateButtons1, because the button text
                        // is formatted from the alarm, not from mHour1 and mMinute1.
                        mAlarm1.setDate(mCalendar1.getTimeInMillis());



                        // Update the time button text.
                        updateButtons1();
                    }
                    if (mTimeDialogId == TIME2_DIALOG_ID) {

                        mHour2 = hourOfDay;
                        mMinute2 = minute;
                        mCalendar2 = new GregorianCalendar(mYear2, mMonth2, mDay2, mHour2, mMinute2);


                        mAlarm2.setDate(mCalendar2.getTimeInMillis());



                        // Update the time button text.
                        updateButtons2();
                    }
                }
            };

    /**
     * This button text is also what the save listener writes as jam_mulai, so it must stay in sync
     * with mAlarm1.
     */
    private void updateButtons1() {

        mTimeButton1.setText(mDateTime1.formatTime(mAlarm1));


    }
    private void updateButtons2() {

        // Likewise supplies the jam_selesai value saved by the save button.
        mTimeButton2.setText(mDateTime2.formatTime(mAlarm2));


    }
}
