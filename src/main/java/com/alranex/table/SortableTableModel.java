package com.alranex.table;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;
import javax.swing.table.DefaultTableModel;

/**
 * A DefaultTableModel whose rows can be re-ordered by the values of one column.
 */
public class SortableTableModel extends DefaultTableModel {

    public SortableTableModel() {
        super();
    }

    /**
     * Sorts all rows by the given model column. Nulls come first in ascending order; values that
     * are not Comparable to each other (e.g. icons) are compared by their text.
     */
    @SuppressWarnings("unchecked")
    public void sortByColumn(final int column, final boolean ascending) {
        Comparator<Vector> byColumn = new Comparator<Vector>() {
            public int compare(Vector row1, Vector row2) {
                int result = compareValues(row1.get(column), row2.get(column));
                return ascending ? result : -result;
            }
        };
        Collections.sort((Vector<Vector>) (Vector) getDataVector(), byColumn);
        fireTableDataChanged();
    }

    @SuppressWarnings("unchecked")
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return (a == null ? 0 : 1) - (b == null ? 0 : 1);
        }
        if (a instanceof Comparable && a.getClass().isInstance(b)) {
            return ((Comparable<Object>) a).compareTo(b);
        }
        return a.toString().compareTo(b.toString());
    }
}
