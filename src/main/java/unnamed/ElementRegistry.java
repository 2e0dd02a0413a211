/*
 * Collects named element descriptors under one owner name. Names, descriptors, annotation lists
 * and optional flags sit in four parallel lists, so one index refers to the same element in each
 * list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class ElementRegistry {
   public final String name;
   public List annotations;
   public final ArrayList names;
   public final HashSet nameSet;
   public final ArrayList entries;
   public final ArrayList sources;
   public final ArrayList optionals;

   public ElementRegistry(String name) {
      this.name = name;
      this.annotations = EmptyList.INSTANCE;
      this.names = new ArrayList();
      this.nameSet = new HashSet();
      this.entries = new ArrayList();
      this.sources = new ArrayList();
      this.optionals = new ArrayList();
   }

   public static void register(ElementRegistry registry, String elementName, TypeDescriptor descriptor) {
      List elementAnnotations = EmptyList.INSTANCE;
      // These getClass calls only raise NullPointerException on null arguments.
      registry.getClass();
      elementName.getClass();
      descriptor.getClass();
      elementAnnotations.getClass();
      // The set check comes first, so a duplicate name throws before any list changes and the
      // parallel lists stay aligned.
      if (!registry.nameSet.add(elementName)) {
         StringBuilder message = BitMixer.builderOf("Element with name '", elementName, "' is already registered in ");
         message.append(registry.name);
         throw new IllegalArgumentException(message.toString().toString());
      } else {
         registry.names.add(elementName);
         registry.entries.add(descriptor);
         registry.sources.add(elementAnnotations);
         // Elements added through register always get an empty annotation list and are marked not
         // optional.
         registry.optionals.add(false);
      }
   }
}
