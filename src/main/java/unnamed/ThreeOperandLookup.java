/*
 * Three-operand lookup whose default resolve measures the operands to one long and passes that
 * value, along with the same operands, to combine; isEnabled and reduce are left to implementers.
 */
package unnamed;

public interface ThreeOperandLookup {
   default Operand resolve(Operand first, Operand second, Operand third) {
      long measured = this.measure(first, second, third);
      return this.combine(measured, first, second, third);
   }

   boolean isEnabled();

   long measure(Operand first, Operand second, Operand third);

   Operand combine(long measured, Operand first, Operand second, Operand third);

   Operand reduce(long measured, Operand first, Operand second, Operand third);
}
