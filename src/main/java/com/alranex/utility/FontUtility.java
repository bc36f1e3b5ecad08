package com.alranex.utility;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.Locale;

public class FontUtility
{
	/**
	 * The dimension must be non-null; its width and height become the target box.
	 */
	public static Font getFont(String strFontName,
	                           Dimension dimension,
	                           String strSource) {
		return getFont(strFontName, dimension.width, dimension.height, strSource);
	}
	
	public static Font getFont(String strFontName,
	                           int iWidth,
	                           int iHeight,
	                           String strSource) {
		// A growing factor of 1 leaves the target size unchanged.
		return getFont(strFontName, iWidth, iHeight, strSource, 1);
	}
	
	public static Font getFont(String strFontName,
	                           int iWidth,
	                           int iHeight,
	                           String strSource,
	                           double dGrowingFactor) {
		// Overloads without style flags ask for a plain font, neither bold nor italic.
		return getFont(strFontName, false, false, iWidth, iHeight, strSource, dGrowingFactor);
	}
	
	/**
	 * Font fitting is not implemented; always returns null.
	 */
	public static Font getFont(String strFontName,
	                           boolean bBold,
	                           boolean bItalic,
	                           int iWidth,
	                           int iHeight,
	                           String strSource,
	                           double dGrowingFactor) {
		
		return null;
	}
	
	/**
	 * Get all available font family names.
	 *
	 * @return	Array of font family names
	 */
	public static String[] getFontFamilyNames()
	{
		// The names come from the fonts installed where the program runs, so the list differs
		// between machines.
		GraphicsEnvironment	ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		return ge.getAvailableFontFamilyNames();
	}

	/**
	 * Get all available font family names in specified locale 
	 *
	 * @param	l	locale info
	 * @return	Array of font family names
	 */
	public static String[] getFontFamilyNames(Locale l)
	{
		GraphicsEnvironment	ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		return ge.getAvailableFontFamilyNames(l);		
	}

	/**
	 * Get all available fonts
	 *
	 * @return	array of fonts
	 */
	public static Font[] getAllFonts()
	{
		GraphicsEnvironment	ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		return ge.getAllFonts();
	}
	
	/**
	 * Only loads the local graphics environment and produces no output.
	 */
	public static void main(String [] args)
	{
		GraphicsEnvironment.getLocalGraphicsEnvironment();
	}

}
