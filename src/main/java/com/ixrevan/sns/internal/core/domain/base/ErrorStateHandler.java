/*
 * Maps a failure to a failed SDK state on the repository and hands the same exception back, so a
 * caller can record the state and rethrow in one step. SNSException subtypes are checked first,
 * then the applicant-not-found and config-not-found exceptions. An Api error with code 401 also
 * notifies UnauthorizedHandler. Each state write casts the repository to DataRepositoryImpl, so
 * any other CommonRepository implementation throws ClassCastException there.
 */
package com.ixrevan.sns.internal.core.domain.base;

import com.ixrevan.sns.core.data.model.SNSApplicantNotFoundException;
import com.ixrevan.sns.core.data.model.SNSConfigNotFoundException;
import com.ixrevan.sns.core.data.model.SNSException;
import com.ixrevan.sns.core.data.model.SNSSDKState;
import com.ixrevan.sns.internal.core.common.UnauthorizedHandler;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.features.data.repository.common.DataRepositoryImpl;

import unnamed.Unreachable;

public abstract class ErrorStateHandler {

    // Reports the matching failed SDK state to the repository and returns the exception.
    public static final Exception handleException(CommonRepository commonRepository, Exception exc) {
        if (exc instanceof SNSException) {
            SNSException snsException = (SNSException) exc;
            if (snsException instanceof SNSException.Api) {
                Integer code = ((SNSException.Api) exc).getCode();
                // A missing code counts as non-401: a code of 500 or null becomes Failed.Unknown,
                // and only exactly 401 takes the Unauthorized path.
                if (code == null || code.intValue() != 401) {
                    ((DataRepositoryImpl) commonRepository).setSdkState(new SNSSDKState.Failed.Unknown(exc));
                } else {
                    ((DataRepositoryImpl) commonRepository).setSdkState(SNSSDKState.Failed.Unauthorized.INSTANCE);
                    // The Unauthorized state is stored first, so it is already set when the
                    // handler is called.
                    UnauthorizedHandler.onUnauthorized(snsException);
                }
            } else if (snsException instanceof SNSException.Unknown) {
                ((DataRepositoryImpl) commonRepository).setSdkState(new SNSSDKState.Failed.Unknown(exc));
            } else if (snsException instanceof SNSException.Network) {
                ((DataRepositoryImpl) commonRepository).setSdkState(new SNSSDKState.Failed.NetworkError(exc));
            } else if (snsException instanceof SNSException.Internal) {
                ((DataRepositoryImpl) commonRepository).setSdkState(new SNSSDKState.Failed.Unknown(exc));
            } else {
                // An SNSException subtype outside the four checked reaches Unreachable.fail, and
                // if that returns, the method yields null instead of the exception.
                Unreachable.fail();
                return null;
            }
        } else if (exc instanceof SNSApplicantNotFoundException) {
            ((DataRepositoryImpl) commonRepository).setSdkState(new SNSSDKState.Failed.ApplicantNotFound(exc));
        } else if (exc instanceof SNSConfigNotFoundException) {
            ((DataRepositoryImpl) commonRepository).setSdkState(new SNSSDKState.Failed.InitialLoadingFailed(exc));
        }
        // Exceptions of any other type reach here without changing the SDK state and come back as
        // passed in.
        return exc;
    }
}
