/*
 * Collects what a component needs and builds a Component from it: the interfaces it provides, its
 * dependencies, type, eager flag, registrars and factory. Either constructor seeds the provided
 * set with a main interface plus any others and rejects null extras. addDependency refuses a
 * dependency on an interface already in that set. build requires a factory to have been assigned
 * first.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;

public final class ComponentBuilder {
    public String name;
    public final HashSet providedInterfaces = new HashSet();
    public final HashSet dependencies = new HashSet();
    public byte type = 0;
    public boolean eager = false;
    public final HashSet registrars = new HashSet();
    public ComponentFactory factory;

    public ComponentBuilder(Class primary, Class... others) {
        name = null;
        providedInterfaces.add(InterfaceKey.of(primary));
        int length = others.length;
        for (int i = 0; i < length; i++) {
            Class clazz = others[i];
            WidgetUtils.requireNonNull(clazz, "Null interface");
            providedInterfaces.add(InterfaceKey.of(clazz));
        }
    }

    public final void addDependency(Dependency dependency) {
        InterfaceKey key = dependency.key;
        // The check runs against the provided set as it stands at call time, and that set is
        // filled in the constructor, so a self-dependency is refused as soon as it is added.
        if (providedInterfaces.contains(key)) {
            CoroutineErrors.illegalArgument("Components are not allowed to depend on interfaces they themselves provide.");
        } else {
            dependencies.add(dependency);
        }
    }

    public final Component build() {
        if (factory == null) {
            CoroutineErrors.illegalState("Missing required property: factory.");
            return null;
        }
        // Both sets are copied into new HashSets, so later changes to the builder do not reach the
        // component; the eager flag becomes 1 or 0.
        return new Component(name, new HashSet(providedInterfaces), new HashSet(dependencies), type, eager ? 1 : 0, factory, registrars);
    }

    public ComponentBuilder(InterfaceKey mainInterface, InterfaceKey... otherInterfaces) {
        providedInterfaces.add(mainInterface);
        for (InterfaceKey key : otherInterfaces) {
            WidgetUtils.requireNonNull(key, "Null interface");
        }
        Collections.addAll(providedInterfaces, otherInterfaces);
    }
}
