/*
 * Holds a file path as raw bytes and handles both '/' and '\' as separators, along with
 * drive-letter roots. `segments` splits the bytes after the root. `parent` and `relativeTo` build
 * new paths from byte ranges, and `relativeTo` reuses `segments` and the separator found by
 * `slashOf`. Equality, hashing and ordering all use the raw bytes, so "a/b" and "a\b" count as
 * different paths.
 */
package unnamed

import java.io.File

class Path2(
  val bytes: ByteString2,
) : Comparable<Path2> {
  fun segments(): ArrayList<ByteString2> {
    val segments = ArrayList<ByteString2>()
    val path = this.bytes
    // rootLength returns -1 when the path has no root. A backslash right after the root is skipped
    // so that it does not yield an empty first segment.
    var cur = rootLength(this)
    when {
      cur == -1 -> cur = 0
      cur < path.size() && path.byteAt(cur) == '\\'.code.toByte() -> cur++
    }
    var segmentStart = cur
    while (cur < path.size()) {
      // Either separator ends a segment, so consecutive separators give empty segments; for
      // example, "a//b" splits into [a, "", b].
      if (path.byteAt(cur) == '/'.code.toByte() || path.byteAt(cur) == '\\'.code.toByte()) {
        var segment = path.substring(segmentStart, cur)
        segments.add(segment)
        segmentStart = cur + 1
      }
      cur += 1
    }
    // A trailing separator leaves segmentStart at the end, so no empty last segment is added.
    if (segmentStart < path.size()) {
      segments.add(path.substring(segmentStart, path.size()))
    }
    return segments
  }

  /** Returns the enclosing path, or null if there is none. */
  fun parent(): Path2? {
    if (bytes != DOT && bytes != SLASH && bytes != BACKSLASH) {
      // A path whose last segment is ".." has no parent.
      if (!bytes.rangeEquals(bytes.size() - DOT_DOT.data.size, DOT_DOT, DOT_DOT.data.size) ||
        (bytes.size() != 2 &&
          !bytes.rangeEquals(bytes.size() - 3, SLASH, 1) &&
          !bytes.rangeEquals(bytes.size() - 3, BACKSLASH, 1))
      ) {
        // The last '/' is used whenever the path contains one; backslashes are searched only when
        // no '/' exists at all.
        var lastSlash = bytes.lastIndexOf(SLASH)
        if (lastSlash == -1) {
          lastSlash = bytes.lastIndexOf(BACKSLASH)
        }
        // For a drive root with a child, such as "C:\x", the parent is "C:\"; the bare root "C:\"
        // falls through to null.
        if (lastSlash == 2 && volumeLetter() != null) {
          if (bytes.size() != 3) {
            return Path2(bytes.substring(0, 3))
          }
        } else {
          // A path that starts with a backslash and whose last separator is at index 1, such as
          // "\\server", has no parent.
          if (lastSlash == 1 && bytes.rangeEquals(0, BACKSLASH, BACKSLASH.size())) {
            return null
          }
          if (lastSlash != -1 || volumeLetter() == null) {
            // With no separator, "a" yields "."; with the separator at index 0, "/a" yields "/";
            // otherwise the parent is the text before the last separator, so "a/b" yields "a".
            if (lastSlash == -1) {
              return Path2(DOT)
            }
            if (lastSlash == 0) {
              return Path2(bytes.substring(0, 1))
            }
            return Path2(bytes.substring(0, lastSlash))
          }
          // A drive-relative path such as "C:foo" yields "C:", while a bare "C:" has no parent.
          if (bytes.size() != 2) {
            return Path2(bytes.substring(0, 2))
          }
        }
      }
    }
    return null
  }

  fun relativeTo(other: Path2): Path2 {
    val otherBytes = other.bytes
    val thisRootLength = rootLength(this)
    val thisRoot = if (thisRootLength == -1) null else Path2(bytes.substring(0, thisRootLength))
    val otherRootLength = rootLength(other)
    val otherRoot = if (otherRootLength != -1) Path2(otherBytes.substring(0, otherRootLength)) else null
    // Both paths must have the same root or none at all; otherwise IllegalArgumentException is
    // thrown.
    require(thisRoot == otherRoot) {
      "Paths of different roots cannot be relative to each other: " + this + " and " + other
    }
    val thisSegments = segments()
    val otherSegments = other.segments()
    val minSegments = Math.min(thisSegments.size, otherSegments.size)
    var firstNewSegment = 0
    while (firstNewSegment < minSegments && thisSegments[firstNewSegment] == otherSegments[firstNewSegment]) {
      firstNewSegment++
    }
    // When every shared segment matches and the byte lengths are equal, the paths are the same and
    // the result is ".".
    if (firstNewSegment == minSegments && bytes.size() == otherBytes.size()) {
      return pathOf(".")
    }
    // Steps cannot go back up through a ".." in the other path, so any ".." left in its remaining
    // segments is rejected.
    require(otherSegments.subList(firstNewSegment, otherSegments.size).indexOf(DOT_DOT) == -1) {
      "Impossible relative path to resolve: " + this + " and " + other
    }
    val buffer = ByteStringBuffer()
    // The other path's separator is preferred, then this path's, then the platform separator.
    val slash = slashOf(other) ?: slashOf(this) ?: toSlash(separator)
    // One ".." is written for each segment of other that is not shared, followed by this path's
    // remaining segments. For example, with this as "a/b/c" and other as "a/d", the buffer holds
    // "../b/c/" before toPath.
    for (i in firstNewSegment until otherSegments.size) {
      buffer.write(DOT_DOT)
      buffer.write(slash)
    }
    for (i in firstNewSegment until thisSegments.size) {
      buffer.write(thisSegments[i])
      buffer.write(slash)
    }
    return toPath(buffer, false)
  }

  /**
   * Ordering follows the raw bytes, not segments, so the two separators sort differently.
   */
  override fun compareTo(other: Path2): Int = bytes.compareTo(other.bytes)

  operator fun div(child: String): Path2 {
    val buffer = ByteStringBuffer()
    buffer.writeUtf8(child)
    return resolve(this, toPath(buffer, false), false)
  }

  /** Returns the drive letter of a path like "C:", or null. */
  fun volumeLetter(): Char? {
    // A drive letter is recognised only when the path has no '/' and its second byte is ':'.
    if (bytes.indexOf(SLASH) == -1 && bytes.size() >= 2 && bytes.byteAt(1) == ':'.code.toByte()) {
      val c = bytes.byteAt(0).toInt().toChar()
      if (c in 'a'..'z' || c in 'A'..'Z') {
        return c
      }
    }
    return null
  }

  override fun equals(other: Any?): Boolean {
    return other is Path2 && other.bytes == bytes
  }

  override fun hashCode(): Int = bytes.hashCode()

  fun toFile(): File = File(bytes.utf8())

  override fun toString(): String = bytes.utf8()

  companion object {
    @JvmField
    val separator: String = File.separator
  }
}
