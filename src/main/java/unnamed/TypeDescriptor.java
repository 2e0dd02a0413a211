/*
 * Describes a serializable type: its name, kind, whether it is required or inline, and per-element
 * names, annotations, nullability and nested descriptors addressed by index.
 */
package unnamed;

import java.util.List;

public interface TypeDescriptor {
    String getName();

    boolean isRequired();

    int indexOfName(String name);

    BaseColorRole getType();

    int getElementCount();

    String getElementName(int index);

    List getAnnotations();

    List getElementAnnotations(int index);

    TypeDescriptor getElementDescriptor(int index);

    boolean isInline();

    boolean isElementNullable(int index);
}
