package com.fenmetor.joshuaandroid_base_mobile.presentation.supportmail;

import androidx.annotation.Nullable;

import com.fenmetor.joshuaandroid_base_mobile.mvp.model.User;

import java.net.URI;
import java.util.Date;
import java.util.Properties;

import io.reactivex.Completable;
import jakarta.mail.Message;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;

/**
 * Writes a support mail and sends it over SMTP to the mail server the system property
 * {@link #SMTP_URL_PROPERTY} names ("smtp://host:port").
 */
public class SmtpMailUtil {
    /**
     * Read on every send. The value must be an smtp URL that names a port; without one getPort()
     * returns -1.
     */
    public static final String SMTP_URL_PROPERTY = "translator.smtp.url";

    /**
     * The mail's text: the user's message, then what support needs to know of the sender.
     */
    public String createMessage(String email, String message, String appLangCode, String subPlatform,
                                Date date, @Nullable User user) {
        // The user's text comes first, then the sender details. The date is written by
        // Date.toString, in the device's default time zone.
        StringBuilder text = new StringBuilder(message)
                .append("\n\nEmail: ").append(email)
                .append("\nApp language: ").append(appLangCode)
                .append("\nPlatform: ").append(subPlatform)
                .append("\nDate: ").append(date);
        // The user id is added only when a user is signed in.
        if (user != null) {
            text.append("\nUser id: ").append(user.id());
        }
        return text.toString();
    }

    /**
     * Sends when subscribed; the mail is from the user and goes to support.
     */
    public Completable send(String from, String to, String subject, String text) {
        // Nothing is built or sent until subscription. Each subscription sends the mail again.
        return Completable.fromAction(() -> {
            URI server = URI.create(System.getProperty(SMTP_URL_PROPERTY, "smtp://smtp.translator.example:25"));
            Properties properties = new Properties();
            properties.put("mail.smtp.host", server.getHost());
            properties.put("mail.smtp.port", String.valueOf(server.getPort()));
            MimeMessage mail = new MimeMessage(Session.getInstance(properties));
            mail.setFrom(new InternetAddress(from));
            mail.setRecipient(Message.RecipientType.TO, new InternetAddress(to));
            // UTF-8, so non-ASCII text in the subject and body is encoded correctly.
            mail.setSubject(subject, "UTF-8");
            mail.setText(text, "UTF-8");
            // A MessagingException from here reaches the subscriber's onError through fromAction.
            Transport.send(mail);
        });
    }
}
