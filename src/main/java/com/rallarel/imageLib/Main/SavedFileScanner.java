package com.rallarel.imageLib.Main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.rallarel.imageLib.Activities.MainActivity;

import java.io.File;

/**
 * Scans a saved file into the media store and opens it afterwards.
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
            filePath = filePath + getAppName();
            if (MainActivity.debugMode) Log.d("Connected", "success " + scanner);
            filePath = filePath + File.separator + options[options.length - 1];
            if (scanner != null) {
                scanner.disconnect();
            }

            scanner = new MediaScannerConnection(this.activity, this);

            scanner.connect();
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
