/*
 * Contract each playlist format meets: read entries into a table, write a list, and filter lines.
 */
package com.zalrafen.media;

import javax.swing.DefaultListModel;
import javax.swing.table.DefaultTableModel;

public interface PlaylistFileInterface {

    public DefaultTableModel getData();
    public void fillDataAndSave(DefaultListModel aListModel);
    public boolean isStringCorrect(String str);
}
