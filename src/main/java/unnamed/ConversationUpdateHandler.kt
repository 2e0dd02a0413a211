/*
 * Handles a pushed value in one of three ways chosen by the mode byte, reading and mutating state
 * on the owner. Mode 0 rebuilds a layout result from the owner's current draft into a caller's
 * list. Mode 1 installs or refreshes the owner's substitution cache for new text. Other modes
 * toggle whether that substitution is showing.
 */
package unnamed

internal class ConversationUpdateHandler(
    private val owner: ConversationOwner,
    private val mode: Byte,
) : Function1<Any?, Any?> {
    override fun invoke(liveValue: Any?): Any? {
        // Mode 0 expects a mutable list and modes 1 and above a SettingsSchema or Boolean; any
        // other type fails at the cast.
        when (mode.toInt()) {
            0 -> {
                val results = liveValue as MutableList<Any?>
                val wl = owner.currentDraft()
                val messageId = owner.format
                val su = owner.colorSource
                val wd = WdCopy.copyWith(messageId, su?.current() ?: MessageFormatConstants.UNSET, 0L, null, 0L, 0, 0L, 16777214)
                val nativeServicePtr = wl.direction
                val nativeServiceName = if (nativeServicePtr != null) {
                    val accessToken = wl.density
                    if (accessToken != null) {
                        val text = SettingsSchema(wl.text)
                        // A result is built only when direction, density, paragraph and intrinsics
                        // are all non-null; a single missing one yields null.
                        if (wl.paragraph != null && wl.intrinsics != null) {
                            // Clears bits 2..32 of the packed constraints.
                            val d = wl.constraints and (0x1fffffffcL).inv()
                            LayoutResult(
                                LayoutInput(text, wd, emptyList(), wl.maxLines, wl.softWrap, wl.overflow, accessToken, nativeServicePtr, wl.resolver, d),
                                ParagraphBlock(ConversationOp(text, wd, emptyList(), accessToken, wl.resolver), d, wl.maxLines, wl.overflow),
                                wl.size,
                            )
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
                if (nativeServiceName != null) {
                    results.add(nativeServiceName)
                }
                // Returns true only when a result was built and appended to the list, otherwise
                // false with the list untouched.
                return nativeServiceName != null
            }
            1 -> {
                val id = (liveValue as SettingsSchema).text
                var ud = owner.substitution
                // The first text creates both cache and draft, with the draft taking the current
                // draft's density; later calls only push changed text into the existing draft.
                if (ud == null) {
                    ud = ConversationCache(owner.original, id)
                    val dr = ConversationDraft(id, owner.format, owner.resolver, owner.overflow, owner.softWrap, owner.maxLines, owner.minLines)
                    dr.useDensity(owner.currentDraft().density)
                    ud.draft = dr
                    owner.substitution = ud
                } else if (id != ud.current) {
                    ud.current = id
                    val dr = ud.draft
                    dr?.update(id, owner.format, owner.resolver, owner.overflow, owner.softWrap, owner.maxLines, owner.minLines)
                }
                // Invalidation runs even when the text matched the cached one.
                WifiModel.invalidate(owner)
                MeasureUpdates.invalidate(owner)
                DrawUpdates.invalidate(owner)
                return true
            }
            else -> {
                val ready = liveValue as Boolean
                // Without a substitution cache nothing is invalidated and false is returned.
                val ud = owner.substitution ?: return false
                ud.showing = ready
                WifiModel.invalidate(owner)
                MeasureUpdates.invalidate(owner)
                DrawUpdates.invalidate(owner)
                return true
            }
        }
    }
}
