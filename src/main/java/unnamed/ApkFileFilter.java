/*
 * A shared, stateless file filter that accepts only files whose names end in ".apk". The match is
 * case-sensitive, so ".APK" is rejected.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

public final class ApkFileFilter implements FileFilter {
    public static final ApkFileFilter INSTANCE = new ApkFileFilter();

    @Override
    public final boolean accept(File file) {
        return file.getName().endsWith(".apk");
    }
}
