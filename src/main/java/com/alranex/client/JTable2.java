/*
 * Table with fixed header columns and single-cell selection that refuses to select row 0 or empty
 * cells. It sizes its rows from its own height, recomputed on each validation and on each repaint
 * of a non-empty area.
 */
package com.alranex.client;

import java.awt.Color;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

class JTable2 extends JTable {

  private static final long serialVersionUID = 2092799354481792367L;

  public JTable2() {
    getTableHeader().setReorderingAllowed(false);
    getTableHeader().setResizingAllowed(false);
    this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    this.setCellSelectionEnabled(true);
    this.setGridColor(Color.white);
  }

  @Override
  public void changeSelection(int rowIndex, int columnIndex, boolean toggle,
      boolean extend) {
    if (getValueAt(rowIndex, columnIndex) == null) {
      return;
    }
    if (rowIndex == 0) {
      return;
    }
    super.changeSelection(rowIndex, columnIndex, toggle, extend);
  }

  @Override
  public void repaint(int x, int y, int width, int height) {
    super.repaint(x, y, width, height);
    if (height > 0) {
      makeTableRowHeight();
    }
  }

  @Override
  protected void validateTree() {
    super.validateTree();
    makeTableRowHeight();
  }

  private void makeTableRowHeight() {
    // Row 0 gets 60% of a seventh of the height, with the integer division done first. Rows 1 to 7
    // each get the rest divided by 6, so a 700-pixel table gives 60 and then 106.
    int rowHeight = (int) (getHeight() / 7 * 0.6);
    if (rowHeight > 0) {
      this.setRowHeight(0, rowHeight);
    }
    rowHeight = (getHeight() - rowHeight) / 6;
    if (rowHeight > 0) {
      for (int i = 1; i < 7 + 1; i++) {
        this.setRowHeight(i, rowHeight);
      }
    }
  }

}
