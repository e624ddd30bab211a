/*
 * Creates and seeds the app's SQLite schema the first time the database is opened, and copies the
 * raw database file to or from another path. onCreate builds the pelajaran and ruang lookup tables
 * with fixed codes, the Jadwal and catatan tables, and the view_jadwal join that turns day numbers
 * into Indonesian day names. onConfigure turns off write-ahead logging before the database is
 * used. backup and importDB both find the file through DATABASE_NAME and the stored context, which
 * also shows their result toasts.
 */
package com.telvolio.jadwalpelajaran.Data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class DataHelper extends SQLiteOpenHelper {

    /**
     * Also locates the file on disk for backup() and importDB(), so renaming it changes both the
     * database that is opened and the file that is copied.
     */
    public static final String DATABASE_NAME = "dbjadwal.db";
    /**
     * A higher value makes SQLiteOpenHelper call onUpgrade, which leaves the existing tables and
     * data as they are.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Needed for getDatabasePath and for the toasts that backup() and importDB() show.
     */
    private Context mContext;


    public DataHelper(Context context) {
        super(context, DATABASE_NAME, null,DATABASE_VERSION);
        mContext = context;
    }


    /**
     * SQLiteOpenHelper runs this only when the database file does not exist yet, inside its own
     * transaction, so a failing statement leaves no partial schema; each CREATE statement is
     * logged under the tag Data before it runs.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        String createPelajaran ="create table pelajaran(kd_pelajaran integer primary key, " +
                "nama_pelajaran text null );";
        Log.d("Data", "onCreate: " + createPelajaran);
        db.execSQL(createPelajaran);
        // The codes are quoted strings, but the integer primary key column stores them as integers
        // 1 to 16, so a later max(kd_pelajaran) reads 16.
        db.execSQL("INSERT INTO pelajaran (kd_pelajaran, nama_pelajaran) VALUES ('1', 'Bahasa Indonesia');");
        db.execSQL("INSERT INTO pelajaran (kd_pelajaran, nama_pelajaran) VALUES ('2', 'Bahasa Inggris');");
        db.execSQL("INSERT INTO pelajaran (kd_pelajaran, nama_pelajaran) VALUES ('3', 'Biologi');");
        db.execSQL("INSERT INTO pelajaran (kd_pelajaran, nama_pelajaran) VALUES ('4', 'Matematika');");
        db.execSQL("INSERT INTO pelajaran (kd_pelajaran, nama_pelajaran) VALUES ('5', 'Agama Islam');");
        db.execSQL("INSERT INTO pelajaran (kd_pelajaran, nama_pelajaran) VALUES ('6', 'Kewarganegaraan');");
        db.execSQL("INSERT INTO pelajaran (kd_pelajaran, nama_pelajaran) VALUES ('7', 'Fisika');");
        db.execSQL("INSERT INTO pelajaran (kd_pelajaran, nama_pelajaran) VALUES ('8', 'Kimia');");
        db.execSQL("INSERT INTO pelajaran (kd_pelajaran, nama_pelajaran) VALUES ('9', 'Akuntansi');");
        db.execSQL("INSERT INTO pelajaran (kd_pelajaran, nama_pelajaran) VALUES ('10', 'Seni Rupa');");
        db.execSQL("INSERT INTO pelajaran (kd_pelajaran, nama_pelajaran) VALUES ('11', 'Seni Tari');");
        db.execSQL("INSERT INTO pelajaran (kd_pelajaran, nama_pelajaran) VALUES ('12', 'Olahraga');");
        db.execSQL("INSERT INTO pelajaran (kd_pelajaran, nama_pelajaran) VALUES ('13', 'Muatan Lokal');");
        db.execSQL("INSERT INTO pelajaran (kd_pelajaran, nama_pelajaran) VALUES ('14', 'TIK');");
        db.execSQL("INSERT INTO pelajaran (kd_pelajaran, nama_pelajaran) VALUES ('15', 'Geografi');");
        db.execSQL("INSERT INTO pelajaran (kd_pelajaran, nama_pelajaran) VALUES ('16', 'Ekonomi');");

        String createRuang = "create table ruang(kd_ruang integer primary key, nama_ruang text null );";
        Log.d("Data", "onCreate: " + createRuang);
        db.execSQL(createRuang);
        // Three rooms are seeded with codes 1 to 3, so dbBackend.GET_KODE_RUANG then yields 4 for
        // the next room.
        db.execSQL("INSERT INTO ruang (kd_ruang, nama_ruang) VALUES ('1', 'Ruang 3 A');");
        db.execSQL("INSERT INTO ruang (kd_ruang, nama_ruang) VALUES ('2', 'Ruang 3 B');");
        db.execSQL("INSERT INTO ruang (kd_ruang, nama_ruang) VALUES ('3', 'Ruang 3 C');");

        // The table has no key or constraint, so a unique kd_jadwal depends on callers such as
        // dbBackend.GET_KODE_JADWAL, which computes max plus one.
        String createJadwal ="CREATE TABLE [Jadwal] (\n" +
                "  [kd_jadwal] INT, \n" +
                "  [kd_pelajaran] INT, \n" +
                "  [kd_ruang] INT, \n" +
                "  [kd_hari] INT, \n" +
                "  [Jam_mulai] VARCHAR(5), \n" +
                "  [jam_selesai] VARCHAR(5));";
        Log.d("Data", "onCreate: " + createJadwal);
        db.execSQL(createJadwal);

        // aktif and alarm become 0 when an insert leaves them out.
        String createCatatan ="CREATE TABLE [catatan] (\n" +
                "  [kd_catatan] INT, \n" +
                "  [kd_pelajaran] INT, \n" +
                "  [jam] TIME, \n" +
                "  [tanggal] DATETIME, \n" +
                "  [judul] TEXT, \n" +
                "  [deskripsi] TEXT, \n" +
                "  [aktif] CHAR(1) DEFAULT 0, \n" +
                "  [alarm] CHAR(1) DEFAULT 0);";
        Log.d("Data", "onCreate: " + createCatatan);
        db.execSQL(createCatatan);

        // Both codes use an inner join, so a schedule row whose subject or room code has no match
        // does not appear in the view. The CASE has no ELSE, so a kd_hari outside 1 to 7 gives a
        // NULL hari. The numbering matches dbBackend.getAllSpinnerHari.
        String createView = "CREATE VIEW [view_jadwal] AS \n" +
                "Select \n" +
                "jadwal.kd_jadwal,\n" +
                "case Jadwal.kd_hari \n" +
                "when 1 then 'Senin'\n" +
                "when 2 then 'Selasa'\n" +
                "when 3 then 'Rabu'\n" +
                "when 4 then 'Kamis'\n" +
                "when 5 then 'Jum`at'\n" +
                "when 6 then 'Sabtu'\n" +
                "when 7 then 'Minggu'\n" +
                "end as hari,\n" +
                "jadwal.Jam_mulai,jadwal.jam_selesai, pelajaran.nama_pelajaran,ruang.nama_ruang from jadwal,pelajaran,ruang\n" +
                "Where \n" +
                "jadwal.kd_pelajaran = pelajaran.kd_pelajaran AND\n" +
                "Jadwal.kd_ruang = ruang.kd_ruang;";
        Log.d("Data", "onCreate: " + createView);
        db.execSQL(createView);

    }
    /**
     * Keeps every commit in the database file itself, with no write-ahead log beside it, so that
     * backup() and importDB() copy the whole database, the latest save included.
     */
    @Override
    public void onConfigure(SQLiteDatabase db) {
        db.disableWriteAheadLogging();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Copies the live database file byte for byte to outFileName, replacing any file already
     * there. Any exception, such as an unwritable path, is caught and reported by a toast and a
     * stack trace, so it never reaches the caller.
     */
    public void backup(String outFileName)
    {
        //database current location
        String str = mContext.getDatabasePath(DATABASE_NAME).toString();
        File currentDB = new File(str);

        // If the output cannot be opened, try-with-resources still closes the input that is
        // already open.
        try (FileInputStream mInput = new FileInputStream(currentDB);
             //Open the backup file as the output stream
             OutputStream mOutput= new FileOutputStream(outFileName)) {

            //transfer bytes from the input file to the output file
            byte[] mBuffer = new byte[1024];
            int mLength;
            // read returns -1 at end of file, which ends the loop. Each pass writes only the
            // mLength bytes actually read, so a final partial chunk of 300 bytes is written as 300
            // bytes, not 1024.
            while ((mLength = mInput.read(mBuffer)) >0){
                mOutput.write(mBuffer, 0, mLength);
            }
            //Close the streams
            mOutput.flush();
            // Closing before the toast writes out all bytes before success is reported; the
            // automatic close that follows has no further effect.
            mOutput.close();
            mInput.close();
            Toast.makeText(mContext ,"Backup Completed" , Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            Toast.makeText(mContext ,"Unable to backup database. Retry" , Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the app's database file with the bytes of inFileName. The input is opened first,
     * so a missing source throws before the database file is opened and truncated.
     */
    public void importDB(String inFileName) {

        final String outFileName = mContext.getDatabasePath(DATABASE_NAME).toString();
        File dbFile = new File(inFileName);
        try (FileInputStream mInput = new FileInputStream(dbFile);

             // Open the app database file as the output stream
             OutputStream mOutput = new FileOutputStream(outFileName)) {

            // Transfer bytes from the input file to the output file
            byte[] mBuffer = new byte[1024];
            int mLength;
            while ((mLength = mInput.read(mBuffer)) > 0) {
                mOutput.write(mBuffer, 0, mLength);
            }

            // Close the streams
            mOutput.flush();
            mOutput.close();
            mInput.close();

            Toast.makeText(mContext ,"Import Completed" , Toast.LENGTH_SHORT).show();
        } catch (Exception e) {

            // As in backup(), the caller gets no exception or result flag, only this toast.
            Toast.makeText(mContext ,"Unable to import database. Retry" , Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
