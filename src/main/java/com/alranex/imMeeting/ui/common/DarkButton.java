/*
 * Provides a Swing button that draws itself entirely from four pre-rendered bitmaps: normal,
 * hovered, pressed and disabled. A static factory picks one set of background images, and the
 * constructor stores the icon, caption, font and margins. A layout method then sizes the component
 * and paints each state once into its own ARGB buffer, so paint only copies the buffer that
 * matches the current state. The button listens to its own mouse events to track hover and press,
 * and holds a single ActionListener that fires on a release inside its bounds. A static flag set
 * by createButton60 switches the constructor to a layout with a centred icon row above the
 * caption.
 */
package com.alranex.imMeeting.ui.common;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.color.ColorSpace;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;

/**
 *             ui image button
 *             Select one of the sizes from the pre-define ones
 *             Please use javax.swing.JButton for more natural feeling
 */
public class DarkButton extends JButton implements MouseListener {
    /**
     * Both fonts are used only by the demo in main; real buttons get their font through the
     * factories.
     */
    private static final Font FONT_BUTTON = new Font("Simsun", Font.BOLD, 12);
    private static final Font FONT_15B = new Font("Simsun", Font.BOLD, 16);

    // set by createButton60 so the constructor builds the 60px layout
    private static boolean createButton60 = false;
    /**
     * Hand cursor installed by both full constructors on every button they build.
     */
    static final Cursor CURSOR_HAND = new Cursor(Cursor.HAND_CURSOR);

    /**
     * Classpath folder of every background image; the leading slash makes getResource resolve it
     * from the classpath root rather than relative to this class's package.
     */
    private static final String IMG_FOLDER
            = "/com/alranex/resource/common/image/DarkButton/";

    /**
     * Demo that stacks three buttons in a frame: a caption-only one from createButton28, one with
     * icon and caption from createButton32, and an icon-only one from createButton28. The last
     * argument is the icon-caption gap, which only counts when both are present.
     */
    public static void main(String[] args) {
        DarkButton btn1
                = DarkButton.createButton28
                (
                        null,
                        "More",
                        FONT_BUTTON,
                        9,
                        7,
                        0
                );

        DarkButton btn2
                = DarkButton.createButton32
                (
                        GuiSetup.getDefinedImage(GuiConstants.DefinedImage.ACTION_ALL_VOICE_ON).getImage(),
                        "Share Desktop",
                        FONT_15B,
                        6,
                        9 ,
                        3
                );

        DarkButton btn3
                = DarkButton.createButton28
                (
                        GuiSetup.getDefinedImage(GuiConstants.DefinedImage.ACTION_ALL_VOICE_ON).getImage(),
                        null,
                        null,
                        7,
                        6,
                        0
                );

        JFrame f = new JFrame();
        f.getContentPane().setLayout(new GridLayout(3, 1));
        f.getContentPane().add(btn1);
        f.getContentPane().add(btn2);
        f.getContentPane().add(btn3);
        f.pack();
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f.setVisible(true);
    }

    // background images of btn28
    private static final Image MOUSE_EXITED28
            = new ImageIcon
            (DarkButton.class.getResource
                    (IMG_FOLDER + "btnMouseExited28.png")).getImage();
    private static final Image MOUSE_ENTERED28
            = new ImageIcon
            (DarkButton.class.getResource
                    (IMG_FOLDER + "btnMouseEntered28.png")).getImage();
    private static final Image MOUSE_PRESSED28
            = new ImageIcon
            (DarkButton.class.getResource
                    (IMG_FOLDER + "btnMousePressed28.png")).getImage();

