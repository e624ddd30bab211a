/*
 * Stand-in for Google Drive's DriveId, which no registry here serves: a type only, for the file
 * that the Drive picker would return to PengaturanActivity. Drive backup is not in this version.
 */
package com.google.android.gms.drive;

public class DriveId {
}
