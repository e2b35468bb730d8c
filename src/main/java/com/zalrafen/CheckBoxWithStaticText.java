package com.zalrafen;

import javax.swing.JCheckBox;

public class CheckBoxWithStaticText extends JCheckBox
{

	private static final long serialVersionUID = 9084250648271268533L;
	
	private String iInitialText = null;
	private static boolean isFirstStart = true;
	
	public CheckBoxWithStaticText(String label)
	{
		super(label);
		
		iInitialText = label;
	}
	
	@Override
	public void setText(String aText)
	{
		// JCheckBox's constructor calls setText with the label before iInitialText is assigned, so
		// that first call passes through unchanged. The flag is static, so this happens only once
		// across all instances.
		if(this.isFirstStart)
		{
			this.isFirstStart = false;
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
