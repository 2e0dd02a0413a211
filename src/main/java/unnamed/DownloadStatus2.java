package unnamed;

import java.util.HashMap;

public enum DownloadStatus2 {
  SUCCESS("success"),
  ERROR("error"),
  PENDING("pending"),
  DELETED("deleted"),
  DELETING("deleting"),
  DOWNLOADING("downloading");

  public final String value;

  DownloadStatus2(final String value) {
    this.value = value;
  }

  public static final HashMap<String, DownloadStatus2> lookup = new HashMap<>();

  static {
    for (final DownloadStatus2 status : DownloadStatus2.values()) {
      lookup.put(status.value, status);
    }
  }

  @Override
  public final String toString() {
    return value;
  }
}
