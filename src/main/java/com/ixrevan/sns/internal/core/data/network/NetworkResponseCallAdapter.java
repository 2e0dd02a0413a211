/*
 * Holds the response type, converter and error handler chosen by
 * NetworkResponseCallAdapterFactory. adapt wraps each tp0 it receives in a new ApiResponseCall
 * that shares this converter and handler, and responseType reports the stored type unchanged.
 */
package com.ixrevan.sns.internal.core.data.network;

import com.ixrevan.sns.internal.core.common.ApiErrorHandler;

import java.lang.reflect.Type;

import unnamed.hx1;
import unnamed.tp0;
import unnamed.wp0;

public final class NetworkResponseCallAdapter implements wp0 {
   public final Type responseType;
   public final hx1 converter;
   public final ApiErrorHandler errorHandler;

   public NetworkResponseCallAdapter(Type responseType, hx1 converter, ApiErrorHandler errorHandler) {
      this.responseType = responseType;
      this.converter = converter;
      this.errorHandler = errorHandler;
   }

   @Override
   public Object adapt(tp0 call) {
      return new ApiResponseCall(call, this.converter, this.errorHandler);
   }

   @Override
   public Type responseType() {
      return this.responseType;
   }
}
