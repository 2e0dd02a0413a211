/*
 * Holds functions that supply a current and a maximum value, read only when the range is printed.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ScrollAxisRange {
    public final Function0 value;
    public final Function0 maxValue;
   
   public ScrollAxisRange(Function0 value, Function0 maxValue) {
      this.value = value;
      this.maxValue = maxValue;
   }

    @Override
   public final String toString() {
      // Invokes both functions on every call, so their results must be Numbers; reverseScrolling
      // is always printed as false.
      return (new StringBuilder("ScrollAxisRange(value=")).append(((Number)this.value.invoke()).floatValue()).append(", maxValue=").append(((Number)this.maxValue.invoke()).floatValue()).append(", reverseScrolling=false)").toString();
   }
}
