/*
 * A named, possibly hidden group of child shape factories. It turns into a ContentGroup that
 * receives this group itself.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class ShapeGroup implements ContentFactory {
   public final String name;
   public final List<ContentFactory> shapes;
   public final boolean hidden;

   public ShapeGroup(List<ContentFactory> shapes, String name, boolean hidden) {
      this.name = name;
      this.shapes = shapes;
      this.hidden = hidden;
   }

    @Override
    public final Content createContent(LottieDrawable drawable, LottieComposition composition, BaseLayer layer) {
      // The group passes itself, so the ContentGroup can build content from the child shapes and
      // name.
      return new ContentGroup(drawable, layer, this, composition);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("ShapeGroup{name='");
      builder.append(this.name);
      builder.append("' Shapes: ");
      // Children are printed through their own toString, for example ShapeGroup{name='g' Shapes:
      // [a, b]}.
      builder.append(Arrays.toString(this.shapes.toArray()));
      builder.append('}');
      return builder.toString();
   }
}
