/*
 * Wraps one java.util.logging logger so callers log through static methods and each record carries
 * the caller's file name and line number. Each log method finds the first stack frame outside this
 * class, stores its file and line on the single shared formatter, then logs at its own level,
 * holding the class lock across both steps. setLevel turns the enum into a JDK level on that
 * logger, and setWriteToFile attaches a date-named file handler that uses the same formatter.
 */
package com.alranex.utility;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 
 * Logger Utility
 *  -- logs with the file name and line number of the caller
 *  -- optional daily log file (yyyyMMdd.log)
 * 
 */
public class LoggerUtility 
{
	/**
	 * Log level for logger
	 */
	public enum LogLevel
	{
		/**
		 * Declaration order is not severity order; setLevel maps each constant to a JDK level one
		 * by one.
		 */
		ALL,
		DEUBG,
		WARNING,
		INFO,
		NONE
	}
	
	/**
	 * Log naming
	 */
	public enum LogNaming
	{
		ByYear,
		ByMonth,
		ByDay,
		ByHour,
		ByHalfHour,
		UserDefined
	}
	
	/**
	 * Only records what setLevel last set; the logger itself stays at Level.ALL from the static
	 * block until initialize is called.
	 */
	private static LogLevel _logLevel = LogLevel.DEUBG;
	/**
	 * Initialize the logger
	 * @param className Logger name
	 * @param level Log level
	 */
	public static void initialize(String className, LogLevel level)
	{
		Logger.getLogger(className);
		setLevel(level);
	}
	
	/**
	 * Set log level
	 * @param level Log level
	 */
	private static void setLevel(LogLevel level)
	{
		_logLevel = level;
		Level lvl = Level.OFF;
		switch(_logLevel)
		{
		case  ALL:
			lvl = Level.ALL;
			break;
			
		// DEUBG maps to FINE, which lets FINE, CONFIG, INFO, WARNING and SEVERE records through.
		case DEUBG:
			lvl = Level.FINE;
			break;
			
		case INFO:
			lvl = Level.INFO;
			break;
			
		case WARNING:
			lvl = Level.WARNING;
			break;
			
		case NONE:
			lvl = Level.OFF;
			break;
			
			default:
				lvl = Level.SEVERE;
			break;
		}
		
		// The level goes on the shared logger from the static block, so every log method below
		// drops records under it.
		getLogger().setLevel(lvl);
	}
	
	static private String newline = System.getProperty("line.separator");
	
	private static Logger _log = null;
	private static LoggerFormatter _logfmt = null;
	
	static
	{
		// Runs at class load, after the field initializers above, so nothing is filtered before
		// initialize sets a level.
		_log = Logger.getLogger("xxx");
		_log.setLevel(Level.ALL);
	}
	
	/**
	 * get logger
	 */
	private static Logger getLogger()
	{
		return _log;
	}
	
	/**
	 * log formatter, created on first use
	 */
	private static LoggerFormatter getLogFormatter()
	{
		// Created on first use and then reused, so setWriteToFile and every log method work with
		// the same formatter instance.
		if(_logfmt == null)
		{
			_logfmt = new LoggerFormatter();
		}
		
		return _logfmt;
	}		
	
	public static void setWriteToFile(boolean writeToFile) 
	{
		// Passing false changes nothing; each call with true adds one more handler, and the logger
		// then writes each record once per added handler.
		if(writeToFile)
		{
			FileHandler fh;
			try 
			{
				Date dt = new Date(System.currentTimeMillis());
				
				SimpleDateFormat sdfmt = new SimpleDateFormat("yyyyMMdd");
				// The name is the current date as yyyyMMdd plus ".log", resolved against the
				// working directory; a process running past midnight keeps writing to the first
				// day's file.
				String strFileName = sdfmt.format(dt) + ".log"; 

				// Passing true makes the handler append to an existing file instead of truncating
				// it.
				fh = new FileHandler(strFileName, true);
				_log.addHandler(fh); 
				fh.setFormatter(getLogFormatter());
			} 
			catch (IOException ex) 
			{
				// If the file cannot be opened, the error is only logged and the utility logger
				// gets no file handler.
				Logger.getLogger(LoggerUtility.class.getName()).log(Level.SEVERE, null, ex);
			} 
			catch (SecurityException ex) 
			{
				Logger.getLogger(LoggerUtility.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
	}
	
	/**
	 * Finds the first stack frame outside this class, i.e. the caller of the log method.
	 */
	private static StackTraceElement getLoggedInfo()
	{
		Thread thd = Thread.currentThread();
		StackTraceElement[] elms = thd.getStackTrace();
		
		// Index 0 is Thread.getStackTrace and index 1 is this method, so elms[1] names this class
		// and the scan starts at 2.
		String strCurrentClassName = elms[1].getClassName();
		for(int i = 2; i < elms.length; i++)
		{
			// For Enter called from Foo.run, the Enter and logDebug frames are passed over and the
			// Foo.run frame is returned.
			if(!elms[i].getClassName().equals(strCurrentClassName))
			{
				return elms[i];
			}
		}
		
		// Reached only when every remaining frame belongs to this class.
		return elms[elms.length -1];
	}
	
	public static void Enter()
	{
		// Logged at FINE, so it appears only when the level is ALL or DEUBG.
		logDebug("---Entry...");
	}
	
	public static void Leave()
	{
		logDebug("---Leave...");
	}
	
	public static void logAll(String text)
	{
		if(getLogger() == null)
		{
			return;
		}
		
		StackTraceElement elm = getLoggedInfo();
		// Location and record share one lock, so two threads cannot swap each other's file and
		// line on the shared formatter.
		synchronized(LoggerUtility.class)
		{
			getLogFormatter().setLocationInfo(elm.getFileName(), elm.getLineNumber());
			// A record at Level.ALL passes only when the logger's level is ALL.
			getLogger().logp(Level.ALL, elm.getClassName(), elm.getMethodName(), text);
		}
	}
	
	public static void logDebug(String text)
	{
		if(getLogger() == null)
		{
			return;
		}
		
		StackTraceElement elm = getLoggedInfo();
		synchronized(LoggerUtility.class)
		{
			getLogFormatter().setLocationInfo(elm.getFileName(), elm.getLineNumber());
			getLogger().logp(Level.FINE, elm.getClassName(), elm.getMethodName(), text);
		}
	}

	public static void logWarning(String text)
	{
		if(getLogger() == null)
		{
			return;
		}
		
		StackTraceElement elm = getLoggedInfo();
		synchronized(LoggerUtility.class)
		{
			getLogFormatter().setLocationInfo(elm.getFileName(), elm.getLineNumber());
			getLogger().logp(Level.WARNING, elm.getClassName(), elm.getMethodName(), text);
		}
	}
	
	public static void logInfo(String text)
	{
		if(getLogger() == null)
		{
			return;
		}
		
		StackTraceElement elm = getLoggedInfo();
		synchronized(LoggerUtility.class)
		{
			getLogFormatter().setLocationInfo(elm.getFileName(), elm.getLineNumber());
			getLogger().logp(Level.INFO, elm.getClassName(), elm.getMethodName(), text);
		}
	}
}
