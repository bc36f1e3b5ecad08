package com.alranex.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Header renderer that marks the sorted column with an up (ascending) or down (descending)
 * arrow. HeaderListener updates the state when a header is clicked.
 */
public class SortButtonRenderer extends DefaultTableCellRenderer {

    private int sortedColumn = -1;
    private boolean ascending = true;

    public SortButtonRenderer() {
        setHorizontalAlignment(JLabel.CENTER);
        setHorizontalTextPosition(JLabel.LEFT);
    }

    /**
     * Selects the given model column; a second click on the same column reverses the order.
     * Returns true for ascending.
     */
    public boolean toggleColumn(int modelColumn) {
        if (modelColumn == sortedColumn) {
            ascending = !ascending;
        } else {
            sortedColumn = modelColumn;
            ascending = true;
        }
        return ascending;
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        setText(value == null ? "" : value.toString());
        JTableHeader header = (table == null) ? null : table.getTableHeader();
        if (header != null) {
            setForeground(header.getForeground());
            setBackground(header.getBackground());
            setFont(header.getFont());
        }
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        int modelColumn = (table == null) ? column : table.convertColumnIndexToModel(column);
        setIcon(modelColumn == sortedColumn ? new ArrowIcon(ascending) : null);
        return this;
    }

    private static class ArrowIcon implements Icon {

        private final boolean up;

        ArrowIcon(boolean up) {
            this.up = up;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(c == null ? Color.GRAY : c.getForeground());
            int[] xs = {x, x + 8, x + 4};
            int[] ys = up ? new int[]{y + 6, y + 6, y + 1} : new int[]{y + 1, y + 1, y + 6};
            g.fillPolygon(xs, ys, 3);
        }

        public int getIconWidth() {
            return 9;
        }

        public int getIconHeight() {
            return 7;
        }
    }
}
