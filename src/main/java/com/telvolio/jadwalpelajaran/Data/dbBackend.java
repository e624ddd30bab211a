/*
 * Reads from the DataHelper database to supply the next free codes, spinner entries and Indonesian
 * day names. Each of the four GET_KODE methods returns one more than the largest code in its
 * table. getAllSpinner turns any query into code-and-label pairs, and the two day helpers use the
 * same Senin-to-Minggu names as view_jadwal. The methods that use the database reassign the
 * dbHelper and cursor fields on every call, replacing whatever the previous call left there.
 */
package com.telvolio.jadwalpelajaran.Data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Each method opens its own DataHelper from the given context, closes it before returning, and
 * reuses the shared cursor field.
 */
public class dbBackend {
    DataHelper dbHelper;
    protected Cursor cursor;

    public dbBackend() {
        // Do nothing
    }

    /**
     * With the sixteen seeded subjects, max(kd_pelajaran) is 16, so this returns 17.
     */
    public Integer GET_KODE_PELAJARAN(Context context){

        dbHelper = new DataHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Integer ret ;
        cursor = db.rawQuery("Select max(kd_pelajaran) as kode from pelajaran  ",null);
        if (cursor.moveToFirst()){
            // Reads the aggregate through its alias kode and adds one.
            ret = cursor.getInt(cursor.getColumnIndexOrThrow("kode"))+1;

        } else{
            ret =1;

        }
        cursor.close();
        dbHelper.close();
        return ret;
    }

    /**
     * After the three seeded rooms, this returns 4.
     */
    public Integer GET_KODE_RUANG(Context context){

        dbHelper = new DataHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Integer ret ;
        cursor = db.rawQuery("Select max(kd_ruang) as kode from ruang ",null);
        if (cursor.moveToFirst()){
            ret = cursor.getInt(cursor.getColumnIndexOrThrow("kode"))+1;

        } else{
            ret =1;

        }
        cursor.close();
        dbHelper.close();
        return ret;
    }

    /**
     * Once rows with codes 1 and 2 exist, this returns 3.
     */
    public Integer GET_KODE_JADWAL(Context context){

        dbHelper = new DataHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Integer ret ;
        cursor = db.rawQuery("Select max(kd_jadwal) as kode from jadwal",null);
        if (cursor.moveToFirst()){
            ret = cursor.getInt(cursor.getColumnIndexOrThrow("kode"))+1;

        } else{
            ret =1;

        }
        cursor.close();
        dbHelper.close();
        return ret;
    }

    /**
     * Applies the same max-plus-one rule to catatan.kd_catatan.
     */
    public Integer GET_KODE_CATATAN(Context context){

        dbHelper = new DataHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Integer ret ;
        cursor = db.rawQuery("Select max(kd_catatan) as kode from catatan ",null);
        if (cursor.moveToFirst()){
            ret = cursor.getInt(cursor.getColumnIndexOrThrow("kode"))+1;

        } else{
            ret =1;

        }
        cursor.close();
        dbHelper.close();
        return ret;
    }

    /**
     * Runs the given query and builds one entry per row. The first constructor argument comes from
     * column idColumn and the second from column nameColumn; both columns must exist in the result,
     * or getColumnIndexOrThrow throws.
     */
    public ArrayList<SpinerValue> getAllSpinner(String Query, String nameColumn, String idColumn,Context context){
        dbHelper = new DataHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        cursor = db.rawQuery(Query, null);
        SpinerValue spinerValue;
        ArrayList<SpinerValue> spinerValues = new ArrayList<>();
        // An empty result skips the loop and returns an empty list.
        if(cursor.moveToFirst()){
            do{
                spinerValue = new SpinerValue(
                        cursor.getString(cursor.getColumnIndexOrThrow(idColumn)),
                        cursor.getString(cursor.getColumnIndexOrThrow(nameColumn))
                );
                spinerValues.add(spinerValue);
            }while (cursor.moveToNext());
        }
        cursor.close();
        dbHelper.close();
        return spinerValues;
    }

    /**
     * Codes 1 to 7 are the kd_hari values that view_jadwal turns into these same names, so a code
     * chosen here shows under the same name in the view.
     */
    public ArrayList<SpinerValue> getAllSpinnerHari(){
        SpinerValue spinerValue;
        ArrayList<SpinerValue> spinerValues = new ArrayList<>();
        spinerValue = new SpinerValue("1", "Senin");
        spinerValues.add(spinerValue);
        spinerValue = new SpinerValue("2", "Selasa");
        spinerValues.add(spinerValue);
        spinerValue = new SpinerValue("3", "Rabu");
        spinerValues.add(spinerValue);
        spinerValue = new SpinerValue("4", "Kamis");
        spinerValues.add(spinerValue);
        spinerValue = new SpinerValue("5", "Jum`at");
        spinerValues.add(spinerValue);
        spinerValue = new SpinerValue("6", "Sabtu");
        spinerValues.add(spinerValue);
        spinerValue = new SpinerValue("7", "Minggu");
        spinerValues.add(spinerValue);
        return spinerValues;
    }

    /**
     * Formats today's weekday in English with Locale.US, so the comparisons below do not depend on
     * the device language, and then maps it to the Indonesian name; for example, a Wednesday gives
     * Rabu.
     */
    public String getHari(){
        String ret;
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.US);
        String dayOfTheWeek = sdf.format(c.getTime());
        if (dayOfTheWeek.equals("Sunday")){
            ret = "Minggu";
        } else if (dayOfTheWeek.equals("Monday")){
            ret = "Senin";
        } else if (dayOfTheWeek.equals("Tuesday")){
            ret = "Selasa";
        } else if (dayOfTheWeek.equals("Wednesday")){
            ret = "Rabu";
        } else if (dayOfTheWeek.equals("Thursday")){
            ret = "Kamis";
        } else if (dayOfTheWeek.equals("Friday")){
            ret = "Jum`at";
        }else if (dayOfTheWeek.equals("Saturday")){
            ret = "Sabtu";
        } else {
            // Any string other than the seven names above maps to an empty name.
            ret = "";
        }
        return ret;
    }

}
