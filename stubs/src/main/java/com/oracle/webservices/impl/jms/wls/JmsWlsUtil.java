/** Stand-in for WebLogic's com.oracle.webservices.impl.jms.wls.JmsWlsUtil: JMS property encoding. */
package com.oracle.webservices.impl.jms.wls;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;

public final class JmsWlsUtil {
    private JmsWlsUtil() {
    }

    /**
     * Encodes the properties as prefix+key=value pairs joined by ';', sorted by key. With urlEncode,
     * keys and values are URL-encoded (UTF-8).
     */
    public static String encodeProperty(Hashtable<String, String> props, boolean urlEncode, String prefix) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(props).entrySet()) {
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(prefix == null ? "" : prefix);
            sb.append(urlEncode ? encode(e.getKey()) : e.getKey());
            sb.append('=').append(urlEncode ? encode(e.getValue()) : e.getValue());
        }
        return sb.toString();
    }

    static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
