/*
 * Builds a single shared dialog in which the host picks meeting attendees. The header shows the
 * host row and a source selector that opens one group of a candidate tree, and the middle holds a
 * fixed nine-row table of chosen attendees. Attendees come from the tree or from a typed address,
 * which gets completion from a mail list file in the working directory. Each added row also
 * appends to three static lists kept aligned by index, and removal takes the same index out of all
 * three. OK needs exactly one chosen attendee, hands it to the meeting's attendee model and
 * disposes the dialog, while Cancel ends the process.
 */
package com.alranex.imMeeting.ui.dialog;

import com.alranex.imMeeting.model.Attendee;
import com.alranex.imMeeting.model.AttendeeModel;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.ColorCellRenderer;
import com.alranex.imMeeting.ui.common.ConfirmDialog;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.FormalDialog;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Only one instance exists, created through getInstance because the constructor is private; the
 * dialog is not shown here, callers do that.
 */
public class ChooseAttendeeDialog2 extends FormalDialog implements GuiConstants
{

    /***************************************************************************************
     * Static Definitions
     ***************************************************************************************/
    private static final String ROOT_ID= "-1";
    private static final String ROOT_NAME= " ";
    private static final String ANONYMOUS_GROUP = "-0";
    private static final String[]  SKIP_GROUP = {"-6","-5","-2"};

    private static  java.text.Collator defaultCollator = java.text.Collator.getInstance();

    /**
     * Created lazily on the first getInstance call and then returned unchanged, so the model
     * argument of later calls is ignored.
     */
    private static ChooseAttendeeDialog2 _instance = null;

    /**
     * These three lists run in parallel: entry j of each belongs to the same added row,
     * addMailSelection appends to all three together and removeSelection removes index j from all
     * three, so any change must touch all of them at once to keep the indexes aligned.
     */
    public static ArrayList<String> selectedNodeEmails = new ArrayList<String>();
    public static ArrayList<Attendee> selectedNodeTblName = new ArrayList<Attendee>();
    public static ArrayList<String> selectedNodeMEail=new ArrayList<String>();

    /**
     * Synchronized so two threads cannot both see a null instance and build two dialogs.
     */
    public static synchronized ChooseAttendeeDialog2 getInstance(imMeetingModel model) {
        if (_instance == null) {
            _instance = new ChooseAttendeeDialog2(model);
        }
        return _instance;
    }

    /**
     * Meeting attendee model taken at construction; createHeaderPanel writes the host's self info
     * into it.
     */
    private AttendeeModel           _mdlAttendee = null;

    /**
     * Construct Dialog with the meeting model
     * @param model imMeetingModel
     */
    private ChooseAttendeeDialog2(imMeetingModel model) {
        super(model, false, false);
        _mdlAttendee = model.getAttendeeModel();
        // Must follow the assignment above, because createHeaderPanel, reached from here, calls
        // setSelfInfo on _mdlAttendee.
        initComponents();
    }

    /**
     * Bounds stored by setAttendeeCount, defaulting to zero and Integer.MAX_VALUE.
     */
    private int _iMinAttendeeCount = 0;
    private int getMinAttendeeCount() { return _iMinAttendeeCount; }
    private int _iMaxAttendeeCount = Integer.MAX_VALUE;
    /**
     * Holds the most recent error dialog; the OK and typed-Add handlers each replace it with a new
     * modal ConfirmDialog.
     */
    ConfirmDialog overDialog;
    private int getMaxAttendeeCount() { return _iMaxAttendeeCount; }

    /**
     * Set attendee count.
     * @param iMinCount
     * @param iMaxCount
     */
    public void setAttendeeCount(int iMinCount, int iMaxCount) {
        _iMinAttendeeCount = iMinCount;
        _iMaxAttendeeCount = iMaxCount;
    }

    /**
     * Puts the given attendee into the host table's name cell, row 0 column 1, and returns
     * silently if that table has not been built.
     */
    public void setHostInfo(Attendee me) {
        if (_tblHost == null) return;

        _tblHost.setValueAt(me, 0, 1);
    }

