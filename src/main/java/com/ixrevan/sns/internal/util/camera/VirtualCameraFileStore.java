/*
 * Checks which of seven fixed file names exist in a chosen virtual-camera directory. The
 * constructor fixes the key and file-name pairs. getFileStates resolves the directory through
 * XposedVirtualCameraDirectory.getDirectory and returns one VirtualCameraFileState per pair, in
 * list order.
 */
package com.ixrevan.sns.internal.util.camera;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ArrayUtils;
import unnamed.CollectionUtils;
import unnamed.EmptyLists;
import unnamed.FileUtils;

public final class VirtualCameraFileStore {

    public final Context context;

    public final VirtualCameraProbe virtualCamera;

    public final List files;

    public VirtualCameraFileStore(Context context) {
        this.context = context;
        this.virtualCamera = new VirtualCameraProbe(context);
        // Each entry pairs the key reported in the state with the file name looked up on disk.
        this.files = ArrayUtils.listOf(new VirtualCameraFile[]{new VirtualCameraFile("virtualMp4", "virtual.mp4"), new VirtualCameraFile("1000Bmp", "1000.bmp"), new VirtualCameraFile("noToastJpg", "no_toast.jpg"), new VirtualCameraFile("forceShowJpg", "force_show.jpg"), new VirtualCameraFile("privateDirJpg", "private_dir.jpg"), new VirtualCameraFile("disableJpg", "disable.jpg"), new VirtualCameraFile("noSilentJpg", "no-silent.jpg")});
    }

    // Reports for each known file whether it exists in the given directory; any failure yields an empty list.
    public final List getFileStates(XposedVirtualCameraDirectory directory) {
        try {
            File dir = directory.getDirectory(context);
            Iterable fileList = this.files;
            ArrayList states = new ArrayList<>(CollectionUtils.sizeOrDefault(fileList, 10));
            for (VirtualCameraFile file : (Iterable<VirtualCameraFile>) fileList) {
                // A null directory marks every file as missing, so the result is a full list of
                // false states rather than an empty list.
                boolean exists = dir != null ? FileUtils.resolve(dir, file.fileName).exists() : false;
                states.add(new VirtualCameraFileState(file.key, directory, exists));
            }
            return states;
        } catch (Throwable e) {
            return EmptyLists.EMPTY;
        }
    }
}
