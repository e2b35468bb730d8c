/*
 * Reads a PLS playlist into a one-column table of song paths and writes one back in PLS form. Only
 * lines containing the system separator are taken as entries, and each entry's path is the text
 * after its first =. fillDataAndSave writes a [playlist] header with NumberOfEntries equal to the
 * list size, then one FileN line per path, numbered from 1.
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

public class PLSPlaylist extends AbstractPlaylistFile {

	private static final long serialVersionUID = -1012874781146543549L;

    public PLSPlaylist(File aFile)
    {
        super(aFile);
    }

//////////////////////////////////////////////////////////////////////////////////
///////	the interface realization
//////////////////////////////////////////////////////////////////////////////////

    public DefaultTableModel getData()
    {
        ArrayList<String> values = new ArrayList<String>();

        // An unreadable playlist yields zero rows; on a read error the rows found so far are kept.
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
                // put initial header of file
                writeHeaderOfFile(aListModel.size(), thePlaylistBufferedContent);
                // write info about songs to the file
                for (int i = 0; i < aListModel.size(); i++)
                {
                    // Paths are written as given, so the first entry becomes File1=/dst/a.mp3.
                    thePlaylistBufferedContent.write("File"+(i+1)+"="+aListModel.get(i)+"\n");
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

    private void writeHeaderOfFile (int aCount, BufferedWriter thePlaylistBufferedContent) throws IOException
    {
        thePlaylistBufferedContent.write("[playlist]\n");
        // The count comes from the list size, so it matches the File lines written after it.
        thePlaylistBufferedContent.write("NumberOfEntries=" + aCount + "\n");
    }

    public boolean isStringCorrect(String str)
    {
        // Any line holding the separator counts, whatever its key: on Unix File1=/m/a.mp3 passes,
        // while [playlist] and NumberOfEntries=2 do not.
        if (str.indexOf(Options.SYSTEM_SEPARATOR) < 0) return false;
        else return true;
    }

//////////////////////////////////////////////////////////////////////////////////
///////	main private part
//////////////////////////////////////////////////////////////////////////////////
    
    private String getPathOfSong(String line)
    {
        String path;
        File fl;

        // With no =, indexOf gives -1 and the whole line is used as the path.
        path = line.substring(line.indexOf("=")+1);
        fl = new File(path);
        // A path that cannot be read becomes a row reading "file no found:" followed by the whole
        // line, key included.
        if (fl.canRead()) return path;
        else return "file no found: "+line;
    }
}
