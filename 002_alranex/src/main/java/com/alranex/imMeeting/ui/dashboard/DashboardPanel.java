/*
 * Gives every dashboard sub-panel the same frame: a 26-pixel title bar at NORTH and the content
 * pane at CENTER. A subclass passes the shared meeting model to the protected constructor, fills
 * _contentPane, then calls one of the setTitleBar overloads, which switch this panel to a
 * BorderLayout. Both title bars carry a resize button. It asks the DashboardContainer set through
 * setManager to collapse or expand this panel, based on whether the panel sits at its minimum
 * height. Text lookups and host checks all go through the model, so it must be set before a title
 * bar is built.
 */
package com.alranex.imMeeting.ui.dashboard;

import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.RoundRectangle2D;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * 儀錶板各子面板的基底類別，定義儀錶板子面板間顯示的規範。
 */
public abstract class DashboardPanel extends JPanel implements GuiConstants {
    
    /**
     * 內容面版，每個子面板有各自的內容面板，儀錶板子面板直接將此面板加入本身為子元件。
     * 注意：內容面板與子面板間的關係，僅限儀錶板容器元件使用。
     */
    public JPanel _contentPane = new JPanel();
    
    /**
     * 此儀錶板子面板的上層容器元件，儀錶板子面板間的管理由此容器元件提供。
     */
    protected DashboardContainer _mgr;
    
    /**
     * 子面板上方標題欄的高度
     */
    protected final static int _titleHeight = 26;
    
    /**
     * 禁止外部層類別使用無參數的建構子
     */
    protected DashboardPanel() {
    }
    
    /**
     * 此方法設定會議資訊標題欄，主持人會於標題欄顯示計時標籤，並設定子面板外觀及擺設各元件。
     * @param TimeInfo 主持人標題欄顯示的計時標籤
     */
    public void setTitleBar(TimeLabel TimeInfo) {
        //建立控制項標題外觀
        final GradientPaint gp = new GradientPaint(0, 0, new Color(127, 127, 127), 0, 18, new Color(0, 0, 0));
        // The font name comes from the string table; this one bold 12-point font is shared by the
        // title label and the time label so both texts match.
        final Font font12b = GuiSetup.createFont(this.getProperty("IDS_MAINFRAME_FONT"), 12, true, false);
        final String titleName = this.getProperty("IDS_DASHBOARD_MEETINGINFO");
        
        // The icon here only counts toward the label's size, because the overridden paint below
        // draws the same info image itself.
        Icon icon  = new  ImageIcon( GuiSetup.getDefinedImage(GuiConstants.DefinedImage.INFO_SIGN).getImage());
 
        // Replaces JLabel painting entirely, with no background and no default text rendering. It
        // draws the info image at (3,2), the title in white at x=25 with baseline 17, and for a
        // host a caption at x=120. The gradient behind it comes from titlePanel.
        JLabel lbTitle = new JLabel(icon) {
            @Override
            public void paint(Graphics g) {
                g.drawImage(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.INFO_SIGN).getImage(), 3, 2, null);
                g.setColor(Color.white);
                g.drawString(titleName, 25, 17);
                // Checked again on every repaint, so the caption follows the attendee model's
                // current host flag rather than the value seen when the bar was built.
                if(getModel().getAttendeeModel().getSelfInfo().isHost()){
                           g.drawString(getProperty("IDS_DASHBOARD_MEETINGDETAIL_IMMEETING_SPENTTIME"), 120, 17);
                        } 
              }
        }; 
        // A host gets the caller's TimeLabel in place of this placeholder; any other attendee
        // keeps a plain label showing the free-attendee text.
        JLabel getTime = new JLabel();
        JLabel HostView = new JLabel(this.getProperty("IDS_DASHBOARD_MEETINGDETAIL_IMMEETING_SPENTTIME"));
         
        if(getModel().getAttendeeModel().getSelfInfo().isHost()){
            getTime = (TimeLabel)TimeInfo;
                    }else{
            getTime.setText(this.getProperty("IDS_DASHBOARD_MEETINGDETAIL_FREEATTENDEE"));
            }
            HostView.setForeground(Color.white);
            getTime.setForeground(Color.white);
            getTime.setFont(font12b);
            // Four pixels above and six below place the time text vertically inside the 26-pixel
            // bar.
            getTime.setBorder(BorderFactory.createEmptyBorder(4, 0, 6, 0));
        
        
        // The overridden paint never draws this text, but together with the icon and font it sets
        // the label's preferred width in the WEST slot.
        lbTitle.setText(titleName);
        lbTitle.setFont(font12b);
        
