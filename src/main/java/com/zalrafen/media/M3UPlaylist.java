/*
 * Reads an M3U playlist into a one-column table of song paths and writes a new one that holds bare
 * file names. getData filters each line with isStringCorrect and resolves it with getPathOfSong.
 * getPathOfSong tries the line as given, then against the drive root on Windows or the playlist's
 * own folder. A line that resolves nowhere still becomes a row marked as not found.
 */
package com.zalrafen.media;

import com.zalrafen.Options;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.table.DefaultTableModel;

public class M3UPlaylist extends AbstractPlaylistFile {

	private static final long serialVersionUID = 2725909561711353465L;
	/**
	 * Set to the first three characters of the absolute path, e.g. C:\lists\a.m3u gives C:\; it
	 * serves as the drive root on Windows.
	 */
	private String driveLetter = null;

    public M3UPlaylist(File aFile)
    {
        super(aFile);
        driveLetter = getPath().substring(0, 3);
    }

//////////////////////////////////////////////////////////////////////////////////
///////	the interface realization
//////////////////////////////////////////////////////////////////////////////////

    public DefaultTableModel getData()
    {
        ArrayList<String> values = new ArrayList<String>();

        // An unreadable playlist yields a table with zero rows; after a read error the rows
        // gathered so far are kept.
        if (canRead())
        {
            try (BufferedReader playlist = new BufferedReader(new FileReader(this)))
            {
                String readLine;
                while ((readLine = playlist.readLine()) != null)
                {
                    if (isStringCorrect(readLine))
                    {
                        values.add(getPathOfSong(readLine));
                    }
                }
            }
            catch (FileNotFoundException ex)
            {
                System.err.println("FileNotFound exception: "+ex);
            }
            catch (IOException ex)
            {
                 System.err.println("IOException exception: "+ex);
            }
            catch (NullPointerException ex)
            {
                System.err.println("NullPointer exception: "+ex);
            }
        }
        DefaultTableModel tableModel = new DefaultTableModel(values.size(), 1);
        for (int i = 0; i < values.size(); i++)
        {

            tableModel.setValueAt(values.get(i), i, 0);
        }
        return tableModel;
    }

    public void fillDataAndSave(DefaultListModel aListModel)
    {
        try
        {
            // create file
            createNewFile();
            // write to the file, which is closed however the writing ends
            try (BufferedWriter thePlaylistBufferedContent = new BufferedWriter(new FileWriter(this)))
            {
                for (int i = 0; i < aListModel.size(); i++)
                {
                    String theSong = (String)aListModel.get(i);
                    // Only the part after the last separator is written, e.g. /dst/song.mp3
                    // becomes song.mp3, and each line ends in \n.
                    theSong = theSong.substring(theSong.lastIndexOf(Options.SYSTEM_SEPARATOR) + 1);
                    thePlaylistBufferedContent.write(theSong + "\n");
                }
            }
        }
        catch (FileNotFoundException ex)
        {
            System.err.println("FileNotFound exception: "+ex);
        }
        catch (IOException ex)
        {
             System.err.println("IOException exception: "+ex);
        }
        catch (NullPointerException ex)
        {
            System.err.println("NullPointer exception: "+ex);
        }
    }

    public boolean isStringCorrect(String str)
    {
        // Order matters: any line holding the system separator is accepted, even one starting with
        // #. Otherwise lines with either slash, empty lines and # lines are rejected, so on Unix
        // music\a.mp3 is dropped while song.mp3 passes.
        if (str.indexOf(Options.SYSTEM_SEPARATOR) >= 0) return true;
        if (str.indexOf("\\") >= 0) return false;
        if (str.indexOf("/") >= 0) return false;
        if (str.isEmpty()) return false;
        if (str.charAt(0) == '#') return false;
        return true;
    }

//////////////////////////////////////////////////////////////////////////////////
///////	main private part
//////////////////////////////////////////////////////////////////////////////////
    
    private String getPathOfSong(String line)
    {
        String absPath = getAbsoluteFolder();
        String path;
        String tmpPath;
        File fl = new File(line);
        
        if (fl.canRead()) return line;      
        else
        {
            if (Options.OS_NAME.indexOf("Windows") >= 0)
            {
                if (line.charAt(0) == '\\')
                {
                    // A line starting with \ is rooted: e.g. \Music\a.mp3 with drive C:\ gives
                    // C:\Music\a.mp3. Failing that, it is tried under the playlist folder without
                    // its trailing separator.
                    path = driveLetter.substring(0, 2)+line;
                    fl = new File(path);
                    if (fl.canRead()) return path;
                    else
                    {
                        path = absPath.substring(0, absPath.length()-1)+line;
                        fl = new File(path);
                        if (fl.canRead()) return path;
                    }
                } else {
                    // Other lines are tried under the drive root, then under the playlist folder.
                    path = driveLetter + line;
                    fl = new File(path);
                    if (fl.canRead()) return path;
                    else
                    {
                        path = absPath+line;
                        fl = new File(path);
                        if (fl.canRead()) return path;
                    }
                }
            }
            else
            {
                if (line.charAt(0) == '.')
                {
                    if (line.charAt(1) != '.')
                    {
                        // ./a.mp3 drops everything up to the first separator, so with folder
                        // /m/lists/ it gives /m/lists/a.mp3.
                        path = absPath + line.substring(line.indexOf(Options.SYSTEM_SEPARATOR)+1);
                        fl = new File(path);
                        if (fl.canRead()) return path;
                    } else {
                        tmpPath = absPath.substring(0, absPath.length()-1);
                        // ../a.mp3 climbs one folder: /m/lists/ trims to /m/lists, then to /m, and
                        // adding /a.mp3 gives /m/a.mp3.
                        path = tmpPath.substring(0, tmpPath.lastIndexOf(Options.SYSTEM_SEPARATOR))+line.substring(2);
                        fl = new File(path);
                        if (fl.canRead()) return path;
                    }
                }
                else
                {
                    path = absPath+line;
                    fl = new File(path);
                    if (fl.canRead()) return path;
                }
            }

            // Marker text placed in the table instead of a path; callers see it as an ordinary
            // row.
            return "file no found: "+line;
        }
    }
}
