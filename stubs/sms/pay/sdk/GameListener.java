package sms.pay.sdk;

/**
 * Stand-in for the SMS payment SDK's listener (not served by any registry): the platform's page
 * is the URL of the setting platform.url, this machine by default.
 */
public class GameListener {
    public static String getPlatformUrl() {
        String url = System.getProperty("platform.url");
        return url == null ? "http://localhost/" : url;
    }
}
