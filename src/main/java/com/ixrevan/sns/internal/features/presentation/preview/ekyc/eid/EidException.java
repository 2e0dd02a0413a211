/*
 * Feature exception that passes two strings to the general SNS exception and fixed values for its
 * other constructor arguments.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid;

import com.ixrevan.sns.core.data.model.SNSGeneralException;

public class EidException extends SNSGeneralException {
    public EidException(String str, String str2) {
        super(str, str2, null, 4, null);
    }
}
