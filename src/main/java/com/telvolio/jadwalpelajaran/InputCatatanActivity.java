/*
 * Edits one note in the catatan table. onCreate fills the subject spinner, then seeds mCalendar
 * and mAlarm from the DATE extra or the current time. In EDIT mode it then overwrites the fields
 * with the passed extras and reads the alarm flag from the database. The date and time buttons
 * hold the values as text. The pickers change mCalendar and write the result back to the buttons.
 * The save button combines the buttons' text, the spinner's code and the checkbox into one Update
 * or Insert, then finishes.
 */
package com.telvolio.jadwalpelajaran;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import com.telvolio.jadwalpelajaran.Alarm.Alarm;
import com.telvolio.jadwalpelajaran.Alarm.DateTime;
import com.telvolio.jadwalpelajaran.Data.DataHelper;
import com.telvolio.jadwalpelajaran.Data.SpinerValue;
import com.telvolio.jadwalpelajaran.Data.dbBackend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Form for one note. TOMBOL "EDIT" starts it filled from the extras that CatatanListAdapter puts
 * and saves over that note; otherwise saving adds a new note under the next code.
 */
public class InputCatatanActivity extends AppCompatActivity {

    protected Context context;
    protected Cursor cursor;
    DataHelper dbHelper;
    dbBackend dbBackend;
    /**
     * Read once in onCreate; the save handler compares it again to choose between Update and
     * Insert.
     */
    private String TOMBOL;
    /**
     * Set only in EDIT mode, from the KODE_CATATAN extra with 0 when it is absent; both the alarm
     * lookup and the Update's WHERE use it.
     */
    private Integer KODE_CATATAN;

    private Toolbar mToolbar;
    private Spinner Pelajaran;
    private EditText mJudul;
    private EditText mDeskripsi;
    private CheckBox mAlarmCheck;
    private Button mDateButton;
    private Button mTimeButton;

