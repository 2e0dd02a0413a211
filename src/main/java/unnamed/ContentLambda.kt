/*
 * Implements a two-argument function, and kind picks what it does: kind 0 emits one UI node with
 * its content through a UiComposer, and every other kind reads keyframe elements from animator XML
 * into a list. Each branch casts the five captured values to different types, so they must fit the
 * kind or invoke throws ClassCastException. For kind 0, p0 and p1 are the composer and its change
 * flags and the result is Unit. For other kinds they are the requested value type and the output
 * list, and the result is the resolved type.
 */
package unnamed

import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.util.AttributeSet
import org.xmlpull.v1.XmlPullParser

class ContentLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val kind: Byte
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p0: Any?, p1: Any?): Any? {
        return when (kind) {
            0.toByte() -> {
                val modifier = first as UiModifier
                val state = second as ContentState
                val content = third as ComposableContent
                val slot = fourth as SlotContent
                val onAction = fifth as Function0<*>
                val composer = p0 as UiComposer
                val changed = p1 as Int
                // When the composer reports from the low bits of changed that nothing needs
                // recomposing, the whole body is skipped and the node emitted earlier stays as it
                // was.
                if (composer.changed(changed and 1, (changed and 3) != 2)) {
                    var callback = composer.rememberedValue()
                    // The sentinel appears only when no value is stored yet, so the StateCallback
                    // is created once and later recompositions reuse the same instance.
                    if (callback == RememberSentinel.empty) {
                        callback = StateCallback(state, 7.toByte())
                        composer.updateRememberedValue(callback)
                    }
                    val callbackModifier = ModifierExtensions.attachCallback(modifier, callback as Function1<*, *>)
                    val policy = BoxLayouts.policyFor(Alignments.standard, true)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentLocalMap()
                    val materialized = ModifierMaterializer.materialize(composer, callbackModifier)
                    val factory = UiNodeSetters.nodeFactory
                    composer.startReusableNode()
                    // A new node is created while inserting; otherwise the node already at this
                    // position is reused.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // The setters run after the node is started and before its children, and
                    // initialize runs between the key hash and the modifier.
                    NodeUpdater.set(composer, policy, UiNodeSetters.setMeasurePolicy)
                    NodeUpdater.set(composer, localMap, UiNodeSetters.setLocalMap)
                    NodeUpdater.set(composer, keyHash, UiNodeSetters.setKeyHash)
                    NodeUpdater.runInit(composer, UiNodeSetters.initialize)
                    NodeUpdater.set(composer, materialized, UiNodeSetters.setModifier)
                    // Content and slot are emitted before endNode, which makes whatever they emit
                    // children of this node.
                    content.invoke(composer, 0)
                    slot.render(onAction, composer, 6)
                    composer.endNode(true)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                val parser = first as XmlResourceParser
                val resources = second as Resources
                val theme = third as Resources.Theme?
                val attrs = fourth as AttributeSet
                val parseContext = fifth as AnimatorParseContext
                val valueType = p0 as KeyframeValueType?
                val keyframes = p1 as MutableList<Any?>
                val defaultType = KeyframeParsing.defaultType
                // Moves past the current event first, so the loop starts on the event after it.
                parser.next()
                var firstType: KeyframeValueType? = null
                // Reads keyframes until the enclosing propertyValuesHolder ends.
                while (!XmlParsing.isAtEnd(parser) &&
                    (parser.eventType != XmlPullParser.END_TAG || parser.name != "propertyValuesHolder")
                ) {
                    if (parser.eventType == XmlPullParser.START_TAG && parser.name == "keyframe") {
                        val styleable = AnimatorStyleables.keyframeAttrs
                        // With a theme, theme attributes resolve; without one, only plain resource
                        // attributes do.
                        val array = theme?.obtainStyledAttributes(attrs, styleable, 0, 0)
                            ?: resources.obtainAttributes(attrs, styleable)
                        val (keyframe, type) = try {
                            val resolvedType = valueType
                                ?: (KeyframeParsing.inferValueType(array.getInt(2, 4), array.peekValue(0).type)
                                    ?: defaultType)
                            KeyframeParsing.createKeyframe(
                                array,
                                array.getFloat(3, 0f),
                                KeyframeParsing.readValue(array, resources, theme, 1, parseContext),
                                resolvedType,
                                0
                            ) to resolvedType
                        } finally {
                            // Recycled in finally so the array is released even when reading it
                            // throws.
                            array.recycle()
                        }
                        if (firstType == null) {
                            firstType = type
                        }
                        keyframes.add(keyframe)
                    }
                    parser.next()
                }
                // firstType stays null only when no keyframe tag was found. In that case, with
                // valueType also null, the default type is returned and the list is unchanged.
                firstType ?: valueType ?: defaultType
            }
        }
    }
}
