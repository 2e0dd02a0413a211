// Stand-in for zendesk.ui.android.conversation.conversationextension.ConversationExtensionView
// (Zendesk messaging UI): the web view screen of a conversation extension, with the state flags and
// rendering callbacks its web view client reads.
package zendesk.ui.android.conversation.conversationextension;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class ConversationExtensionView {
    /** The rendering: d title changed, e load failed, f url opened, g page loaded. */
    public Rendering a = new Rendering();
    /** A load failed. */
    public boolean g;
    /** The page has loaded once. */
    public boolean h;
    /** A link left the extension. */
    public boolean i;

    /** Closes the extension. */
    public void e() {
    }

    public static class Rendering {
        public Function1<String, Unit> d = title -> Unit.INSTANCE;
        public Function0<Unit> e = () -> Unit.INSTANCE;
        public Function1<String, Unit> f = url -> Unit.INSTANCE;
        public Function0<Unit> g = () -> Unit.INSTANCE;
    }
}
