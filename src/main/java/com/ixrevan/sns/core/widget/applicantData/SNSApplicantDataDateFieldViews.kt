/*
 * Date fields that keep their text in one DateFormat, chosen by each subclass, and expose it as a
 * Date. Reading selectedDate parses the text and keeps the result only if the constraints accept
 * it; writing it formats the date back into the text.
 */
package com.ixrevan.sns.core.widget.applicantData

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import com.ixrevan.sns.core.presentation.form.viewutils.FormDateFormat
import com.ixrevan.sns.core.presentation.form.viewutils.DateUtils
import unnamed.MinDateConstraint
import java.text.DateFormat
import java.text.ParseException
import java.util.Date

/** A date typed in [format]; a date the constraints refuse is no date. */
abstract class DateInputView(context: Context, attrs: AttributeSet?, private val format: DateFormat) : SNSApplicantDataBaseFieldView(context, attrs, true) {
    /**
     * Null means no limit, because the getter treats a missing constraint as accepting every date.
     */
    private var constraints: MinDateConstraint? = null

    init {
        editText?.inputType = InputType.TYPE_CLASS_DATETIME
        onInitializationFinished()
    }

    fun setConstraints(constraints: MinDateConstraint?) {
        this.constraints = constraints
    }

    var selectedDate: Date?
        get() = try {
            // isValid gets the epoch milliseconds. The `!= false` test keeps the date when
            // constraints is null or when isValid returns true.
            format.parse(value)?.takeIf { constraints?.isValid(it.time) != false }
        } catch (e: ParseException) {
            null
        }
        set(date) {
            // A null date clears the field, since orEmpty turns it into an empty string.
            value = date?.let { format.format(it) }.orEmpty()
        }
}

/** A date, as yyyy-MM-dd. */
class SNSApplicantDataCalendarFieldView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : DateInputView(context, attrs, FormDateFormat.dateFormat)

/** A date with its time, as yyyy-MM-ddTHH:mm in UTC. */
class SNSApplicantDataDateTimeFieldView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : DateInputView(context, attrs, DateUtils.dateFormat)
