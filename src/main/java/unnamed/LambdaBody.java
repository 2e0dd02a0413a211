/*
 * One three-argument callable whose behaviour depends on kind, with each case drawing composed UI
 * from the stored arg. Kinds 0, 2, 3 and 4 take a composer from the second argument and change
 * flags from the third, then either draw or skip the group. Kind 1 always invokes its content
 * lambda. The default case returns a modifier that animates scale and alpha from a boolean
 * transition, not Unit.
 */
package unnamed;

import android.app.RemoteAction;
import android.graphics.drawable.Drawable;

import kotlin.Unit;

public final class LambdaBody implements StorageAction {
    public final Object arg;
    public final byte kind;

    public LambdaBody(Object arg, byte kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (kind) {
            case 0:
                long longValue = ((SqlLong) obj).value;
                Composer composer = (Composer) obj2;
                int intValue = ((Number) obj3).intValue();
                // When the flag bits in 6 are unset, they are filled in from the composer: 4 if
                // the long changed and 2 if not, so flags 0 with a changed value become 4.
                if ((intValue & 6) == 0) {
                    intValue |= composer.changed(longValue) ? 4 : 2;
                }
                // shouldRun receives the low bit and whether the flags masked with 19 differ from
                // 18; flags 18 give 0 and false, while flags 4 give 0 and true.
                if (composer.shouldRun(intValue & 1, (intValue & 19) != 18)) {
                    // The flags are passed on shifted left by three and masked to 112, so 4
                    // becomes 32.
                    ColorSwatch.render(((SwatchState) arg).content, longValue, composer, (intValue << 3) & 112);
                    return Unit.INSTANCE;
                }
                composer.skipGroup();
                return Unit.INSTANCE;
            case 1:
                Void ignored = (Void) obj;
                Composer composer1 = (Composer) obj2;
                ((Number) obj3).intValue();
                ((ContentLambda) arg).invoke(composer1, 0);
                return Unit.INSTANCE;
            case 2:
                SnackbarMessage snackbarData = (SnackbarMessage) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = ((Number) obj3).intValue();
                if ((intValue2 & 6) == 0) {
                    // Bit 8 chooses the comparison: changedInstance when the bit is clear and
                    // changedValue when it is set; the result then sets 4 or 2 as in kind 0.
                    intValue2 |= ((intValue2 & 8) == 0 ? composer2.changedInstance(snackbarData) : composer2.changedValue(snackbarData)) ? 4 : 2;
                }
                if (composer2.shouldRun(intValue2 & 1, (intValue2 & 19) != 18)) {
                    // The stored string becomes the content of a text lambda wrapped under a fixed
                    // key; the flags passed are the low four bits ORed with 805306368.
                    SnackbarView.show(snackbarData, null, 0.0f, null, 0L, 0L, LambdaFactory.wrap(-999924215, new TextLambda((String) arg, (byte) 1), composer2), composer2, (intValue2 & 14) | 805306368);
                    return Unit.INSTANCE;
                }
                composer2.skipGroup();
                return Unit.INSTANCE;
            case 3:
                long longValue2 = ((SqlLong) obj).value;
                Composer composer3 = (Composer) obj2;
                int intValue3 = ((Number) obj3).intValue();
                // Kinds 3 and 4 mask with 17 and compare with 16 instead of 19 and 18, and always
                // pass 48 as the flags for drawing.
                if (composer3.shouldRun(1 & intValue3, (intValue3 & 17) != 16)) {
                    MultiKindHelper.KIND_TWENTY.DrawDrawable((Drawable) arg, composer3, 48);
                    return Unit.INSTANCE;
                }
                composer3.skipGroup();
                return Unit.INSTANCE;
            case 4:
                long longValue3 = ((SqlLong) obj).value;
                Composer composer4 = (Composer) obj2;
                int intValue4 = ((Number) obj3).intValue();
                if (composer4.shouldRun(1 & intValue4, (intValue4 & 17) != 16)) {
                    // Kind 4 draws the icon of the stored RemoteAction, where kind 3 draws the
                    // stored Drawable directly.
                    MultiKindHelper.KIND_TWENTY.DrawIcon(((RemoteAction) arg).getIcon(), composer4, 48);
                    return Unit.INSTANCE;
                }
                composer4.skipGroup();
                return Unit.INSTANCE;
            default:
                UiModifier item = (UiModifier) obj;
                Composer composer5 = (Composer) obj2;
                ((Number) obj3).intValue();
                // The default case treats arg as a boolean transition; this outer group opens here
                // and closes just before the modifier is returned.
                composer5.startGroup(-1498516085);
                Dp dp = MotionTokens.spec(MotionSpeed.FastSpatial, composer5);
                Dp dp2 = MotionTokens.spec(MotionSpeed.FastEffects, composer5);
                TransitionState transition = (TransitionState) arg;
                TypeConverter converter = AuthenticatorTypes.FLOAT_CONVERTER;
                Object current = transition.getCurrent();
                ValueState target = transition.target;
                boolean booleanValue = ((Boolean) current).booleanValue();
                composer5.startGroup(-1553362193);
                // Scale maps false to 0.8 and true to 1.0 for both the current and the target
                // state, and alpha below maps false to 0 and true to 1, so a false-to-true
                // transition animates scale from 0.8 to 1.0 and alpha from 0 to 1.
                Float valueOf = Float.valueOf(!booleanValue ? 0.8f : 1.0f);
                composer5.endGroup(false);
                boolean booleanValue2 = ((Boolean) target.getValue()).booleanValue();
                composer5.startGroup(-1553362193);
                Float valueOf2 = Float.valueOf(!booleanValue2 ? 0.8f : 1.0f);
                composer5.endGroup(false);
                transition.observe();
                composer5.startGroup(386845748);
                composer5.endGroup(false);
                // Scale is animated with the fast spatial motion spec, and alpha with the fast
                // effects spec.
                StateHolder3 scale = WindowInsetsSidesConstants.animate(transition, valueOf, valueOf2, dp, converter, composer5, 196608);
                boolean booleanValue3 = ((Boolean) transition.getCurrent()).booleanValue();
                composer5.startGroup(2073045083);
                Float valueOf3 = Float.valueOf(booleanValue3 ? 1.0f : 0.0f);
                composer5.endGroup(false);
                boolean booleanValue4 = ((Boolean) target.getValue()).booleanValue();
                composer5.startGroup(2073045083);
                Float valueOf4 = Float.valueOf(booleanValue4 ? 1.0f : 0.0f);
                composer5.endGroup(false);
                transition.observe();
                composer5.startGroup(-281714272);
                composer5.endGroup(false);
                StateHolder3 alpha = WindowInsetsSidesConstants.animate(transition, valueOf3, valueOf4, dp2, converter, composer5, 196608);
                // The one animated scale value feeds both scale arguments, and the alpha value
                // goes in third.
                UiModifier result = AuthenticatorTypes.applyLayer(item, ((Number) scale.animatedValue.getValue()).floatValue(), ((Number) scale.animatedValue.getValue()).floatValue(), ((Number) alpha.animatedValue.getValue()).floatValue(), 0.0f, null, 131064);
                composer5.endGroup(false);
                return result;
        }
    }
}
