package app.device;

import java.util.Map;

class SelfHashCollector extends BaseCollector {
  static String libPrefix;
  static String baseLibName;
  static String primaryLibName;
  static String secondaryLibName;
  static String libSuffix;
  public static int controlFlowKey = 5655;
  public static int controlFlowSeed;

  static {
    StringUtils.seedA = 6859;
    controlFlowSeed = 5206;
    StringUtils.seedB = 4146;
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

  private String resolveLibraryPath(SdkConfig manager, String libName,
                                    ContextHolder context) {
    String nativeLibPath =
        context.context.getApplicationInfo().nativeLibraryDir;
    String resolvedName = manager.getLibraryName(libName);
    if (StringUtils.isNotEmpty(nativeLibPath) && StringUtils.isNotEmpty(resolvedName)) {
      return nativeLibPath.concat(libPrefix.concat(resolvedName).concat(libSuffix));
    }
    return "";
  }

  @Override
  public CollectorName getCollectorName() {
    return CollectorName.COLLECTOR_TYPE_SELF_HASH;
  }

  @Override
  public void collect(CollectionRequest request,
                      Map<String, String> values) throws InterruptedException {
    if (request.getSource() == null) return;
    if (request.getConfig() == null) return;
    if (md5Hash == null) {
      md5Hash = FileHasher.computeHash(request.getSource(), HashAlgorithm.MD5);
      sha256Hash = FileHasher.computeHash(request.getSource(), HashAlgorithm.SHA256);
    }
    String nativeLibPath =
        request.getSource().context.getApplicationInfo().nativeLibraryDir;
    if (StringUtils.isNotEmpty(nativeLibPath)) {
      String mainLibPath = nativeLibPath.concat(libPrefix.concat(baseLibName).concat(libSuffix));
      baseModuleHash = FingerprintGatherer.getInstance().getTextSectionHash(mainLibPath);
    }
    String authLibPath = resolveLibraryPath(request.getConfig(), primaryLibName, request.getSource());
    if (StringUtils.isNotEmpty(authLibPath)) {
      authModuleHash = FingerprintGatherer.getInstance().getTextSectionHash(authLibPath);
    }
    String dshLibPath = resolveLibraryPath(request.getConfig(), secondaryLibName, request.getSource());
    if (StringUtils.isNotEmpty(dshLibPath)) {
      dshModuleHash = FingerprintGatherer.getInstance().getTextSectionHash(dshLibPath);
    }
  }

  @Override
  public void putHashes(Map<String, String> values) {
    if (values == null) return;
    if (StringUtils.isNotEmpty(md5Hash)) {
      values.put(DeviceInfoKey.APP_SELF_HASH_MD5.getKey(), md5Hash);
    }
    if (StringUtils.isNotEmpty(sha256Hash)) {
      values.put(DeviceInfoKey.APP_SELF_HASH_SHA256.getKey(), sha256Hash);
    }
    if (StringUtils.isNotEmpty(baseModuleHash)) {
      values.put(DeviceInfoKey.SELF_HASH_BASE_MODULE.getKey(), baseModuleHash);
    }
    if (StringUtils.isNotEmpty(authModuleHash)) {
      values.put(DeviceInfoKey.SELF_HASH_AUTH_MODULE.getKey(), authModuleHash);
    }
    if (StringUtils.isNotEmpty(dshModuleHash)) {
      values.put(DeviceInfoKey.SELF_HASH_DSH_MODULE.getKey(), dshModuleHash);
    }
  }

  public static void initFields(boolean zero) {
    if (zero) initFields(false);
    secondaryLibName = StringUtils.decode("");
    primaryLibName = StringUtils.decode("");
    baseLibName = StringUtils.decode("");
    libPrefix = StringUtils.decode("");
    libSuffix = StringUtils.decode("");
  }
}
