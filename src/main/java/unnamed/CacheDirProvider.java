/*
 * Supplies a value from the instance held by a HolderModule, chosen by kind: kind 0 returns a
 * ValueModule's value field, and any other kind returns a File for a fixed subdirectory of a
 * Context's cache directory.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public final class CacheDirProvider implements Scheduler {
   public final byte kind;
    public final HolderModule source;

   public CacheDirProvider(Object module, HolderModule source, byte kind) {
       this.kind = kind;
      this.source = source;
   }

    @Override
    public final Object get() {
        byte kind = this.kind;
        HolderModule source = this.source;
        Object provided = null;

        Context context;
        switch (kind) {
            case 0:
                ValueModule valueModule = (ValueModule)source.instance;
                valueModule.getClass();
                provided = valueModule.value;
                break;

            default:
                context = (Context)source.instance;
                context.getClass();
                // Only builds the path; new File does not create the directory.
                provided = new File(context.getCacheDir(), "zendesk.analyticskit.android");
        }
        return provided;

    }
}
