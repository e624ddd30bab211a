/*
 * Settings screen that offers local backup and restore of the app's database, plus entry points
 * for Drive. onCreate builds the RemoteBackup and LocalBackup helpers and the toolbar, whose back
 * icon closes the screen. The public methods that take a View are button handlers. Local backup
 * writes through LocalBackup into a folder named after the app on external storage, and restore
 * reads back through LocalBackup. onActivityResult receives results returned under the request
 * codes below and hands them to remoteBackup or reports them.
 */
package com.telvolio.jadwalpelajaran;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.drive.DriveId;
import com.telvolio.jadwalpelajaran.Backup.LocalBackup;
import com.telvolio.jadwalpelajaran.Backup.RemoteBackup;
import com.telvolio.jadwalpelajaran.Data.DataHelper;

import java.io.File;

public class PengaturanActivity extends AppCompatActivity {

    private static final String TAG = "Google Drive Activity";
    private Toolbar mToolbar;
    private PengaturanActivity activity;
    private RemoteBackup remoteBackup;
    private LocalBackup localBackup;
    Context context;

    /**
     * Passed to connectToDrive after sign-in. Nothing in this class reassigns it, so it stays
     * true.
     */
    private boolean isBackup = true;

    /**
     * Code for opening files picker activity
     */
    public static final int REQUEST_CODE_OPENING = 1;
    /**
     * Code for sign-in activity
     */
    public static final int REQUEST_CODE_SIGN_IN = 0;
    /**
     * Code for creation activity
     */
    public static final int REQUEST_CODE_CREATION = 2;

    public static final int REQUEST_CODE_PERMISSIONS = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pengaturan);

        // Kept for the toasts shown by the Drive button handlers.
        context = this;
        remoteBackup = new RemoteBackup(this);
        localBackup = new LocalBackup(this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setNavigationIcon(R.drawable.arrows_left);
        mToolbar.setTitle("Daftar Pelajaran");
        mToolbar.setSubtitle("Pengaturan Aplikasi");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        // Requests are matched by request code. Any unlisted code, including
        // REQUEST_CODE_PERMISSIONS, falls through with no action.
        switch (requestCode) {
            case REQUEST_CODE_OPENING:
                if (resultCode == RESULT_OK) {
                    // Completes remoteBackup's pending open-file task with the picked DriveId. On
                    // any other result the same task fails with an exception instead.
                    DriveId driveId = (DriveId) data.getParcelableExtra("response_drive_id");
                    remoteBackup.mOpenItemTaskSource.setResult(driveId);

                } else {
                    remoteBackup.mOpenItemTaskSource.setException(new RuntimeException("Unable to open file"));
                } break;
            case REQUEST_CODE_CREATION:
                // Called after a file is saved to Drive.
                if (resultCode == RESULT_OK) {
                    Log.i(TAG, "Backup successfully saved.");
                    Toast.makeText(this, "Backup successufly loaded!", Toast.LENGTH_SHORT).show();
                } break;
            // Only an OK sign-in result goes on to connect to Drive.
            case REQUEST_CODE_SIGN_IN:
                Log.i(TAG, "Sign in request code");
                // Called after user is signed in.
                if (resultCode == RESULT_OK) {
                    // Connect to Google Drive
                    remoteBackup.connectToDrive(isBackup);
                } break;
        }
    }
    /**
     * The path is the external storage root, then the app_name string, then a separator. For
     * example, it becomes "<external root>/<app name>/".
     */
    public void BackupDb(View view){
        DataHelper dbHelper = new DataHelper(getApplicationContext());
        String path = Environment.getExternalStorageDirectory()
                + File.separator + this.getResources().getString(R.string.app_name) + File.separator;
        localBackup.performBackup(dbHelper, path);

    }
    /**
     * Hands a new DataHelper to LocalBackup, which decides what to restore.
     */
    public void Restore(View view){

        DataHelper dbHelper = new DataHelper(getApplicationContext());
        localBackup.performRestore(dbHelper);


    }

    /**
     * Shows a short toast and does nothing else.
     */
    public void BackupDrive(View view){
        Toast.makeText(context, "Fitur akan aktif di versi berikutnya", Toast.LENGTH_SHORT).show();
      }

    /**
     * Same behaviour as BackupDrive: only a toast.
     */
    public void RestoreDrive(View view){
        Toast.makeText(context, "Fitur akan aktif di versi berikutnya", Toast.LENGTH_SHORT).show();
    }


}
