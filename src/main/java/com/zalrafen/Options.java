/*
 * Holds ListCopy's fixed constants and its shared mutable settings: the last source folder, the
 * destination folder and the table view. The static block fills those three fields from a
 * properties file under the user's home directory when the class is first loaded. Any folder that
 * is missing or no longer exists falls back to the home directory. save() pulls the current
 * folders from the running ListCopyApp instance and rewrites the whole file, so after each save
 * the fields and the file hold the same values.
 */
package com.zalrafen;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class Options {
    // Enum types
    public enum View {SIMPLE, EXTENDED };
    public enum FileExtEnum { M3U_FILE, PLS_FILE, NON_SUPPORTED }
    public enum ContentHelpType { CONTENT_HELP, CONTENT_ABOUT }

    // Supported extensions
    public static final String[] SUPPORTED_FILES = {"m3u", "pls"};
    public static final String SUPPORTED_FILES_DESCRIPTION = "Winamp playlist files";
    /**
     * Buffer size in bytes for each read and write in ProcessFiles.copyFile; unlike its neighbours
     * it is not final.
     */
    public static int COPY_BLOCK_SIZE = 512;
    public static final String M3U_EXT = ".m3u";
    public static final String PLS_EXT = ".pls";
    // system
    public static final String SYSTEM_SEPARATOR = System.getProperty("file.separator");
    public static final String OS_NAME = System.getProperty("os.name");
    // settings file
    public static final String USER_HOME_DIR = System.getProperty("user.home") + SYSTEM_SEPARATOR;
    /**
     * With a home of /home/u this gives the folder /home/u/ListCopy/ and the file
     * /home/u/ListCopy/ListCopy.sett.
     */
    public final static String SETTINGS_FOLDER_PATH = USER_HOME_DIR + "ListCopy" + SYSTEM_SEPARATOR;
    public final static String SETTINGS_FILE_PATH = SETTINGS_FOLDER_PATH + "ListCopy.sett";
    // keys in settings file
    private static final String SOURCE_DIR_PROP_KEY = "Path_from";
    private static final String DEST_DIR_PROP_KEY = "Path_to";
    private static final String TABLE_VIEW_PROP_KEY = "View";
    // variables
    public static String SAVE_DIR;
    public static String SOURCE_DIR;
    public static View TABLE_VIEW = View.SIMPLE;
    
    static
    {
        Properties settings = new Properties();
        File settingsFile = new File(SETTINGS_FILE_PATH);
        // When the file is missing or unreadable, both folders default to home and TABLE_VIEW
        // keeps SIMPLE.
        if (!settingsFile.canRead())
        {
            SAVE_DIR = USER_HOME_DIR;
            SOURCE_DIR = USER_HOME_DIR;
        }
        else
        {
            FileInputStream in;
            try
            {
                in = new FileInputStream(settingsFile);       
                settings.load(in);
                
                String settDestination = settings.getProperty(DEST_DIR_PROP_KEY, USER_HOME_DIR);
                File testPath = new File(settDestination);
                if (testPath.exists()) SAVE_DIR = settDestination;
                else SAVE_DIR = USER_HOME_DIR;
                
                String settSource = settings.getProperty(SOURCE_DIR_PROP_KEY, USER_HOME_DIR);
                testPath = new File(settSource);
                if (testPath.exists()) SOURCE_DIR = settSource;
                else SOURCE_DIR = USER_HOME_DIR;
                
                // The stored text must be the name of a View constant, as save() writes it with
                // toString().
                TABLE_VIEW = View.valueOf(settings.getProperty(TABLE_VIEW_PROP_KEY, View.SIMPLE.toString()));
                  
                in.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
    
    public static void save()
    {
        // get current values
        String path = ListCopyApp.getInstance().getSourcePlaylistFolder();
        // Keeps the folder part with its trailing separator, e.g. /m/lists/a.m3u gives /m/lists/.
        SOURCE_DIR = path.substring(0, path.lastIndexOf(Options.SYSTEM_SEPARATOR) + 1);
        SAVE_DIR = ListCopyApp.getInstance().getDestinationFolder();
        
        // store it
        Properties settings = new Properties();
        settings.setProperty(DEST_DIR_PROP_KEY, SAVE_DIR);
        settings.setProperty(SOURCE_DIR_PROP_KEY, SOURCE_DIR);
        settings.setProperty(TABLE_VIEW_PROP_KEY, TABLE_VIEW.toString());        
        // save settings
        File settingsFile = new File(SETTINGS_FOLDER_PATH);
        // FileOutputStream does not create parent folders, so the settings folder is made first.
        if (!settingsFile.exists()) settingsFile.mkdirs();            
        try
        {
           FileOutputStream out = new FileOutputStream(SETTINGS_FILE_PATH);
           settings.store(out, "List Copy settings");
           out.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
