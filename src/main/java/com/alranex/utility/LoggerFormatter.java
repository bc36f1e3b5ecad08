package com.alranex.utility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

/**
 * Groups output: a time line is written only when the timestamp changes, and class or method names
 * only when they differ from the previous record.
 */
public class LoggerFormatter extends SimpleFormatter
{
	private static String newline = System.getProperty("line.separator");

	/** Keep track of previous log class name */
	private String _strPrevClassName = "";

	private void setPrevClassName(String strName)
	{
		_strPrevClassName = strName;
	}

	private String getPrevClassName()
	{
		return _strPrevClassName;
	}

	/** Keep track of previous log method name */
	private String _strPrevMethodName = "";

	private void setPrevMethodName(String strName)
	{
		_strPrevMethodName = strName;
	}

	private String getPrevMethodName()
	{
		return _strPrevMethodName;
	}

	/** Location information of generated code */
	private String _strLocationInfo = "";

	/**
	 * The location text is appended to every later record until it is set again.
	 */
	public void setLocationInfo(String strFile, int iLine)
	{
		_strLocationInfo = "  (" + strFile + ",  Line " + iLine + ")";
	}

	private String getLocationInfo()
	{
		return _strLocationInfo;
	}

	/**
	 * Return header string for a set of formatted records.
	 * 
	 * @param	h	target handler.
	 * @return	header string.
	 */
	@Override
	public String getHead(java.util.logging.Handler h)
	{
		// SimpleFormatter does not override getHead, so super returns an empty string and the
		// header starts with a newline.
		String strHeader = super.getHead(h);
		strHeader = strHeader + newline
						+ "=================================================================="
						+ newline;

		return strHeader;
	}

	/**
	 * Return tail string for a set of formatted records.
	 * 
	 * @param	h	target handler.
	 * @return	tail string.
	 */
	@Override
	public String getTail(Handler h)
	{
		String strTail = super.getTail(h);
		strTail = strTail + "=================================================================="
						+ newline;

		return strTail;
	}

	private String _strPrevLogTime = "";

	private void setPrevLogTime(String strTime)
	{
		_strPrevLogTime = strTime;
	}

	private String getPrevLogTime()
	{
		return _strPrevLogTime;
	}

	/**
	 * Format the given LogRecord.
	 * 
	 * @param	record	The log record to be formatted.
	 * @return	a formatted log record
	 */
	@Override
	public synchronized String format(LogRecord record)
	{
		// format is synchronized because the previous time, class and method are shared state that
		// each record reads and updates.
		StringBuilder	sbld = new StringBuilder();

		// time check
		Date dt = new Date();
		dt.setTime(record.getMillis());
		SimpleDateFormat sdfmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		// The comparison works at millisecond precision, so records within the same millisecond
		// share one time line. The default time zone is used.
		String strLogTime = sdfmt.format(dt);
		if (!getPrevLogTime().equals(strLogTime))
		{
			sbld.append("---------------------------------------------------------------------------------------------");
			sbld.append(newline);
			sbld.append("Time = ");
			sbld.append(strLogTime);

			setPrevLogTime(strLogTime);
		}

		// class changes check
		boolean bDiffClass = false;
		// The fields start empty, so the first record always prints its class and method. A class
		// change always reprints the method, even when the method name is unchanged.
		if (!getPrevClassName().equals(record.getSourceClassName()))
		{
			if (sbld.length() > 0)
				sbld.append(", ");
			sbld.append("Class[" + record.getSourceClassName() + "]");
			setPrevClassName(record.getSourceClassName());

			sbld.append(", Method[" + record.getSourceMethodName() + "]");
			setPrevMethodName(record.getSourceMethodName());
			bDiffClass = true;
		} else if (!getPrevMethodName().equals(record.getSourceMethodName()))
		{
			if (sbld.length() > 0)
				sbld.append(", ");
			sbld.append("Method[" + record.getSourceMethodName() + "]");
			setPrevMethodName(record.getSourceMethodName());
		}

		if (sbld.length() > 0)
			sbld.append(newline);

		// tab + log message + location info + newline
		sbld.append("	" + record.getMessage());
		sbld.append(getLocationInfo());
		sbld.append(newline);

		// The leading newline leaves a blank line before each new class group.
		if (bDiffClass)
			sbld.insert(0, newline);

		return sbld.toString();
	}

}
