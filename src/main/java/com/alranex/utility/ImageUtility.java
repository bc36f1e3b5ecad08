/*
 * Builds new ImageIcons by drawing existing icons onto fresh, transparent ARGB BufferedImages:
 * stamping text, stretching to a size, scaling along chosen axes by a growth factor, and layering
 * two icons. merge sizes its canvas from the larger of the two icons in each dimension, then draws
 * background and foreground in turn, each placed by the translation from getAlignmentTransform.
 * scale only works out the target size and hands the drawing to resizeIcon. All members are static
 * and share no state; main is a small demo window.
 */
package com.alranex.utility;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

public class ImageUtility implements SwingConstants
{

    /**
     * Builds the demo on the event dispatch thread: two plain buttons, then two buttons whose
     * icons come from merging two classpath images, one centered and one aligned NORTH_EAST.
     */
    public static void main(String[] args) {
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                JFrame f = new JFrame("Test UserButton");
                f.addWindowListener(new WindowAdapter() {

                    @Override
                    public void windowClosing(WindowEvent e) {
                        // Closing the window ends the whole JVM, not just this frame.
                        System.exit(0);
                    }
                });

                JPanel pnlBase = new JPanel();
                pnlBase.setLayout(new BoxLayout(pnlBase, BoxLayout.Y_AXIS));
                f.getContentPane().add(pnlBase);


                pnlBase.add(new JButton("ABC"));
                pnlBase.add(new JButton("ABCDEF"));
                ImageIcon iconEnableBk =
                    new ImageIcon(ImageUtility.class.getResource("/com/alranex/component/resource/enable.png"));
                ImageIcon iconSpeakerMouseOut =
                    new ImageIcon(ImageUtility.class.getResource("/com/alranex/component/resource/speak.png"));

                JPanel pnlTest = new JPanel();
                pnlTest.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
                pnlBase.add(pnlTest);
                
                ImageIcon iconNew = ImageUtility.merge(iconSpeakerMouseOut, iconEnableBk, SwingConstants.CENTER);
                JButton btnTest = new JButton(iconNew);                
                pnlTest.add(btnTest);

                // With NORTH_EAST both icons are pinned to the top-right corner of the merged
                // canvas rather than centered on each other.
                ImageIcon iconNew2 = ImageUtility.merge(iconSpeakerMouseOut, iconEnableBk, SwingConstants.NORTH_EAST);
                JButton btnTest2 = new JButton(iconNew2);                
                pnlTest.add(btnTest2);
                
                f.pack();
                // setSize after pack replaces the packed size with a fixed 400 x 300 window.
                f.setSize(400, 300);
                f.setLocationRelativeTo(null);
                f.setVisible(true);
            }
        });

    }

    
    /**
     * Copies the icon onto a canvas of the same size and draws the text on it; a null icon returns
     * null, and text past the icon's edges is clipped because the canvas is not enlarged.
     */
    public static ImageIcon setText(String text, ImageIcon icon, Font font, int x, int y)
    {
        if (icon == null)
           return null;
        
        BufferedImage   bm =
            new BufferedImage(icon.getIconWidth(), icon.getIconHeight(),
                                BufferedImage.TYPE_INT_ARGB);
        Graphics    g = bm.getGraphics();
        g.drawImage(icon.getImage(), 0, 0, null);
        g.setFont(font);
        // x and y are the left end of the text baseline, so y must be at least the font ascent for
        // the glyphs to show fully.
        g.drawString(text, x, y);        
        return new ImageIcon(bm);
    }
    
    /**
     * Translation placing imgToDraw inside imgTarget by compass alignment
     * (NORTH, NORTH_EAST, ..., NORTH_WEST); anything else centers it.
     */
    private static AffineTransform getAlignmentTransform(Image imgTarget,
                                                        Image imgToDraw,
                                                        int alignment)
    {
        // Offsets of imgToDraw's top-left corner inside imgTarget; they turn negative when
        // imgToDraw is the larger image.
        double      x = 0, y = 0;
        
        switch (alignment)
        {
            case NORTH:
                // The subtraction and halving are integer math before widening to double, so odd
                // gaps round toward zero: target 50 wide and image 31 wide gives 19 / 2 = 9.
                x = (imgTarget.getWidth(null) - imgToDraw.getWidth(null)) / 2;
                y = 0;
                break;
            case NORTH_EAST:
                // Full width difference places the image flush against the right edge, e.g. 50 -
                // 31 = 19.
                x = (imgTarget.getWidth(null) - imgToDraw.getWidth(null));
                y = 0;
                break;
            case EAST:
                x = (imgTarget.getWidth(null) - imgToDraw.getWidth(null));
                y = (imgTarget.getHeight(null) - imgToDraw.getHeight(null)) / 2;
                break;
            case SOUTH_EAST:
                x = (imgTarget.getWidth(null) - imgToDraw.getWidth(null));
                y = imgTarget.getHeight(null) - imgToDraw.getHeight(null);
                break;
            case SOUTH:
                x = (imgTarget.getWidth(null) - imgToDraw.getWidth(null)) / 2;
                y = imgTarget.getHeight(null) - imgToDraw.getHeight(null);
                break;
            case SOUTH_WEST:
                x = 0;
                y = imgTarget.getHeight(null) - imgToDraw.getHeight(null);
                break;
            case WEST:
                x = 0;
                y = (imgTarget.getHeight(null) - imgToDraw.getHeight(null)) / 2;
                break;
            case NORTH_WEST:
                x = 0;
                y = 0;
                break;
            // CENTER and any value not listed above land here and center the image on both axes.
            default:
                x = (imgTarget.getWidth(null) - imgToDraw.getWidth(null)) / 2;
                y = (imgTarget.getHeight(null) - imgToDraw.getHeight(null)) / 2;
                break;
        }
        
        // Only a translation, with no scaling, so the image keeps its own size where it is drawn.
        return AffineTransform.getTranslateInstance(x, y);
    }
    
    /**
     * Shortcut that layers the icons centered on each other.
     */
    public static ImageIcon merge(ImageIcon iconForeground, ImageIcon iconBackground)
    {
        return merge(iconForeground, iconBackground, CENTER);
    }

    /**
     * Stretches the whole source icon into exactly iTargetWidth x iTargetHeight by mapping the
     * source rectangle onto the destination rectangle; a null icon or a zero width or height
     * returns null.
     */
    private static ImageIcon resizeIcon(ImageIcon icon, int iTargetWidth, int iTargetHeight)
    {
        if ((icon == null) || (iTargetWidth == 0) || (iTargetHeight == 0))
            return null;
        
        BufferedImage   bm = new BufferedImage(iTargetWidth, iTargetHeight, BufferedImage.TYPE_INT_ARGB);
        Graphics    g = bm.getGraphics();        
        g.drawImage(icon.getImage(), 
                    0, 0, iTargetWidth, iTargetHeight,
                    0, 0, icon.getIconWidth(), icon.getIconHeight(),
                    null);
        
        return new ImageIcon(bm);
    }
    
    /**
     * Selects which axes scale resizes; an axis that is not selected keeps the icon's own size.
     */
    public enum Direction
    {
        HORIZONTAL,
        VERTICAL,
        BOTH
    }
    
    /**
     * Works out the new size and passes it to resizeIcon. HORIZONTAL with target width 100 and
     * factor 1.5 gives width 150 while keeping the icon's height.
     */
    public static ImageIcon scale(ImageIcon icon,
                                  boolean bFixRatioWH,
                                  int iTargetWidth, int iTargetHeight,
                                  Direction direction, double dGrowingFactor)
    {
        double      dWidth = 0, dHeight = 0;
        
        switch (direction)
        {
            case HORIZONTAL:
                dWidth = dGrowingFactor * iTargetWidth;
                dHeight = icon.getIconHeight();
                break;
            case VERTICAL:
                dWidth = icon.getIconWidth();
                dHeight = dGrowingFactor * iTargetHeight;
                break;
            case BOTH:
                if (bFixRatioWH)
                {
                    // Fitting ratio: icon 40 x 20, target 100 x 100 and factor 1 give weights 2.5
                    // and 5.
                    double  dWidthWeight = (iTargetWidth * dGrowingFactor) / icon.getIconWidth();
                    double  dHeightWeight = (iTargetHeight * dGrowingFactor) / icon.getIconHeight();
                    // The smaller weight wins, so the result fits inside the box with its aspect
                    // ratio kept: 2.5 turns 40 x 20 into 100 x 50.
                    if (dWidthWeight < dHeightWeight)
                    {
                        dWidth = dWidthWeight * icon.getIconWidth();
                        dHeight = dWidthWeight * icon.getIconHeight();
                    }
                    else
                    {
                        dWidth = dHeightWeight * icon.getIconWidth();
                        dHeight = dHeightWeight * icon.getIconHeight();
                    }
                }
                else
                {
                    // Without a fixed ratio both axes are simply stretched to the scaled target.
                    dWidth = dGrowingFactor * iTargetWidth;
                    dHeight = dGrowingFactor * iTargetHeight;
                }
        }
        
        // The cast truncates, so 99.9 becomes 99; a size below 1 becomes 0 and resizeIcon then
        // returns null.
        return resizeIcon(icon, (int)dWidth, (int)dHeight);
    }
    
    public static ImageIcon scale(ImageIcon icon,
                                  boolean bFixRatioWH,
                                  Dimension dimension,
                                  Direction direction, double dGrowingFactor) 
    {
        return scale(icon, bFixRatioWH, dimension.width, dimension.height, direction, dGrowingFactor);
    }

    /**
     * Returns null only when both icons are null; if just one is present, the canvas takes its
     * size and it is drawn alone.
     */
    public static ImageIcon merge(ImageIcon iconForeground, ImageIcon iconBackground, int alignment)
    {
        if ((iconForeground == null) && (iconBackground == null))
            return null;
        
        // Each flag says whether the foreground supplies that dimension of the canvas.
        boolean isForegoundWidth, isForegroundHeight;
        
        if (iconForeground == null)
        {
            isForegoundWidth = false;
            isForegroundHeight = false;
        }
        else if (iconBackground == null)
        {
            isForegoundWidth = true;
            isForegroundHeight = true;
        }
        else
        {
            // Strict comparison, so ties go to the background; width and height can come from
            // different icons, so foreground 40 x 10 over background 20 x 30 gives a 40 x 30
            // canvas.
            isForegoundWidth = iconForeground.getIconWidth() > iconBackground.getIconWidth();
            isForegroundHeight = iconForeground.getIconHeight() > iconBackground.getIconHeight();
        }

        int width, height;
        width = isForegoundWidth ? iconForeground.getIconWidth() : iconBackground.getIconWidth();
        height = isForegroundHeight ? iconForeground.getIconHeight() : iconBackground.getIconHeight();
                                                    
                        
        // A new ARGB image starts fully transparent, so any area neither icon covers stays
        // see-through.
        BufferedImage   bmg =
            new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        
        Graphics2D  g = bmg.createGraphics();
       
        // The background is drawn first so the foreground paints over it wherever they overlap.
        if (iconBackground != null)
        {
            // Alignment is measured against the canvas, which is at least as large as each icon,
            // so the offsets are never negative.
            AffineTransform transform = getAlignmentTransform(bmg, iconBackground.getImage(), alignment);
            g.drawImage(iconBackground.getImage(), transform, null);
        }
        
        if (iconForeground != null)
        {
            AffineTransform transform = getAlignmentTransform(bmg, iconForeground.getImage(), alignment);
            g.drawImage(iconForeground.getImage(), transform, null);
        }

        return new ImageIcon(bmg);        
    }



}
