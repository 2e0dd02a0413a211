/*
 * Reads capacitor.config.json from the app assets and turns the UNIVERSAL_LINKS array under
 * plugins and cordova-universal-links-plugin into a list of ULHost objects, each carrying the
 * ULPath entries from its path array. readJsonFromAssets supplies the whole file as UTF-8 text and
 * parse walks the tree, swallowing errors at three levels: a bad file gives an empty list, a bad
 * host is dropped, and a bad path list is cut short.
 */
package com.fenterio.cordova.ul.parser;

import android.content.Context;
import android.os.Build;

import com.fenterio.cordova.ul.model.ULHost;
import com.fenterio.cordova.ul.model.ULPath;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON configuration parser.
 */
public class ULConfigJsonParser {

    private ULConfigJsonParser() {
    }

    /**
     * Copies the asset into memory 10240 bytes at a time; a missing asset throws IOException from
     * open, which parse catches.
     */
    private static String readJsonFromAssets(Context ctx) throws IOException {
        InputStream inStream = ctx.getAssets().open("capacitor.config.json");

        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();

        byte[] buffer = new byte[10240];

        int numRead;

        while ((numRead = inStream.read(buffer, 0 , buffer.length)) != -1)
            byteStream.write(buffer, 0, numRead);

        byteStream.flush();
        inStream.close();

        // Both branches decode as UTF-8; toString(Charset) only exists from API 33, so older
        // devices build the String from a byte copy.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? byteStream.toString(StandardCharsets.UTF_8) : new String(byteStream.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Parse json configuration.
     *
     * @param ctx android context
     * @return list of hosts
     */
    public static List<ULHost> parse(Context ctx) {
        List<ULHost> result = new ArrayList<ULHost>();

        try {

            // A missing plugins, plugin object or UNIVERSAL_LINKS throws JSONException, and the
            // outer catch then returns the empty list.
            JSONObject config = new JSONObject(ULConfigJsonParser.readJsonFromAssets(ctx));
            final JSONObject plugins = config.getJSONObject("plugins");
            final JSONObject pluginUL = plugins.getJSONObject("cordova-universal-links-plugin");
            final JSONArray hosts = pluginUL.getJSONArray("UNIVERSAL_LINKS");


            for (int i = 0; i < hosts.length(); i++) {
                // An entry lacking a string host or scheme is skipped and the loop goes on to the
                // next host.
                try {
                    final JSONObject hostObj = hosts.getJSONObject(i);

                    final String host = hostObj.getString("host");
                    final String scheme = hostObj.getString("scheme");

                    ULHost ulHost = new ULHost(host, scheme, null);

                    if(hostObj.has("path")) {
                        try {
                            final JSONArray paths = hostObj.getJSONArray("path");


                            // If path entry j lacks url or event, the inner catch ends this loop
                            // but keeps paths before j and still adds the host, e.g.
                            // [{url:"/a",event:"open"},{url:"/b"}] keeps only /a.
                            for (int j = 0; j < paths.length(); j++) {
                                JSONObject pathObj = paths.getJSONObject(j);

                                final String url = pathObj.getString("url");
                                final String event = pathObj.getString("event");

                                final ULPath ulPath = new ULPath(url, event);

                                ulHost.getPaths().add(ulPath);

                            }
                        }catch(JSONException e){}
                    }

                    result.add(ulHost);

                } catch (JSONException e) {
                }
            }

        } catch (Exception e) {
            // this catch will prevent JSON exception thrown on invalid file
            // configuration file might be a valid JSON, but without all necessary params
            // we will just skip the parsing in this case
        }

        return result;
    }
}
