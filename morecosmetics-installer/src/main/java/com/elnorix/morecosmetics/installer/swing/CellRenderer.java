/*
 * Draws each entry of a string list with one reused label. A selected entry gets an accent
 * outline, and the others take the list's border. Entries ending in the installed mark use the
 * enabled colour, or the disabled colour while selected.
 */
package com.elnorix.morecosmetics.installer.swing;

import com.elnorix.morecosmetics.installer.Resources;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class CellRenderer extends JLabel implements ListCellRenderer<String>
{
	private static final long serialVersionUID = 1L;
	private static final Border border = new CompoundBorder(new LineBorder(SwingApp.UI_ACCENT_COLOR, 1, true), new EmptyBorder(0, 2, 0, 0));
	
	@Override
	public Component getListCellRendererComponent(JList<? extends String> list, String value, int index, boolean isSelected, boolean cellHasFocus)
	{
		// The same label serves every cell, so each property is set again on every call.
		setText(value);
		setFont(list.getFont());
		setFocusable(false);
		
		if (isSelected)
		{
			setBorder(border);
		}
		else
		{
			setBorder(list.getBorder());
		}
		
		if (value.endsWith(Resources.SYMBOL_INSTALLED))
		{
			setForeground(isSelected ? SwingApp.UI_DISABLED_COLOR : SwingApp.UI_ENABLED_COLOR);
		}
		else
		{
			setForeground(list.getForeground());
		}
		
		return this;
	}
}
