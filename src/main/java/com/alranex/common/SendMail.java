package com.alranex.common;

import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;
import java.util.Date;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Sends a plain-text mail through the given SMTP host. Failures are logged, not thrown.
 */
public class SendMail {

    public static void Send(String to, String from, String smtpHost, String subject, String body) {
        Properties props = new Properties();
        props.put("mail.smtp.host", smtpHost);
        Session session = Session.getInstance(props);
        try {
            MimeMessage msg = new MimeMessage(session);
            msg.setFrom(new InternetAddress(from));
            msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
            msg.setSubject(subject, "UTF-8");
            msg.setSentDate(new Date());
            msg.setText(body, "UTF-8");
            Transport.send(msg);
        } catch (MessagingException ex) {
            Logger.getLogger(SendMail.class.getName()).log(Level.SEVERE, "Sending mail to " + to + " failed", ex);
        }
    }
}
