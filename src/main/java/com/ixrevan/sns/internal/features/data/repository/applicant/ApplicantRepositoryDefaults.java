/*
 * Supplies default arguments for uploadDocument and forwards the call. A mask decides whether
 * identitySide, map and applicantInfo are replaced by null, an empty map and null. str, file, str2
 * and the listener always pass through unchanged.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant;

import com.ixrevan.sns.internal.features.data.model.common.IdentitySide;
import com.ixrevan.sns.internal.features.data.model.common.IdDocSetType;
import com.ixrevan.sns.internal.features.domain.DocUploadProgressListener;

import java.io.File;
import java.util.Map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.collections.EmptyMap;

public abstract class ApplicantRepositoryDefaults {
    // Bits in the mask mark the parameters that take their default value.
    public static Object loadWithDefaults(ApplicantRepositoryContract applicantRepositoryContract, String str, File file, String str2, IdentitySide identitySide, Map map, IdDocSetType applicantInfo, DocUploadProgressListener docUploadProgressListener, ContinuationImpl continuationImpl, int i) {
        IdDocSetType obj;
        // Only bits 8, 16 and 32 are checked, and any other bits have no effect. For example, mask
        // 24 nulls the side and empties the map but keeps the given info.
        if ((i & 8) != 0) {
            identitySide = null;
        }
        if ((i & 16) != 0) {
            map = EmptyMap.INSTANCE;
        }
        if ((i & 32) != 0) {
            obj = null;
        } else {
            obj = applicantInfo;
        }
        // The contract argument must be an ApplicantRepositoryImpl, or this cast throws
        // ClassCastException.
        return ((ApplicantRepositoryImpl) applicantRepositoryContract).uploadDocument(str, file, str2, identitySide, map, obj, docUploadProgressListener, continuationImpl);
    }
}
