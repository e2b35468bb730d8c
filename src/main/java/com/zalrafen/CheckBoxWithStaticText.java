package com.zalrafen;

import javax.swing.JCheckBox;

public class CheckBoxWithStaticText extends JCheckBox
{

	private static final long serialVersionUID = 9084250648271268533L;
	
	private String iInitialText = null;
	
	public CheckBoxWithStaticText(String label)
	{
		super(label);
		
		iInitialText = label;
	}
	
	@Override
	public void setText(String aText)
	{
		// JCheckBox's constructor calls setText with the label before iInitialText is assigned, so
		// that first call of each instance passes through unchanged.
		if(iInitialText == null)
		{
			super.setText(aText);
			return;
		}
		
		// Null or empty restores the bare label; "x" gives "Create new playlist (x)".
		if(aText == null || aText.isEmpty())
		{
			super.setText(iInitialText);
		}
		else
		{
			super.setText(iInitialText + " (" + aText + ")");
		}
	}

}