    /**
     * Shared by both pickers, so a picked date keeps the chosen time of day and a picked time
     * keeps the chosen date.
     */
    private GregorianCalendar mCalendar;
    private Alarm mAlarm;
    private DateTime mDateTime;
    /**
     * Four-digit year, then two-digit month and day, so the stored text sorts in date order;
     * Locale.US keeps the digits ASCII whatever the device locale.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_catatan);
        context = this;
        dbBackend = new dbBackend();
        dbHelper = new DataHelper(this);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setNavigationIcon(R.drawable.arrows_left);
        mToolbar.setTitle("Jadwal Pelajaran");
        mToolbar.setSubtitle("Input Catatan");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Pelajaran = (Spinner) findViewById(R.id.spPelajaranCatatan);
        // The save handler stores getId of the selected entry as kd_pelajaran, and EDIT mode
        // matches entries by getName; the spinner shows each entry's toString.
        ArrayList<SpinerValue> ListPelajaran = dbBackend.getAllSpinner("Select * from pelajaran order by nama_pelajaran","nama_pelajaran","kd_pelajaran",context);
        ArrayAdapter<SpinerValue> adapter_state = new ArrayAdapter<SpinerValue>(this,android.R.layout.simple_spinner_item, ListPelajaran);
        adapter_state.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Pelajaran.setAdapter(adapter_state);

        mJudul = (EditText) findViewById(R.id.txtJudul);
        mDeskripsi = (EditText) findViewById(R.id.txtDeskripsi);
        mAlarmCheck = (CheckBox) findViewById(R.id.chkAlarm);
        mDateButton = (Button) findViewById(R.id.date_button);
        mTimeButton = (Button) findViewById(R.id.time_button);

        mAlarm = new Alarm(this);
        mAlarm.fromIntent(getIntent());
        mDateTime = new DateTime(this);
        mCalendar = new GregorianCalendar();
        // For a new note without a DATE extra this is the current time, so both buttons start at
        // today and now.
        mCalendar.setTimeInMillis(mAlarm.getDate());
        mDateButton.setText(mDateFormat.format(mCalendar.getTime()));
        mTimeButton.setText(mDateTime.formatTime(mAlarm));

        Intent intent = getIntent();
        TOMBOL = intent.getStringExtra("TOMBOL");
        if ("EDIT".equals(TOMBOL)) {
            KODE_CATATAN = intent.getIntExtra("KODE_CATATAN", 0);
            // The loop does not stop at a match, so if two subjects share a name the last one is
            // selected; with no match the spinner keeps its first entry.
            for (int i = 0; i < ListPelajaran.size(); i++) {
                if (ListPelajaran.get(i).getName().equals(intent.getStringExtra("NAMA_PELAJARAN "))) {
                    Pelajaran.setSelection(i);
                }
            }
            mJudul.setText(intent.getStringExtra("JUDUL"));
            mDateButton.setText(intent.getStringExtra("TANGGAL"));
            mTimeButton.setText(intent.getStringExtra("WAKTU"));
            mDeskripsi.setText(intent.getStringExtra("DESKRIPSI"));
            // The alarm flag is not among the extras, so it is read from the stored note.
            cursor = dbHelper.getReadableDatabase().rawQuery("Select alarm from catatan where kd_catatan = ?",
                    new String[]{String.valueOf(KODE_CATATAN)});
            // The flag is stored as text: only "1" checks the box, and a missing row or any other
            // value leaves it clear.
            mAlarmCheck.setChecked(cursor.moveToFirst() && "1".equals(cursor.getString(0)));
            cursor.close();
        }

        findViewById(R.id.cmdSimpan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs at least one subject in the spinner, because getSelectedItem
                // returns null when the adapter is empty.
                String kd_pelajaran = ((SpinerValue) Pelajaran.getSelectedItem()).getId();
                // Stored as "1" or "0", the same text that the EDIT branch and Catatan read back.
                String alarm = mAlarmCheck.isChecked() ? "1" : "0";
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                if ("EDIT".equals(TOMBOL)) {
                    db.execSQL("Update catatan SET kd_pelajaran = ?, jam = ?, tanggal = ?, judul = ?, deskripsi = ?, " +
                            "alarm = ? WHERE kd_catatan = ?", new Object[]{kd_pelajaran, mTimeButton.getText().toString(),
                            mDateButton.getText().toString(), mJudul.getText().toString(),
                            mDeskripsi.getText().toString(), alarm, KODE_CATATAN});
                    Toast.makeText(context, "Data berhasil diubah", Toast.LENGTH_SHORT).show();
                } else {
                    // GET_KODE_CATATAN is called only when a new note is saved, once per Insert,
                    // right before the row is written.
                    db.execSQL("Insert into catatan (kd_catatan, kd_pelajaran, jam, tanggal, judul, deskripsi, alarm) " +
                            "values (?,?,?,?,?,?,?)", new Object[]{dbBackend.GET_KODE_CATATAN(context), kd_pelajaran,
                            mTimeButton.getText().toString(), mDateButton.getText().toString(),
                            mJudul.getText().toString(), mDeskripsi.getText().toString(), alarm});
                    Toast.makeText(context, "Data berhasil ditambahkan", Toast.LENGTH_SHORT).show();
                }
                // Finishing returns to the screen that started this one; CatatanActivity's
                // onResume then reloads its list with this change.
                finish();
            }
        });
    }

    /**
     * DatePickerDialog's month is zero-based like Calendar.MONTH, so it goes into set unchanged.
     * The hour, minute and mAlarm are left as they are, and only the date button's text changes.
     */
    public void onDateClick(View v) {
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                mCalendar.set(year, month, dayOfMonth);
                mDateButton.setText(mDateFormat.format(mCalendar.getTime()));
            }
        }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * The picked time is copied into mAlarm so that formatTime prints it as "HH:mm"; for example,
     * 2:05 PM shows as "14:05". The last argument opens a 12- or 24-hour picker to match the
     * device setting, but the button text is always 24-hour.
     */
    public void onTimeClick(View v) {
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                mCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                mCalendar.set(Calendar.MINUTE, minute);
                mAlarm.setDate(mCalendar.getTimeInMillis());
                mTimeButton.setText(mDateTime.formatTime(mAlarm));
            }
        }, mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), mDateTime.is24hClock()).show();
    }
}
