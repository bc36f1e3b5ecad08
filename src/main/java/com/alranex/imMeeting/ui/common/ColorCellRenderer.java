package com.alranex.imMeeting.ui.common;

import java.awt.Color;
import java.awt.Component;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a cell (the row-number column) centred in fixed foreground and background colours,
 * whether or not the row is selected.
 */
public class ColorCellRenderer extends DefaultTableCellRenderer {

    private Color _foreground;
    private Color _background;

    public ColorCellRenderer(Color foreground, Color background) {
        _foreground = foreground;
        _background = background;
        setHorizontalAlignment(JLabel.CENTER);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setOpaque(true);
        setForeground(_foreground);
        setBackground(_background);
        return this;
    }
}
