package com.alranex.balloontip.positioners;

import java.awt.Point;
import java.awt.Rectangle;

import net.java.balloontip.BalloonTip;

/**
 * BalloonTip positioning definition.
 * Subclasses position the balloon tip relative to its parent component.
 */
public abstract class BalloonTipPositioner {
    /**
     * Null until setBalloonTip is called. The abstract positioning methods take no balloon tip
     * argument, so subclasses can reach it only through this field.
     */
    protected BalloonTip balloonTip= null;
    
    /**
	 * Getter for property BalloonTip
	 * @return balloonTip Value of property BalloonTip
	 */
    public BalloonTip getBalloonTip() {
        return balloonTip;
    }

    /**
	 * Setter for property BalloonTip
	 * @param balloonTip New value of property BalloonTip
	 */
    public void setBalloonTip(BalloonTip balloonTip) {
        this.balloonTip= balloonTip;
    }
    
    /**
     * Return point where the balloon tip points.
     */
    public abstract Point getTipLocation();
    
    /**
     * Determine the location and setting up it.
     * @param rec Rectangle which gives the location and the size
     * of the parent component.
     */
    public abstract void determineAndSetLocation(Rectangle rec);
}
