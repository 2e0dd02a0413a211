/*
 * Finishes one bundle download on a worker thread. It verifies the archive's checksum, decrypting
 * the file and the checksum first when the URL is marked encrypted. It then unzips the archive
 * into the bundle directory, saves a PENDING BundleInfo and reports progress and events through
 * the shared BundleUpdater. run calls downloadSuccessful and marks the download finished in
 * storage on both outcomes. It then removes and completes any CompletableFuture waiting in
 * updater.pendingDownloads under this bundle id. Builtin bundles skip checksum checking entirely.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public final class BundleDownloadTask implements Runnable {
    public final BundleUpdater updater;
    public final String bundleId;
    public final String fileName;
    public final String version;
    public final String url;
    public final String expectedChecksum;
    public final boolean setDefault;
    public final boolean isBuiltin;

    public BundleDownloadTask(BundleUpdater updater, String bundleId, String fname, String version,
                              String url, String checksum, boolean setDefault, boolean isBuiltin) {
        this.updater = updater;
        this.bundleId = bundleId;
        this.fileName = fname;
        this.version = version;
        this.url = url;
        this.expectedChecksum = checksum;
        this.setDefault = setDefault;
        this.isBuiltin = isBuiltin;
    }

    @Override
    public void run() {
        final boolean success = downloadSuccessful();
        final BundleInfo info;
        if (!success) {
            updater.logger.warn("Finish download failed");
            updater.logger.debug("Version: " + version);
            info = new BundleInfo(bundleId, version, BundleStatus.ERROR, new Date(), "");
            updater.saveBundleInfo(info, bundleId);
            BundleStorage.markFinished(updater.storage, bundleId, version);
            Map<String, Object> p0 = new HashMap<>();
            p0.put("version", version);
            p0.put("error", "finish_download_fail");
            // downloadSuccessful has already emitted its own downloadFailed event before returning
            // false; this second event carries the error code finish_download_fail.
            updater.reportStatusWithVersion("finish_download_fail", version);
            updater.emitEvent("downloadFailed", p0);
        } else {
            BundleStorage.markFinished(updater.storage, bundleId, version);
            // On success info is read back from the updater, which already holds the PENDING entry
            // saved by downloadSuccessful.
            info = updater.getBundleInfo(bundleId);
        }
        // Removing the entry means the future is completed once; on failure it completes normally
        // with the ERROR info, not exceptionally, and a missing entry is skipped.
        CompletableFuture<BundleInfo> cf = (CompletableFuture<BundleInfo>) updater.pendingDownloads.remove(bundleId);
        if (cf != null) {
            cf.complete(info);
        }
    }

    /**
     * Returns true only if verification and unzipping both finish without throwing. Progress is
     * set to 71 before verifying, 91 before unzipping and 100 after saving info. Each failure path
     * cleans up files, emits downloadFailed with the version, reports download_fail and returns
     * false.
     */
    private boolean downloadSuccessful() {
        File zipFile = null;
        String calculatedChecksum;
        try {
            updater.setDownloadUrl(url);
            updater.setProgress(bundleId, 71);
            zipFile = new File(updater.bundleDir, fileName);
            // A null expectedChecksum leaves this empty; the empty value is still passed to
            // setExpectedChecksum and compared against the computed one.
            String checksum = "";
            if (!isBuiltin) {
                if (expectedChecksum != null) {
                    checksum = expectedChecksum;
                }
                updater.setExpectedChecksum(checksum);
                boolean encrypted = DeviceUtils.isEncrypted(url);
                if (encrypted) {
                    DeviceUtils.decryptFile(zipFile, updater.publicKey, url);
                    // The zip is passed to decryptFile before its checksum is computed, and the
                    // expected value is replaced by the one decrypted from expectedChecksum with
                    // the public key.
                    checksum = DeviceUtils.decryptChecksum(expectedChecksum, updater.publicKey);
                }
                calculatedChecksum = DeviceUtils.calculateChecksum(zipFile);
                DeviceUtils.logValue("Calculated checksum", calculatedChecksum);
                DeviceUtils.logValue("Expected checksum", checksum);
                if (!checksum.equals(calculatedChecksum)) {
                    updater.logger.warn("Checksum mismatch");
                    updater.logger.debug("Expected: " + checksum + ", Got: " + calculatedChecksum);
                    updater.reportStatus("checksum_fail");
                    // Thrown into the catch below, so a mismatch gets the same cleanup as any
                    // other failure in this block.
                    throw new IOException("Checksum failed: " + bundleId);
                }
            } else {
                calculatedChecksum = "";
            }
        } catch (Exception e) {
            // zipFile is still null if setDownloadUrl or setProgress threw; a builtin zip is never
            // deleted here.
            if (!isBuiltin) updater.deleteQuietly(zipFile);
            boolean cleaned = updater.removeBundleFiles(bundleId);
            if (!cleaned) {
                updater.logger.info("Failed to cleanup after error");
                updater.logger.debug("Version: " + version);
            }
            Map<String, Object> errorParams = new HashMap<>();
            errorParams.put("version", version);
            updater.emitEvent("downloadFailed", errorParams);
            updater.reportStatus("download_fail");
            return false;
        }

        // unzip
        File unziped = null;
        try {
            if (!isBuiltin) {
                // The file returned by createUnzipDir, named with a unique suffix, is what gets
                // unzipped, not zipFile itself.
                File zip2delete = updater.createUnzipDir(zipFile, bundleId, "capgo_unzip_" + BundleUpdater.uniqueSuffix());
                unziped = zip2delete;
                updater.setProgress(bundleId, 91);
                File dest = updater.getBundleDir(bundleId);
                updater.unzip(unziped, dest);
                // Queues a DispatchTask for this bundle on the updater's executor, where it runs
                // separately from this task.
                updater.executor.execute(new DispatchTask(updater, bundleId, (byte) 22));
            } else {
                updater.setProgress(bundleId, 91);
                File dest = updater.getBundleDir(bundleId);
                updater.unzip(zipFile, dest);
                zipFile.delete();
            }
            updater.saveBundleInfo(null, bundleId);

            // calculatedChecksum is the empty string for builtin bundles.
            BundleInfo info = new BundleInfo(bundleId, version, BundleStatus.PENDING, new Date(), calculatedChecksum);
            updater.saveBundleInfo(info, bundleId);
            updater.setProgress(bundleId, 100);
            Map<String, Object> updateParams = new HashMap<>();
            updateParams.put("bundle", JsonMapper.fromMap(info.toMap()));
            updater.logger.info("updateAvailable: " + updateParams);
            updater.emitEvent("updateAvailable", updateParams);
            updater.logger.info("setNext: " + setDefault);

            // Three outcomes. An active preview session blocks the install and clears
            // directUpdate. directUpdate true schedules the finish and then clears it. Otherwise
            // startDirectUpdate begins with this bundle's id.
            if (setDefault) {
                if (updater.previewSessionActive) {
                    updater.logger.info("Preview session is active, skipping automatic install of downloaded bundle");
                    updater.directUpdate = Boolean.FALSE;
                } else if (updater.directUpdate) {
                    updater.logger.info("directUpdate: " + updater.directUpdate);
                    ((UpdateScheduler) updater).scheduler.scheduleDirectUpdateFinish(info);
                    updater.directUpdate = Boolean.FALSE;
                } else {
                    updater.logger.info("directUpdate: " + updater.directUpdate);
                    updater.startDirectUpdate(info.getId());
                }
            }
        } catch (IOException e) {
            // unziped is still null if createUnzipDir threw.
            if (!isBuiltin) {
                updater.deleteQuietly(unziped);
                updater.deleteQuietly(zipFile);
            }
            e.printStackTrace();
            Map<String, Object> errorParams = new HashMap<>();
            errorParams.put("version", version);
            updater.emitEvent("downloadFailed", errorParams);
            updater.reportStatus("download_fail");
            return false;
        }

        // Reached only on success; the non-builtin zip is removed now that its contents sit in the
        // bundle directory.
        if (!isBuiltin) {
            updater.deleteQuietly(zipFile);
        }
        return true;
    }
}
