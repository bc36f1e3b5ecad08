/*
 * Builds one assistance card stacked top to bottom: image, title, wrapped description and a
 * centered action button. The constructors only store the texts and create empty sub-panels.
 * setModel fills them using the model's font property, so the card shows nothing until setModel is
 * called. The action listener and enabled flag are kept in fields, so they reach the button
 * whether set before or after setModel creates it.
 */
package com.alranex.imMeeting.ui.assistance;

import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.GuiSetup;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class AssistanceItemPane extends JPanel {
    public AssistanceItemPane() {
        // Every part is null, so setModel adds no image, text or button.
        this(null, null, null, null);
    }
    
    private ImageIcon _image = null;
    private String _strTitle = null;
    private String _strDescription = null;
    private String _strButtonText = null;
    private ActionListener _actionListener;
    
    public AssistanceItemPane(ImageIcon img, String strTitle, String strContent, String strButtonText) {
        setImage(img);
        setExplaination(strTitle, strContent);
        setButtonText(strButtonText);
        
        initComponents();
    }
    
    private void setImage(ImageIcon img) {
        _image = img;
    }
    
    public void setExplaination(String strTitle, String strContent) {
        _strTitle = strTitle;
        _strDescription = strContent;
    }
    
    public void setButtonText(String strButtonText) {
        _strButtonText = strButtonText;
    }
        
    /**
     * Only the last listener is kept for buttons created later. A button that already exists also
     * gets this listener added.
     */
    public void addActionListener(ActionListener al) {
        _actionListener = al;
        
        if (_btnAction != null) _btnAction.addActionListener(_actionListener);
    }
    
    private boolean _bEnabled = true;
    
    public void setEnabled(boolean bEnabled) {
        super.setEnabled(bEnabled);
        
        _bEnabled = bEnabled;
        
        // the button exists only after setModel with a button text
        if (_btnAction != null) {
            _btnAction.setEnabled(_bEnabled);
        }
    }
    
    private imMeetingModel _mdl = null;
    
    /**
     * The model must be non-null whenever the title, description or button text is set, since each
     * reads the font property from it. The image label is added only on the first call. The button
     * is rebuilt on every call: the old one is removed, and the stored listener and enabled state
     * are copied to the new one.
     */
    public void setModel(imMeetingModel mdl) {
        _mdl = mdl;
                
        if (_lblImage == null && _image != null) {
            _lblImage = new JLabel(_image);
            
            _pnlImage.add(Box.createHorizontalGlue());
            _pnlImage.add(_lblImage);
            _pnlImage.add(Box.createHorizontalGlue());
        }
        
        if (_strTitle != null) {
            _lblTitle.setFont(GuiSetup.createFont(_mdl.getProperty("IDS_MAINFRAME_FONT"),
                                           18, true, false));
            
            _lblTitle.setText(_strTitle);
        }
        
        if (_strDescription != null) {
            _taDescription.setFont(GuiSetup.createFont(_mdl.getProperty("IDS_MAINFRAME_FONT"),
                                           13));
            
            _taDescription.setText(_strDescription);
        }
        
        if (_strButtonText != null) {
            if (_btnAction != null) _pnlButton.removeAll();
            
            _btnAction = DarkButton.createButton32(null, _strButtonText,
                    GuiSetup.createFont(_mdl.getProperty("IDS_MAINFRAME_FONT"),
                                        12, true, false), 24, 24, 0);
            
            if (_actionListener != null) _btnAction.addActionListener(_actionListener);
            _btnAction.setEnabled(_bEnabled);
            
            _pnlButton.add(_btnAction);
        }
    }
    
    private imMeetingModel getModel() {
        return _mdl;
    }
    
    private JPanel _pnlImage;
    private JLabel _lblImage;
    private JPanel _pnlTitle;
    private JLabel _lblTitle;
    private JPanel _pnlDescription;
    private JTextArea _taDescription;
    private JPanel _pnlButton;
    private DarkButton _btnAction = null;
    
    private void initComponents() {
        this.setOpaque(false);
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        
        _pnlImage = new JPanel();
        _pnlImage.setLayout(new BoxLayout(_pnlImage, BoxLayout.X_AXIS));
        _pnlImage.setOpaque(false);
        // A fixed 240x120 area that setModel fills with the image centered between two glues.
        _pnlImage.setPreferredSize(new Dimension(240, 120));
        this.add(_pnlImage);
        
        _pnlTitle = new JPanel();
        _pnlTitle.setOpaque(false);
        _pnlTitle.setLayout(new BoxLayout(_pnlTitle, BoxLayout.X_AXIS));
        _lblTitle = new JLabel();
        _pnlTitle.add(_lblTitle);
        // Glue after the label keeps the title at the left edge, and the description below uses
        // the same layout.
        _pnlTitle.add(Box.createHorizontalGlue());
        this.add(_pnlTitle);
        
        _pnlDescription = new JPanel();
        _pnlDescription.setOpaque(false);
        _pnlDescription.setLayout(new BoxLayout(_pnlDescription, BoxLayout.X_AXIS));
        _taDescription = new JTextArea();
        _taDescription.setOpaque(false);
        _taDescription.setLineWrap(true);
        _taDescription.setEditable(false);
        // The description wraps within a three-row area.
        _taDescription.setRows(3);
        _pnlDescription.add(_taDescription);
        _pnlDescription.add(Box.createHorizontalGlue());
        this.add(_pnlDescription);
        
        // Pushes the button panel to the bottom when the card is taller than its contents.
        this.add(Box.createVerticalGlue());
        
        _pnlButton = new JPanel();
        _pnlButton.setOpaque(false);
        _pnlButton.setLayout(new FlowLayout(FlowLayout.CENTER));
        this.add(_pnlButton);
    }
}
