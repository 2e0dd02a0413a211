/*
 * Decides whether a return type gets a NetworkResponseCallAdapter: only a parameterized type whose
 * raw type is tp0 does, and the adapter receives that type's first argument together with this
 * factory's error handler.
 */
package com.ixrevan.sns.internal.core.data.network;

import com.ixrevan.sns.internal.core.common.ApiErrorHandler;
import com.ixrevan.sns.internal.features.data.model.common.remote.response.NetworkResponse;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import unnamed.CoroutineErrors;
import unnamed.hx1;
import unnamed.n37;
import unnamed.tp0;
import unnamed.vp0;
import unnamed.wp0;

public final class NetworkResponseCallAdapterFactory extends vp0 {
   public final ApiErrorHandler errorHandler;

   public NetworkResponseCallAdapterFactory(ApiErrorHandler errorHandler) {
      this.errorHandler = errorHandler;
   }

   @Override
   public wp0 get(Type returnType, Annotation[] annotations, n37 retrofit) {
      if (!tp0.class.equals(vp0.getRawType(returnType))) {
         return null;
      } else if (returnType instanceof ParameterizedType) {
         // The first type argument, such as NetworkResponse<Foo> in tp0<NetworkResponse<Foo>>,
         // becomes the adapter's response type.
         Type networkResponseBodyType = vp0.getParameterUpperBound(0, (ParameterizedType) returnType);
         // The converter is requested for the raw NetworkResponse class with the method's
         // annotations, not for the full parameterized type.
         hx1 wrappedConverter = retrofit.c(NetworkResponse.class, annotations);
         return new NetworkResponseCallAdapter(networkResponseBodyType, wrappedConverter, this.errorHandler);
      } else {
         // A raw tp0 with no type argument is reported through CoroutineErrors.report and then
         // gets null, like any non-tp0 type.
         CoroutineErrors.report("return type must be parameterized as Call<NetworkResponse<<Foo>> or Call<NetworkResponse<out Foo>>");
         return null;
      }
   }
}
