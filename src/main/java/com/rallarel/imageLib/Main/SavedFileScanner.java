package com.rallarel.imageLib.Main;

import android.app.Activity;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.rallarel.imageLib.Activities.MainActivity;

import java.io.File;

/**
 * Opens the newest saved picture in a viewer.
 */
public class SavedFileScanner {

    public void scanSavedFile(Activity activity, String[] options) {

        try {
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

}
