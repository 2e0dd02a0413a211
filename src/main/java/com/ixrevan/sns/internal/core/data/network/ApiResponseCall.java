/*
 * Wraps another tp0 and forwards cancel, isCanceled and request to it unchanged. enqueue gives the
 * delegate a new ESignOwnerGetter built from the caller's callback and this wrapper. The converter
 * and error handler are kept as public fields, and clone carries them over while wrapping a clone
 * of the delegate, so each copy has its own underlying call. Only the enqueue path is supported;
 * execute always throws.
 */
package com.ixrevan.sns.internal.core.data.network;

import com.ixrevan.sns.internal.core.common.ApiErrorHandler;

import unnamed.bq0;
import unnamed.hx1;
import unnamed.i27;
import unnamed.tp0;
import unnamed.v07;

public final class ApiResponseCall implements tp0 {
   public final tp0 delegate;
   public final hx1 converter;
   public final ApiErrorHandler errorHandler;

   public ApiResponseCall(tp0 delegate, hx1 converter, ApiErrorHandler errorHandler) {
      this.delegate = delegate;
      this.converter = converter;
      this.errorHandler = errorHandler;
   }

   @Override
   public ApiResponseCall clone() {
      return new ApiResponseCall(this.delegate.clone(), this.converter, this.errorHandler);
   }

   @Override
   public void cancel() {
      this.delegate.cancel();
   }

   @Override
   public boolean isCanceled() {
      return this.delegate.isCanceled();
   }

   @Override
   public v07 request() {
      return this.delegate.request();
   }

   @Override
   public i27 execute() {
      throw new UnsupportedOperationException("ApiResponseCall doesn't support execute");
   }

   @Override
   public void enqueue(bq0 callback) {
      this.delegate.enqueue(new ESignOwnerGetter(callback, this));
   }
}
