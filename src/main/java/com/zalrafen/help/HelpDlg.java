/*
 * Shows a modal dialog with one of two HTML pages stored beside this class, help or about, in a
 * read-only scrolling editor pane, plus an OK button that closes it. The constructor records the
 * content type, sets the title and size, then builds the layout, and the text pane reads that type
 * to choose its page.
 */
package com.zalrafen.help;

import com.interfaces.Version;
import com.zalrafen.Options;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * This class represent Help Dialog.
 */
public class HelpDlg extends JDialog {

	private static final long serialVersionUID = -8527076204956497740L;
	// Components.
    private JButton iOKButton = null;
    /**
     * Set once in the constructor; it picks both the title and the page to load.
     */
    private Options.ContentHelpType iContentType;

    public HelpDlg(JFrame aParentFrame, Options.ContentHelpType aContentType)
    {
        // Modal: while the dialog is shown, it blocks input to the parent frame.
        super(aParentFrame, true);
        // Must be assigned before initialize() runs, because getHelpTextPane switches on it.
        iContentType = aContentType;
        
        // initialize dialog
        switch (iContentType)
        {
        case CONTENT_HELP:
            setTitle("ListCopy - Help");
            break;
        case CONTENT_ABOUT:
            setTitle("ListCopy - About " + Version.version);
            break;
        }
        setPreferredSize(new Dimension(550, 600));
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        
        // intialize data
        initialize();
    }

//////////////////////////////////////////////////////////////////////////////////
/////// main private part
//////////////////////////////////////////////////////////////////////////////////
    
    private void initialize ()
    {
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(getMainTextComponent(), BorderLayout.CENTER);
        getContentPane().add(getOKButtonPane(), BorderLayout.SOUTH);
    }
    
     private JScrollPane getMainTextComponent() {
        JScrollPane theScrollPane = new JScrollPane(getHelpTextPane());
        // The vertical bar shows even when the page fits.
        theScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        theScrollPane.setPreferredSize(new Dimension(250, 155));
        return theScrollPane;
    }
    
    private JEditorPane getHelpTextPane()
	{
		JEditorPane theHelpText = new JEditorPane();
        
        try
        {
            switch (iContentType)
            {
            case CONTENT_HELP:
                // getResource resolves the name relative to this class's package, so the HTML
                // files sit in com/zalrafen/help.
                theHelpText.setPage(getClass().getResource("helpsource.html"));
                break;
            case CONTENT_ABOUT:
                theHelpText.setPage(getClass().getResource("aboutsource.html"));
                break;
            }
        }
        catch (IOException e1)
        {
            // If the page cannot load, the dialog still opens with an empty text pane.
            e1.printStackTrace();
        }
        theHelpText.setEditable(false);
        return theHelpText;
	}
    
    // panel with OK button
     private JPanel getOKButtonPane()
    {
        JPanel thePanel = new JPanel ();
        thePanel.setLayout(new FlowLayout());
        thePanel.add(getOKButton());
        return thePanel;
    }
    // OK button
    private JButton getOKButton ()
    {
        // Created on the first call and reused; its action disposes the dialog, the same as
        // closing the window.
        if (iOKButton == null)
        {
            iOKButton = new JButton("OK");
            iOKButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    dispose();
                }
            });
        }
        return iOKButton;
    }
}