    // background images of btn32
    private static final Image MOUSE_EXITED32
            = new ImageIcon
            (DarkButton.class.getResource
                    (IMG_FOLDER + "btnMouseExited32.png")).getImage();
    private static final Image MOUSE_ENTERED32
            = new ImageIcon
            (DarkButton.class.getResource
                    (IMG_FOLDER + "btnMouseEntered32.png")).getImage();
    private static final Image MOUSE_PRESSED32
            = new ImageIcon
            (DarkButton.class.getResource
                    (IMG_FOLDER + "btnMousePressed32.png")).getImage();
    /**
     * Background set for createButton50; like every set it has out, entered and pressed images,
     * and the button height is taken from the out image.
     */
    private static final Image MOUSE_EXITED50
            = new ImageIcon
            (DarkButton.class.getResource
                    (IMG_FOLDER + "btnMouseExited50.png")).getImage();
    private static final Image MOUSE_ENTERED50
            = new ImageIcon
            (DarkButton.class.getResource
                    (IMG_FOLDER + "btnMouseEntered50.png")).getImage();
    private static final Image MOUSE_PRESSED50
            = new ImageIcon
            (DarkButton.class.getResource
                    (IMG_FOLDER + "btnMousePressed50.png")).getImage();


    /**
     * All three images of the 60 set come from the same file, so these buttons keep one background
     * on hover and press; only the one-pixel press shift changes.
     */
    private static final Image MOUSE_EXITED60
            = new ImageIcon
            (DarkButton.class.getResource
                    (IMG_FOLDER + "btn_60px.gif")).getImage();
    private static final Image MOUSE_ENTERED60
            = new ImageIcon
            (DarkButton.class.getResource
                    (IMG_FOLDER + "btn_60px.gif")).getImage();
    private static final Image MOUSE_PRESSED60
            = new ImageIcon
            (DarkButton.class.getResource
                    (IMG_FOLDER + "btn_60px.gif")).getImage();

    /**
     * Caption colour for the enabled states; _paint and _paint60 also compare fgColor to this
     * constant by reference to decide whether to draw the dark shadow, so the gray disabled
     * rendering gets none.
     */
    private static final Color COLOR_FG_ENABLED = Color.white;

    private static final Image MOUSE_EXITED26
            = new ImageIcon
            (DarkButton.class.getResource
                    (IMG_FOLDER + "b_black_26_out.gif")).getImage();
    private static final Image MOUSE_ENTERED26
            = new ImageIcon
            (DarkButton.class.getResource
                    (IMG_FOLDER + "b_black_26_over.gif")).getImage();
    private static final Image MOUSE_PRESSED26
            = new ImageIcon
            (DarkButton.class.getResource
                    (IMG_FOLDER + "b_black_26_down.gif")).getImage();
    // background images of btn30
    private static final Image MOUSE_EXITED30
            = new ImageIcon
            (DarkButton.class.getResource
                    (IMG_FOLDER + "b_black_30_out.gif")).getImage();
    private static final Image MOUSE_ENTERED30
            = new ImageIcon
            (DarkButton.class.getResource
                    (IMG_FOLDER + "b_black_30_over.gif")).getImage();
    private static final Image MOUSE_PRESSED30
            = new ImageIcon
            (DarkButton.class.getResource
                    (IMG_FOLDER + "b_black_30_down.gif")).getImage();
    // button backgound images
    private Image _imgSrcMouseOut;
    private Image _imgSrcMouseEntered;
    private Image _imgSrcMousePressed;

    // caption and icons of button
    private String _caption;
    /**
     * _icon serves the single-icon layout and _icons the createButton60 row; each constructor
     * fills only one of them.
     */
    private Image _icon;
    private Image[] _icons;
    // font of caption
    private Font _font;
    // size attributes of button
    private int _leftMargin;
    private int _rightMargin;
    private int _iconCaptionGap;
    // button images with icon and caption
    private BufferedImage _imgMouseOut;
    /**
     * Pre-rendered state images, rebuilt whenever the icon or caption changes; all share the
     * component's preferred size.
     */
    private BufferedImage _imgMouseEntered;
    private BufferedImage _imgMousePressed;
    private BufferedImage _imgDisabled;
    // current mouse state
    private boolean _mouseEntered;
    /**
     * Set by the mouse callbacks and read by paint, where pressed takes priority over entered.
     */
    private boolean _mousePressed;
    // listener of the button
    private ActionListener _al;

    /**
     * The factories differ only in the background set they pass on; the other arguments go
     * straight to the constructor, so they throw NullPointerException when icon and caption are
     * both null.
     */
    public static DarkButton createButton26
            (Image icon, String caption, Font font,
             int leftMargin, int rightMargin, int iconCaptionGap) {
        return new DarkButton
                (
                        MOUSE_EXITED26, MOUSE_ENTERED26, MOUSE_PRESSED26,
                        icon, caption, font,
                        leftMargin, rightMargin, iconCaptionGap
                );
    }

