/*
 * Captures the agent locale in collect and copies it into the report map in fillReport, which adds
 * nothing until collect has obtained a non-null value.
 */
package app.device;

import java.util.Map;

class LocaleCollector extends BaseCollector {
    private String agentLocale;
    public LocaleCollector(long optionMask) {
        super(optionMask);
    }

    @Override
    public CollectorName getCollectorType() {
        return CollectorName.COLLECTOR_TYPE_LOCALE_INFO;
    }

    @Override
    public void collect(CollectorContext request, Map<String, String> otherParams) {
        // The locale is cached after the first non-null result; a null result is retried on the
        // next collect.
        if (agentLocale == null) {
            agentLocale = CellDataParser.getAgentLocale();
        }
    }

    @Override
    public void fillReport(Map<String, String> otherParams) {
        if (otherParams != null && agentLocale != null) {
            otherParams.put(DeviceInfoKey.AGENT_LOCALE.getKey(), agentLocale);
        }
    }

}
