/*
 * Tests how AbstractPlaylistFile reads M3U and PLS playlists into a table model, one song path or
 * marker per row, and how it writes a new PLS file. getSupportedFile picks the reader by the
 * file's extension, in any case, and gives null for others. rows gathers column 0 of the model
 * that getData builds.
 */
package com.zalrafen.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.table.DefaultTableModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** How M3U and PLS lines become song paths, and how a new PLS playlist is written. */
public class PlaylistTest
{
	@Rule
	public TemporaryFolder iFolder = new TemporaryFolder();

	private File file(String aPath, String... aLines) throws IOException
	{
		File theFile = new File(iFolder.getRoot(), aPath);
		theFile.getParentFile().mkdirs();
		Files.write(theFile.toPath(), Arrays.asList(aLines));
		return theFile;
	}

	private List<Object> rows(File aPlaylist)
	{
		DefaultTableModel theModel = AbstractPlaylistFile.getSupportedFile(aPlaylist).getData();
		List<Object> theRows = new ArrayList<Object>();
		for (int i = 0; i < theModel.getRowCount(); i++)
		{
			theRows.add(theModel.getValueAt(i, 0));
		}
		return theRows;
	}

	@Test
	public void m3uResolvesEachLineAgainstThePlaylistFolder() throws Exception
	{
		String theRoot = iFolder.getRoot().getPath() + File.separator;
		File theAbsolute = file("elsewhere/x.mp3");
		file("list/a.mp3");
		file("list/sub/b.mp3");
		file("c.mp3");
		// The lines cover a comment, an info line, an absolute path, plain, "./" and "../"
		// relative names, a blank line and a missing song; the expected rows show that both
		// comment lines and the blank line give no row.
		File theList = file("list/Mix.m3u", "#EXTM3U", "#EXTINF:1,A", theAbsolute.getPath(), "a.mp3",
				"./sub/b.mp3", "../c.mp3", "", "gone.mp3");
		assertEquals(Arrays.asList(theAbsolute.getPath(), theRoot + "list/a.mp3", theRoot + "list/sub/b.mp3",
				theRoot + "c.mp3", "file no found: gone.mp3"), rows(theList));
	}

	@Test
	public void plsTakesFileLinesAndMarksMissingOnes() throws Exception
	{
		File theSong = file("a.mp3");
		// For PLS the marker keeps the whole "File2=" line, unlike M3U, where it shows the name
		// only.
		String theGone = "File2=" + iFolder.getRoot().getPath() + "/gone.mp3";
		// The header, entry count and title lines give no row; only the "File" lines become songs.
		File theList = file("Mix.PLS", "[playlist]", "NumberOfEntries=2", "File1=" + theSong.getPath(), "Title1=A",
				theGone);
		assertEquals(Arrays.asList(theSong.getPath(), "file no found: " + theGone), rows(theList));
	}

	@Test
	public void unsupportedExtensionGivesNoPlaylist()
	{
		assertNull(AbstractPlaylistFile.getSupportedFile("songs/a.mp3"));
		// With no dot, "m3u" has no extension, so it is not a playlist.
		assertNull(AbstractPlaylistFile.getSupportedFile("m3u"));
	}

	@Test
	public void newPlsListsTheCopiesWithItsHeader() throws Exception
	{
		DefaultListModel<String> theCopies = new DefaultListModel<String>();
		theCopies.addElement("/dest/a.mp3");
		theCopies.addElement("/dest/b.mp3");
		File theList = new File(iFolder.getRoot(), "New.pls");
		// Saving writes the header, the entry count, and one numbered line for each copy, in list
		// order.
		AbstractPlaylistFile.getSupportedFile(theList.getPath()).fillDataAndSave(theCopies);
		assertEquals(Arrays.asList("[playlist]", "NumberOfEntries=2", "File1=/dest/a.mp3", "File2=/dest/b.mp3"),
				Files.readAllLines(theList.toPath()));
	}
}
