// Stand-in for androidx.startup (an AAR): a component that is started once, after the components it depends on.
package androidx.startup;

import android.content.Context;
import java.util.List;

public interface Initializer<T> {

    T create(Context context);

    List<Class<? extends Initializer<?>>> dependencies();
}
