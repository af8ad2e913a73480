package com.rallarel.utils;

/** One folder of card or stamp images listed in a contents.json: its folder name and tab title. */
public class FoldersInfo {
    private final String folderName;
    private final String title;

    public FoldersInfo(String folderName, String title) {
        this.folderName = folderName;
        this.title = title;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getTitle() {
        return title;
    }
}
