/*
 * Builds a DiskCacheImpl for the set directory, sized by fixedSize or, while freeSpaceRatio is
 * positive, by that share of the volume's total bytes clamped to 10485760–262144000. The directory
 * must be set before build is called.
 */
package unnamed;

import android.os.StatFs;

import java.io.File;

public final class DiskCacheBuilder {

    public final EmptySerializer serializer;
    public final CacheScheduler scheduler = CacheSchedulers.DEFAULT;
    public FilePath directory;
    public double freeSpaceRatio = 0.02;
    /**
     * Read only when freeSpaceRatio is zero or negative; the ratio starts at 0.02, so it must be
     * lowered for this size to apply.
     */
    public int fixedSize;

    public DiskCacheBuilder() {
        TaskDispatcher dispatcher = TaskDispatchers.DEFAULT;
        serializer = EmptySerializer.DEFAULT;
    }

    public final DiskCacheImpl build() {
        FilePath directory = this.directory;
        if (directory != null) {
            long t = this.fixedSize;
            double ratio = this.freeSpaceRatio;
            if (ratio > 0.0) {
                // Stays at 10485760 bytes if creating or reading the directory's volume throws.
                t = 10485760;
                try {
                    File f = directory.toFile();
                    f.mkdir();
                    StatFs statFs = new StatFs(f.getAbsolutePath());
                    // Block count times block size is the whole volume, not its free part; e.g.
                    // 0.02 of 68719476736 bytes is about 1374389534, clamped down to 262144000.
                    long freeSpace = (long) (ratio * statFs.getBlockCountLong() * statFs.getBlockSizeLong());
                    t = MathUtils.clamp(freeSpace, 10485760L, 262144000L);
                } catch (Exception e) {
                    // keeps the minimum size when the volume can't be read
                }
            }
            CacheScheduler scheduler = this.scheduler;
            EmptySerializer serializer = this.serializer;
            return new DiskCacheImpl(t, serializer, scheduler, directory);
        }
        // Reached only when directory was never set.
        Logger2.illegalState("directory == null");
        return null;
    }
}
