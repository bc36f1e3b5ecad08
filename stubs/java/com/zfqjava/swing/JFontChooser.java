/*
 * Stand-in for com.zfqjava.swing.JFontChooser, a third-party Swing font chooser that is not
 * available to this build. Written from its only caller (ChatPanel._chooseFont): the user picks
 * font family, style, size, colour and any of a given set of named effects (ChatPanel offers
 * "underline"); showDialog returns 0 when the choice is confirmed with OK.
 */
package com.zfqjava.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.font.TextAttribute;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class JFontChooser extends JComponent {

    private static final String[] STYLE_NAMES = {"Plain", "Bold", "Italic", "Bold Italic"};

    private final JList<String> familyList =
            new JList<>(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
    // The list index is the Font style constant: PLAIN 0, BOLD 1, ITALIC 2, BOLD|ITALIC 3.
    private final JList<String> styleList = new JList<>(STYLE_NAMES);
    private final JSpinner sizeSpinner = new JSpinner(new SpinnerNumberModel(12, 1, 200, 1));
    private final JButton colorButton = new JButton();
    private final JPanel effectPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
    private final List<JCheckBox> effectBoxes = new ArrayList<>();
    private final JLabel preview = new JLabel("AaBbYyZz", SwingConstants.CENTER);
    private Color fontColor = Color.black;

    public JFontChooser() {
        familyList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        familyList.setVisibleRowCount(8);
        styleList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        styleList.setVisibleRowCount(8);
        setSelectedFont(new Font(Font.DIALOG, Font.PLAIN, 12));

        colorButton.setIcon(new ColorIcon());
        colorButton.addActionListener(e -> {
            Color c = JColorChooser.showDialog(this, "Color", fontColor);
            if (c != null) {
                setFontColor(c);
            }
        });
        familyList.addListSelectionListener(e -> updatePreview());
        styleList.addListSelectionListener(e -> updatePreview());
        sizeSpinner.addChangeListener(e -> updatePreview());

        JPanel lists = new JPanel(new BorderLayout(5, 0));
        lists.add(titled(new JScrollPane(familyList), "Font"), BorderLayout.CENTER);
        JPanel right = new JPanel(new BorderLayout(5, 0));
        right.add(titled(new JScrollPane(styleList), "Style"), BorderLayout.CENTER);
        JPanel sizeAndColor = new JPanel(new GridLayout(2, 1, 0, 5));
        sizeAndColor.add(titled(sizeSpinner, "Size"));
        sizeAndColor.add(titled(colorButton, "Color"));
        JPanel east = new JPanel(new BorderLayout());
        east.add(sizeAndColor, BorderLayout.NORTH);
        right.add(east, BorderLayout.EAST);
        lists.add(right, BorderLayout.EAST);

        preview.setOpaque(true);
        preview.setPreferredSize(new Dimension(300, 60));
        JPanel south = new JPanel(new BorderLayout(0, 5));
        south.add(effectPanel, BorderLayout.NORTH);
        south.add(titled(preview, "Preview"), BorderLayout.CENTER);

        setLayout(new BorderLayout(0, 5));
        setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        add(lists, BorderLayout.CENTER);
        add(south, BorderLayout.SOUTH);
        updatePreview();
    }

    private static JComponent titled(JComponent c, String title) {
        JPanel p = new JPanel(new BorderLayout());
        p.setBorder(BorderFactory.createTitledBorder(title));
        p.add(c, BorderLayout.CENTER);
        return p;
    }

    /** Selects family, style and size of the given font; null keeps the current choice. */
    public void setSelectedFont(Font font) {
        if (font == null) {
            return;
        }
        String family = font.getFamily();
        familyList.setSelectedValue(family, true);
        if (!family.equals(familyList.getSelectedValue())) {
            familyList.setSelectedValue(font.getName(), true);
        }
        styleList.setSelectedIndex(font.getStyle() & (Font.BOLD | Font.ITALIC));
        sizeSpinner.setValue(font.getSize());
    }

    /** The font made of the chosen family, style and size. */
    public Font getSelectedFont() {
        String family = familyList.getSelectedValue();
        int style = Math.max(styleList.getSelectedIndex(), 0);
        return new Font(family != null ? family : Font.DIALOG, style, (Integer) sizeSpinner.getValue());
    }

    public void setFontColor(Color color) {
        if (color != null) {
            fontColor = color;
            colorButton.repaint();
            updatePreview();
        }
    }

    public Color getFontColor() {
        return fontColor;
    }

    /** Offers one check box per effect; the effects' toString() is the label. */
    public void setEffectSet(Object[] effects) {
        effectPanel.removeAll();
        effectBoxes.clear();
        if (effects != null) {
            for (Object effect : effects) {
                JCheckBox box = new JCheckBox(String.valueOf(effect));
                box.putClientProperty(JFontChooser.class, effect);
                box.addActionListener(e -> updatePreview());
                effectBoxes.add(box);
                effectPanel.add(box);
            }
        }
        effectPanel.revalidate();
        updatePreview();
    }

    /** The checked effects, in the order given to setEffectSet; an empty array if none. */
    public Object[] getSelectedEffects() {
        List<Object> selected = new ArrayList<>();
        for (JCheckBox box : effectBoxes) {
            if (box.isSelected()) {
                selected.add(box.getClientProperty(JFontChooser.class));
            }
        }
        return selected.toArray();
    }

    /**
     * Shows the chooser in a modal dialog and blocks until it is closed.
     *
     * @return 0 when closed with OK, 1 when cancelled or closed otherwise
     */
    public int showDialog(Component parent, String title) {
        final int[] result = {1};
        JDialog dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent),
                title, Dialog.ModalityType.APPLICATION_MODAL);
        JButton ok = new JButton("OK");
        JButton cancel = new JButton("Cancel");
        ok.addActionListener(e -> {
            result[0] = 0;
            dialog.dispose();
        });
        cancel.addActionListener(e -> dialog.dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        dialog.getContentPane().setLayout(new BorderLayout());
        dialog.getContentPane().add(this, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.getRootPane().setDefaultButton(ok);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.pack();
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
        dialog.getContentPane().remove(this);
        return result[0];
    }

    private void updatePreview() {
        Font font = getSelectedFont();
        for (JCheckBox box : effectBoxes) {
            if (box.isSelected() && "underline".equalsIgnoreCase(box.getText())) {
                font = font.deriveFont(Map.of(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON));
            }
        }
        preview.setFont(font);
        preview.setForeground(fontColor);
        // A light colour is previewed on dark grey so that, e.g., white text stays readable.
        int luminance = (fontColor.getRed() * 299 + fontColor.getGreen() * 587 + fontColor.getBlue() * 114) / 1000;
        preview.setBackground(luminance > 160 ? Color.darkGray : Color.white);
    }

    /** Swatch of the current font colour shown on the colour button. */
    private class ColorIcon implements Icon {
        @Override
        public void paintIcon(Component c, java.awt.Graphics g, int x, int y) {
            g.setColor(fontColor);
            g.fillRect(x, y, getIconWidth(), getIconHeight());
            g.setColor(Color.gray);
            g.drawRect(x, y, getIconWidth() - 1, getIconHeight() - 1);
        }

        @Override
        public int getIconWidth() {
            return 40;
        }

        @Override
        public int getIconHeight() {
            return 14;
        }
    }
}
