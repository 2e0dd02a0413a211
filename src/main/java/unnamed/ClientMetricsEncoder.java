/*
 * Serializes a ClientMetrics value field by field into an ObjectEncoderContext through a shared
 * singleton and four static field descriptors. Each descriptor pairs a field name with a frozen
 * annotation map carrying its proto tag, from 1 for window to 4 for appNamespace, and encode
 * writes the four fields in that tag order.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class ClientMetricsEncoder implements ObjectEncoder {

    public static final FieldDescriptor appNamespaceDescriptor;
    public static final ClientMetricsEncoder INSTANCE = new ClientMetricsEncoder();
    public static final FieldDescriptor globalMetricsDescriptor;
    public static final FieldDescriptor logSourceMetricsDescriptor;
    public static final FieldDescriptor windowDescriptor;

    static {
        // Static initialization finishes before any caller can reach INSTANCE.encode, so all four
        // descriptors are set by then. Each tag number must stay unique among the fields.
        HashMap windowAnnotations = StringUtils.createAnnotations(ProtoAnnotatedType.class, new ProtoTag(1));
        windowDescriptor = new FieldDescriptor("window", StringUtils.freezeAnnotations(windowAnnotations));
        HashMap logSourceMetricsAnnotations = StringUtils.createAnnotations(ProtoAnnotatedType.class, new ProtoTag(2));
        logSourceMetricsDescriptor = new FieldDescriptor("logSourceMetrics", StringUtils.freezeAnnotations(logSourceMetricsAnnotations));
        HashMap globalMetricsAnnotations = StringUtils.createAnnotations(ProtoAnnotatedType.class, new ProtoTag(3));
        globalMetricsDescriptor = new FieldDescriptor("globalMetrics", StringUtils.freezeAnnotations(globalMetricsAnnotations));
        HashMap appNamespaceAnnotations = StringUtils.createAnnotations(ProtoAnnotatedType.class, new ProtoTag(4));
        appNamespaceDescriptor = new FieldDescriptor("appNamespace", StringUtils.freezeAnnotations(appNamespaceAnnotations));
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        ClientMetrics clientMetrics = (ClientMetrics) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        // The casts require a ClientMetrics first and an ObjectEncoderContext second; any other
        // type throws ClassCastException before anything is written.
        objectEncoderContext.add(windowDescriptor, clientMetrics.window);
        objectEncoderContext.add(logSourceMetricsDescriptor, clientMetrics.logSourceMetrics);
        objectEncoderContext.add(globalMetricsDescriptor, clientMetrics.globalMetrics);
        objectEncoderContext.add(appNamespaceDescriptor, clientMetrics.appNamespace);
    }
}
