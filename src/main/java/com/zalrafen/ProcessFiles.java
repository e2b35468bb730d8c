package com.zalrafen;

import com.zalrafen.media.AbstractPlaylistFile;
import com.zalrafen.media.PlaylistFileInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.DefaultListModel;
import javax.swing.table.DefaultTableModel;

/** This class encapsulate copy, delete and move functionality. */
public class ProcessFiles implements Runnable {

//////////////////////////////////////////////////////////////////////////////////
/////// main public part
//////////////////////////////////////////////////////////////////////////////////

    @Override
	public void run()
    {
        // Controls stay disabled for the whole run. After MOVE or DELETE the listed files may no
        // longer exist, so the controls are cleared instead of re-enabled.
        ListCopyApp.getInstance().disableControls();
        process();
        if (ListCopyApp.getInstance().getOperation() == Operations.COPY)
        {
            ListCopyApp.getInstance().enableControls();
        }
        else
        {
            ListCopyApp.getInstance().clearControls();
        }
    }

    /**
     * Rows are processed in table order, and column 0 holds the source path.
     */
    public void process()
    {
        ListCopyApp theAppInstance = ListCopyApp.getInstance();
        // get table model with files
        DefaultTableModel theTableModel = (DefaultTableModel)theAppInstance.getFilesTable().getModel();
        // model for new playlist
        DefaultListModel theModelForNewPlaylist = new DefaultListModel();
        // get destination folder
        String theDestinationFolder = ListCopyApp.getInstance().getDestinationFolder();

        // processing loop
        for (int i = 0; i < theTableModel.getRowCount(); i++)
        {
            try
            {
                String filename = theTableModel.getValueAt(i, 0).toString();
                boolean theCopied = false;
                // copy file if need
                if (theAppInstance.getOperation() == Operations.COPY || theAppInstance.getOperation() == Operations.MOVE)
                {
                    theCopied = copyFile(filename);
                    // Only files that copied without error go into the new playlist, named as the
                    // destination folder plus the file name.
                    if (theCopied)
                    {
                        // add copied song to playlist list
                        theModelForNewPlaylist.addElement(theDestinationFolder + (new File(filename).getName()));
                    }
                }
                // delete
                if ((theAppInstance.getOperation() == Operations.MOVE && theCopied) || theAppInstance.getOperation() == Operations.DELETE)
                {
                    // MOVE is a copy followed by a delete of the source, made only once the copy
                    // succeeded.
                    deleteFile(filename);
                }
            }
            catch (ArrayIndexOutOfBoundsException e)
            {
                System.err.println("ArrayIndexOutOfBoundsException: "+e);
            }
            // After row i, progress is (i+1)*100/rows, e.g. row index 2 of 8 gives 37. The last
            // row always gives 100, and the loop never divides by zero rows.
            try
            {
                // Add delay to understand operations as processing :-)
                Thread.sleep(50);
            } catch (InterruptedException e) {};
            // update progress bar
            theAppInstance.getJProgressBar().setValue((i+1)*100/theTableModel.getRowCount());
        }
        
        // if it is defined in options create new playlist
        if ((theAppInstance.getOperation() == Operations.COPY || theAppInstance.getOperation() == Operations.MOVE)
            && theAppInstance.isNewPlaylistShouldbeCreated() 
            && theAppInstance.getNewPlaylistPath() != null)
        {
            // The playlist type comes from the path's extension; an unsupported extension writes
            // nothing.
            PlaylistFileInterface theNewPlaylistFile = AbstractPlaylistFile.getSupportedFile(theAppInstance.getNewPlaylistPath());
            if (theNewPlaylistFile != null)
            {
                theNewPlaylistFile.fillDataAndSave(theModelForNewPlaylist);
            }
        }
    }

    // Copy one file

    public Boolean copyFile(String srcfile)
    {
        // The destination folder is joined directly to the file name, so it must end with a
        // separator. An existing file of that name is overwritten, but never the source itself.
        // Returns false if a stream cannot be opened, read, written or closed.
        byte bytearr[] = new byte[Options.COPY_BLOCK_SIZE];
        int len = 0;
        // generate destination file path
        String destfile = ListCopyApp.getInstance().getDestinationFolder() + (new File(srcfile)).getName();
        // copying
        try
        {
            // Opening the output would empty a source that is its own destination.
            if (new File(destfile).getCanonicalFile().equals(new File(srcfile).getCanonicalFile()))
            {
                return false;
            }
            // Target and Output Streams, closed however the copying ends
            try (FileInputStream input = new FileInputStream(srcfile);
                 FileOutputStream output = new FileOutputStream(destfile))
            {
                // Copying the contents
                while((len = input.read(bytearr)) != -1)
                {
                    output.write(bytearr,0,len);
                }
            }
        }
        catch (IOException e)
        {
            return false;
        }
        catch (SecurityException e)
        {
            return false;
        }
        return true;
    }

    public void deleteFile (String filename)
    {
        File file = new File(filename);
        try
        {
            // A failed delete shows only as a false return; only SecurityException is logged.
            file.delete();
        } catch (SecurityException e) {
            System.err.println("Security exception: "+e);
        }
    }
}
