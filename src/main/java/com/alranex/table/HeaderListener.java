package com.alranex.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * A click on a column header sorts the table's SortableTableModel by that column, ascending on
 * the first click and reversing on each further click, and shows the state in the renderer.
 */
public class HeaderListener extends MouseAdapter {

    private JTableHeader header;
    private SortButtonRenderer renderer;

    public HeaderListener(JTableHeader header, SortButtonRenderer renderer) {
        this.header = header;
        this.renderer = renderer;
    }

    public void mouseClicked(MouseEvent e) {
        int viewColumn = header.columnAtPoint(e.getPoint());
        JTable table = header.getTable();
        if (viewColumn < 0 || table == null) {
            return;
        }
        int modelColumn = table.convertColumnIndexToModel(viewColumn);
        boolean ascending = renderer.toggleColumn(modelColumn);
        TableModel model = table.getModel();
        if (model instanceof SortableTableModel) {
            ((SortableTableModel) model).sortByColumn(modelColumn, ascending);
        }
        header.repaint();
    }
}
