/* Stands in for the SMS gateway the backend texts login codes through (an outside service): keeps the texts in memory. */
package com.ralnoren.khbnew.standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The last text sent to each phone number; tests read the login code from it. */
public class SmsGateway {
    private static final Map<String, String> lastText = new ConcurrentHashMap<>();

    static void send(String mobile, String text) {
        lastText.put(mobile, text);
    }

    public static String lastText(String mobile) {
        return lastText.get(mobile);
    }
}
