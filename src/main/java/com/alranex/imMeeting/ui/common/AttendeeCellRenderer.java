/*
 * Renders table cells as opaque labels with alternating even and odd row backgrounds and a chosen
 * horizontal alignment. Row 0 gets the host icon and every other row the mute icon. The label text
 * is the row index, not the cell value.
 */
package com.alranex.imMeeting.ui.common;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class AttendeeCellRenderer extends DefaultTableCellRenderer implements SwingConstants
{
    public AttendeeCellRenderer(Color evenRowColor, Color oddRowColor)
    {
        _evenRowColor = evenRowColor;
        _oddRowColor = oddRowColor;
    }

    /**
     * Only this constructor marks the renderer non-opaque, but each label is set opaque again
     * during rendering, so the row colours still show.
     */
    public AttendeeCellRenderer(Color evenRowColor, Color oddRowColor, int alignH)
    {
        setOpaque(false);

        _evenRowColor = evenRowColor;
        _oddRowColor = oddRowColor;
        _alignH = alignH;
    }

    /**
     * The two-colour constructor keeps this centred default.
     */
    private int _alignH = JLabel.CENTER; // 默认居中
    private Color _evenRowColor;
    private Color _oddRowColor;

    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus,
            int row, int column)
    {
        Component cell = super.getTableCellRendererComponent(table, value,
                isSelected, hasFocus, row, column);

        if (row == 0)
        {
            if (cell instanceof JLabel)
            {
                JLabel label = (JLabel)cell;
                label.setOpaque(true);
                label.setText(String.valueOf(row));
                label.setIcon(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.HOST_ICON));
            }
        }
        else
        {
            if (cell instanceof JLabel)
            {
                JLabel label = (JLabel)cell;
                label.setOpaque(true);
                label.setText(String.valueOf(row));
                label.setIcon(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.ALL_MUTE));
            }
        }

        // Row 3 is odd and gets _oddRowColor. The colour is set after the superclass call, so it
        // replaces the background chosen there, for selected rows as well.
        if (row % 2 == 0)
        {
            cell.setBackground(_evenRowColor);
        }
        else
        {
            cell.setBackground(_oddRowColor);
        }

        if (cell instanceof JLabel)
        {
            ((JLabel)cell).setHorizontalAlignment(_alignH);
        }

        return cell;
    }
}
