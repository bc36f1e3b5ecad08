/*
 * Table cell renderer that centres every cell, draws row 0 in inverted colours, inverts other rows
 * only while they are selected, and paints columns 0 and 6 red.
 */
package com.alranex.client;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

class DefaultTableCellRenderer2 extends DefaultTableCellRenderer {
	private static final long serialVersionUID = -8779549993366848535L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Component c = super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
		// DefaultTableCellRenderer returns itself as the component, so this alignment applies to
		// every cell it draws.
		this.setHorizontalAlignment (CENTER);
		// first row: inverted colours
		if(row == 0){
			c.setBackground(UIManager.getColor("Table.focusCellForeground"));
			c.setForeground(UIManager.getColor("Table.focusCellBackground"));
			return c;
		}
		// other rows: inverted colours only when selected
		if(isSelected) {
			c.setBackground(UIManager.getColor("Table.focusCellForeground"));
			c.setForeground(UIManager.getColor("Table.focusCellBackground"));
		} else {
			c.setBackground(UIManager.getColor("Table.focusCellBackground"));
			c.setForeground(UIManager.getColor("Table.focusCellForeground"));
		}
		// Reached only for rows other than 0, because row 0 returns early, so row 0 keeps the
		// inverted foreground in columns 0 and 6.
		if(column == 0||column == 6) {
			c.setForeground(Color.red);
		}
		return c;
	}
}