    public static DarkButton createButton30
            (Image icon, String caption, Font font,
             int leftMargin, int rightMargin, int iconCaptionGap) {
        return new DarkButton
                (
                        MOUSE_EXITED30, MOUSE_ENTERED30, MOUSE_PRESSED30,
                        icon, caption, font,
                        leftMargin, rightMargin, iconCaptionGap
                );
    }

    public static DarkButton createButton28
            (Image icon, String caption, Font font,
             int leftMargin, int rightMargin, int iconCaptionGap) {
        return new DarkButton
                (
                        MOUSE_EXITED28, MOUSE_ENTERED28, MOUSE_PRESSED28,
                        icon, caption, font,
                        leftMargin, rightMargin, iconCaptionGap
                );
    }

    public static DarkButton createButton32
            (Image icon, String caption, Font font,
             int leftMargin, int rightMargin, int iconCaptionGap) {
        return new DarkButton
                (
                        MOUSE_EXITED32, MOUSE_ENTERED32, MOUSE_PRESSED32,
                        icon, caption, font,
                        leftMargin, rightMargin, iconCaptionGap
                );
    }

    public static DarkButton createButton50
            (Image icon, String caption, Font font,
             int leftMargin, int rightMargin, int iconCaptionGap) {
        return new DarkButton
                (
                        MOUSE_EXITED50, MOUSE_ENTERED50, MOUSE_PRESSED50,
                        icon, caption, font,
                        leftMargin, rightMargin, iconCaptionGap
                );
    }

    /**
     * Raises the static flag that the constructor reads to choose the icon-row layout, only for
     * the duration of this one construction.
     */
    public static DarkButton createButton60
            (Image[] icons, String caption, Font font,
             int leftMargin, int rightMargin, int iconCaptionGap) {
        createButton60 = true;
        try {
            return new DarkButton
                    (
                            MOUSE_EXITED60, MOUSE_ENTERED60, MOUSE_PRESSED60,
                            icons, caption, font,
                            leftMargin, rightMargin, iconCaptionGap
                    );
        } finally {
            createButton60 = false;
        }
    }

    /**
     * Builds nothing: no background, cursor, mouse listener or rendered state images are set up.
     */
    public DarkButton() {
    }

    /**
     * Array variant used by createButton60. All three backgrounds are required, and at least one
     * of icons and caption must be non-null, otherwise it throws NullPointerException. Without the
     * flag it falls through to _initialButton, which reads _icon (left null here), so only the
     * caption is laid out.
     */
    public DarkButton(
            Image imgMouseOut,
            Image imgMouseEntered,
            Image imgMousePressed,
            Image[] icons,
            String caption,
            Font font,
            int leftMargin, int rightMargin, int iconCaptionGap
    ) {
        if (imgMouseOut != null
                && imgMouseEntered != null && imgMousePressed != null) {
            _font = font;
            setFont(font);
            setCursor(CURSOR_HAND);
            // The button handles its own mouse events to drive the hover and press states and to
            // fire its listener.
            addMouseListener(this);
            // Non-opaque so Swing paints whatever lies behind the transparent pixels of the ARGB
            // state images.
            setOpaque(false);

            _imgSrcMouseOut = imgMouseOut;
            _imgSrcMouseEntered = imgMouseEntered;
            _imgSrcMousePressed = imgMousePressed;
            _icons = icons;
            _caption = caption;
            _leftMargin = leftMargin;
            _rightMargin = rightMargin;
            _iconCaptionGap = iconCaptionGap;

            if (_icons == null && caption == null) {
                throw new NullPointerException("icon and caption are both null");
            }

            // The flag is cleared after the layout is built; createButton60 also clears it if
            // construction throws.
            if (createButton60) {
                _initialButton60();
                createButton60 = false;
            } else {
                _initialButton();
            }
        } else {
            throw new NullPointerException("3 essential background images needed");
        }
    }

