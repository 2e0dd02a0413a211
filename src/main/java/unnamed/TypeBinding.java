/*
 * Immutable record pairing an input class and an output class with a TypeFactory, without checking
 * the arguments.
 */
package unnamed;

public final class TypeBinding {
   public final TypeFactory factory;
   public final Class inputType;
   public final Class outputType;

   public TypeBinding(Class inputType, Class outputType, TypeFactory factory) {
      this.factory = factory;
      this.inputType = inputType;
      this.outputType = outputType;
   }
}
