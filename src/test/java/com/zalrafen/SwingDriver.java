package com.zalrafen;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives the program's windows as a user does: buttons found by their text, dialogs by their
 * title, and the file chooser answered with a file.
 */
final class SwingDriver
{
	private SwingDriver()
	{
	}

	static void onEdt(Runnable aAction) throws Exception
	{
		SwingUtilities.invokeAndWait(aAction);
	}

	/**
	 * For a click that opens a modal dialog, so it returns only when that dialog closes. Once the
	 * dialog is answered, an empty onEdt lets the click's action finish.
	 */
	static void later(Runnable aAction)
	{
		SwingUtilities.invokeLater(aAction);
	}

	static void waitFor(BooleanSupplier aCondition) throws Exception
	{
		long theEnd = System.currentTimeMillis() + 10000;
		while (!aCondition.getAsBoolean())
		{
			assertTrue("timed out", System.currentTimeMillis() < theEnd);
			Thread.sleep(50);
		}
	}

	static <T extends Component> T find(Container aRoot, Class<T> aType, Predicate<T> aTest)
	{
		Component[] theChildren = aRoot instanceof JMenu ? ((JMenu) aRoot).getMenuComponents()
				: aRoot.getComponents();
		for (Component theChild : theChildren)
		{
			if (aType.isInstance(theChild) && aTest.test(aType.cast(theChild)))
			{
				return aType.cast(theChild);
			}
			T theFound = theChild instanceof Container ? find((Container) theChild, aType, aTest) : null;
			if (theFound != null)
			{
				return theFound;
			}
		}
		return null;
	}

	static JButton button(Container aRoot, String aText)
	{
		return find(aRoot, JButton.class, b -> aText.equals(b.getText()));
	}

	/** Waits until a showing window holds such a component, a popup's item say. */
	static <T extends Component> T waitFor(Class<T> aType, Predicate<T> aTest) throws Exception
	{
		List<T> theFound = new ArrayList<T>();
		waitFor(() ->
		{
			for (Window theWindow : Window.getWindows())
			{
				T theOne = theWindow.isShowing() ? find(theWindow, aType, aTest) : null;
				if (theOne != null)
				{
					return theFound.add(theOne);
				}
			}
			return false;
		});
		return theFound.get(0);
	}

	static JDialog waitForDialog(String aTitle) throws Exception
	{
		List<JDialog> theFound = new ArrayList<JDialog>();
		waitFor(() ->
		{
			for (Window theWindow : Window.getWindows())
			{
				if (theWindow instanceof JDialog && theWindow.isShowing()
						&& aTitle.equals(((JDialog) theWindow).getTitle()))
				{
					return theFound.add((JDialog) theWindow);
				}
			}
			return false;
		});
		return theFound.get(0);
	}

	/** Presses a button of the option pane that the dialog of this title shows; gives its message. */
	static Object answer(String aTitle, String aButtonText) throws Exception
	{
		JDialog theDialog = waitForDialog(aTitle);
		Object theMessage = find(theDialog, JOptionPane.class, p -> true).getMessage();
		onEdt(button(theDialog, aButtonText)::doClick);
		onEdt(() -> {});
		return theMessage;
	}

	static JFileChooser waitForChooser() throws Exception
	{
		return find(waitForDialog("Open playlist files"), JFileChooser.class, c -> true);
	}

	static JFileChooser choose(File aFile) throws Exception
	{
		JFileChooser theChooser = waitForChooser();
		onEdt(() ->
		{
			theChooser.setSelectedFile(aFile);
			theChooser.approveSelection();
		});
		onEdt(() -> {});
		return theChooser;
	}

	/** Load List, the playlist picked in the chooser, the count message answered. */
	static Object load(Container aFrame, File aPlaylist) throws Exception
	{
		later(button(aFrame, "Load List")::doClick);
		choose(aPlaylist);
		return answer("Message", "OK");
	}

	static void pickFolder(Container aFrame, File aFolder) throws Exception
	{
		later(button(aFrame, "...")::doClick);
		choose(aFolder);
	}
}
