package com.telvolio.jadwalpelajaran.Backup;

import android.os.Environment;

import com.telvolio.jadwalpelajaran.Data.DataHelper;
import com.telvolio.jadwalpelajaran.PengaturanActivity;
import com.telvolio.jadwalpelajaran.R;

import java.io.File;

/**
 * Backup and restore of the database file in a folder on external storage named after app_name,
 * the folder that PengaturanActivity.BackupDb builds.
 */
public class LocalBackup {
    private PengaturanActivity activity;

    public LocalBackup(PengaturanActivity activity) {
        this.activity = activity;
    }

    /**
     * Makes the folder if it is missing and copies the database into it under DATABASE_NAME.
     */
    public void performBackup(DataHelper db, String outFileName) {
        // outFileName is a folder path, and the database name is appended to it directly, so it
        // must end with File.separator.
        File folder = new File(outFileName);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        db.backup(outFileName + DataHelper.DATABASE_NAME);
    }

    /**
     * Loads the file that performBackup wrote; without one, importDB shows its failure toast.
     */
    public void performRestore(DataHelper db) {
        // Builds the same path as the backup folder plus DATABASE_NAME, so both sides must agree
        // on app_name.
        String inFileName = Environment.getExternalStorageDirectory() + File.separator
                + activity.getResources().getString(R.string.app_name) + File.separator
                + DataHelper.DATABASE_NAME;
        db.importDB(inFileName);
    }
}
