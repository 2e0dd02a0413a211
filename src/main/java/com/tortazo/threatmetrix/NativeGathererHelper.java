package com.tortazo.threatmetrix;

import android.content.Context;

// The bridge to the SDK's native gatherer library. Its calls are native: they work only once the
// library is loaded, which this build does not ship, so loadLibrary answers false.
public class NativeGathererHelper {
    public boolean loadLibrary(String libName, boolean force, boolean slot2) {
        try {
            System.loadLibrary(libName);
            return true;
        } catch (UnsatisfiedLinkError | SecurityException | NullPointerException e) {
            return false;
        }
    }

    public native String sha256HexEncode(byte[] data);

    public native String sha1HexEncode(byte[] data);

    public native String sha1Base32Encode(byte[] data);

    public native int waitUntilCancelled();

    public native String[] checkURLs(String[] urls);

    public native String urlEncode(String url);

    public native String md5(String data);

    public native long getAppTime(String keySegment, boolean includeNano);

    public native String getConnections(Context context);

    public native long getTamperCode(int methodAddress);

    public native String[] getNetworkInfo();

    public native String getRandomString(int length);

    public native int cancel();

    public native int getCpuCores();

    public native String hashFile(String filePath, int algorithmId);

    public native String[] getFontList(String style);

    public native void setInfoLogging(int level);

    public native String getTextSectionHash(String data);

    public native void finit();

    public native String getBinaryArch();

    public native String validatePackage(String probe);

    public native int jniDetectedDebugStatus(String pid);

    public native int getSelinuxMode();

    public native String xor(String source, String key);

    public native Object[] getAddresses(Class<?> infoType);
}
