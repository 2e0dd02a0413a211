/*
 * Success result that carries a File. Equality, hashing and the Success(file=...) string all
 * depend on that file alone.
 */
package unnamed;

import java.io.File;

public final class FileSuccess extends FileResult {
    public final File file;

    public FileSuccess(final File file){
        super();
        this.file = file;
    }

    @Override
    public final boolean equals(final Object o){
        if(this != o) {
            final boolean b = o instanceof FileSuccess;
            boolean equals = false;
            if(!b) {
                return false;
            }
            // File.equals compares abstract pathnames, so two objects for the same path are equal
            // whether or not the file exists.
            equals = this.file.equals(((FileSuccess)o).file);
            if(!equals) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode(){
        return this.file.hashCode();
    }

    @Override public String toString(){
        final StringBuilder sb = new StringBuilder();
        sb.append("Success(file=");
        sb.append(this.file);
        sb.append(')');
        return sb.toString();
    }
}
