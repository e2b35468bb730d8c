package com.zalrafen;

import com.zalrafen.media.PlaylistFileInterface;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class AutoFileTable extends JTable
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Each instance starts on a model of its own.
	 */
	public AutoFileTable()
	{
		super( new DefaultTableModel() );
	}

	public void fillListFromFile(PlaylistFileInterface aSupportedFile)
	{
		if( aSupportedFile == null )
		{
			return;
		}

		// Replaces the model; getListModel returns whichever model is shown.
		setModel( aSupportedFile.getData() );

		JOptionPane.showMessageDialog( getParent(), getModel().getRowCount()
				+ " file(s) has been added" );
	}

	public DefaultTableModel getListModel()
	{
		return (DefaultTableModel) getModel();
	}
}
