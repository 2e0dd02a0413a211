/*
 * Adds each value to the adapter context's target list under the class fixed at construction.
 */
package unnamed;

public final class ClassTypeAdapter extends SupportUtils {
    public final Class type;



    public ClassTypeAdapter(Class type) {
        this.type = type;
    }
    @Override
    public final void appendToList(AdapterContext context, Object value) {
        var type = this.type;
        var target = context.target;
        target.add(type, value);
    }
}