        // Fills a gradient rounded rectangle, then refills the left half and the bottom half
        // square, so only the top-right corner stays round. A white 10x2 bar forms a minus, and at
        // minimum height a 2x10 bar crosses it into a plus. At 22x26 the bars start at (5,11) and
        // (9,7).
        JComponent btnResize = new JComponent() {
            @Override
            public void paint(Graphics g) {
                ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                int h = DashboardPanel.this.getHeight();
                int minH = DashboardPanel.this.getMinimumSize().height;
                ((Graphics2D) g).setPaint(gp);
                ((Graphics2D) g).fill(new RoundRectangle2D.Double(0, 0, getWidth(), getHeight(), getWidth(), getHeight()));
                g.fillRect(0, 0, getWidth() / 2, getHeight());
                g.fillRect(0, getHeight() / 2, getWidth(), getHeight() / 2);
                g.setColor(Color.WHITE);
                g.fillRect((getWidth() - 10) / 2 - 1, (getHeight() - 2) / 2 - 1, 10, 2);
                if (h == minH) {
                    g.fillRect((getWidth() - 2) / 2 - 1, (getHeight() - 10) / 2 - 1, 2, 10);
                }
            }
        };
        btnResize.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // The flag is true when the panel is taller than its 26-pixel minimum, that is,
                // when it is expanded. _mgr must already be set through setManager when the button
                // is first pressed.
                _mgr.dashboardOneTouchResize(DashboardPanel.this, DashboardPanel.this.getHeight() != DashboardPanel.this.getMinimumSize().height);
            }
        });
        // A height of 26 equals _titleHeight, so the button fills the EAST slot of the title bar.
        btnResize.setPreferredSize(new Dimension(22, 26));
        btnResize.setCursor(new Cursor(Cursor.HAND_CURSOR));
        btnResize.setVisible(true);
        btnResize.setEnabled(true);
        
        if(getModel().getAttendeeModel().getSelfInfo().isHost()){
                // The 140-pixel right inset stretches the label's preferred width past x=120,
                // where paint draws the host's elapsed-time caption.
                lbTitle.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 140));
            } else
                lbTitle.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 140));
        
        // Paints the gradient behind the child components, because the overridden label paint
        // leaves its own background empty.
        JPanel titlePanel = new JPanel() {
            @Override
            public void paintComponent(Graphics g) {
                ((Graphics2D) g).setPaint(gp);
                g.fillRect(0, 0, getWidth() - 20, getHeight());
                g.fillArc(0, 0, getWidth(), getHeight(), 0, 90);
                g.fillRect(getWidth() / 2, 1, getWidth() - getWidth(), getHeight() / 2);
                if (getHeight() > getHeight() / 2) {
                    g.fillRect(0, getHeight() / 2, getWidth(), getHeight());
                }
            }
        };
        titlePanel.setOpaque(true);
        titlePanel.setLayout(new BorderLayout());
        // A width of 0 lets the NORTH slot stretch the bar across the panel, and the fixed height
        // matches getMinimumSize.
        titlePanel.setMinimumSize(new Dimension(0, _titleHeight));
        titlePanel.setPreferredSize(new Dimension(0, _titleHeight));
        titlePanel.setFont(font12b);
        titlePanel.setEnabled(true);
        titlePanel.add(lbTitle, BorderLayout.WEST);
        
        if(getModel().getAttendeeModel().getSelfInfo().isHost()){
            // CENTER gets whatever width is left between the title label and the resize button.
            titlePanel.add(getTime,BorderLayout.CENTER);
        }
        else {
            titlePanel.add(getTime,BorderLayout.CENTER);
        }
        
        titlePanel.add(btnResize, BorderLayout.EAST);
         
        // Both overloads install this layout, so anything already added to _contentPane is kept
        // and simply placed at CENTER here.
        this.setLayout(new BorderLayout());
        this.add(titlePanel, BorderLayout.NORTH);
        this.add(this._contentPane, BorderLayout.CENTER);
      
    }
    
    /**
     * 此方法設定子層應顯示的標題，並設定子面板外觀及擺設各元件。
     * @param title 子面板的標題
     * @param icon 子面板的標題圖示
     */
    public void setTitleBar(String title, Image icon) {
        //建立控制項標題外觀
        final GradientPaint gp = new GradientPaint(0, 0, new Color(127, 127, 127),
                0, 18, new Color(0, 0, 0));
        final Font font12b = GuiSetup.createFont(this.getProperty("IDS_MAINFRAME_FONT"), 12, true, false);
        // This label paints the gradient over its own full bounds, so the plain titlePanel below
        // needs no custom painting.
        JLabel lbTitle = new JLabel(title) {
            @Override
            public void paint(Graphics g) {
                ((Graphics2D) g).setPaint(gp);
                g.fillRect(0, 0, getWidth(), getHeight());
                g.drawImage(icon, 3, 2, null);
                g.setColor(Color.white);
                // The text starts 4 pixels right of the icon drawn at x=3, so a 16-pixel icon puts
                // it at x=23. The icon must be non-null, and an image that has not finished
                // loading reports width -1.
                g.drawString(title, 7 + icon.getWidth(null), 17);
            }
        };
        lbTitle.setFont(font12b);
        
        JComponent btnResize = new JComponent() {
            @Override
            public void paint(Graphics g) {
                ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_ON);
                int h = DashboardPanel.this.getHeight();
                int minH = DashboardPanel.this.getMinimumSize().height;
                ((Graphics2D) g).setPaint(gp);
                ((Graphics2D) g).fill(new RoundRectangle2D.Double(
                        0, 0, getWidth(), getHeight(), getWidth(), getHeight()));
                g.fillRect(0, 0, getWidth() / 2, getHeight());
                g.fillRect(0, getHeight() / 2, getWidth(), getHeight() / 2);
                g.setColor(Color.white);
                g.fillRect((getWidth() - 10) / 2 - 1, (getHeight() - 2) / 2 - 1, 10, 2);
                if (h == minH) {
                    g.fillRect((getWidth() - 2) / 2 - 1, (getHeight() - 10) / 2 - 1, 2, 10);
                }
            }
        };
        btnResize.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // Sends the same collapse or expand request as the other overload, so _mgr must be
                // set first here too.
                _mgr.dashboardOneTouchResize(DashboardPanel.this,
                        DashboardPanel.this.getHeight() != DashboardPanel.this.getMinimumSize().height);
            }
        });
        btnResize.setPreferredSize(new Dimension(22, 26));
        btnResize.setCursor(new Cursor(Cursor.HAND_CURSOR));
        btnResize.setVisible(true);
        
        JPanel titlePanel = new JPanel();
        titlePanel.setLayout(new BorderLayout());
        titlePanel.setMinimumSize(new Dimension(0, _titleHeight));
        titlePanel.setPreferredSize(new Dimension(0, _titleHeight));
        // The label takes CENTER, so its gradient spans all the width to the left of the button.
        titlePanel.add(lbTitle, BorderLayout.CENTER);
        titlePanel.add(btnResize, BorderLayout.EAST);
        
        this.setLayout(new BorderLayout());
        this.add(titlePanel, BorderLayout.NORTH);
        this.add(this._contentPane, BorderLayout.CENTER);
    }

    
    public void setTitleMessage(String strMessage) {
        String strOutput = "Time Spent : 01:23:45";
    }
    
    /**
     * 此方法取得子層的內容面板元件
     * @return 子層內容面板元件
     */
    public JPanel getContentPane() {
        // Returns the current pane, including one swapped in through setContentPane.
        return this._contentPane;
    }
    
    /**
     * 此方法設定子層的內容面板，此元件會以佔幾乎整個子層的大小顯示於子層。
     * @param contentPane 原始的子層內容面板元件
     */
    public void setContentPane(JPanel contentPane) {
        // Called before setTitleBar, the new pane is simply placed by that call. Called after it,
        // this add puts the pane into the CENTER slot of the BorderLayout already installed.
        this._contentPane = contentPane;
        this.add(contentPane, BorderLayout.CENTER);
    }
    
    /**
     * 此方法取得子層的最小尺寸限制
     * @return 子層的最小尺寸限制
     */
    @Override
    public Dimension getMinimumSize() {
        // Ignores the size of the content, so the smallest height the container can give this
        // panel is the title bar alone. Both resize buttons compare getHeight against this value.
        return new Dimension(0, _titleHeight);
    }
    
    /**
     * 此方法設定儀錶板的容器元件
     * @param dashboardManager 儀錶板容器元件
     */
    public void setManager(DashboardContainer dashboardManager) {
        // Both resize buttons call dashboardOneTouchResize on this container.
        this._mgr = dashboardManager;
    }
    /*
     * 子面板共用的會議資料模型
     */
    private imMeetingModel _mdl=null;
    /**
     * Subclasses need this constructor, because the no-argument one leaves the model null, and
     * getProperty, the host checks and setTitleBar all read it.
     */
    protected DashboardPanel(imMeetingModel model) {
        this.setModel(model);
    }
    private void setModel(imMeetingModel model) {
        this._mdl = model;
    }
    
    protected imMeetingModel getModel(){
        return this._mdl;
    } 
    /// <summary>
    /// 根據指定的索引鍵，取得系統字串資料表之對應字串。
    /// </summary>
    /// <param name="key">系統字串資料表之索引鍵。</param>
    /// <returns>對應之字串值。</returns>
    protected String getProperty(String key) {
        // Looks the key up in the model's string table, so it works only once the model has been
        // set.
        return getModel().getProperty(key);
    }
    
}
