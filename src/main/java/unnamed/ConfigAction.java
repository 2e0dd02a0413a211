/*
 * A one-argument function that fills a SemanticsReceiver with accessibility actions, and always
 * returns Unit once the receiver is updated. Kind chooses the branch and fixes how first, second
 * and flag are read. Kind 0 reads them as a SigningState, a TaskScope and an orientation switch.
 * Every other kind reads them as a description string, a SnackbarHost and a switch for applying a
 * role.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConfigAction implements Function1 {
    public final Object first;
    public final Object second;
    /**
     * 0 selects the paging branch; any other value selects the click-and-description branch.
     */
    public final byte kind;
    public final boolean flag;

    public ConfigAction(byte b, Object obj, Object obj2, boolean z) {
        this.kind = b;
        this.flag = z;
        this.first = obj;
        this.second = obj2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        byte b = this.kind;
        Object obj2 = this.second;
        boolean z = this.flag;
        Object obj3 = this.first;
        switch (b) {
            case 0:
                {
                    SigningState state = (SigningState) obj3;
                    TaskScope scope = (TaskScope) obj2;
                    SemanticsReceiver receiver = (SemanticsReceiver) obj;
                    // True registers vertical paging: pageUp and pageDown, with scroll codes 0 and
                    // 1. False registers horizontal paging: pageLeft and pageRight, with codes 2
                    // and 3.
                    if (z) {
                        PageScrollAction action1 = new PageScrollAction(state, scope, (byte) 0);
                        PropertyRef[] properties = SemanticsHelpers.delegatedProperties;
                        receiver.set(ActionKeys.pageUp, new LabeledAction(null, action1));
                        PageScrollAction action2 = new PageScrollAction(state, scope, (byte) 1);
                        receiver.set(ActionKeys.pageDown, new LabeledAction(null, action2));
                    } else {
                        PageScrollAction action1 = new PageScrollAction(state, scope, (byte) 2);
                        PropertyRef[] properties = SemanticsHelpers.delegatedProperties;
                        receiver.set(ActionKeys.pageLeft, new LabeledAction(null, action1));
                        PageScrollAction action2 = new PageScrollAction(state, scope, (byte) 3);
                        receiver.set(ActionKeys.pageRight, new LabeledAction(null, action2));
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    String text = (String) obj3;
                    SnackbarHost host = (SnackbarHost) obj2;
                    SemanticsReceiver receiver = (SemanticsReceiver) obj;
                    // Role 0 is applied only when flag is set; the click action and the
                    // description are written in both cases.
                    if (z) {
                        SemanticsHelpers.applyRole(receiver, 0);
                    }
                    // A click runs a HostAction of kind 1 on the stored SnackbarHost.
                    HostAction action = new HostAction(host, (byte) 1);
                    PropertyRef[] properties = SemanticsHelpers.delegatedProperties;
                    receiver.set(ActionKeys.onClick, new LabeledAction(null, action));
                    PropertyKey key = PropertyKeys.description;
                    PropertyRef property = SemanticsHelpers.delegatedProperties[2];
                    receiver.set(key, text);
                    return Unit.INSTANCE;
                }
        }
    }
}
