/*
 * Builds and sends the meeting-record link at the end of a support session. One shared instance,
 * made by getInstance, keeps the end time and service number between calls. serviceLinkAction
 * gathers the host, meeting number, start and end times, attendee mail, subject, record text, host
 * names and time zone. It Base64-encodes most of them as UTF-8, escapes them for a URL and hands
 * the finished address to UrlQuery.urlContent with serviceNum.txt, while getTimeZone supplies the
 * local offset in hours.
 */
package com.alranex.client;

import com.alranex.Constants;
import com.alranex.common.Base64Coder;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.assistance.AssistancePanel;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class ServiceLink {

    public static ServiceLink _instance = null;
    public Constants constants = new Constants();//设置常量
    /**
     * Concatenated directly before index.php, so the configured value must end with its own path
     * separator.
     */
    public String zhuibarWebUrl = constants.getSupportZhuibarUrl();
    private static final String defaultCmd = 
    "\"C:\\Program Files\\Internet Explorer\\iexplore\"";
    private static String seprator = ",";
    private static String plus_char = "+";
    private static String plus_replacement = "%2B";
    private String endTime = "";
    private imMeetingModel imodel;
    private String SNum = "";

    /**
     * The model is used only when the instance is first created; later calls return the existing
     * object and ignore their argument.
     */
    public synchronized static ServiceLink getInstance(imMeetingModel model) {
        if (_instance == null) {
            _instance = new ServiceLink(model);
        }
        return _instance;
    }

    /**
     * Replaces the shared instance; passing null makes the next getInstance build a new one.
     */
    public static void setInstance(ServiceLink svl) {
        _instance = svl;
    }

    private ServiceLink(imMeetingModel model) {
        this.imodel = model;
    }

    /**
     * The argument is not used: the end time recorded is the current local time, formatted by
     * getTime.
     */
    public void setServiceEndTime(String endServiceTime) {
        System.out.println("Service Link Here SetServiceEndTime : ------");
        endTime = getTime();
        System.out.println("End Time : " + endTime);
    }

    public void setServiceNum(String ServiceNum) {
        SNum = ServiceNum;
        System.out.println("Service No: : " + SNum);
    }

    private String getTime() {
        // A new formatter is made on each call, using 24-hour time in the JVM's default time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");//设置日期格式

        Date d = new Date();
        return df.format(d);
    }

    public void serviceLinkAction(String clientStartTime,
            String[] attendeeEmail,
            String serviceContent,
            String serviceSubject) {
        UrlQuery urlQuery = new UrlQuery();
        System.out.println("UrlQuery here.......");
        String meetingLink = "";
        //6  recordSendContent
        String recContent = serviceContent;
        // Text equal to the localized default prompt is treated as no content and sent empty.
        if (recContent.equals(imodel.getProperty("IDS_CHOOSE_SERVER_RECORD_SEND_CONTENT_DEFAULT"))) {
            System.out.println("Set recContent null =====");
            recContent = "";
        }


        // 7 AttendeeEmail
        System.out.println();
        String attMailTemp = "";
        // Joins addresses with semicolons and drops the trailing one, so {a@x, b@y} becomes
        // a@x;b@y; an empty array makes substring(0, -1) throw.
        for (int i = 0; i < attendeeEmail.length; i++) {
            attMailTemp += attendeeEmail[i] + ";";
        }
        String attMail = attMailTemp.substring(0, attMailTemp.length() - 1);
        System.out.println("Service Link Attendee  Email : " + attMail);
        // 8 subject
        String subject = serviceSubject;
        if (subject.equals(imodel.getProperty("IDS_DASHBOARD_MEETINGINFO_DEFAULT_SUBJECT"))) {
            System.out.println("Set Subject null =====");
            subject = "";
        }
        System.out.println("ServiceRecord Subject: " + subject);
        //endtime

        if ("".equals(endTime) || endTime == null) {
            System.out.println("SERVICE END TIME : ----------" + endTime);
            endTime = getTime();
        }
        System.out.println("ONE SERVICE END TIME : ----------" + endTime);

        String mNum = imMeetingModel.getInstance().getAttendeeModel().getMeetingNumber();
        // Host names come from static fields on AssistancePanel, read at the moment this runs.
        String firstName = AssistancePanel.hostFirstNameStr;
        String lastName = AssistancePanel.hostSecondNameStr;
        System.out.println("Attendee FirstName and LastName : " + firstName + "           " + lastName);
        //host email

        String host = imMeetingModel.getInstance().getAttendeeModel().getHost().getMail();
        //start time
        String startTime = imMeetingModel.getInstance().getAttendeeModel().getServiceStartTime();
        // Keeps only the first two space-separated fields, date and time; a value without a space
        // makes the index 1 access throw.
        String[] startTimeArr = startTime.split(" ");
        String start = startTimeArr[0] + " " + startTimeArr[1].trim();
        System.out.println("ONE SERVICE STRAT TIME : ----------" + start);

        // timezone
        String timeZone = getTimeZone();
        System.out.println("AppointmentEvent Action TimeZone: " + timeZone);

        // Each value becomes UTF-8 bytes, then Base64, then has '+' and '/' escaped. If any step
        // throws, the fields after it stay in their earlier form and the link is still built.
        try {
            firstName = new String(Base64Coder.encode(firstName.getBytes("UTF-8")));
            firstName = QuerySpecialChar.queryMethod(firstName);
            lastName = new String(Base64Coder.encode(lastName.getBytes("UTF-8")));
            lastName = QuerySpecialChar.queryMethod(lastName);
            // This overwrites the endTime field; the field is cleared once the link is built, so
            // a later call on the shared instance takes a fresh end time.
            endTime = new String(Base64Coder.encode(endTime.getBytes("UTF-8")));
            endTime = QuerySpecialChar.queryMethod(endTime);
            attMail = new String(Base64Coder.encode(attMail.getBytes("UTF-8")));
            attMail = QuerySpecialChar.queryMethod(attMail);
            subject = new String(Base64Coder.encode(subject.getBytes("UTF-8")));
            subject = QuerySpecialChar.queryMethod(subject);
            recContent = new String(Base64Coder.encode(recContent.getBytes("UTF-8")));
            recContent = QuerySpecialChar.queryMethod(recContent);
            start = new String(Base64Coder.encode(start.getBytes("UTF-8")));
            start = QuerySpecialChar.queryMethod(start);
            host = new String(Base64Coder.encode(host.getBytes("UTF-8")));
            host = QuerySpecialChar.queryMethod(host);
            start = start.replace(plus_char, plus_replacement);
            host = host.replace(plus_char, plus_replacement);


            firstName = firstName.replace(plus_char, plus_replacement);
            lastName = lastName.replace(plus_char, plus_replacement);
            endTime = endTime.replace(plus_char, plus_replacement);
            attMail = attMail.replace(plus_char, plus_replacement);
            subject = subject.replace(plus_char, plus_replacement);
            recContent = recContent.replace(plus_char, plus_replacement);

            timeZone = new String(Base64Coder.encode(timeZone.getBytes("UTF-8")));
            timeZone = QuerySpecialChar.queryMethod(timeZone);//Base64

        } catch (Exception e) {
            e.printStackTrace();
        }

        System.out.println("MSN Email: " + attMail);

        String meetingMinutesLink = this.zhuibarWebUrl + "index.php?aid=im&AT=ADDMEETING";
        // The meeting number is the only value sent as is, without encoding.
        meetingLink = "&H=" + host
                + "&MN=" + mNum + "&ST=" + start + "&A=" + attMail + "&ET=" + endTime + "&S=" + subject + "&FN=" + firstName
                + "&LN=" + lastName + "&D=" + recContent + "&GMT=" + timeZone;
        endTime = "";
        String command = meetingMinutesLink + meetingLink;
        System.out.println("URL Service End URL : " + command);
        WriteLogFile.writeLog2File("URL Meeting Minutes URL : " + command);
        urlQuery.urlContent(command, "serviceNum.txt");

    }//SerciceLinkAction
    final int msInMin = 60000;
    final int minInHr = 60;

    /**
     * Converts the zone's current offset, daylight saving included, from milliseconds to minutes
     * with integer division and then to hours. UTC+5:30 gives 330 minutes and 5.50; UTC-3 gives
     * -3.00.
     */
    public String getTimeZone() {
        TimeZone zone = TimeZone.getDefault();
        Date date = new Date();
        int Minutes = zone.getOffset(date.getTime()) / msInMin;
        double Hours = Minutes / (double) minInHr;

        // the formatted value already carries its own minus sign
        DecimalFormat fnum = new DecimalFormat("##0.00");
        String hoursFor = fnum.format(Hours);

        System.out.println("GMT Time" + hoursFor);
        String timezone = hoursFor;
        return timezone;

    }

    /**
     * Posts param framed by writeUTF, a two-byte length followed by modified UTF-8, and reads the
     * reply with readUTF, so the server must use the same framing. Connect and read each time out
     * after 30 seconds.
     */
    private String postReqAndGetResponse(String urlLink, String param) {
        String responce = "";
        String returnStr = "";
        URL url = null;
        HttpURLConnection httpurlconnection = null;
        try {
            url = new URL(urlLink);
            httpurlconnection = (HttpURLConnection) url.openConnection();
            httpurlconnection.setConnectTimeout(30 * 1000);
            httpurlconnection.setReadTimeout(30 * 1000);
            httpurlconnection.setDoOutput(true);
            httpurlconnection.setDoInput(true);
            httpurlconnection.setRequestMethod("POST");
            httpurlconnection.connect();
            DataOutputStream dos = new DataOutputStream(httpurlconnection.getOutputStream());
            dos.writeUTF(param);

            httpurlconnection.getOutputStream().flush();
            httpurlconnection.getOutputStream().close();
            int code = httpurlconnection.getResponseCode();
            System.out.println("Responce Code   " + code);
            // Only a 200 reply is read; any other code returns the empty string, as does any
            // exception.
            if (code == 200) {
                DataInputStream dis = new DataInputStream(httpurlconnection.getInputStream());
                returnStr = dis.readUTF();
                System.out.println("get Post Response : " + returnStr);
                dis.close();

            }
            if (code != -1) {

                return returnStr;
            } else {
                if (httpurlconnection != null) {
                    httpurlconnection.disconnect();
                }
                return "";
            }


        } catch (Exception e) {
            e.printStackTrace();
            if (httpurlconnection != null) {
                httpurlconnection.disconnect();
            }
            return "";
        } finally {
            // The finally block disconnects on every path, including the returns above.
            if (httpurlconnection != null) {
                httpurlconnection.disconnect();
            }
        }

    }
}
