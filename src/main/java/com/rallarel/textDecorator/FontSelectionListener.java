/*
 * Host activity callback: receives a tapped font's category and "category/file" asset path.
 */
package com.rallarel.textDecorator;

public interface FontSelectionListener {
    void onFontSelected(String tileDir, String path);
}
