package com.alranex.imMeeting.ui.dialog;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A text field that, while the user types, shows the matches of its CompletionFilter in a popup
 * list below it. Up/Down move in the list, Enter or a click takes the entry, Escape closes the
 * list. Without a filter it behaves like a plain text field.
 */
public class AutoCompletionField extends JTextField {

    private static final int MAX_VISIBLE_ROWS = 8;

    private CompletionFilter filter;
    private final JList list = new JList();
    private final JPopupMenu popup = new JPopupMenu();
    private final JScrollPane scroll = new JScrollPane(list);
    private boolean settingText = false;

    public AutoCompletionField() {
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setFocusable(false);
        scroll.setBorder(BorderFactory.createEmptyBorder());
        scroll.getVerticalScrollBar().setFocusable(false);
        popup.setBorder(BorderFactory.createLineBorder(Color.GRAY));
        popup.setFocusable(false);
        popup.add(scroll);

        getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                textChanged();
            }

            public void removeUpdate(DocumentEvent e) {
                textChanged();
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });

        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (!popup.isVisible()) {
                    return;
                }
                int size = list.getModel().getSize();
                int index = list.getSelectedIndex();
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_DOWN:
                        select(Math.min(index + 1, size - 1));
                        e.consume();
                        break;
                    case KeyEvent.VK_UP:
                        select(Math.max(index - 1, 0));
                        e.consume();
                        break;
                    case KeyEvent.VK_ENTER:
                        if (index >= 0) {
                            accept(list.getSelectedValue());
                            e.consume();
                        }
                        break;
                    case KeyEvent.VK_ESCAPE:
                        popup.setVisible(false);
                        e.consume();
                        break;
                    default:
                        break;
                }
            }
        });

        list.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int index = list.locationToIndex(e.getPoint());
                if (index >= 0) {
                    accept(list.getModel().getElementAt(index));
                }
            }
        });

        addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                popup.setVisible(false);
            }
        });
    }

    public void setFilter(CompletionFilter filter) {
        this.filter = filter;
    }

    private void select(int index) {
        if (index >= 0) {
            list.setSelectedIndex(index);
            list.ensureIndexIsVisible(index);
        }
    }

    private void accept(Object value) {
        popup.setVisible(false);
        if (value != null) {
            settingText = true;
            try {
                setText(value.toString());
            } finally {
                settingText = false;
            }
        }
        requestFocusInWindow();
    }

    private void textChanged() {
        if (settingText || filter == null) {
            return;
        }
        // The document is locked while its listeners run; update the popup afterwards.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                showMatches();
            }
        });
    }

    private void showMatches() {
        ArrayList matches = filter.filter(getText());
        if (matches == null || matches.isEmpty() || !isShowing() || !hasFocus()) {
            popup.setVisible(false);
            return;
        }
        list.setListData(matches.toArray());
        list.setVisibleRowCount(Math.min(matches.size(), MAX_VISIBLE_ROWS));
        list.clearSelection();
        popup.setVisible(false);
        Insets insets = popup.getInsets();
        popup.setPopupSize(getWidth(), scroll.getPreferredSize().height + insets.top + insets.bottom);
        popup.show(this, 0, getHeight());
        requestFocusInWindow();
    }
}
