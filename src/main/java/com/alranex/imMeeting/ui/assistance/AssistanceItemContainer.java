/*
 * Lays out the assistance choices for the local attendee inside a rounded panel. setModel builds
 * one item pane: a share-desktop pane for a host, or a presenter pane otherwise. Both are wired to
 * the shared VncShareDesktopAction and placed between vertical separators. A resize listener
 * widens each pane's side borders to spread the panes over the width. On each attendee-model
 * notification, the share-desktop pane's enabled state is set from the local attendee's present
 * permission.
 */
package com.alranex.imMeeting.ui.assistance;

import com.alranex.component.RoundRectPanel;
import com.alranex.imMeeting.model.AttendeeModel;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.action.VncShareDesktopAction;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.utility.ImageUtility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JSeparator;

public class AssistanceItemContainer extends RoundRectPanel implements Observer, GuiConstants {
    /**
     * The panel stays empty until setModel adds the panes.
     */
    public AssistanceItemContainer(Color c1, Color c2) {
        super(c1, c2);
        this.setBorderColor(GuiSetup.getDefinedColor(DefinedColor.BORDER_DARK));
        initComponents();
    }
    
    private JPanel _pnlBase = null;
    
    /**
     * Zero panes add nothing, and one pane gets a separator on each side. Two or more get
     * separators only between them, so three panes give pane, separator, pane, separator, pane.
     */
    private void assignComponents(ArrayList<AssistanceItemPane> alPane) {
        switch (alPane.size()) {
            case 0:
                return;
                
            case 1:
                    _pnlBase.add(createSeparator());
                    _pnlBase.add(alPane.get(0));
                    _pnlBase.add(createSeparator());
                break;
                
            default:
                for (int i = 0; i < alPane.size(); i++) {
                    if (i > 0) _pnlBase.add(createSeparator());
                    
                    _pnlBase.add(alPane.get(i));
                }
                
                break;
        }
    }
    
    private void initComponents() {
        this.setRoundCornerSize(32, 32);
        
        this.setOpaque(false);
        this.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        this.setLayout(new BorderLayout());
        
        _pnlBase = new JPanel();
        _pnlBase.setOpaque(false);
        _pnlBase.setLayout(new FlowLayout(FlowLayout.CENTER));
        this.add(_pnlBase, BorderLayout.NORTH);
        
        // Side borders depend on the laid-out pane sizes, so they are recomputed after each
        // resize.
        this.addComponentListener(new ComponentListener() {
            public void componentResized(ComponentEvent e) {
                Dimension dim = calcPaneSize();
                resetBorderSize(dim);
                repaint();
            }
            public void componentMoved(ComponentEvent e) {
                System.out.println("componentMoved");
            }
            public void componentShown(ComponentEvent e) {
                System.out.println("componentShown");
            }
            public void componentHidden(ComponentEvent e) {
                System.out.println("componentHidden");
            }
        });
    }
    
    private ArrayList<AssistanceItemPane> _alPane = new ArrayList<>();
    private imMeetingModel _mdl = null;
    private AssistanceItemPane _pnShareDesktop;
    
    private imMeetingModel getModel() {
        return _mdl;
    }
    
