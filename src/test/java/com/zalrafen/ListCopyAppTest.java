/*
 * Runs jobs 1 to 8 against the single window that main opens, driving it through SwingDriver as a
 * user would. Each test builds its songs and playlists in a fresh temporary folder, loads them
 * with Load List, and often picks a destination with "...". Because the window and its state carry
 * over from test to test, name order is fixed: job 1 must see the untouched start state. Later
 * tests rely only on what they set up themselves, plus the folder field left empty by job 5.
 */
package com.zalrafen;

import static com.zalrafen.SwingDriver.answer;
import static com.zalrafen.SwingDriver.button;
import static com.zalrafen.SwingDriver.choose;
import static com.zalrafen.SwingDriver.find;
import static com.zalrafen.SwingDriver.later;
import static com.zalrafen.SwingDriver.load;
import static com.zalrafen.SwingDriver.onEdt;
import static com.zalrafen.SwingDriver.pickFolder;
import static com.zalrafen.SwingDriver.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.filechooser.FileFilter;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/**
 * Jobs 1 to 8 on the one window that main opens; job 1 runs first, on the window as started.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ListCopyAppTest
{
	@Rule
	public TemporaryFolder iFolder = new TemporaryFolder();

	/**
	 * Static because one window serves every test; the TemporaryFolder above is fresh for each
	 * test.
	 */
	private static ListCopyApp iApp;

	@BeforeClass
	public static void startProgram() throws Exception
	{
		ListCopyApp.main(new String[0]);
		onEdt(() -> iApp = ListCopyApp.getInstance());
		waitFor(iApp::isShowing);
	}

	private File song(String aPath) throws IOException
	{
		// Each song's content is its own path, so a copy can be told apart from other songs byte
		// for byte.
		return file(aPath, aPath);
	}

	private File file(String aPath, String... aLines) throws IOException
	{
		File theFile = new File(iFolder.getRoot(), aPath);
		theFile.getParentFile().mkdirs();
		Files.write(theFile.toPath(), Arrays.asList(aLines));
		return theFile;
	}

	private JTextField folderField()
	{
		// The first text field found is taken as the folder field, which holds only while the
		// window has one.
		return find(iApp, JTextField.class, f -> true);
	}

	private JCheckBox newPlaylistBox()
	{
		return find(iApp, JCheckBox.class, b -> true);
	}

	private void copy() throws Exception
	{
		// Resetting the bar to 0 makes the wait below need a new completion rather than one left
		// from an earlier copy.
		onEdt(() -> iApp.getJProgressBar().setValue(0));
		later(button(iApp, "Copy")::doClick);
		// Copy becoming enabled again shows the copy has ended, not just that the bar reached 100.
		waitFor(() -> iApp.getJProgressBar().getValue() == 100 && button(iApp, "Copy").isEnabled());
	}

	/** Move and Delete end by clearing the table and enabling Load List. */
	private void waitForCleared() throws Exception
	{
		waitFor(() -> iApp.getFilesTable().getRowCount() == 0 && button(iApp, "Load List").isEnabled());
	}

	private JMenuItem offered(String aName) throws Exception
	{
		// Popup items exist before the popup shows, so only showing ones count as offered.
		return SwingDriver.waitFor(JMenuItem.class, i -> i.isShowing() && aName.equals(i.getText()));
	}

	@Test
	public void job1StartEnablesOnlyLoadList()
	{
		assertTrue(button(iApp, "Load List").isEnabled());
		for (String theText : new String[] {"...", "Copy", "Move", "Delete"})
		{
			assertFalse(theText, button(iApp, theText).isEnabled());
		}
		assertFalse(iApp.getFilesTable().isEnabled());
		assertFalse(newPlaylistBox().isEnabled());
		// The folder field starts at the home folder with a trailing separator, for example
		// "/home/u/" for "/home/u".
		assertEquals(System.getProperty("user.home") + File.separator, folderField().getText());
	}

	@Test
	public void job2LoadListShowsEachSongOrItsMarker() throws Exception
	{
		File theSong = song("music/a.mp3");
		// The upper case extension tests the case-insensitive match; "a.mp3" resolves against the
		// playlist's folder, and the missing "gone.mp3" still makes a row, so the message counts
		// 2.
		File theList = file("music/Mix.M3U", "#EXTM3U", "a.mp3", "gone.mp3");
		later(button(iApp, "Load List")::doClick);
		JFileChooser theChooser = choose(theList);
		assertEquals("2 file(s) has been added", answer("Message", "OK"));
		assertEquals(theSong.getPath(), iApp.getFilesTable().getValueAt(0, 0));
		assertEquals("file no found: gone.mp3", iApp.getFilesTable().getValueAt(1, 0));
		assertSame(iApp.getFilesTable().getModel(), ((AutoFileTable) iApp.getFilesTable()).getListModel());
		assertTrue(button(iApp, "Copy").isEnabled());
		assertTrue(newPlaylistBox().isEnabled());

		// The chooser's filter keeps folders browsable, rejects the mp3, and rejects a file named
		// "m3u" because it has no dot before an extension.
		FileFilter theFilter = theChooser.getFileFilter();
		assertEquals("Winamp playlist files", theFilter.getDescription());
		assertTrue(theFilter.accept(theList));
		assertTrue(theFilter.accept(theSong.getParentFile()));
		assertFalse(theFilter.accept(theSong));
		assertFalse(theFilter.accept(file("m3u")));
	}

	@Test
	public void job3BrowseShowsTheFolderWithASeparator() throws Exception
	{
		// Here the playlist line is an absolute path rather than a name relative to the playlist.
		load(iApp, file("Mix.m3u", song("a.mp3").getPath()));
		File theDest = iFolder.newFolder("dest");
		pickFolder(iApp, theDest);
		assertEquals(theDest.getPath() + File.separator, folderField().getText());
	}

	@Test
	public void job4CopyCopiesEveryListedSong() throws Exception
	{
		File theSong = song("music/a.mp3");
		File theDest = iFolder.newFolder("dest");
		load(iApp, file("music/Mix.m3u", "a.mp3"));
		pickFolder(iApp, theDest);
		copy();
		assertArrayEquals(Files.readAllBytes(theSong.toPath()),
				Files.readAllBytes(new File(theDest, "a.mp3").toPath()));
		assertTrue(theSong.exists());
		assertTrue(button(iApp, "Load List").isEnabled());

		// Copied into its own folder, a song keeps its content.
		byte[] theContent = Files.readAllBytes(theSong.toPath());
		// Choosing the song's own folder copies each file onto itself; the check shows its bytes
		// survive.
		pickFolder(iApp, theSong.getParentFile());
		copy();
		assertArrayEquals(theContent, Files.readAllBytes(theSong.toPath()));
	}

	@Test
	public void job5MoveDeletesTheSourcesAndClears() throws Exception
	{
		File theSong = song("music/a.mp3");
		File theDest = iFolder.newFolder("dest");
		File theList = file("music/Mix.m3u", "a.mp3");
		load(iApp, theList);
		pickFolder(iApp, theDest);
		later(button(iApp, "Move")::doClick);
		waitForCleared();
		assertTrue(new File(theDest, "a.mp3").exists());
		assertFalse(theSong.exists());
		// Move ends by emptying the folder field as well as the table.
		assertEquals("", folderField().getText());

		// A song that could not be copied, its folder gone, is not deleted.
		song("music/a.mp3");
		File theGone = iFolder.newFolder("gone");
		load(iApp, theList);
		pickFolder(iApp, theGone);
		// Deleting the folder after it was picked makes the copy fail, so Move must keep the
		// source.
		theGone.delete();
		later(button(iApp, "Move")::doClick);
		waitForCleared();
		assertTrue(theSong.exists());

		// The folder field is empty now, so the next Copy is refused.
		load(iApp, theList);
		later(button(iApp, "Copy")::doClick);
		assertEquals("You have to specify a folder", answer("Message", "OK"));
	}

	@Test
	public void job6DeleteAsksFirst() throws Exception
	{
		File theSong = song("a.mp3");
		load(iApp, file("Mix.m3u", "a.mp3"));
		later(button(iApp, "Delete")::doClick);
		answer("Warning", "No");
		// Answering No leaves nothing to wait for, so a short pause gives any wrong deletion time
		// to happen.
		Thread.sleep(300);
		assertTrue(theSong.exists());
		assertEquals(1, iApp.getFilesTable().getRowCount());

		later(button(iApp, "Delete")::doClick);
		answer("Warning", "Yes");
		waitForCleared();
		assertFalse(theSong.exists());
	}

	@Test
	public void job7NewPlaylistListsTheCopiesAndIsOfferedAgain() throws Exception
	{
		song("music/a.mp3");
		song("music/b.mp3");
		File theDest = iFolder.newFolder("dest");
		load(iApp, file("music/Mix.m3u", "a.mp3", "b.mp3"));
		pickFolder(iApp, theDest);
		// Clicking the box opens a popup of playlist names to create; offered waits for the wanted
		// item to show.
		later(newPlaylistBox()::doClick);
		onEdt(offered("Mix.m3u")::doClick);
		assertEquals("Create new playlist (Mix.m3u)", newPlaylistBox().getText());
		// A fresh box shows only its static text; the chosen name is added in brackets.
		assertEquals("Create new playlist", new CheckBoxWithStaticText("Create new playlist").getText());
		copy();
		// The new playlist holds the copied songs by file name, one per line, with no header.
		assertEquals(Arrays.asList("a.mp3", "b.mp3"), Files.readAllLines(new File(theDest, "Mix.m3u").toPath()));

		// After the Copy the list is still loaded, and so is its name.
		onEdt(newPlaylistBox()::doClick);
		later(newPlaylistBox()::doClick);
		JPopupMenu thePopup = (JPopupMenu) offered("Mix.pls").getParent();
		onEdt(() ->
		{
			for (PopupMenuListener theListener : thePopup.getPopupMenuListeners())
			{
				// Telling each listener the popup was cancelled must leave the box unselected.
				theListener.popupMenuCanceled(new PopupMenuEvent(thePopup));
			}
		});
		assertFalse(newPlaylistBox().isSelected());
	}

	@Test
	public void job8DeleteKeyRemovesTheSelectedRows() throws Exception
	{
		File theFirst = song("a.mp3");
		File theLast = song("c.mp3");
		// The middle entry is an absolute path, so row 0 after the delete can be compared with it.
		load(iApp, file("Mix.m3u", "a.mp3", song("b.mp3").getPath(), "c.mp3"));
		JTable theTable = iApp.getFilesTable();
		onEdt(() ->
		{
			theTable.setRowSelectionInterval(0, 0);
			theTable.addRowSelectionInterval(2, 2);
			// dispatchEvent on the event thread handles the Delete key before onEdt returns, so
			// rows 0 and 2 are already gone.
			theTable.dispatchEvent(new KeyEvent(theTable, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
					KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED));
		});
		assertEquals(1, theTable.getRowCount());
		assertEquals(new File(iFolder.getRoot(), "b.mp3").getPath(), theTable.getValueAt(0, 0));
		// The Delete key removes table rows only, never the files.
		assertTrue(theFirst.exists() && theLast.exists());
	}
}
