/*
 * Deferred call that processes one auto-captured frame. It holds the view model, context, frame,
 * crop rectangle and channel given at construction, and its id chooses which handler runs.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import android.content.Context;
import android.graphics.Rect;

import com.ixrevan.sns.core.presentation.base.BaseViewModel2;

import kotlin.jvm.functions.Function0;

import unnamed.ChannelRef;

public final class CaptureTaskFunction implements Function0 {
   public final byte id;
   public final BaseViewModel2 viewModel;
   public final Context context;
   /**
    * Stored as Object but cast to AutoCapturedFrame in invoke, so any other type fails with
    * ClassCastException when the task runs, not when it is built.
    */
   public final Object frame;
   public final Rect cropRect;
   public final ChannelRef channel;

   public CaptureTaskFunction(BaseViewModel2 viewModel, Context context, Object frame, Rect cropRect, ChannelRef channel, byte id) {
      this.id = id;
      this.viewModel = viewModel;
      this.context = context;
      this.frame = frame;
      this.cropRect = cropRect;
      this.channel = channel;
   }

   @Override
   public final Object invoke() {
      byte id = this.id;
      ChannelRef channel = this.channel;
      Rect cropRect = this.cropRect;
      Object frame = this.frame;
      Context context = this.context;
      BaseViewModel2 viewModel = this.viewModel;
      switch (id) {
         case 0:
            // Id 0 requires a DocumentCaptureController and an AutoCapturedFrame.
            return DocumentCaptureController.processCapturedFrame((DocumentCaptureController)viewModel, context, (AutoCapturedFrame)frame, cropRect, channel);
         // Every id other than 0 needs a DocumentCaptureViewModel as viewModel. Both handlers
         // receive the same four remaining arguments.
         default:
            return DocumentCaptureViewModel.processCapturedFrame((DocumentCaptureViewModel)viewModel, context, (AutoCapturedFrame)frame, cropRect, channel);
      }
   }
}
