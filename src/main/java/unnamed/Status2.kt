package unnamed

import android.os.Parcel
import android.os.Parcelable
import android.os.Process
import java.util.Objects

public class Status2(
  /** The status code.  */
  public val statusCode: Int,
  /** The status message.  */
  @JvmField public val statusMessage: String,
  /** The optional detail for this status.  */
  public val detail: String?,
  tag: String?,
  subStatuses: ArrayList<Status2?>?,
  cause: Status2?,
) : AbstractSafeParcelable(0) {

  /**
   * A tag for the status, falling back to the cause's tag. [toString] shows only its hash.
   */
  internal val tag: String?

  internal val subStatuses: List<Status2>

  /** The cause of this status; it may not have a cause of its own.  */
  public val cause: Status2?

  init {
    // Causes nest at most one level: a cause with its own cause throws IllegalArgumentException.
    require(cause == null || cause.cause == null)
    // A null tag, and a null subStatuses below, fall back to the cause's values.
    this.tag = tag ?: cause?.tag

    // Copied into a new list; a null entry is rejected with its index
    this.subStatuses =
      (subStatuses ?: cause?.subStatuses ?: emptyList()).mapIndexed { index, subStatus ->
        subStatus ?: throw NullPointerException("at index $index")
      }
    this.cause = cause
  }

  /**
   * subStatuses takes part in equality but not in hashCode; equal objects still share a hash.
   */
  override fun equals(`object`: Any?): Boolean {
    if (`object` !is Status2) {
      return false
    }
    val status2 = `object`
    return statusCode == status2.statusCode &&
      statusMessage == status2.statusMessage &&
      detail == status2.detail &&
      tag == status2.tag &&
      cause == status2.cause &&
      subStatuses == status2.subStatuses
  }

  override fun hashCode(): Int = Objects.hash(statusCode, statusMessage, detail, tag, cause)

  override fun toString(): String {
    // Capacity is only a sizing hint; appends past it still work.
    val stringBuilder = StringBuilder(18 + statusMessage.length + (detail?.length ?: 0))
    stringBuilder.append(statusCode).append("/").append(statusMessage)
    detail?.let {
      stringBuilder.append(
        "[",
      )
      // A detail starting with the message has that prefix dropped: message "Bad", detail "Bad
      // input" prints "…/Bad[ input]".
      if (it.startsWith(statusMessage)) {
        stringBuilder.append(it, statusMessage.length, it.length)
      } else {
        stringBuilder.append(it)
      }
      stringBuilder.append("]")
    }
    tag?.let {
      stringBuilder
        .append("/")
        .append(Integer.toHexString(it.hashCode()))
    }
    return stringBuilder.toString()
  }

  override fun writeToParcel(
    parcel: Parcel,
    i: Int,
  ) {
    // Field numbers 1, 3, 4, 6, 7, 8 are the wire layout read by CREATOR; keep numbers and types
    // matched there.
    val p = HostNormalizer.beginHeader(parcel, 20293)
    // Field 1 is written as a header plus a raw 4-byte int.
    HostNormalizer.writeFieldHeader(parcel, 1, 4)
    parcel.writeInt(statusCode)
    HostNormalizer.writeString(parcel, 3, statusMessage)
    HostNormalizer.writeString(parcel, 4, detail)
    HostNormalizer.writeString(parcel, 6, tag)
    HostNormalizer.writeParcelable(parcel, 7, cause, i)
    HostNormalizer.writeTypedList(parcel, 8, subStatuses)
    HostNormalizer.finishHeader(parcel, p)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<Status2> = Status2Creator()

    private val callingUid = Process.myUid()

    private val callingPid = Process.myPid()
  }
}
