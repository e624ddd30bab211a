package com.telvolio.jadwalpelajaran.Backup;

import android.widget.Toast;

import com.google.android.gms.drive.DriveId;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.telvolio.jadwalpelajaran.PengaturanActivity;

/**
 * Google Drive backup, which is not in this version: connecting shows the same notice as the
 * Drive buttons. mOpenItemTaskSource takes the file that the Drive picker returns to
 * PengaturanActivity.
 */
public class RemoteBackup {
    private PengaturanActivity activity;
    public TaskCompletionSource<DriveId> mOpenItemTaskSource = new TaskCompletionSource<>();

    public RemoteBackup(PengaturanActivity activity) {
        this.activity = activity;
    }

    /**
     * The backup flag is ignored; both Drive buttons get the same notice.
     */
    public void connectToDrive(boolean backup) {
        Toast.makeText(activity, "Fitur akan aktif di versi berikutnya", Toast.LENGTH_SHORT).show();
    }
}
