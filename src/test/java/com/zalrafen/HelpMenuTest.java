/*
 * Starts the program once for the class, then opens each Help menu dialog with a real menu click
 * and checks that its page shows the expected text and that its way of closing disposes it. open
 * clicks later because a modal dialog would block the caller. It then waits for the dialog by
 * title and polls its editor pane's document, so text that arrives after the dialog shows is still
 * seen.
 */
package com.zalrafen;

import static com.zalrafen.SwingDriver.button;
import static com.zalrafen.SwingDriver.find;
import static com.zalrafen.SwingDriver.later;
import static com.zalrafen.SwingDriver.onEdt;
import static com.zalrafen.SwingDriver.waitFor;
import static com.zalrafen.SwingDriver.waitForDialog;
import static org.junit.Assert.assertFalse;

import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 9: Help > Help and Help > About, each with its page. */
public class HelpMenuTest
{
	private static ListCopyApp iApp;

	@BeforeClass
	public static void startProgram() throws Exception
	{
		ListCopyApp.main(new String[0]);
		onEdt(() -> iApp = ListCopyApp.getInstance());
	}

	/** Opens the dialog from the Help menu and waits until its page shows the text. */
	private JDialog open(String aItem, String aTitle, String aText) throws Exception
	{
		// A menu is itself a JMenuItem, so without the exact class test the search for "Help"
		// would return the Help menu rather than its item.
		JMenuItem theItem = find(iApp, JMenuItem.class,
				i -> i.getClass() == JMenuItem.class && aItem.equals(i.getText()));
		later(theItem::doClick);
		JDialog theDialog = waitForDialog(aTitle);
		Document thePage = find(theDialog, JEditorPane.class, p -> true).getDocument();
		waitFor(() ->
		{
			try
			{
				return thePage.getText(0, thePage.getLength()).contains(aText);
			}
			catch (BadLocationException e)
			{
				// Wrapping the checked exception lets the lambda fit BooleanSupplier.
				throw new IllegalStateException(e);
			}
		});
		return theDialog;
	}

	@Test
	public void job9HelpShowsItsPageAndOkDisposes() throws Exception
	{
		JDialog theDialog = open("Help", "ListCopy - Help", "Create new playlist");
		// onEdt waits for the click to run, so isDisplayable is false only if the dialog was
		// disposed.
		onEdt(button(theDialog, "OK")::doClick);
		assertFalse(theDialog.isDisplayable());
	}

	@Test
	public void job9AboutShowsItsPageAndClosingDisposes() throws Exception
	{
		JDialog theDialog = open("About", "ListCopy - About 1.1b", "ListCopy 1.1b");
		onEdt(() -> theDialog.dispatchEvent(new WindowEvent(theDialog, WindowEvent.WINDOW_CLOSING)));
		assertFalse(theDialog.isDisplayable());
	}
}
