package unnamed;

import java.io.File;

public final class SingleUseFile extends FileSource {
    /**
     * Set on the first nextFile call and never cleared.
     */
    public boolean published;

    public SingleUseFile(File file) {
        super(file);
    }

    // Hands out the file only on the first call.
    @Override
    public final File nextFile() {
        if (this.published) {
            return null;
        } else {
            this.published = true;
            return file;
        }
    }
}
