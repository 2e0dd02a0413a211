/*
 * Statuses a bundle can be in, each with the lowercase text that toString returns, so
 * concatenating a status yields e.g. "downloading".
 */
package unnamed;

import java.util.HashMap;

public enum BundleStatus {
  SUCCESS("success"),
  ERROR("error"),
  PENDING("pending"),
  DELETED("deleted"),
  DELETING("deleting"),
  DOWNLOADING("downloading");

  public final String value;

  BundleStatus(final String value) {
    this.value = value;
  }

  /**
   * Filled once when the class loads; a lookup with an unknown text returns null.
   */
  public static final HashMap<String, BundleStatus> lookup = new HashMap<>();

  static {
    for (final BundleStatus status : BundleStatus.values()) {
      lookup.put(status.value, status);
    }
  }

  @Override
  public final String toString() {
    return value;
  }
}
