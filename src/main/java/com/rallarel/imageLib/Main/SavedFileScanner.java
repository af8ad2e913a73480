package com.rallarel.imageLib.Main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.rallarel.imageLib.Activities.MainActivity;

import java.io.File;

/**
 * Opens the newest saved picture; the media scanner callbacks open a scanned one.
 */
public class SavedFileScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    private MediaScannerConnection scanner;
    private String filePath = Environment.getExternalStorageDirectory().toString() + File.separator;
    private String mimeType = null;
    private Activity activity;

    @SuppressLint("NewApi")
    private String getAppName() {
        try {
            int stringId = activity.getApplicationInfo().labelRes;
            return activity.getString(stringId);
        } catch (Exception ex) {
            if (MainActivity.debugMode) ex.printStackTrace();
            return null;
        }
    }

    public void scanSavedFile(Activity activity, String[] options) {

        try {
            this.activity = activity;
            // the pictures lie in the app's files, which the media store does not index: they open through the FileProvider
            File file = new File(activity.getFilesDir(), options[options.length - 1]);
            Intent fileIntent = new Intent(Intent.ACTION_VIEW);
            fileIntent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file), "image/*");
            fileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(fileIntent);
        } catch (Exception ex) {
            if (MainActivity.debugMode) ex.printStackTrace();
        }

    }

    @Override
    public void onMediaScannerConnected() {
        try {
            scanner.scanFile(filePath, mimeType);
        } catch (Exception ex) {
            if (MainActivity.debugMode) ex.printStackTrace();
        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

        try {
            if (uri != null) {

                try {

                    Intent fileIntent = new Intent(Intent.ACTION_VIEW);

                    fileIntent.setData(uri);

                    activity.startActivity(fileIntent);

                } catch (ActivityNotFoundException ex) {
                    if (MainActivity.debugMode) ex.printStackTrace();
                } catch (Exception ex) {
                    if (MainActivity.debugMode) ex.printStackTrace();
                }
            }
        } finally {
            scanner.disconnect();
            scanner = null;
            filePath = null;
            mimeType = null;
            activity = null;
        }

    }

}
