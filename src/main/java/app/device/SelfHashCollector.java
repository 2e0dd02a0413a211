/*
 * Records hashes of the app itself: an MD5 and a SHA-256 of the file whose path CellDataParser
 * gives, plus text-section hashes of three native libraries in the app's nativeLibraryDir. collect
 * fills the instance fields, and fillReport later copies the non-empty ones into the report map,
 * so collect has to run first for anything to be reported. Library file names are assembled from
 * static parts that initFields assigns during class initialisation.
 */
package app.device;

import java.util.Map;

class SelfHashCollector extends BaseCollector {
  /**
   * A library path is nativeLibraryDir + libPrefix + name + libSuffix with no separator added, so
   * any separator has to come from these parts.
   */
  static String libPrefix;
  static String baseLibName;
  static String primaryLibName;
  static String secondaryLibName;
  static String libSuffix;
  public static int controlFlowKey = 5655;
  public static int controlFlowSeed;

  static {
    // These assignments run before initFields, so its decode calls happen after them.
    StringPool.seedA = 6859;
    controlFlowSeed = 5206;
    StringPool.seedB = 4146;
    SelfHashCollector.initFields(false);
  }

  private String md5Hash;
  private String sha256Hash;
  private String baseModuleHash;
  private String authModuleHash;
  private String dshModuleHash;

  public SelfHashCollector(long storage) {
    super(storage);
  }

  private String resolveLibraryPath(ProfilingManager manager, String libName,
                                    ContextHolder context) {
    String nativeLibPath =
        context.context.getApplicationInfo().nativeLibraryDir;
    String resolvedName = manager.getLibraryName(libName);
    if (StringPool.isNotEmpty(nativeLibPath) && StringPool.isNotEmpty(resolvedName)) {
      // For example, dir "/x/lib", prefix "/p", name "n" and suffix ".s" give "/x/lib/pn.s".
      return nativeLibPath.concat(libPrefix.concat(resolvedName).concat(libSuffix));
    }
    // The result is empty when either the directory or the resolved name is empty, and collect
    // then skips that library.
    return "";
  }

  @Override
  public CollectorName getCollectorType() {
    return CollectorName.COLLECTOR_TYPE_SELF_HASH;
  }

  @Override
  public void collect(CollectorContext request,
                      Map<String, String> values) throws InterruptedException {
    if (request.getSource() == null) return;
    if (request.getConfig() == null) return;
    // File hashes are computed once per instance and then reused. If the MD5 came back null, both
    // are recomputed on the next collect, but a null SHA-256 alone is not retried.
    if (md5Hash == null) {
      md5Hash = FileHasher.computeHash(request.getSource(), HashAlgorithm.MD5);
      sha256Hash = FileHasher.computeHash(request.getSource(), HashAlgorithm.SHA256);
    }
    String nativeLibPath =
        request.getSource().context.getApplicationInfo().nativeLibraryDir;
    if (StringPool.isNotEmpty(nativeLibPath)) {
      String mainLibPath = nativeLibPath.concat(libPrefix.concat(baseLibName).concat(libSuffix));
      // The base library needs no name lookup, so its path is built directly. Module hashes are
      // recomputed on every collect, and each field keeps its earlier value when its path comes
      // out empty.
      baseModuleHash = FingerprintGatherer.getInstance().getTextSectionHash(mainLibPath);
    }
    String authLibPath = resolveLibraryPath(request.getConfig(), primaryLibName, request.getSource());
    if (StringPool.isNotEmpty(authLibPath)) {
      authModuleHash = FingerprintGatherer.getInstance().getTextSectionHash(authLibPath);
    }
    String dshLibPath = resolveLibraryPath(request.getConfig(), secondaryLibName, request.getSource());
    if (StringPool.isNotEmpty(dshLibPath)) {
      dshModuleHash = FingerprintGatherer.getInstance().getTextSectionHash(dshLibPath);
    }
  }

  @Override
  public void fillReport(Map<String, String> values) {
    // Only non-empty hashes are written, so a failed hash leaves its key absent instead of storing
    // null.
    if (values == null) return;
    if (StringPool.isNotEmpty(md5Hash)) {
      values.put(DeviceInfoKey.APP_SELF_HASH_MD5.getKey(), md5Hash);
    }
    if (StringPool.isNotEmpty(sha256Hash)) {
      values.put(DeviceInfoKey.APP_SELF_HASH_SHA256.getKey(), sha256Hash);
    }
    if (StringPool.isNotEmpty(baseModuleHash)) {
      values.put(DeviceInfoKey.SELF_HASH_BASE_MODULE.getKey(), baseModuleHash);
    }
    if (StringPool.isNotEmpty(authModuleHash)) {
      values.put(DeviceInfoKey.SELF_HASH_AUTH_MODULE.getKey(), authModuleHash);
    }
    if (StringPool.isNotEmpty(dshModuleHash)) {
      values.put(DeviceInfoKey.SELF_HASH_DSH_MODULE.getKey(), dshModuleHash);
    }
  }

  public static void initFields(boolean zero) {
    // With true, the fields are assigned twice with the same decoded values. The static block
    // passes false.
    if (zero) initFields(false);
    secondaryLibName = StringPool.decode("");
    primaryLibName = StringPool.decode("");
    baseLibName = StringPool.decode("");
    libPrefix = StringPool.decode("");
    libSuffix = StringPool.decode("");
  }
}
