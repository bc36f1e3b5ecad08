/*
 * Reads JVM system properties to report the OS kind, OS version, working directory and separators;
 * main prints the current directory four ways for inspection.
 */
package com.alranex.utility;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * System Utility
 * 	-- os type and version 
 *  -- system related utility
 */
public class SystemUtility 
{
	/**
	 * supported os type
	 *
	 */
	public enum OS_TYPE
	{
		Windows,
		Unknown		
	}

	public static OS_TYPE getOsType()
	{
		String strOsType = System.getProperty("sun.desktop");
		// Comparing from the constant returns Unknown instead of throwing when sun.desktop is
		// unset; any value other than exactly "windows" also gives Unknown.
		if("windows".equals(strOsType))
		{
			return OS_TYPE.Windows;
		}
		else
		{
			return OS_TYPE.Unknown;
		}
	}
	
	public static double getOsVersion()
	{
		String strOsVersion = System.getProperty("os.version");
		// "10.0" parses to 10.0, but a value with several dots such as "5.15.0" throws
		// NumberFormatException, and an absent property throws NullPointerException.
		Double dVersion = new Double(strOsVersion);
		
		return dVersion;
	}
	
	public static String getCurrentDirectory()
	{
		return System.getProperty("user.dir");
	}
	
	/**
	 * Read once at class load; later changes to these properties are not seen.
	 */
	static public String NewLine = System.getProperty("line.separator");
	static public String PathToken = System.getProperty("path.separator");
	static public String FilePathToken = System.getProperty("file.separator");

	
	public static void main(String[] args)
	{
		File f = new File(".");
		System.out.printf("Current Dir [%s]\n", f.getPath());
		System.out.printf("Current Dir [%s]\n", f.getAbsolutePath());
		
		try 
		{
			// getCanonicalPath resolves "." and links and can fail with IOException, which is only
			// logged.
			System.out.printf("Current Dir [%s]\n", f.getCanonicalPath());
		} 
		catch (IOException ex) 
		{
			Logger.getLogger(SystemUtility.class.getName()).log(Level.SEVERE, null, ex);
		}
		
		String curDir = System.getProperty("user.dir");
		System.out.printf("user.dir [%s]\n", curDir);
	}
}
