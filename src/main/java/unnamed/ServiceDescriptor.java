/*
 * Immutable holder pairing a descriptor with an int mode and a handler, all set once in the
 * constructor.
 */
package unnamed;

public final class ServiceDescriptor {
    public final DescriptorInfo descriptor;
    public final int mode;
    public final DescriptorHandler handler;

    public ServiceDescriptor(DescriptorInfo descriptor, int mode, DescriptorHandler handler) {
        this.descriptor = descriptor;
        this.mode = mode;
        this.handler = handler;
    }
}
