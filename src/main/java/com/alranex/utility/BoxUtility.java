package com.alranex.utility;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Implements SwingConstants so CENTER, TOP, BOTTOM, LEFT and RIGHT can be used unqualified as
 * alignment values.
 */
public class BoxUtility implements SwingConstants
{
	public enum BoxAxis {
		Line,
		Page,
		X,
		Y
	}

	/**
	 * Build BoxUtility with container and axis
	 *
	 * @param oContainer	Container to apply box layout
	 * @param nAxis		Box axis (line, page, x, y)
	 */
	public BoxUtility(Container oContainer, BoxAxis nAxis)
	{
		// The container's layout is replaced at construction, so any layout manager it already had
		// is discarded.
		setContainer(oContainer, nAxis);
	}

	/** Target container */
	private Container	_container	= null;

	/**
	 * Get target container
	 *
	 * @return	target container
	 */
	private Container getContainer() {
		return _container;
	}

	/**
	 * Set target container
	 *
	 * @param container
	 */
	private void setContainer(Container container, BoxAxis nAxis) {
		_container = container;
		setLayout(_container, nAxis);
	}

	/**
	 * Get box axis in integer format
	 *
	 * @param nAxis	Box axis (line, page, x, y)
	 * @return	Integer representation of box axis
	 */
	private int getBoxAxis(BoxAxis nAxis)
	{
		switch (nAxis) {
			case Line: return BoxLayout.LINE_AXIS;
			case Page: return BoxLayout.PAGE_AXIS;
			case X: return BoxLayout.X_AXIS;
			case Y: return BoxLayout.Y_AXIS;
		}

		// Java requires a return after a switch over an enum that has no default; every non-null
		// axis returns inside the switch.
		return BoxLayout.Y_AXIS;
	}

	/**
	 * Set layout to container with box axis
	 *
	 * @param oContainer	To apply box layout
	 * @param nAxis	Box axis (line, page, x, y)
	 */
	private void setLayout(Container oContainer, BoxAxis nAxis)
	{
		// A null container is stored as is and left without a layout.
		if (oContainer == null)
			return;

		int		iAxis = getBoxAxis(nAxis);
		oContainer.setLayout(new BoxLayout(oContainer, iAxis));
	}

	/**
	 * Add component to container with alignment information and shift in pixel
	 *
	 * @param component	The component to be added
	 * @param alignment	Alignment information (LEFT, CENTER, RIGHT, TOP, BOTTOM)
	 * @param shift	Shift position in Pixel unit.
	 */
	public void addComponent(Component component, int alignment, int shift)
	{
		// Assumes the container still has the BoxLayout set by this class; a layout replaced later
		// makes this cast fail.
		BoxLayout	layout = (BoxLayout) getContainer().getLayout();

		// Each component is wrapped in its own transparent, borderless panel that runs across the
		// container's axis, so glue inside it can place the component on the cross axis.
		JPanel	panel = new JPanel();
		panel.setBorder(BorderFactory.createEmptyBorder());
		panel.setOpaque(false);

		// LINE_AXIS is handled as X_AXIS and PAGE_AXIS as Y_AXIS, as for horizontal orientation.
		// Any other axis falls to default, so nothing is added.
		switch (layout.getAxis()) {
			case BoxLayout.X_AXIS:
			case BoxLayout.LINE_AXIS:
				// needs to attach on Y axis
				panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
				// An alignment not listed for this axis, such as LEFT here, still adds the panel,
				// but the panel is empty and the component does not appear.
				switch (alignment) {
					// Both glues share the leftover height equally, so a strut of shift pixels
					// moves the component by half of it. Shift 10 puts it 5 pixels below center,
					// and shift -10 puts it 5 pixels above.
					case CENTER: {
						// vertical glue + component + vertical glue
						panel.add(Box.createVerticalGlue());
						if (shift > 0)
							panel.add(Box.createVerticalStrut(shift));
						panel.add(component);
						if (shift < 0)
							panel.add(Box.createVerticalStrut(-shift));
						panel.add(Box.createVerticalGlue());
						break;
					}
					// Only the size of shift is used; any nonzero shift pushes the component down
					// from the top edge.
					case TOP: {
						// component + vertical glue
						if (shift != 0)
							panel.add(Box.createVerticalStrut(Math.abs(shift)));
						panel.add(component);
						panel.add(Box.createVerticalGlue());
						break;
					}
					// The strut after the component lifts it off the bottom edge by the absolute
					// shift.
					case BOTTOM: {
						// vertical glue + component
						panel.add(Box.createVerticalGlue());
						panel.add(component);
						if (shift != 0)
							panel.add(Box.createVerticalStrut(Math.abs(shift)));
						break;
					}
				}
				break;
			case BoxLayout.Y_AXIS:
			case BoxLayout.PAGE_AXIS:
				// needs to attach on X axis
				panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
				switch (alignment) {
					// Same halving as the vertical case: shift 10 places the component 5 pixels
					// right of center.
					case CENTER: {
						// horizontal glue + component + horizontal glue
						panel.add(Box.createHorizontalGlue());
						if (shift > 0)
							panel.add(Box.createHorizontalStrut(shift));
						panel.add(component);
						if (shift < 0)
							panel.add(Box.createHorizontalStrut(-shift));
						panel.add(Box.createHorizontalGlue());
						break;
					}
					// As with TOP and BOTTOM, the sign of shift is ignored; the strut always keeps
					// the component away from its own edge.
					case LEFT: {
						// component + horizontal glue
						if (shift != 0)
							panel.add(Box.createHorizontalStrut(Math.abs(shift)));
						panel.add(component);
						panel.add(Box.createHorizontalGlue());
						break;
					}
					case RIGHT: {
						// horizontal glue + component
						panel.add(Box.createHorizontalGlue());
						panel.add(component);
						if (shift != 0)
							panel.add(Box.createHorizontalStrut(Math.abs(shift)));
						break;
					}
				}
				break;
			default:
				// do nothing
				return;
		}

		getContainer().add(panel);
	}

	/**
	 * Add component to container with default alignment (SwingConstants.CENTER) and shift position (no shift).
	 *
	 * @param component	The component to be added
	 */
	public void addComponent(Component component)
	{
		addComponent(component, CENTER, 0);
	}

	/**
	 * Add component to container with specified	alignment(SwingConstants.LEFT, CENTER, RIGHT) and shift position (no shift).
	 *
	 * @param component	The component to be added
	 * @param alignment	Alignment information (LEFT, CENTER, RIGHT)
	 */
	public void addComponent(Component component, int alignment)
	{
		addComponent(component, alignment, 0);
	}

	/**
	 * Add text component to container
	 *
	 * @param text	Text to be added
	 * @param font	Text font information
	 * @param alignment	Alignment information
	 * @param shift	additional shift position in pixel
	 */
	public void addText(String text, Font font, int alignment, int shift)
	{
		JLabel	label = new JLabel(text);
		label.setFont(font);
		addComponent(label, alignment, shift);
	}

	/**
	 * Add text component to container
	 *
	 * @param text	Text to be added
	 * @param font	Text font information
	 * @param nAlign	Text alignment (LEFT, CENTER, RIGHT)
	 */
	public void addText(String text, Font font, int nAlign)
	{
		addText(text, font, nAlign, 0);
	}

	/**
	 * Add image icon to container
	 *
	 * @param icon	Icon to be added
	 */
	public void addImageIcon(ImageIcon icon)
	{
		if (getContainer() == null)
			return;
	}


}