    /**
     * Single-icon variant used by every factory except createButton60, with the same null checks
     * as the array variant.
     */
    public DarkButton(
            Image imgMouseOut,
            Image imgMouseEntered,
            Image imgMousePressed,
            Image icon,
            String caption,
            Font font,
            int leftMargin, int rightMargin, int iconCaptionGap
    ) {
        if (imgMouseOut != null
                && imgMouseEntered != null && imgMousePressed != null) {
            _font = font;
            setFont(font);
            setCursor(CURSOR_HAND);
            addMouseListener(this);
            setOpaque(false);

            _imgSrcMouseOut = imgMouseOut;
            _imgSrcMouseEntered = imgMouseEntered;
            _imgSrcMousePressed = imgMousePressed;
            _icon = icon;
            _caption = caption;
            _leftMargin = leftMargin;
            _rightMargin = rightMargin;
            _iconCaptionGap = iconCaptionGap;

            if (icon == null && caption == null) {
                throw new NullPointerException("icon and caption are both null");
            }

            // The flag is only raised by createButton60, which calls the array constructor, so
            // this branch normally takes _initialButton.
            if (createButton60) {
                _initialButton60();
                createButton60 = false;
            } else {
                _initialButton();
            }
        } else {
            throw new NullPointerException("3 essential background images needed");
        }
    }

    // initial all buffered images required by button
    private void _initialButton() {
        // Width is left margin plus content plus right margin, and the gap counts only when both
        // icon and caption exist. For example, leftMargin 9, a 30-pixel caption and rightMargin 7
        // give w = 46. Height is always that of the out background.
        int w = _leftMargin;
        if (_icon != null && _caption != null) {
            w += _icon.getWidth(null) + _iconCaptionGap
                    + getFontMetrics(_font).stringWidth(_caption);
        } else if (_icon != null) {
            w += _icon.getWidth(null);
        } else if (_caption != null) {
            w += getFontMetrics(_font).stringWidth(_caption);
        }
        w += _rightMargin;
        int h = _imgSrcMouseOut.getHeight(null);

        // Setting the same preferred, minimum and maximum size stops layouts from stretching the
        // button. _paint reads getPreferredSize, so this must happen before the state images are
        // painted.
        setPreferredSize(new Dimension(w, h));
        setMinimumSize(new Dimension(w, h));
        setMaximumSize(new Dimension(w, h));
        setSize(getPreferredSize());

        // On the first build these buffers are still null and the NullPointerException is
        // swallowed; on a rebuild from setIcon or setText the old buffers release their resources
        // first.
        try {
            _imgMouseOut.flush();
        } catch (NullPointerException ignore) {
        }
        try {
            _imgMouseEntered.flush();
        } catch (NullPointerException ignore) {
        }
        try {
            _imgMousePressed.flush();
        } catch (NullPointerException ignore) {
        }
        try {
            _imgDisabled.flush();
        } catch (NullPointerException ignore) {
        }

        _imgMouseOut
                = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        _imgMouseEntered
                = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        _imgMousePressed
                = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        _imgDisabled
                = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);

        // Normal and hover states are painted unshifted; the pressed state passes true so icon and
        // caption move one pixel right and down.
        _paint
                (
                        false, _imgMouseOut.getGraphics(),
                        _imgSrcMouseOut, _icon, _caption, _font, COLOR_FG_ENABLED,
                        _leftMargin, _rightMargin, _iconCaptionGap
                );
        _paint
                (
                        false, _imgMouseEntered.getGraphics(),
                        _imgSrcMouseEntered, _icon, _caption, _font, COLOR_FG_ENABLED,
                        _leftMargin, _rightMargin, _iconCaptionGap
                );
        _paint
                (
                        true, _imgMousePressed.getGraphics(),
                        _imgSrcMousePressed, _icon, _caption, _font, COLOR_FG_ENABLED,
                        _leftMargin, _rightMargin, _iconCaptionGap
                );

