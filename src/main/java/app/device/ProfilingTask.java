/*
 * Runs up to three network probes for one profiling session, each gated by its own bit in the
 * owner's options mask: a connection through TurnConnector on port 3478, a name lookup for each
 * configured tag, and an HTTP POST of encoded session parameters. The host, token and parsed XML
 * config supply the inputs, while the owner's reportBuilder signs payloads and the request path,
 * and nothing runs at all when it is null. The first two steps record their elapsed time with
 * TimeProfiler, and the POST hands its outcome to a ProfilingTaskCallback.
 */
package app.device;

import com.tortazo.threatmetrix.TMXProfilingConnectionsInterface;

import java.util.Map;

class ProfilingTask implements Runnable {
    static String dnsKey;
    static String postKey;
    static String turnKey;
    static String ipKey;
    static String turnTimerKey;
    static String lookupKey;

    final XmlConfigParser xmlConfig;
    String host;
    String token;
    final ProfilingEngine owner;

    static {
        // Set the decoder seeds, then decode the strings
        StringPool.seedA = 6859;
        StringPool.seedB = 4146;
        initStrings(false);
    }

    public ProfilingTask(ProfilingEngine ctx, XmlConfigParser c, String h, String t) {
        this.owner = ctx;
        this.xmlConfig = c;
        this.host = h;
        this.token = t;
    }

    public static void initStrings(boolean x) {
        if (x) {
            initStrings(false);
        }
        
        dnsKey = StringPool.decode("");
        postKey = StringPool.decode("");
        turnKey = StringPool.decode("");
        ipKey = StringPool.decode("");
        turnTimerKey = StringPool.decode("");
        lookupKey = StringPool.decode("");
    }

    @Override
    public void run() {
        if (owner.reportBuilder != null) {
            // TURN connection
            if ((owner.options.get() & 0x40L) != 0) {
                // Besides bit 0x40, this step needs footer to have text; otherwise neither the
                // connection nor a timing is recorded.
                if (StringPool.hasText(xmlConfig.footer)) {
                    // Elapsed realtime is read on both sides of the connection, so the recorded
                    // time covers only doTurnConnection.
                    long startTime = AndroidBuildInfo.SystemClock.getElapsedRealtime();

                    TurnConnector turnConnector = new TurnConnector();
                    turnConnector.doTurnConnection(owner.connections, xmlConfig.footer, 3478, host, token, xmlConfig.summary);

                    TimeProfiler.getInstance().recordTime(turnTimerKey, AndroidBuildInfo.SystemClock.getElapsedRealtime() - startTime);
                }
            }

            // DNS lookups
            if ((owner.options.get() & 0x400L) != 0) {
                // Timing starts before the emptiness check, so an empty tag list still records a
                // near-zero duration under dnsKey.
                long startTime = AndroidBuildInfo.SystemClock.getElapsedRealtime();

                if (!xmlConfig.tagNames.isEmpty()) {
                    for (String s : xmlConfig.tagNames) {
                        String parameters;

                        // Each tag is combined with host, token and summary into one signed
                        // string, which is then passed to resolveHostByName as the name to look
                        // up.
                        parameters = owner.reportBuilder.composeSignedPayload(host, token, xmlConfig.summary, s);

                        owner.connections.resolveHostByName(parameters);
                    }
                }

                TimeProfiler.getInstance().recordTime(dnsKey, AndroidBuildInfo.SystemClock.getElapsedRealtime() - startTime);
            }

            // HTTP POST of the encoded parameters
            if ((owner.options.get() & 0x2000000000000L) != 0) {
                // The POST is skipped unless detail has text, since detail is the base for the
                // signed request path.
                if (StringPool.hasText(xmlConfig.detail)) {
                    EncodedParams params = new EncodedParams();
                    params.putString(postKey, host);
                    params.putString(turnKey, token);
                    params.putString(ipKey, xmlConfig.summary);
                    params.putString("", "");

                    byte[] unencodedParameterBytes = params.toBytes();

                    Map<String, String> headers;
                    // len stays 0 when toBytes returns null, so buildParams gets a length of 0
                    // while the null body is still handed to httpRequest.
                    int len = 0;

                    if (unencodedParameterBytes != null) {
                        len = unencodedParameterBytes.length;
                    }

                    headers = ReportBuilder.buildParams(owner.config, null, len);

                    String signedPath;

                    signedPath = owner.reportBuilder.formatKey(xmlConfig.detail, xmlConfig.label, lookupKey);

                    // The callback only logs a failed response code; nothing here reads the
                    // response body.
                    ProfilingTaskCallback callback = new ProfilingTaskCallback(this);
                    owner.connections.httpRequest(TMXProfilingConnectionsInterface.HttpMethod.POST, signedPath, headers, unencodedParameterBytes, callback);
                }
            }
        }
    }
}
