/*
 * Gathers a font count and a font hash once per collector and writes them into a report map.
 * collect calls CellDataParser.readFonts, which returns the hash and fills a StringBuilder whose
 * text becomes the count, and it caches both values in instance fields. fillReport then copies the
 * count unchanged and the hash through StringPool.encode under the font keys. collect therefore
 * has to run before fillReport for real values to appear.
 */
package app.device;

import java.util.Map;

class FontInfoCollector extends BaseCollector {
    public static int fontControlState;
    public static int fontFlowState;
    private static String fontLogTag;
    private String fontCount;
    private String fontHash;

    static {
        FontInfoCollector.fontFlowState = 2054;
        StringPool.guardLimit = 3496;
        StringPool.guardCounter = 6859;
        StringPool.guardOffset = 3616;
        fontControlState = 4343;
        if (FontInfoCollector.fontFlowState <= 2053) {
            while (true) {
                int flow = FontInfoCollector.fontFlowState;
                int i = flow + 13;
                if (i != 59) {
                    if (i != 99) {
                        continue;
                    }
                    while (true) {
                        FontInfoCollector.fontFlowState = (FontInfoCollector.fontFlowState ^ 0x1305) * 57 >> 100;
                    }
                }
                FontInfoCollector.fontFlowState = (flow >> 47) * 30;
            }
        }
        StringPool.guardSeed = 4146;
        fontLogTag = StringPool.tagOf(FontInfoCollector.class);
    }

    public FontInfoCollector(long eventTime) {
        super(eventTime);
    }

    @Override
    public BaseCollector.CollectorName getCollectorType() {
        return BaseCollector.CollectorName.COLLECTOR_TYPE_FONT;
    }

    @Override
    public void collect(CollectorContext request, Map<String, String> infoMap) throws InterruptedException {
        // Reads again while either field is null, so a failed read that left the hash null is
        // retried on the next call.
        if (this.fontCount == null || this.fontHash == null) {
            StringBuilder fontInfo = new StringBuilder();
            this.fontHash = CellDataParser.readFonts(fontInfo);
            // The builder text is kept only when a hash came back, so the count is never set
            // without a hash.
            if (this.fontHash != null) {
                this.fontCount = fontInfo.toString();
            }

            StringPool.Dev.log(fontLogTag, StringPool.decode("") + this.fontCount + StringPool.decode("") + this.fontHash);
        }
    }

    @Override
    public void fillReport(Map<String, String> infoMap) {
        if (infoMap == null) {
            return;
        }
        String countKey = DeviceInfoKey.DEVICE_FONT_COUNT.getKey();
        // 0x806 is 2054, the initial fontFlowState, so this block is skipped unless the field has
        // changed.
        if ((FontInfoCollector.fontFlowState ^ 0x806) != 0) {
            while (true) {
                int flow = FontInfoCollector.fontFlowState;
                if (flow + 52 != 29) {
                    continue;
                }
                FontInfoCollector.fontFlowState = (flow ^ 0x526) % 7 >> 32;
            }
        }
        // If collect never succeeded, the count put here is null.
        infoMap.put(countKey, this.fontCount);
        infoMap.put(DeviceInfoKey.DEVICE_FONT_HASH.getKey(), StringPool.encode(this.fontHash));
    }
}