        // initial _imgDisabled
        BufferedImage bIcon = null;
        // For the disabled state the icon is copied into an ARGB buffer and converted to the gray
        // colour space, so it shows without colour.
        if (_icon != null) {
            bIcon
                    = new BufferedImage
                    (
                            _icon.getWidth(null),
                            _icon.getHeight(null),
                            BufferedImage.TYPE_INT_ARGB
                    );
            bIcon.getGraphics().drawImage(_icon, 0, 0, null);
            bIcon
                    = new ColorConvertOp
                    (
                            ColorSpace.getInstance(ColorSpace.CS_GRAY),
                            null
                    ).filter(bIcon, null);
        }
        // The disabled state reuses the out background and dims only the foreground, with a gray
        // caption and no shadow.
        _paint
                (
                        false, _imgDisabled.getGraphics(),
                        _imgSrcMouseOut, bIcon, _caption, _font, Color.gray,
                        _leftMargin, _rightMargin, _iconCaptionGap
                );

        // bIcon is still null when there is no icon; the swallowed NullPointerException covers
        // that case.
        try {
            bIcon.flush();
        } catch (java.lang.NullPointerException ignore) {
        }
    }

    // initial all buffered images required by button
    private void _initialButton60() {
        // Width comes from the margins and caption only, because the icon row does not widen the
        // button. The row must fit within that width, or its first position falls left of zero and
        // is clipped.
        int w = _leftMargin;
        if (_caption != null) {
            w += getFontMetrics(_font).stringWidth(_caption);
        }
        w += _rightMargin;
        int h = _imgSrcMouseOut.getHeight(null);

        setPreferredSize(new Dimension(w, h));
        setMinimumSize(new Dimension(w, h));
        setMaximumSize(new Dimension(w, h));
        setSize(getPreferredSize());

        try {
            _imgMouseOut.flush();
        } catch (NullPointerException ignore) {
        }
        try {
            _imgMouseEntered.flush();
        } catch (NullPointerException ignore) {
        }
        try {
            _imgMousePressed.flush();
        } catch (NullPointerException ignore) {
        }
        try {
            _imgDisabled.flush();
        } catch (NullPointerException ignore) {
        }

        _imgMouseOut
                = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        _imgMouseEntered
                = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        _imgMousePressed
                = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        _imgDisabled
                = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);

        _paint60
                (
                        false, _imgMouseOut.getGraphics(),
                        _imgSrcMouseOut, _icons, _caption, _font, COLOR_FG_ENABLED,
                        _leftMargin, _rightMargin, _iconCaptionGap
                );
        _paint60
                (
                        false, _imgMouseEntered.getGraphics(),
                        _imgSrcMouseEntered, _icons, _caption, _font, COLOR_FG_ENABLED,
                        _leftMargin, _rightMargin, _iconCaptionGap
                );
        _paint60
                (
                        true, _imgMousePressed.getGraphics(),
                        _imgSrcMousePressed, _icons, _caption, _font, COLOR_FG_ENABLED,
                        _leftMargin, _rightMargin, _iconCaptionGap
                );

        // initial _imgDisabled
        BufferedImage[] bIcon = null;
        // Each icon is grayed separately into its own buffer, keeping the array order used for the
        // row.
        if (_icons != null && _icons.length > 0) {
            bIcon = new BufferedImage[_icons.length];
            for (int i = 0; i < _icons.length; i++) {
                bIcon[i]
                        = new BufferedImage
                        (
                                _icons[i].getWidth(null),
                                _icons[i].getHeight(null),
                                BufferedImage.TYPE_INT_ARGB
                        );
                bIcon[i].getGraphics().drawImage(_icons[i], 0, 0, null);
                bIcon[i]
                        = new ColorConvertOp
                        (
                                ColorSpace.getInstance(ColorSpace.CS_GRAY),
                                null
                        ).filter(bIcon[i], null);
            }
        }
        _paint60
                (
                        false, _imgDisabled.getGraphics(),
                        _imgSrcMouseOut, bIcon, _caption, _font, Color.gray,
                        _leftMargin, _rightMargin, _iconCaptionGap
                );
    }

    /**
     * Replaces the single icon and rebuilds every state image through _initialButton, then
     * validates and repaints so the new size and look take effect.
     */
    public void setIcon(Image icon) {
        _icon = icon;
        _initialButton();
        validate();
        repaint();
    }

    /**
     * Overrides JButton's text: the caption is kept in _caption and baked into the state images,
     * always through the single-icon layout _initialButton.
     */
    @Override
    public void setText(String text) {
        _caption = text;
        _initialButton();
        validate();
        repaint();
    }

    public String getCaption() {
        return _caption;
    }

    /**
     * Calls the listener directly with an ACTION_FIRST event and an empty command. Unlike a mouse
     * release, it neither checks isEnabled nor shows the pressed state.
     */
    @Override
    public void doClick() {
        if (_al != null) {
            _al.actionPerformed
                    (new ActionEvent(this, ActionEvent.ACTION_FIRST, ""));
        }
    }

    /**
     * Repaint so paint switches to or from the gray disabled image.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        repaint();
    }

    /**
     * Replaces all of JButton's painting with one pre-rendered image, chosen in priority order:
     * disabled, then pressed, then hovered, then normal.
     */
    @Override
    public void paint(Graphics g) {
        g.drawImage
                (
                        !isEnabled()
                                ? _imgDisabled
                                : _mousePressed
                                ? _imgMousePressed
                                : _mouseEntered
                                ? _imgMouseEntered
                                : _imgMouseOut,
                        0, 0, this
                );
    }

    /**
     * Keeps a single listener: each call replaces the previous one instead of adding to JButton's
     * listener list.
     */
    @Override
    public void addActionListener(ActionListener al) {
        _al = al;
    }

    /**
     * Clicks are handled in mouseReleased instead.
     */
    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
        _mousePressed = true;
        repaint();
    }

    /**
     * The action fires only when the release point lies inside the button, so dragging out before
     * releasing cancels it; the pressed image is dropped either way.
     */
    @Override
    public void mouseReleased(MouseEvent e) {
        _mousePressed = false;
        repaint();
        if (contains(e.getPoint()) && isEnabled() && _al != null) {
            _al.actionPerformed
                    (new ActionEvent(this, ActionEvent.ACTION_FIRST, ""));
        }
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        _mouseEntered = true;
        repaint();
    }

    @Override
    public void mouseExited(MouseEvent e) {
        _mouseEntered = false;
        repaint();
    }

    /**
     * Renders one state of the createButton60 layout into g: a stretched background, a centred row
     * of icons in the upper part, and a centred caption below them with a shadow one pixel lower.
     */
    private void _paint60
            (
                    boolean btnPressed,
                    Graphics g,
                    Image btnImg,
                    Image[] icons, String caption, Font font, Color fgColor,
                    int leftMargin, int rightMargin, int iconCaptionGap
            ) {
        // In this layout the press offset moves icons and caption down only, not sideways.
        int shift = btnPressed ? 1 : 0;

        if (font != null) {
            g.setFont(font);
        }

        Dimension d = getPreferredSize();
        // draw background image
        int bgWidth = btnImg.getWidth(null);
        // Stretches the background: the left half of the source is copied as is, each middle
        // column repeats the source's centre column, and the right half comes from the source's
        // right edge. For example, width 100 and source width 40 give helfW 20, so columns 20 to
        // 79 repeat source column 20 and columns 80 to 99 come from source 20 to 39. If the button
        // is narrower than the source, the loop is empty and the halves shrink.
        int helfW = Math.min(d.width, bgWidth) / 2;
        g.drawImage
                (
                        btnImg,
                        0, 0, helfW, d.height,
                        0, 0, helfW, d.height, null
                );
        for (int i = helfW; i < d.width - helfW; i++) {
            g.drawImage
                    (
                            btnImg,
                            i, 0, i + 1, d.height,
                            bgWidth / 2, 0, bgWidth / 2 + 1, d.height, null
                    );
        }
        g.drawImage
                (
                        btnImg,
                        d.width - helfW, 0, d.width, d.height,
                        bgWidth - helfW, 0, bgWidth, d.height, null
                );

        int x = leftMargin;

        // icons are centered in a row above the caption
        if (icons != null && icons.length > 0) {
            // firstPos centres the row on the assumption that every icon is as wide as icons[0].
            // For example, width 120 with three 24-pixel icons and gap 4 gives (120 - 72 - 8) / 2
            // = 20, so the icons land at 20, 48 and 76.
            int firstPos = (d.width
                    - icons.length * icons[0].getWidth(null)
                    - iconCaptionGap * (icons.length - 1)) / 2;
            int gap = 0;

            for (int i = 0; i < icons.length; i++) {
                if (i == 0) {
                    // Each icon's top sits at a quarter of the spare height, which places the row
                    // above the caption.
                    g.drawImage
                            (
                                    icons[i], firstPos,
                                    (d.height - icons[i].getHeight(null)) / 4 + shift, null
                            );
                    // gap accumulates icon widths plus iconCaptionGap, which here serves as the
                    // spacing between neighbouring icons.
                    gap = icons[i].getWidth(null) + iconCaptionGap;
                } else {
                    g.drawImage
                            (
                                    icons[i], firstPos + gap,
                                    (d.height - icons[i].getHeight(null)) / 4 + shift, null
                            );
                    gap += icons[i].getWidth(null) + iconCaptionGap;
                }
            }
        }

        if (caption != null) {
            FontMetrics fm = g.getFontMetrics();
            // The shadow is drawn only for the enabled colour. The +13 offset pushes the baseline
            // below the vertical centre, under the icons, and the shadow sits one pixel lower at
            // +14.
            if (fgColor == COLOR_FG_ENABLED) {
                g.setColor(Color.darkGray);
                g.drawString
                        (
                                caption,
                                (d.width - fm.stringWidth(caption)) / 2,
                                (d.height - fm.getHeight()) / 2 + fm.getAscent() + shift + 14
                        );
            }
            g.setColor(fgColor);
            g.drawString
                    (
                            caption,
                            (d.width - fm.stringWidth(caption)) / 2,
                            (d.height - fm.getHeight()) / 2 + fm.getAscent() + shift + 13
                    );
        }
    }

    /**
     * Renders one state of the standard layout into g: the stretched background, an optional icon
     * vertically centred at the left margin, then the caption after the gap, all moved one pixel
     * right and down when pressed.
     */
    private void _paint
            (
                    boolean btnPressed,
                    Graphics g,
                    Image btnImg,
                    Image icon, String caption, Font font, Color fgColor,
                    int leftMargin, int rightMargin, int iconCaptionGap
            ) {
        int shift = btnPressed ? 1 : 0;

        if (font != null) {
            g.setFont(font);
        }

        Dimension d = getPreferredSize();
        // draw background image
        int bgWidth = btnImg.getWidth(null);
        // Same background stretching as in _paint60.
        int helfW = Math.min(d.width, bgWidth) / 2;
        g.drawImage
                (
                        btnImg,
                        0, 0, helfW, d.height,
                        0, 0, helfW, d.height, null
                );
        for (int i = helfW; i < d.width - helfW; i++) {
            g.drawImage
                    (
                            btnImg,
                            i, 0, i + 1, d.height,
                            bgWidth / 2, 0, bgWidth / 2 + 1, d.height, null
                    );
        }
        g.drawImage
                (
                        btnImg,
                        d.width - helfW, 0, d.width, d.height,
                        bgWidth - helfW, 0, bgWidth, d.height, null
                );

        // x walks left to right through the left margin, the icon width, then the gap only if a
        // caption follows, matching the width computed in _initialButton.
        int x = leftMargin;
        if (icon != null) {
            g.drawImage
                    (
                            icon, x + shift,
                            (d.height - icon.getHeight(null)) / 2 + shift, null
                    );
            x += icon.getWidth(null);
        }

        if (icon != null && caption != null) {
            x += iconCaptionGap;
        }

        if (caption != null) {
            FontMetrics fm = g.getFontMetrics();
            // Dark shadow one pixel up and left of the caption, drawn only for the enabled colour.
            if (fgColor == COLOR_FG_ENABLED) {
                g.setColor(Color.darkGray);
                g.drawString
                        (
                                caption,
                                x + shift - 1,
                                (d.height - fm.getHeight()) / 2 + fm.getAscent() + shift - 1
                        );
            }
            // The baseline is vertically centred: with height 32, font height 15 and ascent 12 it
            // lands at (32 - 15) / 2 + 12 = 20, or 21 when pressed.
            g.setColor(fgColor);
            g.drawString
                    (
                            caption,
                            x + shift,
                            (d.height - fm.getHeight()) / 2 + fm.getAscent() + shift
                    );
        }
    }
}
