package com.alranex.imMeeting.ui.common;

import java.awt.Container;
import javax.swing.Spring;
import javax.swing.SpringLayout;

public class SpringUtilities {

    /**
     * Lays out the first rows*cols children of parent (row by row) as a grid in which every
     * column is as wide as its widest cell and every row as high as its highest cell. The grid
     * starts at (initialX, initialY); cells are xPad/yPad apart and the parent is sized to fit.
     * The parent must already use a SpringLayout.
     */
    public static void makeCompactGrid(Container parent, int rows, int cols,
            int initialX, int initialY, int xPad, int yPad) {
        SpringLayout layout = (SpringLayout) parent.getLayout();

        Spring x = Spring.constant(initialX);
        for (int c = 0; c < cols; c++) {
            Spring width = Spring.constant(0);
            for (int r = 0; r < rows; r++) {
                width = Spring.max(width, cell(layout, parent, r, c, cols).getWidth());
            }
            for (int r = 0; r < rows; r++) {
                SpringLayout.Constraints cons = cell(layout, parent, r, c, cols);
                cons.setX(x);
                cons.setWidth(width);
            }
            x = Spring.sum(x, Spring.sum(width, Spring.constant(xPad)));
        }

        Spring y = Spring.constant(initialY);
        for (int r = 0; r < rows; r++) {
            Spring height = Spring.constant(0);
            for (int c = 0; c < cols; c++) {
                height = Spring.max(height, cell(layout, parent, r, c, cols).getHeight());
            }
            for (int c = 0; c < cols; c++) {
                SpringLayout.Constraints cons = cell(layout, parent, r, c, cols);
                cons.setY(y);
                cons.setHeight(height);
            }
            y = Spring.sum(y, Spring.sum(height, Spring.constant(yPad)));
        }

        SpringLayout.Constraints parentCons = layout.getConstraints(parent);
        parentCons.setConstraint(SpringLayout.EAST, x);
        parentCons.setConstraint(SpringLayout.SOUTH, y);
    }

    private static SpringLayout.Constraints cell(SpringLayout layout, Container parent,
            int row, int col, int cols) {
        return layout.getConstraints(parent.getComponent(row * cols + col));
    }
}
