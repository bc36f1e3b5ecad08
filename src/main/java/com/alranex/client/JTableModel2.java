/*
 * Default table model whose cells always refuse editing, so table views show it read-only.
 */
package com.alranex.client;

import javax.swing.table.DefaultTableModel;

class JTableModel2 extends DefaultTableModel {

    private static final long serialVersionUID = 3655520869200784738L;

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
