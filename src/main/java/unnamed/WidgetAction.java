/*
 * A one-argument function bound to a WidgetHost, its action chosen by variant. Variant 0 casts the
 * argument to ViewEvent2, shows the host and returns a new PendingAction for it; any other value
 * casts it to DismissEvent, needs a non-null overlayHost, runs onDismiss and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WidgetAction extends FunctionReferenceImpl implements Function1 {
    public final byte variant;
    public final WidgetHost receiver;

    public WidgetAction(WidgetHost widgetHost, byte variant) {
        super(1);
        this.variant = variant;
        this.receiver = widgetHost;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        byte variant = this.variant;
        WidgetHost widgetHost = this.receiver;
        switch (variant) {
            case 0:
                ViewEvent2 viewEvent2 = (ViewEvent2) obj;
                widgetHost.show();
                return new PendingAction(widgetHost, (byte) 0);
            default:
                DismissEvent dismissEvent = (DismissEvent) obj;
                OverlayHost overlayHost = widgetHost.overlayHost;
                overlayHost.getClass();
                widgetHost.onDismiss.invoke();
                return Unit.INSTANCE;
        }
    }
}
