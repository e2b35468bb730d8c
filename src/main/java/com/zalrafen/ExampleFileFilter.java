package com.zalrafen;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and the files whose extension is one of the given ones, in any case.
 */
public class ExampleFileFilter extends FileFilter
{
	private String[] iExtensions = null;
	private String iDescription = null;

	public ExampleFileFilter(String[] aExtensions, String aDescription)
	{
		iExtensions = aExtensions;
		iDescription = aDescription;
	}

	@Override
	public boolean accept(File aFile)
	{
		// Folders stay browsable, and the same chooser picks the destination folder.
		if (aFile.isDirectory())
		{
			return true;
		}
		String theName = aFile.getName();
		int theDotIndex = theName.lastIndexOf(".");
		if (theDotIndex < 0)
		{
			return false;
		}
		String theExtension = theName.substring(theDotIndex + 1);
		for (int i = 0; i < iExtensions.length; ++i)
		{
			if (theExtension.equalsIgnoreCase(iExtensions[i]))
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public String getDescription()
	{
		return iDescription;
	}
}
