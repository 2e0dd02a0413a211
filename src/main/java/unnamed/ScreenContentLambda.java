/*
 * Composable body whose behaviour is picked by mode. Mode 0 emits one layout node whose alpha is
 * zeroed unless the position state can be calculated, and it runs the current callback content
 * inside that node. Any other mode provides ScreenLocals.LOCAL as true around a new mode-0
 * instance built on the same state and callback.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda extends KotlinLambda implements Function2 {
    public final byte mode;
    public final PositionState state;
    public final MutableValue callback;

    public ScreenContentLambda(PositionState positionStartState, MutableValue callbackState, byte mode) {
        this.mode = mode;
        this.state = positionStartState;
        this.callback = callbackState;
        super(2);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        byte mode = this.mode;
        MutableValue callback = this.callback;
        PositionState state = this.state;
        // Both branches share the same skip check on the changed flags.
        switch (mode) {
            case 0 -> {
                Composer composer = (Composer) p1;
                int changed = ((Number) p2).intValue();
                // The low bits of changed decide skipping. For changed 2, (2 & 3) == 2, so false
                // is passed and the composer can skip to the group end.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    Object value = composer.rememberedValue();
                    EmptyMarker empty = ComposerCache.EMPTY;
                    // Stored once and reused on later recompositions.
                    if (value == empty) {
                        value = CachedLambdas.modifierConfig;
                        composer.updateRememberedValue(value);
                    }

                    UiModifier visibility = PropertyModifiers.apply(EmptyModifier.INSTANCE, false, (Function1) value);
                    boolean stateChanged = composer.changed(state);
                    value = composer.rememberedValue();
                    // Rebuilt when state changes, so the listener uses the current state object.
                    if (stateChanged || value == empty) {
                        value = new PositionLambda(state, (byte) 1);
                        composer.updateRememberedValue(value);
                    }

                    UiModifier alpha = ListBuilder.withListener(visibility, (Function1) value);
                    // Example: a position that cannot yet be calculated gives alpha 0 and adds the
                    // alpha modifier. At 1 the modifier chain is left as it is.
                    float alphaValue = (state.getCanCalculatePosition() ? 1.0F : 0.0F);
                    if (alphaValue != 1.0F) {
                        alpha = AuthenticatorTypes.withAlpha(alpha, alphaValue, null, 520187);
                    }

                    LayoutValue defaultValue = ScreenLocals.DEFAULT;
                    // The content is read from callback on every run, so a new value takes effect
                    // at the next recomposition.
                    Function2 content = (Function2) callback.getValue();
                    value = composer.rememberedValue();

                    if (value == empty) {
                        value = MeasurePolicies.DEFAULT;
                        composer.updateRememberedValue(value);
                    }

                    LayoutPolicy policy = (LayoutPolicy) value;
                    int keyHash = Long.hashCode(composer.compoundKeyHash);
                    Scheme locals = composer.currentLocals();
                    UiModifier modifier = AppearanceParser.materialize(composer, alpha);

                    UiNodeHolder.companion.getClass();
                    NodeConstructor constructor = UiNodeSetters.constructor;
                    composer.startReusableNode();

                    // A node is created while inserting and reused otherwise. The updates below
                    // then apply the policy, locals, key hash and modifier before the content runs
                    // inside the node.
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }

                    DataBundle.update(composer, policy, UiNodeSetters.setPolicy);
                    DataBundle.update(composer, locals, UiNodeSetters.setLocals);
                    DataBundle.update(composer, keyHash, UiNodeSetters.setKeyHash);
                    DataBundle.updateHash(composer, UiNodeSetters.applyKeyHash);
                    DataBundle.update(composer, modifier, UiNodeSetters.setModifier);
                    content.invoke(composer, 0);
                    composer.endNode(true);
                } else {
                    composer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }
            default -> {
                Composer composer = (Composer) p1;
                int changed = ((Number) p2).intValue();
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // Wraps a fresh mode-0 lambda that shares this one's state and callback.
                    AppHolder.provide(ScreenLocals.LOCAL.provides(Boolean.TRUE), ViewModelHelper.composableLambda(1022273628, new ScreenContentLambda(state, callback, (byte) 0), composer), composer, 56);
                } else {
                    composer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }
        }
    }
}
