// Stand-in for org.apache.cordova.ConfigXmlParser (Cordova): reads the service-name-to-class map from res/xml/config.xml.
package org.apache.cordova;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.util.LinkedHashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class ConfigXmlParser {
    private final Map<String, String> pluginEntries = new LinkedHashMap<>();

    public void parse(Context context) {
        int id = context.getResources().getIdentifier("config", "xml", context.getPackageName());
        if (id == 0) return;
        try (XmlResourceParser xml = context.getResources().getXml(id)) {
            String service = null;
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                if ("feature".equals(xml.getName())) {
                    service = xml.getAttributeValue(null, "name");
                } else if ("param".equals(xml.getName()) && service != null
                        && "android-package".equals(xml.getAttributeValue(null, "name"))) {
                    // Only the feature-to-class map is kept, unlike Cordova, which also reads
                    // preferences and the start page.
                    pluginEntries.put(service, xml.getAttributeValue(null, "value"));
                }
            }
        } catch (Exception e) {
            // A read error throws here, unlike Cordova's parser, which prints it and goes on.
            throw new IllegalStateException("Cannot read config.xml", e);
        }
    }

    /** Service name to plugin class name. */
    public Map<String, String> getPluginEntries() {
        return pluginEntries;
    }
}
