/*
 * Reads the display through DisplayInfo during collect and holds width, height and density as
 * strings until fillReport copies them into the report map. Without a source context, collect does
 * nothing and the keys are later put with null values.
 */
package app.device;

import java.util.Map;

// The screen's real size in pixels and its density.
class DisplayCollector extends BaseCollector {
    private String width;
    private String height;
    private String dpi;

    DisplayCollector(long optionFlag) {
        super(optionFlag);
    }

    @Override
    public CollectorName getCollectorType() {
        return CollectorName.COLLECTOR_TYPE_DEVICEINFO;
    }

    @Override
    public void collect(CollectorContext request, Map<String, String> values) throws InterruptedException {
        if (request.getSource() == null) {
            return;
        }
        DisplayInfo display = new DisplayInfo(request.getSource());
        // String.valueOf turns each number into text, so the report holds a string such as 1080.
        width = String.valueOf(display.getRealWidth());
        height = String.valueOf(display.getRealHeight());
        // Only the horizontal dpi is kept as the screen's density value.
        dpi = String.valueOf(display.getXDpi());
    }

    @Override
    public void fillReport(Map<String, String> values) {
        if (values == null) {
            return;
        }
        values.put(DeviceInfoKey.SCREEN_WIDTH.getKey(), width);
        values.put(DeviceInfoKey.SCREEN_HEIGHT.getKey(), height);
        values.put(DeviceInfoKey.SCREEN_DPI.getKey(), dpi);
    }
}