    /**
     * Requires an attendee model that already has self info. Each call registers this observer
     * again, appends another pane to _alPane and re-adds the whole list. For a non-host,
     * _pnShareDesktop stays null and the presenter pane keeps its default enabled state.
     */
    public void setModel(imMeetingModel mdl) {
        _mdl = mdl;
        
        getModel().getAttendeeModel().addObserver(this);
        
        Font font26b = GuiSetup.createFont(getModel().getProperty("IDS_MAINFRAME_FONT"),
                                           26, true, false);
        
        if (getModel().getAttendeeModel().getSelfInfo().isHost()) {
            ImageIcon iconShareDesktop = ImageUtility.setText(getModel().getProperty("IDS_ASSISTANCE_SHARE_DESKTOP_BUTTON"),
                    GuiSetup.getDefinedImage(DefinedImage.ASSISTANCE_SHARE_DESKTOP), font26b, 80, 40);
            
            _pnShareDesktop = new AssistanceItemPane(iconShareDesktop,
                                        getModel().getProperty("IDS_ASSISTANCE_SHARE_DESKTOP_TITLE"),
                                        getModel().getProperty("IDS_ASSISTANCE_SHARE_DESKTOP_DESCRIPTION"),
                                        getModel().getProperty("IDS_ASSISTANCE_SHARE_DESKTOP_BUTTON"));
            _pnShareDesktop.addActionListener(VncShareDesktopAction.getInstance(getModel()));
            _pnShareDesktop.setModel(getModel());
            // Enabled only while the local attendee may present; update keeps this in step
            // afterwards.
            _pnShareDesktop.setEnabled(getModel().getAttendeeModel().getSelfInfo().isPresentAllowed());
            
            _alPane.add(_pnShareDesktop);
        } else {
            
            AssistanceItemPane pnPresenter = new AssistanceItemPane(GuiSetup.getDefinedImage(DefinedImage.ASSISTANCE_PRESENTER),
                                               getModel().getProperty("IDS_ASSISTANCE_PRESENTER_TITLE"),
                                               getModel().getProperty("IDS_ASSISTANCE_PRESENTER_DESCRIPTION"),
                                               getModel().getProperty("IDS_ASSISTANCE_PRESENTER_BUTTON"));
            
            pnPresenter.addActionListener(VncShareDesktopAction.getInstance(getModel()));
            pnPresenter.setModel(getModel());
            
            _alPane.add(pnPresenter);
        }
        
        assignComponents(_alPane);
    }
    
    /**
     * Each call returns a new separator, since one Swing component can sit in only one place.
     */
    private JSeparator createSeparator() {
        JSeparator sep = new JSeparator(JSeparator.VERTICAL);
        sep.setPreferredSize(new Dimension(2, 240));
        return sep;
    }
    
    /**
     * Takes the largest width and the largest height over all panes. It returns null when either
     * is zero, as with no panes or before layout has sized them.
     */
    private Dimension calcPaneSize() {
        int width = 0, height = 0;
        
        for (int i = 0; i < _alPane.size(); i++) {
            AssistanceItemPane pane = _alPane.get(i);
            
            if (pane.getWidth() > width) width = pane.getWidth();
            if (pane.getHeight() > height) height = pane.getHeight();
        }
        
        if (width != 0 && height != 0) return new Dimension(width, height);
        
        return null;
    }
    
    private void resetBorderSize(Dimension dim) {
        // no panes, or panes not laid out yet
        if (_alPane.size() == 0 || dim == null) return;
        
        Insets insets = _alPane.get(0).getInsets();
        
        // This is the width left after the panes, with the first pane's insets added back; those
        // insets include the border set last time. For example, an 800-pixel base and one pane 350
        // wide with 25-pixel side borders give 800 - 350 + 50 = 500. The single-pane case then
        // sets 500 / 4 = 125 on each side.
        int iAvailWidth = _pnlBase.getWidth() - _alPane.size() * dim.width
                        + insets.left + insets.right;
        if (iAvailWidth <= 0) return;
        
        int iBorderWidth;
        
        switch (_alPane.size()) {
            case 1:
                iBorderWidth = iAvailWidth / 4;
                break;
                
            default:
                // With n panes each side gets avail / (2n). For example, two 300-wide panes with
                // no border in an 800-wide base give 200 / 4 = 50.
                iBorderWidth = iAvailWidth / (_alPane.size() * 2);
                break;
        }
        if (iBorderWidth < 0) return;
        
        for (int i = 0; i < _alPane.size(); i++) {
            _alPane.get(i).setBorder(BorderFactory.createEmptyBorder(0, iBorderWidth, 0, iBorderWidth));
        }
    }
    
    /**
     * Acts only on attendee-model notifications and only on the share-desktop pane. For a non-host
     * no pane matches, so nothing changes.
     */
    public void update(Observable o, Object arg) {
        if ((o instanceof AttendeeModel)) {
            for (AssistanceItemPane pane : _alPane) {
                if (pane == _pnShareDesktop) updateShareDesktopPane((AttendeeModel)o);
            }
        }
    }
    
    private void updateShareDesktopPane(AttendeeModel model) {
        _pnShareDesktop.setEnabled(model.getSelfInfo().isPresentAllowed());
    }
}
