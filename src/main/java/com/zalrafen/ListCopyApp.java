/*
 * Builds the single main window of a Swing tool that loads a playlist file into a table and then
 * copies, moves or deletes the listed files, optionally into a chosen folder. Each widget is
 * created lazily by its getter, and initialize assembles them into the menu bar and content pane.
 * Copy, Move and Delete store the chosen value in a shared operation field and start a
 * ProcessFiles runnable on a new thread. Public getters expose that operation, the destination
 * folder, the new-playlist path, the table and the progress bar, and methods are provided to
 * enable, disable and clear the controls. The new-playlist name is picked from a popup that pairs
 * the loaded playlist's base name with each supported extension.
 */
package com.zalrafen;

import com.interfaces.Version;
import com.zalrafen.help.HelpDlg;
import com.zalrafen.media.AbstractPlaylistFile;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.DefaultTableModel;

public final class ListCopyApp extends JFrame implements
		ActionListener, PopupMenuListener, WindowListener, Version
{

	private static final long serialVersionUID = -1020243023578303947L;
	private JMenuItem aboutMenuItem = null;
	private JMenu fileMenu = null;
	private JMenu helpMenu = null;
	private JMenuItem helpMenuItem = null;
	private CheckBoxWithStaticText iCreateNewPlayListCheckBox = null;
	/**
	 * Starts at Options.SAVE_DIR and is replaced only through setDestinationFolder, which also
	 * updates the read-only path field.
	 */
	private String iDestinationFolder = Options.SAVE_DIR;
	private String iNewPlaylistName = null;
	private JButton jBrowseButton = null;
	private JPanel jContentPane = null;
	private JButton jCopyButton = null;
	private JButton jDeleteButton = null;
	private JFileChooser jFileChooser = null;
	private AutoFileTable iFilesTable = null;

	private JTextField jFolderPath = null;
	private JMenuBar jJMenuBar = null;
	private JButton jLoadListButton = null;
	private JButton jMoveButton = null;
	private JProgressBar jProgressBar = null;
	/**
	 * Set by the last Copy, Move or Delete press and read back through getOperation; it keeps its
	 * value between presses unless a declined Delete resets it.
	 */
	private Operations iOperation = Operations.NOT_DEFINED;
	private JPopupMenu iNewPlaylistNamesMenu = null;
	/**
	 * Base name of the last loaded playlist, without its extension; it stays null until a file is
	 * chosen in loadFile and feeds the popup item texts.
	 */
	private String iLoadedPlaylistName;
	private String iSourcePlaylistFolder = Options.SOURCE_DIR;

	protected ListCopyApp()
	{
		super();
		initialize();
		// Registering itself as window listener makes windowClosing save Options when the frame is
		// closed.
		this.addWindowListener(this);
	}
	
	/**
	 * The holder class is initialised on the first call, so the frame is built once, lazily, with
	 * the JVM's class-initialisation locking guarding that single construction.
	 */
	public static ListCopyApp getInstance()
	{
		return GetFrameSingletonHolder.instance;
	}

	public static void main(String[] args)
	{
		// The frame is created and shown on the event dispatch thread.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				// Set System L&F
				try
				{
					// The look and feel is set before getInstance constructs the frame, so every
					// component built in initialize picks it up.
					UIManager.setLookAndFeel(UIManager
							.getSystemLookAndFeelClassName());
				} catch (Exception exc)
				{
					System.err.println("Error loading L&F: " + exc);
				}
				ListCopyApp application = ListCopyApp.getInstance();
				application.setVisible(true);
			}
		});
	}
	
	/**
	 * Shared handler for the Copy, Move and Delete buttons and for the items of the new-playlist
	 * popup, which are told apart by their source type.
	 */
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			// A popup JMenuItem is not a JButton, so this cast throws for it and control passes to
			// the catch branch below.
			JButton pressedButton = (JButton)e.getSource();

			if (pressedButton == this.jCopyButton)
			{
				setOperation(Operations.COPY);
			} else if (pressedButton == this.jMoveButton)
			{
				setOperation(Operations.MOVE);
			} else if (pressedButton == this.jDeleteButton)
			{
				if (JOptionPane
						.showConfirmDialog(
								this,
								"Be sure. All files will be deleted if you answer 'YES'. You can restore it only with special program",
								"Warning", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
				{
					setOperation(Operations.DELETE);
				} else
				{
					// Declining the warning resets the operation so the check below returns before
					// any processing starts.
					setOperation(Operations.NOT_DEFINED);
				}
			}

			if (getOperation() == Operations.NOT_DEFINED)
			{
				return;
			}

			// Copy and Move need non-empty folder text, while Delete runs without it. For example,
			// with an empty field Copy shows the message but a confirmed Delete still starts.
			if (getJFolderPath().getText().compareTo("") != 0
					|| (getOperation() != Operations.COPY && getOperation() != Operations.MOVE))
			{
				// Work runs on its own thread so the event dispatch thread stays free to repaint
				// while files are processed.
				Runnable r = new ProcessFiles();
				Thread t = new Thread(r);
				t.start();
			} else
			{
				JOptionPane.showMessageDialog(this,
						"You have to specify a folder");
			}
		}
		// if this exception is thrown the source is a new playlist name menu item
		catch(ClassCastException ex)
		{
			try
			{
				JMenuItem selectedMenu = (JMenuItem)e.getSource();
				
				// CheckBoxWithStaticText appends the choice, so choosing "mix.m3u" shows "Create
				// new playlist (mix.m3u)".
				this.getCheckButtonNewPlaylist().setText(selectedMenu.getText());
				setNewPlaylistName(selectedMenu.getText());
			}
			catch(ClassCastException ex1)
			{
				ex1.printStackTrace();
			}
		}
	}

	private void setNewPlaylistName(String aText)
	{
		this.iNewPlaylistName = aText;
	}

	private CheckBoxWithStaticText getCheckButtonNewPlaylist()
	{
		if (iCreateNewPlayListCheckBox == null)
		{
			iCreateNewPlayListCheckBox = new CheckBoxWithStaticText("Create new playlist");
			// Ticking the box pops up the name choices at the box's top-left corner; unticking
			// does nothing here.
			iCreateNewPlayListCheckBox.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					if(iCreateNewPlayListCheckBox.isSelected())
					{
						getNewPlaylistNamesMenu().show(iCreateNewPlayListCheckBox, 0, 0);
					}
				}
			});
		}
		return iCreateNewPlayListCheckBox;
	}

	/**
	 * Lets the user pick a destination directory and stores it with a trailing separator. With "/"
	 * as separator, "/music" becomes "/music/", while "/" stays unchanged because it already ends
	 * with one.
	 */
	private void fillDestFolderPath()
	{
		// The chooser is shared with loadFile, so the selection mode must be set again before
		// every use.
		this.getJFileChooser().setFileSelectionMode(
				JFileChooser.DIRECTORIES_ONLY);

		File folderPath = openFolder();

		if (folderPath != null && folderPath.isDirectory())
		{
			String fldPath = folderPath.getPath();
			if( !fldPath.substring(fldPath.length() - 1).equals( Options.SYSTEM_SEPARATOR ) )
			{
				fldPath += Options.SYSTEM_SEPARATOR;
			}
			
			this.setDestinationFolder( fldPath );
		}
	}

	public String getDestinationFolder()
	{
		return iDestinationFolder;
	}

	/**
	 * Reports the checkbox state live, so it reflects whether the box is ticked at the moment of
	 * the call.
	 */
	public Boolean isNewPlaylistShouldbeCreated()
	{
		return this.getCheckButtonNewPlaylist().isSelected();
	}

	private JButton getJBrowseButton()
	{
		if (jBrowseButton == null)
		{
			jBrowseButton = new JButton();
			jBrowseButton.setText("...");
			jBrowseButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					fillDestFolderPath();
				}
			});
		}
		return jBrowseButton;
	}

	/**
	 * The table fills the centre; below it, stacked vertically, come the folder row, the checkbox
	 * row, the button row and the progress bar.
	 */
	private JPanel getJContentPane()
	{
		if (jContentPane == null)
		{
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridx = 0;
			// Only the text field has horizontal weight, so it takes all extra width while the
			// browse button keeps its preferred size.
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.insets = new Insets(2, 2, 2, 2);
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(this.getJScrollPane(), BorderLayout.CENTER);
			JPanel bottom = new JPanel();
			bottom.setLayout(new BoxLayout(bottom, BoxLayout.Y_AXIS));
			JPanel folderPanel = new JPanel();
			folderPanel.setLayout(new GridBagLayout());
			folderPanel.add(getJFolderPath(), gridBagConstraints);
			folderPanel.add(getJBrowseButton(), gridBagConstraints1);
			JPanel buttonsPanel = new JPanel();
			buttonsPanel.setLayout(new FlowLayout( FlowLayout.LEFT) );
			buttonsPanel.add(getJLoadListButton());
			buttonsPanel.add(getJCopyButton());
			buttonsPanel.add(getJMoveButton());
			buttonsPanel.add(getJDeleteButton());
			JPanel theCreateNewListCheckBoxPanel = new JPanel();
			theCreateNewListCheckBoxPanel.setLayout(new FlowLayout( FlowLayout.LEFT) );
			theCreateNewListCheckBoxPanel.add(getCheckButtonNewPlaylist());
			bottom.add( folderPanel );
			bottom.add( theCreateNewListCheckBoxPanel );
			bottom.add(buttonsPanel);
			bottom.add(getJProgressBar());
			jContentPane.add(bottom, BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	private JButton getJCopyButton()
	{
		if (jCopyButton == null)
		{
			jCopyButton = new JButton();
			jCopyButton.setText("Copy");
			jCopyButton.addActionListener(this);
		}
		return jCopyButton;
	}

	private JButton getJDeleteButton()
	{
		if (jDeleteButton == null)
		{
			jDeleteButton = new JButton();
			jDeleteButton.setText("Delete");
			jDeleteButton.addActionListener(this);
		}
		return jDeleteButton;
	}

	/**
	 * One chooser serves both the playlist open dialog and the folder browse; the filter with
	 * accept-all turned off limits listed files to the supported extensions.
	 */
	private JFileChooser getJFileChooser()
	{
		if (jFileChooser == null)
		{
			jFileChooser = new JFileChooser( Options.SOURCE_DIR );
			jFileChooser.setMultiSelectionEnabled(false);
			jFileChooser.setDialogTitle("Open playlist files");
			jFileChooser.setAcceptAllFileFilterUsed(false);
			jFileChooser.setFileFilter(new ExampleFileFilter(
					Options.SUPPORTED_FILES, Options.SUPPORTED_FILES_DESCRIPTION));
		}
		return jFileChooser;
	}

	/**
	 * Pressing Delete removes the selected rows. Indexes are removed from last to first so earlier
	 * removals do not shift rows still to be removed; with rows 1 and 3 selected, row 3 goes first
	 * and then row 1.
	 */
	public JTable getFilesTable()
	{
		if (iFilesTable == null)
		{
			iFilesTable = new AutoFileTable();
			iFilesTable.addKeyListener(new KeyAdapter()
			{
				public void keyPressed(KeyEvent e)
				{
					if (e.getKeyCode() == KeyEvent.VK_DELETE)
					{
						int[] selIndexes = iFilesTable.getSelectedRows();
						for (int i = selIndexes.length - 1; i >= 0; i--)
						{
							((DefaultTableModel) iFilesTable
									.getModel()).removeRow(selIndexes[i]);
						}
					}
				}
			});

			JScrollPane scrollPane = new JScrollPane();
			scrollPane.getViewport().setView(iFilesTable);
		}

		return iFilesTable;
	}

	private JTextField getJFolderPath()
	{
		if (jFolderPath == null)
		{
			// Disabled, so the path changes only through the browse button or clearControls; its
			// initial text is Options.SAVE_DIR.
			jFolderPath = new JTextField( getDestinationFolder() );
			jFolderPath.setEnabled(false);
		}
		return jFolderPath;
	}

	private void initialize()
	{
		// On close, window listeners run before the exit, so windowClosing still saves Options.
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setJMenuBar(getJJMenuBar());
		this.setSize(523, 365);
		this.setContentPane(getJContentPane());
		this.setTitle("ListCopy");
		// At start-up only Load List is usable; the other controls stay off until a list has been
		// loaded.
		this.updateControlsWithoutLoadList( true );
	}

	private JMenuBar getJJMenuBar()
	{
		if (jJMenuBar == null)
		{
			jJMenuBar = new JMenuBar();
			jJMenuBar.add(getFileMenu());
			jJMenuBar.add(getViewMenu());
			jJMenuBar.add(getHelpMenu());
		}
		return jJMenuBar;
	}

	private JMenu getFileMenu()
	{
		if (fileMenu == null)
		{
			fileMenu = new JMenu();
			fileMenu.setText("File");

			JMenuItem exitMenuItem = new JMenuItem();
			exitMenuItem.setText("Exit");
			exitMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					System.exit(0);
				}
			});
			fileMenu.add(exitMenuItem);
		}
		return fileMenu;
	}

	/**
	 * This method initializes theViewMenu
	 * 
	 * @return javax.swing.JMenu
	 */
	private JMenu getViewMenu()
	{
		// Built anew on each call rather than cached. The radio items write Options.TABLE_VIEW
		// directly, and the switch preselects the current value.
		final JMenu theViewMenu = new JMenu("View");
		
		JRadioButtonMenuItem simpleViewMenuItem = new JRadioButtonMenuItem("Simple");
		JRadioButtonMenuItem extendedViewMenuItem = new JRadioButtonMenuItem("Extened");
		
		simpleViewMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				Options.TABLE_VIEW = Options.View.SIMPLE;
			}
		});

		extendedViewMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				Options.TABLE_VIEW = Options.View.EXTENDED;
			}
		});
		
		switch(Options.TABLE_VIEW)
		{
			case SIMPLE:
				simpleViewMenuItem.setSelected(true);
				break;
			case EXTENDED:
				extendedViewMenuItem.setSelected(true);
				break;
			default:
				break;
		}
		
		ButtonGroup theViewGroup = new ButtonGroup();
		theViewGroup.add(simpleViewMenuItem);
		theViewGroup.add(extendedViewMenuItem);

		theViewMenu.add(simpleViewMenuItem);
		theViewMenu.add(extendedViewMenuItem);
		
		// The menu is added but hidden, so the view setting cannot be changed from the window.
		theViewMenu.setVisible( false );
		
		return theViewMenu;
	}

	private JMenu getHelpMenu()
	{
		if (helpMenu == null)
		{
			helpMenu = new JMenu();
			helpMenu.setText("Help");

			helpMenu.add(getHelpMenuItem());
			helpMenu.addSeparator();
			helpMenu.add(getAboutMenuItem());
		}
		return helpMenu;
	}

	/**
	 * This method initializes helpMenuItem
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getHelpMenuItem()
	{
		if (helpMenuItem == null)
		{
			helpMenuItem = new JMenuItem();
			helpMenuItem.setText("Help");
			helpMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Each click creates and shows a new dialog sized by pack.
					JDialog theHelpDlg = new HelpDlg(ListCopyApp.this,
							Options.ContentHelpType.CONTENT_HELP);
					theHelpDlg.pack();
					theHelpDlg.setVisible(true);
				}
			});
		}
		return helpMenuItem;
	}

	/**
	 * This method initializes aboutMenuItem
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getAboutMenuItem()
	{
		if (aboutMenuItem == null)
		{
			aboutMenuItem = new JMenuItem();
			aboutMenuItem.setText("About");
			aboutMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					JDialog theHelpDlg = new HelpDlg(ListCopyApp.this,
							Options.ContentHelpType.CONTENT_ABOUT);
					theHelpDlg.pack();
					theHelpDlg.setVisible(true);
				}
			});
		}
		return aboutMenuItem;
	}

	/**
	 * This method initializes jLoadListButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJLoadListButton()
	{
		if (jLoadListButton == null)
		{
			jLoadListButton = new JButton();
			jLoadListButton.setText("Load List");
			jLoadListButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// loadFile returns null on cancel and records the source path and base name
					// first, so those are set before the table fills.
					File retFile = loadFile();
					if (retFile != null)
					{
						// A null supported file is ignored by fillListFromFile, but the controls
						// are still enabled on the next line.
						iFilesTable.fillListFromFile( AbstractPlaylistFile.getSupportedFile(retFile) );
						updateControlsWithoutLoadList(false);
					}
				}
			});
		}
		return jLoadListButton;
	}

	/**
	 * This method initializes jMoveButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJMoveButton()
	{
		if (jMoveButton == null)
		{
			jMoveButton = new JButton();
			jMoveButton.setText("Move");
			jMoveButton.addActionListener(this);
		}
		return jMoveButton;
	}

	/**
	 * This method initializes jProgressBar
	 * 
	 * @return javax.swing.JProgressBar
	 */
	public JProgressBar getJProgressBar()
	{
		if (jProgressBar == null)
		{
			jProgressBar = new JProgressBar();
			jProgressBar.setIndeterminate(true);
			// Values set on the bar are measured against the range 0 to 100.
			jProgressBar.setMaximum(100);
			jProgressBar.setIndeterminate(false);
		}
		return jProgressBar;
	}

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane()
	{
		// Makes a new scroll pane on every call; getJContentPane calls it once while building the
		// window.
		JScrollPane theScrollPane = new JScrollPane();
		theScrollPane.setViewportView( this.getFilesTable() );
		return theScrollPane;
	}

	public String getNewPlaylistPath()
	{
		// Joins folder and chosen name by plain concatenation: "/music/" and "mix.m3u" give
		// "/music/mix.m3u", which relies on the trailing separator added in fillDestFolderPath.
		return getDestinationFolder() + iNewPlaylistName;
	}
	
	private File loadFile()
	{
		this.getJFileChooser().setFileSelectionMode(
				JFileChooser.FILES_ONLY);
		
		int state = this.getJFileChooser().showOpenDialog( this );
		
		if ( state == JFileChooser.APPROVE_OPTION)
		{
			File theSelectedFile = this.getJFileChooser().getSelectedFile();
			String theTmpName = theSelectedFile.getName();
			// Stores the absolute path of the selected playlist file itself, including its file
			// name.
			setSourcePlaylistFolder( theSelectedFile.getAbsolutePath() );
			// Drops the extension: "mix.m3u" gives "mix", and a name without a dot stays whole.
			int theDotIndex = theTmpName.lastIndexOf(".");
			setLoadedPlaylistName( theDotIndex < 0 ? theTmpName : theTmpName.substring( 0, theDotIndex ) );
			return theSelectedFile;
		}
		return null;
	}

	private void setLoadedPlaylistName(String aTmpName)
	{
		iLoadedPlaylistName = aTmpName;
	}
	
	public String getLoadedPlaylistName()
	{
		return iLoadedPlaylistName;
	}

	/**
	 * Returns the chosen directory, or null when the dialog is cancelled or closed.
	 */
	private File openFolder()
	{
		this.getJFileChooser().setFileSelectionMode(
				JFileChooser.DIRECTORIES_ONLY);
		
		int state = this.getJFileChooser().showOpenDialog( this );
		
		if ( state == JFileChooser.APPROVE_OPTION)
		{
			return this.getJFileChooser().getSelectedFile();
		}
		return null;
	}

	/**
	 * Keeps the stored folder and the visible path field in step.
	 */
	private void setDestinationFolder(String aDestinationFolder)
	{
		iDestinationFolder = aDestinationFolder;
		getJFolderPath().setText( aDestinationFolder );
	}

	public void disableControls()
	{
		// Disables Load List as well as every control handled by updateControlsWithoutLoadList.
		updateControls(true);
	}

	public void enableControls()
	{
		updateControls(false);
	}
	
	/**
	 * Load List is handled here because updateControlsWithoutLoadList leaves it alone.
	 */
	private void updateControls(Boolean aDisableOrNo)
	{
		this.getJLoadListButton().setEnabled( !aDisableOrNo );
		updateControlsWithoutLoadList( aDisableOrNo );
	}

	/**
	 * Leaves Load List alone, so at start-up and after a load it stays enabled while the other
	 * controls toggle.
	 */
	private void updateControlsWithoutLoadList(Boolean aDisableOrNo)
	{
		this.getFilesTable().setEnabled( !aDisableOrNo );
		this.getJBrowseButton().setEnabled( !aDisableOrNo );
		this.getJCopyButton().setEnabled( !aDisableOrNo );
		this.getJMoveButton().setEnabled( !aDisableOrNo );
		this.getJDeleteButton().setEnabled( !aDisableOrNo );
		this.getCheckButtonNewPlaylist().setEnabled( !aDisableOrNo );
	}
	
	/**
	 * Clearing the folder text makes Copy and Move refuse to start. setText("") restores the
	 * checkbox's bare label, and Load List is enabled so the next list can be loaded.
	 */
	public void clearControls()
	{	
		// The table gets a new empty model. The stored destination folder, operation and playlist
		// names keep their values; only the visible folder text is cleared.
		this.getFilesTable().setModel( new DefaultTableModel() );
		this.getJFolderPath().setText( "" );
		this.getCheckButtonNewPlaylist().setSelected( false );
		this.getCheckButtonNewPlaylist().setText("");
		this.getJProgressBar().setValue( 0 );
		this.updateControlsWithoutLoadList(true);
		this.getJLoadListButton().setEnabled( true );
	}
	
	public Operations getOperation()
	{
		return iOperation;
	}
	
	private void setOperation(Operations aOperation)
	{
		iOperation = aOperation;
	}
	
	private static class GetFrameSingletonHolder
	{
		/**
		 * Created when GetFrameSingletonHolder is first touched, which happens only inside
		 * getInstance.
		 */
		private static final ListCopyApp instance = new ListCopyApp();
	}
	
	/**
	 * Builds a new popup on every call, one item per supported extension. With base name "mix" and
	 * extensions "m3u" and "pls", it offers "mix.m3u" and "mix.pls". Each item reports back to
	 * actionPerformed.
	 */
	private JPopupMenu getNewPlaylistNamesMenu()
	{
		iNewPlaylistNamesMenu = new JPopupMenu();
		
		for( int i = 0; i < Options.SUPPORTED_FILES.length; ++i )
		{
			JMenuItem tmpItem = new JMenuItem( getLoadedPlaylistName() +
					"." + Options.SUPPORTED_FILES[i] );
			tmpItem.addActionListener( this );
			iNewPlaylistNamesMenu.add( tmpItem );
		}
		
		// The frame listens for cancellation so an abandoned popup also unticks the checkbox.
		this.iNewPlaylistNamesMenu.addPopupMenuListener( this );
		
		return iNewPlaylistNamesMenu;
	}

	public String getSourcePlaylistFolder()
	{
		return iSourcePlaylistFolder;
	}

	private void setSourcePlaylistFolder(String aSourcePlaylistFolder)
	{
		iSourcePlaylistFolder = aSourcePlaylistFolder;
	}

	public void popupMenuCanceled(PopupMenuEvent event)
	{
		// Cancelling the popup unticks the box, so a new playlist is not requested without a
		// chosen name.
		this.getCheckButtonNewPlaylist().setSelected( false );
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent event) {}

	public void popupMenuWillBecomeVisible(PopupMenuEvent event) {}

	public void windowClosing(WindowEvent e)
	{
		// Persists Options as the window closes.
		Options.save();
	}
	
	public void windowActivated(WindowEvent e) {}

	public void windowClosed(WindowEvent e) {}

	public void windowDeactivated(WindowEvent e) {}

	public void windowDeiconified(WindowEvent e) {}

	public void windowIconified(WindowEvent e) {}

	public void windowOpened(WindowEvent e) {}
}
