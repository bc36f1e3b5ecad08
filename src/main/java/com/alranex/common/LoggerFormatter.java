package com.alranex.common;

import java.util.Calendar;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public class LoggerFormatter extends Formatter{

    @Override
    public  String format(LogRecord logRecord) {
    Calendar cld = Calendar.getInstance();
    cld.setTimeInMillis(logRecord.getMillis());

    // Each record ends with a blank line. The message is the raw text, with no parameters filled
    // in, and the time uses the default time zone.
    return "LogRecord Class : " + logRecord.getSourceClassName() + "\n" +
           "Level : " + logRecord.getLevel() + "\n" +
           "LoggerName : " + logRecord.getLoggerName() + "\n" +
           "Message : " + logRecord.getMessage() + "\n" +
           "Method : " + logRecord.getSourceMethodName() + "\n" +
           "Time : " + cld.getTime().toString() + "\n"+"\n";

    }


}
