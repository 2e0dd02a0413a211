/*
 * One Function1 whose behaviour is picked by kind. Kind 0 takes a source builder and returns a
 * StateFlowBuilder whose updater is a kind-1 copy of this object, sharing the same density and
 * state. Kind 1 takes a PackedOffset size in dp, converts each axis to rounded pixels and stores
 * the packed pair in state.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DensityStateUpdater implements Function1 {
   public final byte kind;
   public final DensityConverter density;
   public final ValueState state;

   public DensityStateUpdater(DensityConverter density, ValueState state, byte kind) {
      this.kind = kind;
      this.density = density;
      this.state = state;
   }

   @Override
   public final Object invoke(Object argument) {
      switch (this.kind) {
         case 0: {
            Function0 sourceBuilder = (Function0) argument;
            ElementDefaults defaults = ElementDefaults.NONE;
            FunctionWrapper source = new FunctionWrapper(sourceBuilder, (byte) 4);
            DensityStateUpdater sizeUpdater = new DensityStateUpdater(this.density, this.state, (byte) 1);
            PolicyValue policy = ConstantPolicy.DEFAULT;
            return new StateFlowBuilder(source, sizeUpdater, defaults);
         }
         default: {
            PackedOffset size = (PackedOffset) argument;
            // Each axis is rounded separately by dpToPxInt: at density 2, a size of 10.3 x 4 dp
            // becomes 21 x 8 px.
            int widthPx = this.density.dpToPxInt(PackedOffset.unpackX(size.packed));
            // rounded pixel width in the high 32 bits, height in the low 32 bits
            long packedPx = this.density.dpToPxInt(PackedOffset.unpackY(size.packed)) & 4294967295L | (long) widthPx << 32;
            this.state.setValue(new PackedValue(packedPx));
            return Unit.INSTANCE;
         }
      }
   }
}
