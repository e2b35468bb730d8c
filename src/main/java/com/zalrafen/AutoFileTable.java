package com.zalrafen;

import com.zalrafen.media.PlaylistFileInterface;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class AutoFileTable extends JTable
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Static, so every instance starts on this one shared model.
	 */
	private static DefaultTableModel listModel = new DefaultTableModel();

	public AutoFileTable()
	{
		super( listModel );
	}

	public void fillListFromFile(PlaylistFileInterface aSupportedFile)
	{
		if( aSupportedFile == null )
		{
			return;
		}

		// Replaces the model, so getListModel keeps returning the shared initial model and not
		// this one.
		setModel( aSupportedFile.getData() );

		JOptionPane.showMessageDialog( getParent(), getModel().getRowCount()
				+ " file(s) has been added" );
	}

	public DefaultTableModel getListModel()
	{
		return listModel;
	}
}
