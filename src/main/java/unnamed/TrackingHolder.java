/*
 * Keeps one WidgetStateHolder per widget item and sends widget events to all of them, reporting
 * global errors to an optional tracking session. handleEvent branches on the event kind. Error and
 * failure events update each holder and may be tracked; idle, clear and process events call the
 * matching holder step; any other event goes to Failures.noWhenBranchMatched. The query methods
 * filter holders by widget type or collect account keys, and toString renders a numbered
 * multi-line listing. The holder list is built once in the constructor and the field is never
 * reassigned.
 */
package unnamed;

import com.velrilio.widgets.lib.analytics.WidgetTrackingSession;
import com.velrilio.widgets.lib.widget.type.WidgetType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class TrackingHolder {

    /**
     * May be null, which turns off tracking; every branch checks it before use.
     */
    public final WidgetTrackingSession trackingSession;
    public final ArrayList widgets;

    static {
        int stable = WidgetTrackingSession.$stable;
    }

    public TrackingHolder(final List list,final WidgetTrackingSession trackingSession){
        super();
        list.getClass();
        this.trackingSession = trackingSession;
        // Keeps the input order, and each item must be a WidgetItem or the cast fails.
        final ArrayList ls = new ArrayList<>(CollectionUtils.collectionSizeOrDefault((Iterable)list,10));
        for(final Object next : list) {
            ls.add(new WidgetStateHolder((WidgetItem) next));
        }
        this.widgets = ls;
    }

    public final void handleEvent(final WidgetEvent event){
        event.getClass();
        if(event instanceof ErrorEvent) {
            final ArrayList<WidgetStateHolder> list = this.widgets;
            // Every holder's onError result is collected first, so every holder sees the error
            // even after one has returned true.
            final ArrayList list2 = new ArrayList<>(CollectionUtils.collectionSizeOrDefault((Iterable) list,10));
            final Iterator<WidgetStateHolder> iterator = list.iterator();
            while(iterator.hasNext()) {
                list2.add(iterator.next().onError((ErrorEvent) event));
            }
            // One global error is tracked, with null details, if at least one holder returned
            // true. With no true result or no session, nothing is tracked.
            if(list2.contains(true)) {
                final WidgetTrackingSession trackingSession = this.trackingSession;
                if(trackingSession != null) {
                    trackingSession.trackGlobalError(((ErrorEvent) event).type,((ErrorEvent) event).error,null);
                    return;
                }
            }
        } else if(event instanceof FailureEvent) {
            final ArrayList<WidgetStateHolder> list3 = this.widgets;
            for(final WidgetStateHolder widgetStateHolder : list3) {
                // Every holder gets the failure's error before the single global tracking call,
                // which also passes the event's details.
                widgetStateHolder.setResult(((FailureEvent) event).getError());
            }
            final WidgetTrackingSession trackingSession2 = this.trackingSession;
            if(trackingSession2 != null) {
                trackingSession2.trackGlobalError(((FailureEvent) event).getType(),((FailureEvent) event).getError(),((FailureEvent) event).getDetails());
                return;
            }
        } else if(event.equals(IdleEvent.INSTANCE)) {
            final ArrayList<WidgetStateHolder> list4 = this.widgets;
            final Iterator<WidgetStateHolder> iterator3 = list4.iterator();
            while(iterator3.hasNext()) {
                iterator3.next().setIdle();
            }
            return;
        } else {
            if(event.equals(ClearEvent.INSTANCE)) {
                final ArrayList<WidgetStateHolder> list5 = this.widgets;
                final Iterator<WidgetStateHolder> iterator4 = list5.iterator();
                while(iterator4.hasNext()) {
                    iterator4.next().clearPendingRequest();
                }
                return;
            }
            if(!event.equals(ProcessEvent.INSTANCE)){

                // Any other event kind ends up in this failure helper.
                Failures.noWhenBranchMatched();
                return;
            }
            final ArrayList<WidgetStateHolder> list6 = this.widgets;
            for(final WidgetStateHolder widgetStateHolder2 : list6) {
                // Each holder receives its own new pair of callbacks, both built with this
                // TrackingHolder.
                widgetStateHolder2.processRequests(new ModuleInitLambda(this,(byte) 8),new DeferredCleanupHandler(this,(byte) 2));
            }
        }
    }

    public final ArrayList getAccountWidgets(){
        final ArrayList list = new ArrayList<>();
        for (final Object next : this.widgets) {
            final WidgetStateHolder widgetStateHolder = (WidgetStateHolder) next;
            // Account widgets are the PORTFOLIO and INSTRUMENT_PNL types, judged by the holder's
            // own getType.
            final boolean isAccountWidget = widgetStateHolder.getType() == WidgetType.PORTFOLIO || widgetStateHolder.getType() == WidgetType.INSTRUMENT_PNL;
            if (isAccountWidget) {
                list.add(next);
            }
        }
        return list;
    }

    public final Set getAccountIds(){
        final Iterable<WidgetStateHolder> iwidgets = widgets;
        final ArrayList list = new ArrayList<>(CollectionUtils.collectionSizeOrDefault((Iterable)iwidgets,10));
        for(final Object next : iwidgets) {
            // Collects the account key of every holder whatever its widget type. Duplicate keys
            // collapse in the returned Set.
            list.add(((WidgetItem) ((WidgetStateHolder)next).getWidget()).getAccount().getKey());
        }
        return CollectionsKt.g0((Iterable)list);
    }

    public final ArrayList getWatchlistWidgets(){
        final ArrayList list = new ArrayList<>();
        for(final Object next : this.widgets) {
            if(((WidgetStateHolder) next).getType() == WidgetType.WATCHLIST) {
                list.add(next);
            }
        }
        return list;
    }

    public final boolean hasChartWidget(){
        if(!this.widgets.isEmpty()) {
            for(final WidgetStateHolder widgetStateHolder : (ArrayList<WidgetStateHolder>) this.widgets) {
                // The type is read from the wrapped widget here, unlike the filters above. The
                // first chart match returns true, and an empty list gives false.
                if(widgetStateHolder.getWidget().getType() == WidgetType.CHART) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean hasWatchlistWidget(){
        if(!this.widgets.isEmpty()) {
            for(final WidgetStateHolder widgetStateHolder : (ArrayList<WidgetStateHolder>) this.widgets) {
                if(widgetStateHolder.getWidget().getType() == WidgetType.WATCHLIST) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override public String toString(){
        final StringBuffer sb = new StringBuffer();
        final Iterable<WidgetStateHolder> iwidgets = this.widgets;
        // n2 is the zero-based position printed at the start of each line.
        int n2 = 0;
        for(final Object next : iwidgets) {
            final int n3 = n2 + 1;
            // Guards against the counter wrapping past Integer.MAX_VALUE into a negative value.
            if(n2 < 0) {
                ArrayUtils.throwIndexOverflow();
                throw null;
            }
            final WidgetItem widget = (WidgetItem) ((WidgetStateHolder)next).getWidget();
            final WidgetType type = widget.getType();
            String s = null;
            switch(type) {
                case CHART:
                    final String s2 = "";
                    final StringBuilder sb2 = new StringBuilder("epic=");
                    final String epic = widget.getInstrument().getEpic();
                    String string2;
                    // A null epic prints as empty text, so the detail becomes just "epic=".
                    if(epic == null) {
                        string2 = s2;
                    }
                    else {
                        string2 = epic;
                    }
                    sb2.append(string2);
                    s = sb2.toString();
                    break;
                case WATCHLIST:
                    final StringBuilder sb3 = new StringBuilder("watchlist=");
                    sb3.append(widget.getWatchlist().getId());
                    sb3.append('/');
                    sb3.append(widget.getWatchlist().getName());
                    s = sb3.toString();
                    break;
                case PORTFOLIO:
                    final StringBuilder sb4 = new StringBuilder("account=");
                    sb4.append(widget.getAccount().getId());
                    sb4.append('/');
                    sb4.append(widget.getAccount().getName());
                    s = sb4.toString();
                    break;
                case INSTRUMENT_PNL:
                    final String s3 = "";
                    final StringBuilder sb5 = new StringBuilder("account=");
                    sb5.append(widget.getAccount().getId());
                    sb5.append("/epic=");
                    final String epic2 = widget.getInstrument().getEpic();
                    String string3;
                    if(epic2 == null) {
                        string3 = s3;
                    }
                    else {
                        string3 = epic2;
                    }
                    sb5.append(string3);
                    s = sb5.toString();
                    break;
                // A type with no case here makes the whole method return null after the failure
                // helper runs.
                default:
                    Failures.noWhenBranchMatched();
                    return null;
            }
            final int id = widget.getId();
            final WidgetType widgetType = widget.getType();
            final String appearance = widget.getAppearance().getStyle();
            final StringBuilder sb6 = new StringBuilder();
            sb6.append(n2);
            sb6.append(".Widget(id=");
            sb6.append(id);
            sb6.append(", type=");
            sb6.append(widgetType);
            sb6.append(", appearance=(");
            sb6.append(appearance);
            sb6.append("), ");
            // Example: a watchlist widget at index 0 with id 7, style dark and watchlist id 3
            // named Tech gives "0.Widget(id=7, type=…, appearance=(dark), watchlist=3/Tech)" plus
            // a newline.
            sb6.append(s);
            sb6.append(")\n");
            sb.append(sb6.toString());
            n2 = n3;
        }
        final StringBuilder sb7 = new StringBuilder();
        sb7.append("WidgetsList(\n");
        sb7.append(sb);
        sb7.append(')');
        // The lines are wrapped as "WidgetsList(\n" + lines + ")", so with no widgets the result
        // is "WidgetsList(\n)".
        return sb7.toString();
    }

}
