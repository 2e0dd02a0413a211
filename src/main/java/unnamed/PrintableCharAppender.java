/*
 * Appends a code point to the shared StringBuilder only if it is printable ASCII or in the upper
 * Latin-1 range.
 */
package unnamed;

import ee.forgr.capacitor_updater.DownloadService;

import java.util.function.IntConsumer;

public final class PrintableCharAppender implements IntConsumer {

    public final StringBuilder builder;

    public PrintableCharAppender(StringBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void accept(int value) {
        DownloadServiceCompanion companion = DownloadService.e;
        boolean isPrintableAscii = value >= 32 && value <= 126;
        boolean isLatin1 = value >= 160 && value <= 255;
        // Drops control codes, 127 to 159 and anything above 255, e.g. 9 (tab) and 0x20AC; 65
        // ('A') passes.
        if (!isPrintableAscii && !isLatin1) {
            return;
        }
        this.builder.appendCodePoint(value);
    }
}
