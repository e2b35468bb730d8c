/*
 * Checks that closing the window writes the source and destination folders and the view to a
 * settings file under the home folder, and that a fresh start reads them back. The second start
 * loads the program's classes in a new class loader, so its getInstance builds a new window from
 * the saved file instead of returning the current one. The settings file is deleted after each
 * test so later starts begin clean.
 */
package com.zalrafen;

import static com.zalrafen.SwingDriver.button;
import static com.zalrafen.SwingDriver.find;
import static com.zalrafen.SwingDriver.later;
import static com.zalrafen.SwingDriver.load;
import static com.zalrafen.SwingDriver.onEdt;
import static com.zalrafen.SwingDriver.pickFolder;
import static com.zalrafen.SwingDriver.waitForChooser;
import static org.junit.Assert.assertEquals;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Properties;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Job 10: closing the window saves the folders, and the next start opens there. */
public class SettingsTest
{
	@Rule
	public TemporaryFolder iFolder = new TemporaryFolder();

	private final File iSettings = new File(System.getProperty("user.home"), "ListCopy/ListCopy.sett");

	@After
	public void forgetSettings()
	{
		// Without this, other tests started later would open in these temporary folders.
		iSettings.delete();
	}

	@Test
	public void job10ClosingSavesTheFoldersForTheNextStart() throws Exception
	{
		ListCopyApp.main(new String[0]);
		ListCopyApp[] theApp = new ListCopyApp[1];
		onEdt(() -> theApp[0] = ListCopyApp.getInstance());
		File theFrom = iFolder.newFolder("from");
		File theTo = iFolder.newFolder("to");
		File theList = new File(theFrom, "Mix.pls");
		// A PLS header alone is enough for Load List to accept the file and remember its folder.
		Files.write(theList.toPath(), Collections.singletonList("[playlist]"));
		load(theApp[0], theList);
		pickFolder(theApp[0], theTo);
		onEdt(() ->
		{
			// Calling each listener directly runs the save on the event thread before the file is
			// read below.
			for (WindowListener theListener : theApp[0].getWindowListeners())
			{
				theListener.windowClosing(new WindowEvent(theApp[0], WindowEvent.WINDOW_CLOSING));
			}
		});

		Properties theSaved = new Properties();
		try (InputStream theIn = new FileInputStream(iSettings))
		{
			theSaved.load(theIn);
		}
		assertEquals(theFrom.getPath() + File.separator, theSaved.getProperty("Path_from"));
		assertEquals(theTo.getPath() + File.separator, theSaved.getProperty("Path_to"));
		// The view is saved too, here with the value "SIMPLE".
		assertEquals("SIMPLE", theSaved.getProperty("View"));

		// The next start: the program's classes loaded afresh, so the settings are read again.
		URLClassLoader theNextStart = new URLClassLoader(
				new URL[] {ListCopyApp.class.getProtectionDomain().getCodeSource().getLocation()}, null);
		JFrame[] theNext = new JFrame[1];
		onEdt(() ->
		{
			try
			{
				// Reflection is needed because the class from the new loader is not ListCopyApp as
				// this test knows it.
				theNext[0] = (JFrame) theNextStart.loadClass(ListCopyApp.class.getName())
						.getMethod("getInstance").invoke(null);
			}
			catch (ReflectiveOperationException e)
			{
				throw new IllegalStateException(e);
			}
		});
		assertEquals(theTo.getPath() + File.separator, find(theNext[0], JTextField.class, f -> true).getText());
		later(button(theNext[0], "Load List")::doClick);
		JFileChooser theChooser = waitForChooser();
		// The chooser opens in the saved source folder, the folder of the last loaded playlist.
		assertEquals(theFrom, theChooser.getCurrentDirectory());
		onEdt(theChooser::cancelSelection);
		theNextStart.close();
	}
}
