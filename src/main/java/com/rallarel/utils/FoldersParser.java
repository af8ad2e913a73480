/*
 * Reads the whole stream into memory, decodes it as UTF-8 JSON and turns each entry of its folders
 * array into a FoldersInfo, keeping the array's order.
 */
package com.rallarel.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a contents.json: {"folders": [{"folder": "...", "title": "..."}, ...]}. A folder without a
 * title takes its folder name as title.
 */
public final class FoldersParser {

    private FoldersParser() {
    }

    public static List<FoldersInfo> parseFolders(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        try {
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            // The stream is closed here even when a read fails, so the caller gives up the stream
            // by passing it in.
            in.close();
        }
        try {
            JSONArray array = new JSONObject(bytes.toString("UTF-8")).getJSONArray("folders");
            List<FoldersInfo> folders = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject folder = array.getJSONObject(i);
                String name = folder.getString("folder");
                // An entry {"folder": "roses"} with no title gives FoldersInfo("roses", "roses");
                // an entry without a folder key throws.
                folders.add(new FoldersInfo(name, folder.optString("title", name)));
            }
            return folders;
        } catch (JSONException e) {
            // Any JSON fault, such as a missing folders key, reaches callers as an IOException
            // with the JSON cause kept.
            throw new IOException("bad contents.json", e);
        }
    }
}
