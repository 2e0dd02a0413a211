/*
 * Shows attached files as text lines, with a pick button after them. Setting files rebuilds the
 * lines, and tapping a line hands that file's id to the delete listener. setState enables the pick
 * button, setItemStates enables the lines by their position in files, and cleanup drops both
 * listeners.
 */
package com.ixrevan.sns.core.widget.applicantData

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.ixrevan.sns.R

/** The files of a row, each with a delete button, and a button (sns_pick_file) to add one. */
class SNSApplicantDataFileFieldView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SNSApplicantDataBaseFieldView(context, attrs) {

    /** A file of the row: its [id], the [name] and [size] shown, and where it comes from. */
    data class Attachment(val id: String, val name: String?, val size: String?, val source: Any?)

    enum class State { LOADING, DEFAULT }

    private val list = LinearLayout(context).apply { orientation = VERTICAL }
    private val pickButton = Button(context).apply { id = R.id.sns_pick_file }
    /**
     * Read when a line is tapped, not when it is built, so a listener set after files still
     * applies.
     */
    private var deleteFileClickListener: ((String) -> Unit)? = null

    var files: List<Attachment> = emptyList()
        set(value) {
            field = value
            // The old lines go first, so the list always matches value; an empty list leaves no
            // lines.
            list.removeAllViews()
            value.forEach { file ->
                list.addView(TextView(context).apply {
                    // For example, name null, id "a1" and size "2 MB" give "a1 2 MB"; a null size
                    // leaves only the name or id.
                    text = listOfNotNull(file.name ?: file.id, file.size).joinToString(" ")
                    tag = file.id
                    setOnClickListener { deleteFileClickListener?.invoke(file.id) }
                })
            }
        }

    var showPickFile: Boolean
        get() = pickButton.visibility == VISIBLE
        set(value) {
            pickButton.visibility = if (value) VISIBLE else GONE
        }

    /** What the file picker is placed by. */
    val pickFileAnchor: View get() = pickButton

    init {
        addView(list)
        addView(pickButton)
        onInitializationFinished()
    }

    fun setPickFileClickListener(listener: (() -> Unit)?) {
        pickButton.setOnClickListener(listener?.let { { _: View -> it() } })
    }

    fun setDeleteFileClickListener(listener: ((String) -> Unit)?) {
        deleteFileClickListener = listener
    }

    fun setPickFileLabel(label: CharSequence) {
        pickButton.text = label
    }

    fun setState(state: State) {
        pickButton.isEnabled = state == State.DEFAULT
    }

    fun setItemStates(states: List<State>) {
        // Line i belongs to files[i], because lines are added in that order. States past the last
        // line are skipped by the null-safe call, and lines with no state keep the one they had.
        states.forEachIndexed { index, state -> list.getChildAt(index)?.isEnabled = state == State.DEFAULT }
    }

    fun cleanup() {
        setPickFileClickListener(null)
        deleteFileClickListener = null
    }
}
