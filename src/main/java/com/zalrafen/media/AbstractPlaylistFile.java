/*
 * Makes each playlist a java.io.File that also implements PlaylistFileInterface, and picks the
 * concrete format from a path. getSupportedFile takes the text from the last dot of the path and
 * matches it against .m3u or .pls, ignoring case. It returns an M3UPlaylist, a PLSPlaylist or
 * null.
 */
package com.zalrafen.media;

import com.zalrafen.Options;

import java.io.File;
import java.net.URI;

/**
 * This class represents abstraction over different
 * playlist files.
 */
public abstract class AbstractPlaylistFile extends File implements
		PlaylistFileInterface
{
	private static final long serialVersionUID = -1665266778991002769L;

    public AbstractPlaylistFile (File aFile)
    {
        // Stores the absolute path, so a relative file is resolved against the working directory
        // at construction.
        super(aFile.getAbsolutePath());
    }

    public AbstractPlaylistFile (File aParent, String aChild)
    {
        super(aParent, aChild);
    }

    public AbstractPlaylistFile (String aParent, String aChild)
    {
        super(aParent, aChild);
    }

    public AbstractPlaylistFile (String aPathname)
    {
        super(aPathname);
    }

    public AbstractPlaylistFile (URI aUri)
    {
        super(aUri);
    }

    public String getAbsoluteFolder()
    {
        // Keeps everything up to and including the last separator, e.g. /m/lists/a.m3u gives
        // /m/lists/.
        String absPath = getAbsolutePath();
        return absPath.substring(0, absPath.lastIndexOf(Options.SYSTEM_SEPARATOR) + 1);
    }

    /**
     * Returns null for any other extension, so callers must check the result.
     */
    public static PlaylistFileInterface getSupportedFile(File aFile)
    {
        switch (getFileExt(aFile))
        {
        case M3U_FILE:
            return new M3UPlaylist(aFile);

        case PLS_FILE:
            return new PLSPlaylist(aFile);

        case NON_SUPPORTED:
            return null;
        }
        return null;
    }

    public static PlaylistFileInterface getSupportedFile(String aFilePath)
    {
        File theNewFile = new File(aFilePath);
        return getSupportedFile(theNewFile);
    }

//////////////////////////////////////////////////////////////////////////////////
///////	main private part
//////////////////////////////////////////////////////////////////////////////////
    
    // return correspond extension or NON_SUPPORTED if not supported file
    private static Options.FileExtEnum getFileExt(File aFile)
    {
        String theExt = aFile.getPath();
        if (theExt.lastIndexOf(".") < 0) return Options.FileExtEnum.NON_SUPPORTED;
        // E.g. Mix.M3U yields .M3U, which matches .m3u ignoring case.
        theExt = theExt.substring(theExt.lastIndexOf("."));

        if (theExt.compareToIgnoreCase(Options.M3U_EXT) == 0) return Options.FileExtEnum.M3U_FILE;
        if (theExt.compareToIgnoreCase(Options.PLS_EXT) == 0) return Options.FileExtEnum.PLS_FILE;
        return Options.FileExtEnum.NON_SUPPORTED;
    }
}