    /**
     * Panels are built in order: header, selection and email. createSelectionPanel copies the host
     * name column width from _tblHost, so the header must exist first.
     */
    private void initComponents() {
        Font font12b = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12, true, false);
        Font font12 = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12);

        setIconTextGap(5);
        setContentGradientColor(GuiSetup.getDefinedColor(DefinedColor.GradientLightBlue1),
                GuiSetup.getDefinedColor(DefinedColor.GradientLightBlue2));
        setTitle(getProperty("IDS_CHOOSE_ATTENDEE_TITLE"));
        setFont(font12b);

        JPanel pnlContent = new JPanel();
        pnlContent.setOpaque(false);
        pnlContent.setLayout(new BoxLayout(pnlContent, BoxLayout.Y_AXIS));
        pnlContent.add(createHeaderPanel());
        pnlContent.add(createSelectionPanel());
        pnlContent.add(createEmailPanel());

        JPanel pnlButton = createButtons(ButtonStyle.OkCancel, FlowLayout.TRAILING);
        ArrayList<DarkButton> alButton = getActionButtons();
        // The OK handler reaches the dialog through the button's top-level ancestor and does
        // nothing if the button is hosted anywhere else.
        alButton.get(0).addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                if(e.getSource() instanceof DarkButton) {
                    DarkButton btn = (DarkButton)e.getSource();
                    if(btn.getTopLevelAncestor() instanceof ChooseAttendeeDialog2) {
                        ChooseAttendeeDialog2 objDialog = (ChooseAttendeeDialog2)btn.getTopLevelAncestor();
                        ArrayList<Attendee> alAttendee = new ArrayList<Attendee>();
                        alAttendee.addAll(objDialog.getAllSelectedAttendee());

                        // Host plus exactly one selected attendee is required
                        if (alAttendee.size()+1!=2){
                            // Example: two filled rows give 2+1=3, so this modal error appears and
                            // the dialog stays open with its rows intact; an empty table fails the
                            // same way with 0+1=1.
                            overDialog = new ConfirmDialog(objDialog.getModel());
                            overDialog.setModal(true);
                            overDialog.setFocusable(true);
                            overDialog.showDialog(getProperty("IDS_MESSAGEBOX_ATTENDEE_SIZE_ERROR_TITLE"), getProperty(
                                    "IDS_MESSAGEBOX_ATTENDEE_SIZE_ERROR_MESSAGE"));
                        }
                        else{
                            // Only reached with exactly one attendee, which is added to the
                            // meeting's attendee model before the dialog is disposed.
                            for(Attendee objAttendee : alAttendee) {
                                objDialog.getModel().getAttendeeModel().addAttendee(objAttendee);
                            }

                            objDialog.dispose();
                        }
                    }
                }
            }
        });

        alButton.get(1).addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                // Cancel ends the whole Java process through System.exit instead of only closing
                // the dialog.
                System.exit(0);
            }
        });

        setContentPane(pnlContent);
        setFooterPane(pnlButton);
        setContentBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        // After packing, width is raised to at least 400 while the packed height is kept. Example:
        // a packed 350 by 500 becomes 400 by 500, and 450 wide is left alone.
        pack();
        if (this.getWidth() < 400) {
            Dimension dm = new Dimension();
            dm.setSize(400, this.getHeight());
            this.setSize(dm);
        }
    }

    /**
     * Collects column 1 of every row in row order and skips empty cells, so the list is empty when
     * nothing is chosen. Because removeSelection moves filled rows up, the result is the filled
     * rows from the top.
     */
    private ArrayList<Attendee> getAllSelectedAttendee() {
        ArrayList<Attendee> alAttendee = new ArrayList<Attendee>();
        for(int i=0;i<_tblAttendee.getRowCount();i++) {
            Attendee obj = (Attendee)_tblAttendee.getValueAt(i, 1);
            if (obj != null)
                alAttendee.add(obj);
        }
        return alAttendee;
    }

    /**
     * Preferred width of the number column in both tables; it is also subtracted when the host
     * name column is sized.
     */
    private final int COLUMN_NUMBER_WIDTH = 25;
    private JTable _tblHost = null;
    /**
     * Holds six source entries; index 0 is the default, and indexes 1 to 5 are matched to tree
     * rows 1 to 5 in its listener.
     */
    private JComboBox cmbSource = new JComboBox();

    /**
     * Fills a two-by-two grid in adding order: title label, host row, source selector, then the
     * selected-attendees label.
     */
    private JPanel createHeaderPanel() {
        Font font12b = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12, true, false);
        Font font12 = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12);
        Font font13 = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 13);
        JPanel pnlTitle = new JPanel(new GridLayout(2, 2));
        pnlTitle.setOpaque(false);

        JLabel lblChooseAttendee = new JLabel(getProperty("IDS_CHOOSE_ATTENDEE_TITLE"));
        lblChooseAttendee.setFont(font12b);
        pnlTitle.add(lblChooseAttendee);

        JPanel pnlHost = new JPanel(new FlowLayout(FlowLayout.LEADING));
        pnlHost.setOpaque(false);
        JLabel lblHost = new JLabel(getProperty("IDS_IDENTITY_HOST"));
        lblHost.setFont(font12);
        // Self info

        String strName = imMeetingModel.getInstance().getAttendeeModel().getHost().getMail();
        // The host's mail address, read from the global model singleton, serves as both name and
        // name id. The self record gets id 0 and the online, host and present-allowed flags before
        // it is stored in _mdlAttendee.
        Attendee objSelfInfo = new Attendee(strName);
        objSelfInfo.setAttendeeNameId(strName);
        objSelfInfo.setOnline(true);
        objSelfInfo.setHost(true);
        objSelfInfo.setPresentAllowed(true);
        objSelfInfo.setAttendeeId(0);
        _mdlAttendee.setSelfInfo(objSelfInfo);
        // Read back from the model after setSelfInfo, so the host row shows whatever name the
        // model now reports for the host.
        String hostName = _mdlAttendee.getHost().getAttendeeName();

        // One fixed row, the number "1" and the host name. The column titles are never visible
        // because the header is removed below, and no cell can be edited.
        _tblHost = new JTable(new DefaultTableModel(new Object[][] {{"1",hostName}}, new String[] {"Head1", "Head2"})) {
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        _tblHost.setSize(160, 180);
        _tblHost.setRowHeight(25);
        _tblHost.setBorder(BorderFactory.createLineBorder(GuiSetup.getDefinedColor(DefinedColor.BORDER_DARK)));
        TableColumn column = _tblHost.getColumnModel().getColumn(0);
        column.setCellRenderer(new ColorCellRenderer(Color.BLACK, GuiSetup.getDefinedColor(DefinedColor.GridBackgroundForNumber)));
        column.setPreferredWidth(COLUMN_NUMBER_WIDTH);

        column = _tblHost.getColumnModel().getColumn(1);
        // At this point the panel and label have not been laid out yet; the resize listener below
        // computes the width again once an ancestor is resized.
        column.setPreferredWidth(pnlHost.getWidth() - COLUMN_NUMBER_WIDTH-lblHost.getWidth());
        _tblHost.addHierarchyBoundsListener(new HierarchyBoundsListener() {
            public void ancestorMoved(HierarchyEvent e) {
            }

            public void ancestorResized(HierarchyEvent e) {
                if (e.getChangedParent() == null) return;
                // Reacts only when the resized ancestor is this dialog class. It then sets the
                // name column to the host panel width minus the number column, the label and 10
                // more pixels.
                if (e.getChangedParent() instanceof ChooseAttendeeDialog2) {
                    ChooseAttendeeDialog2 dlg = (ChooseAttendeeDialog2)e.getChangedParent();
                    dlg.getContentPane().getSize();
                    TableColumn column = _tblHost.getColumnModel().getColumn(1);
                    column.setPreferredWidth(pnlHost.getWidth() - COLUMN_NUMBER_WIDTH-lblHost.getWidth()-10);
                }
            }
        });
        _tblHost.setFont(font13);
        _tblHost.setColumnSelectionAllowed(false);
        _tblHost.setCellSelectionEnabled(false);
        _tblHost.setRowSelectionAllowed(false);
        _tblHost.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        _tblHost.setOpaque(false);
        // Removing the header leaves the table as a single bare row next to the host label.
        _tblHost.setTableHeader(null);
        pnlHost.add(lblHost);
        pnlHost.add(_tblHost);
        pnlTitle.add(pnlHost);

        JPanel pnlSourceSelection = new JPanel();
        pnlSourceSelection.setLayout(new BoxLayout(pnlSourceSelection, BoxLayout.X_AXIS));
        pnlSourceSelection.setOpaque(false);
        JLabel lblSelectFront = new JLabel(getProperty("IDS_CHOOSE_ATTENDEE_SOURCE_FRONT"));
        lblSelectFront.setFont(font12);

        // The basic combo box UI is installed before the white background and black text below are
        // applied.
        cmbSource.setUI(new javax.swing.plaf.basic.BasicComboBoxUI());
        cmbSource.setFont(font12);
        cmbSource.setBackground(Color.white);
        cmbSource.setForeground(Color.black);
        cmbSource.addItem(getProperty("IDS_CHOOSE_ATTENDEE_DEFAULT_SOURCE"));
        cmbSource.addItem(getProperty("IDS_CHOOSE_ATTENDEE_IMMEETING_SOURCE"));
        cmbSource.addItem(getProperty("IDS_CHOOSE_ATTENDEE_MSN_SOURCE"));
        cmbSource.addItem(getProperty("IDS_CHOOSE_ATTENDEE_SKYPE_SOURCE"));
        cmbSource.addItem(getProperty("IDS_CHOOSE_ATTENDEE_Zhuibar_SOURCE"));
        cmbSource.addItem(getProperty("IDS_CHOOSE_ATTENDEE_OTHERS_SOURCE"));
        cmbSource.setSelectedIndex(0);
        // Caps the height at 17 so the horizontal BoxLayout cannot stretch the combo box
        // vertically.
        cmbSource.setMaximumSize(new Dimension(Integer.MAX_VALUE, 17));

        cmbSource.setEnabled(true);
        cmbSource.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
               int selectedIndex = cmbSource.getSelectedIndex();
                // No candidate tree has been built: there are no rows to open.
                if (_treeCandidate == null) return;
                _treeCandidate.expandRow(0);
                // Rows are visible tree rows, with row 0 the root and rows 1 to 5 taken as the
                // five source groups. For a chosen index k the other four group rows are collapsed
                // and row k is expanded last, so the expansion does not shift the rows being
                // collapsed. Example: index 3 collapses rows 1, 2, 4 and 5, then expands row 3.
                // Index 0 only leaves the root expanded.
                switch(selectedIndex) {
                    case 1:
                        _treeCandidate.collapseRow(2);
                        _treeCandidate.collapseRow(3);
                        _treeCandidate.collapseRow(4);
                        _treeCandidate.collapseRow(5);
                         _treeCandidate.expandRow(1);
                        break;

                    case 2:
                        _treeCandidate.collapseRow(1);
                        _treeCandidate.collapseRow(3);
                        _treeCandidate.collapseRow(4);
                        _treeCandidate.collapseRow(5);
                        _treeCandidate.expandRow(2);
                        break;

                    case 3:
                        _treeCandidate.collapseRow(1);
                        _treeCandidate.collapseRow(2);
                        _treeCandidate.collapseRow(4);
                        _treeCandidate.collapseRow(5);
                        _treeCandidate.expandRow(3);
                        break;

                    case 4:
                        _treeCandidate.collapseRow(1);
                        _treeCandidate.collapseRow(2);
                        _treeCandidate.collapseRow(3);
                        _treeCandidate.collapseRow(5);
                         _treeCandidate.expandRow(4);
                        break;

                    case 5:
                        _treeCandidate.collapseRow(1);
                        _treeCandidate.collapseRow(2);
                        _treeCandidate.collapseRow(3);
                        _treeCandidate.collapseRow(4);
                        _treeCandidate.expandRow(5);
                         break;
                    default:
                        break;
                        
                }
                
            }
        });

        JLabel lblSelectRear = new JLabel(getProperty("IDS_CHOOSE_ATTENDEE_SOURCE_REAR"));
        lblSelectRear.setFont(font12);

        pnlSourceSelection.add(lblSelectFront);
        pnlSourceSelection.add(Box.createHorizontalStrut(1));
        pnlSourceSelection.add(cmbSource);
        pnlSourceSelection.add(Box.createHorizontalStrut(5));
        pnlSourceSelection.add(lblSelectRear);
        pnlSourceSelection.add(Box.createHorizontalStrut(10));
        pnlTitle.add(pnlSourceSelection);

        JLabel lblSelectedAttendee = new JLabel(getProperty("IDS_CHOOSE_ATTENDEE_SELECTED_ATTENDEE"));
        lblSelectedAttendee.setFont(font12);
        pnlTitle.add(lblSelectedAttendee);

        pnlTitle.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        return pnlTitle;
    }

    /**
     * Holds the candidate tree's scroll pane in CENTER and the Add and Remove buttons in EAST;
     * setContactTree does nothing until this panel exists.
     */
    private JPanel _pnlLeftSide = null;

    private JTable _tblAttendee = null;
    private DarkButton _btnAdd, _btnRemove;
    /**
     * Address last recorded by a tree or typed Add; addMailSelection appends its current value to
     * selectedNodeEmails for each new row.
     */
    private String emailName="";
    /**
     * Its current value is appended to selectedNodeMEail for each row added, so that list stays
     * aligned with the other two.
     */
    private String zhuiBarEmailName ="";
    /**
     * Must run after createHeaderPanel, because it copies the host table's name column width.
     */
    private JPanel createSelectionPanel() {
        Font font12 = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12);

        JPanel pnlSelection = new JPanel();
        pnlSelection.setOpaque(false);
        pnlSelection.setLayout(new BorderLayout());

        // Nine fixed rows, so at most nine attendees can be chosen. Column 0 holds the number and
        // column 1 holds an Attendee or null, and no cell can be edited.
        _tblAttendee = new JTable(9, 2)    {
            public boolean isCellEditable(int row, int column)  {
               return false;
            }
        };
        _tblAttendee.setBorder(BorderFactory.createLineBorder(GuiSetup.getDefinedColor(DefinedColor.BORDER_DARK)));
        _tblAttendee.setRowHeight(25);
        _tblAttendee.setSize(130, 0);
        TableColumn column = _tblAttendee.getColumnModel().getColumn(0);
        column.setPreferredWidth(COLUMN_NUMBER_WIDTH);
        column.setCellRenderer(new ColorCellRenderer(Color.BLACK, GuiSetup.getDefinedColor(DefinedColor.GridBackgroundForNumber)));
        column = _tblAttendee.getColumnModel().getColumn(1);
        column.setPreferredWidth(_tblHost.getColumnModel().getColumn(1).getPreferredWidth());
        // Numbers go on after the host's "1": row 0 shows 2 and row 8 shows 10.
        for (int i = 0; i < 9; i++) {
            _tblAttendee.setValueAt(i+2, i, 0);
        }
        pnlSelection.addHierarchyBoundsListener(new HierarchyBoundsListener() {
            public void ancestorMoved(HierarchyEvent e) {
            }

            public void ancestorResized(HierarchyEvent e) {
                if (e.getChangedParent() == null) return;
                // Each time an ancestor is resized, the attendee name column takes the host
                // table's current name column width again, so the two tables line up.
                _tblAttendee.getColumnModel().getColumn(1).setPreferredWidth(_tblHost.getColumnModel().getColumn(1).getPreferredWidth());
                _tblAttendee.setAutoscrolls(false);
            }
        });

        // The table sits on the right, and the tree plus buttons fill the remaining center.
        pnlSelection.add(_tblAttendee, BorderLayout.EAST);
        pnlSelection.setVisible(true);
        _pnlLeftSide = new JPanel();
        _pnlLeftSide.setLayout(new BorderLayout());
        _pnlLeftSide.setOpaque(false);
        _pnlLeftSide.setSize(250, 350);
        pnlSelection.add(_pnlLeftSide, BorderLayout.CENTER);
        JPanel pnlButton = new JPanel();
        pnlButton.setOpaque(false);
        pnlButton.setLayout(new BoxLayout(pnlButton, BoxLayout.Y_AXIS));
        pnlButton.add(Box.createVerticalGlue());
        _btnAdd = DarkButton.createButton28(GuiSetup.getDefinedImage(DefinedImage.NEXT).getImage(), getProperty("IDS_BUTTON_ADD"), font12, 9, 9, 5);
        _btnAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (_treeCandidate != null) {
                  DefaultMutableTreeNode node = (DefaultMutableTreeNode)
                            _treeCandidate.getLastSelectedPathComponent();
                    if (node == null){
                       return;
                    }
                    // The node's text goes into the mail field because addMailSelection reads the
                    // address only from there.
                    _mailField.setText(node.getUserObject().toString());

                    System.out.println(""+node.getUserObject().toString());
                      // The parent node's label decides the branch. Three branches replace
                      // emailName with the node text. The other two only log, so emailName keeps
                      // the value left by the previous Add and that value is appended to
                      // selectedNodeEmails.
                      if(node.getParent().toString().equals(getProperty("IDS_CHOOSE_ATTENDEE_Zhuibar_SOURCE"))) {
                          System.out.println("Selected zhuibar email:  "+emailName);
                      }
                      else if(node.getParent().toString().equals("MSN"))
                      {
                          emailName = node.getUserObject().toString();
                          System.out.println("Selected MSN email:  "+emailName);
                      }
                       else if(node.getParent().toString().equals(getProperty("IDS_CHOOSE_ATTENDEE_IMMEETING_SOURCE")))
                        {
                            System.out.println("Selected Immeeting email:  "+emailName);
                        }
                        else if(node.getParent().toString().equals(getProperty("IDS_CHOOSE_ATTENDEE_SKYPE_SOURCE")))
                        {
                            emailName = node.getUserObject().toString();
                            System.out.println("Selected SKYPE email:  "+emailName);
                        }
                        else if(node.getParent().toString().equals(getProperty("IDS_CHOOSE_ATTENDEE_OTHERS_SOURCE")))
                        {
                            emailName = node.getUserObject().toString();
                            System.out.println("Selected OTHER email:  "+emailName);
                        }
                    addMailSelection();
                }
            }
        });
        pnlButton.add(_btnAdd);
        pnlButton.add(Box.createVerticalGlue());
        _btnRemove = DarkButton.createButton28(GuiSetup.getDefinedImage(DefinedImage.PREVIOUS).getImage(),getProperty("IDS_BUTTON_REMOVE"), font12, 9, 9, 5);
        _btnRemove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                    removeSelection();
            }
        });
        pnlButton.add(_btnRemove);
        pnlButton.add(Box.createVerticalGlue());
        pnlButton.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        _pnlLeftSide.add(pnlButton, BorderLayout.EAST);
        pnlSelection.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        return pnlSelection;
    }

    private JTree _treeCandidate = null;
    /**
     * For each selected row of the nine, the first parallel-list entry with the same name id is
     * removed from all three lists at index j and the cell is cleared. Selected empty rows skip
     * the search. The filled rows are then moved up.
     */
    private void removeSelection() {
        ListSelectionModel mdl = _tblAttendee.getSelectionModel();
        for(int i=0; i<9; i++) {
            if (mdl.isSelectedIndex(i)) {
                Attendee tblAttendee = (Attendee)_tblAttendee.getValueAt(i, 1);
                int j=0;
                // A null cell means the selected row was already empty, so no list entry is looked
                // for.
                while(tblAttendee != null && j<ChooseAttendeeDialog2.selectedNodeTblName.size()){
                    if(ChooseAttendeeDialog2.selectedNodeTblName.get(j).getAttendeeNameId().equals(tblAttendee.getAttendeeNameId())){
                        System.out.println("remove email: "+ selectedNodeEmails.get(j));
                        selectedNodeEmails.remove(j);
                        selectedNodeMEail.remove(j);
                        selectedNodeTblName.remove(j);
                        break;
                    }
                    else{
                        System.out.println("selctedNodeTblName "+j+"  : "+selectedNodeTblName.get(j).getAttendeeNameId());
                        j++;
                        continue;
                    }
                }
                _tblAttendee.setValueAt(null, i, 1);
            }
        }
        // Shift remaining attendees up to fill the emptied rows
        int iEmptyStartIndex = 0;
        // iEmptyStartIndex is the first empty row seen so far. Example: rows A, empty, B, empty, C
        // leave A in place, move B to row 1 and C to row 2, giving A, B, C followed by empties.
        for (int i = 0; i < 9; i++) {
            if (_tblAttendee.getValueAt(i, 1) != null) {
                if (iEmptyStartIndex < i) {
                    _tblAttendee.setValueAt(_tblAttendee.getValueAt(i, 1), iEmptyStartIndex, 1);
                    _tblAttendee.setValueAt(null, i, 1);
                    iEmptyStartIndex++;
                }
                else if (iEmptyStartIndex == i) {
                    iEmptyStartIndex++;
                }
            }
        }
    }

    private JScrollPane _pnlScrollTree  = null;
    /**
     * Installs whatever tree createContactTree returns into the left panel.
     */
    public void importCandidate() {
        setContactTree(createContactTree());
    }

    /**
     * The first call wraps the tree in a scroll pane in the left panel's center. Later calls empty
     * that scroll pane and add the tree to it directly. Nothing happens before the selection panel
     * has been built.
     */
    private void setContactTree(JTree tree) {
        if (_pnlLeftSide == null) return;
        if (_pnlScrollTree != null) {
            _pnlScrollTree.removeAll();
        }
        if (_pnlScrollTree == null) {
            _pnlScrollTree = new JScrollPane(tree);
            _pnlScrollTree.setOpaque(false);
            _pnlScrollTree.setBounds(10, 10, 200, 300);
            _pnlLeftSide.add(_pnlScrollTree, BorderLayout.CENTER);
        }
        else {
            _pnlScrollTree.add(tree);
        }
    }

    /**
     * Returns the current _treeCandidate field as it stands; no new tree is built here.
     */
    private JTree createContactTree() {
        return _treeCandidate;
    }

    private JLabel label = new JLabel("Status");
    private AutoCompletionField _mailField;
     private  String res="";
    private DarkButton _btnAddMail;
    private void autoCompletionField1ActionPerformed(java.awt.event.ActionEvent evt){
    }

    public static boolean checkmail(String mail)
{
    String regex = "^[a-z0-9A-Z]([-|\\.|_]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
    Pattern p = Pattern.compile(regex);
    Matcher m = p.matcher(mail);
    return m.find();
}

    private JPanel createEmailPanel() {
        Font font12b = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12, true, false);
        Font font12 = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12);
        Font font13 = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 13);
        JPanel pnlEmail = new JPanel();
        pnlEmail.setOpaque(false);

        JLabel lblInputEmail = new JLabel(getProperty("IDS_CHOOSE_ATTENDEE_INPUT_EMAIL"));
        lblInputEmail.setFont(font12b);
        pnlEmail.add(lblInputEmail);

        _mailField = new AutoCompletionField();
        _mailField.setColumns(40);
         _mailField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                autoCompletionField1ActionPerformed(evt);
            }
        });

        // Each line of maillist.dat in the working directory goes into the completion vector and
        // into res followed by CRLF. If the file is missing or unreadable the failure is printed,
        // the vector stays empty and res is unchanged.
        java.util.Vector v = new Vector();
        try{
            String rowr = "";
            File f = new File(System.getProperty("user.dir")+"\\"+"maillist.dat");
            BufferedReader bfr = new BufferedReader(new FileReader(f));
            while ((rowr = bfr.readLine()) != null){
                res = res +rowr + "\r\n";
                v.add(rowr);
            }
            bfr.close();
        }
        catch(java.io.IOException e){
            System.out.println("Open Mail List File Failed...");
        }
        _mailField.setFilter(new DefaultCompletionFilter( v ));
        
        _btnAddMail = DarkButton.createButton28(GuiSetup.getDefinedImage(DefinedImage.NEXT).getImage(), getProperty("IDS_BUTTON_ADD"), font12, 9, 9, 5);
        _btnAddMail.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                  // The text is checked untrimmed, so leading or trailing spaces make it fail. A
                  // valid address is trimmed into emailName before being added, and an invalid one
                  // shows a modal error that reuses the attendee-size title.
                  if(checkmail(_mailField.getText()))
                  {
                       emailName = _mailField.getText().trim();
                       addMailSelection();
                  }
                   else{
                      System.out.println("Email Error!");
                      
                      ChooseAttendeeDialog2 objDialog = (ChooseAttendeeDialog2)_btnAddMail.getTopLevelAncestor();

                      overDialog = new ConfirmDialog(objDialog.getModel());
                        overDialog.setModal(true);
                        overDialog.setFocusable(true);
                        overDialog.showDialog(getProperty("IDS_MESSAGEBOX_ATTENDEE_SIZE_ERROR_TITLE"), getProperty(
                                "IDS_MESSAGEBOX_ATTENDEE_EMAIL_ERROR_MESSAGE"));
                  }
            }
        });

        pnlEmail.add(_mailField);
        pnlEmail.add(_btnAddMail);

        return pnlEmail;
    }

    /**
     * Takes the address only from the mail field, trimmed. It first records a new address in the
     * list file, then puts it into the table and the parallel lists, then clears the field.
     */
    private void addMailSelection() {
        String mailStr = _mailField.getText().trim();
        
                // Remember new addresses in the mail list file
                int index=0;
                // res holds the whole list as one string, so each line is compared whole. An
                // address already present as a line of the file text is not appended again.
                if(mailStr.length()>0 && !Pattern.compile("(?m)^"+Pattern.quote(mailStr)+"$").matcher(res).find()){
                    // Added addresses end with a bare newline, while loaded lines end with CRLF;
                    // the multiline "$" above matches before either ending.
                    res = res + mailStr +"\n";
                    try {
                        // The file is replaced with the whole res text, so earlier lines survive
                        // only through res. A write failure is printed and the table is still
                        // updated.
                        FileWriter wrFile = new FileWriter(System.getProperty("user.dir")+"\\"+"maillist.dat");
                        wrFile.write(res,0,res.length());
                        wrFile.close();

                    } catch (IOException e) {
                        
                        e.printStackTrace();
                    }

                }

        // The new attendee goes into the first empty row, and the three lists get the attendee,
        // emailName and zhuiBarEmailName in step. The search stops at a row with the same name id,
        // so duplicates are skipped. Example: rows a, b, empty take c in row 2 but ignore b. With
        // all nine rows full and no match, nothing is added.
        if (mailStr.length() > 0) {
            Attendee attendee = new Attendee(mailStr);
            attendee.setAttendeeNameId(mailStr);
            attendee.setMail(mailStr);
            for (int i = 0; i < 9; i++) {
                Attendee cellObj = (Attendee)_tblAttendee.getValueAt(i, 1);
                if (null == cellObj) {
                    _tblAttendee.setValueAt(attendee, i, 1);
                    selectedNodeTblName.add(attendee);
                    System.out.println("ADD selectedNodeEmail : "+emailName);
                    selectedNodeEmails.add(emailName);
                    selectedNodeMEail.add(zhuiBarEmailName);
                    break;
                }
                if (cellObj.getAttendeeNameId().equals(attendee.getAttendeeNameId())) break;
            }
        }
        // The field is cleared in every case, including empty input and a full table.
        _mailField.setText("");
    }
}
