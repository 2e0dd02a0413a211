/*
 * A suspend task whose two public constructors fix its kind and store their arguments in untyped
 * fields, which invoke casts back.
 */
package unnamed

/** Kind 0 applies the widget items; any other kind animates the holder to its target value. */
class CoroutineTask2 private constructor(
    val kind: Byte,
    private val payload: Any,
    private val flag: Boolean,
    private val context: Any,
) : suspend (TaskScope) -> Unit {

    /**
     * The holder goes into payload and the spec into context, matching the casts in invoke.
     */
    constructor(holder: AnimationHolder, flag: Boolean, spec: MotionSpec) : this(1, holder, flag, spec)

    constructor(viewModel: WidgetSettingsViewModel, items: List<*>, flag: Boolean) : this(0, items, flag, viewModel)

    override suspend fun invoke(scope: TaskScope) {
        if (kind == 0.toByte()) {
            val viewModel = context as WidgetSettingsViewModel
            val items = payload as List<*>
            val session = viewModel.getSession()
            val itemMapper = viewModel.itemMapper
            val itemStore = viewModel.itemStore
            val workContext = viewModel.workContext
            // Session, mapper, store and work context are read from the view model on each run,
            // not when the task is built.
            WidgetUtils.applyItems(items, session, itemMapper, itemStore, flag, workContext)
        } else {
            val holder = payload as AnimationHolder
            // flag picks the target: true animates to 1f, false to 0.8f.
            val target = if (flag) 1f else 0.8f
            holder.animateTo(target, context as MotionSpec)
        }
    }
}
