/*
 * Binds an already inflated liveness camera screen. bind checks eighteen child ids in a fixed
 * order, keeps thirteen of those views plus the root, and passes them to the constructor. The
 * first absent id stops the chain and throws a NullPointerException, so a layout that drops or
 * renames any listed view fails when bind runs, not later when a field is used. The sns_powered
 * view is not stored directly; it is wrapped in a CaptionPairBinding. getRoot returns the view
 * given to bind, cast to SNSBackgroundView.
 */
package com.ixrevan.sns.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.SNSBackgroundView;
import com.ixrevan.sns.core.widget.SNSCaptionTextView;
import com.ixrevan.sns.core.widget.SNSH2TextView;
import com.ixrevan.sns.core.widget.SNSImageView;
import com.ixrevan.sns.core.widget.SNSLivenessFaceView;
import com.ixrevan.sns.core.widget.SNSPrimaryButton;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;
import com.ixrevan.sns.core.widget.SNSToolbarView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class LivenessCameraBinding implements ViewBinding {
   public final SNSBackgroundView rootView;
   public final FrameLayout camera;
   public final PreviewView cameraPreview;
   public final SNSImageView completeIcon;
   public final SNSBackgroundView container;
   public final ConstraintLayout content;
   public final TextView debug;
   public final SNSLivenessFaceView faceView;
   public final SNSH2TextView hint;
   public final SNSImageView icon;
   public final SNSSubtitle2TextView statusSubtitle;
   public final SNSH2TextView statusTitle;
   /**
    * Holds the sns_powered caption wrapped in a pair binding, not the raw view; see the
    * construction in bind.
    */
   public final CaptionPairBinding powered;
   public final SNSPrimaryButton primaryButton;

   public LivenessCameraBinding(
      SNSBackgroundView rootView,
      FrameLayout camera,
      PreviewView cameraPreview,
      SNSImageView completeIcon,
      SNSBackgroundView container,
      ConstraintLayout content,
      TextView debug,
      SNSLivenessFaceView faceView,
      SNSH2TextView hint,
      SNSImageView icon,
      SNSSubtitle2TextView statusSubtitle,
      SNSH2TextView statusTitle,
      CaptionPairBinding powered,
      SNSPrimaryButton primaryButton
   ) {
      this.rootView = rootView;
      this.camera = camera;
      this.cameraPreview = cameraPreview;
      this.completeIcon = completeIcon;
      this.container = container;
      this.content = content;
      this.debug = debug;
      this.faceView = faceView;
      this.hint = hint;
      this.icon = icon;
      this.statusSubtitle = statusSubtitle;
      this.statusTitle = statusTitle;
      this.powered = powered;
      this.primaryButton = primaryButton;
   }

   @Override
   public View getRoot() {
      return this.rootView;
   }

   // Views that are not kept are still required to be present in the layout.
   public static LivenessCameraBinding bind(View rootView) {
      // bind never returns null and never returns a binding with null fields: the caller gets
      // either a fully populated object or an exception.
      int id = R.id.sns_camera;
      // Each lookup must succeed before the next one runs; any null falls through to the error
      // below.
      FrameLayout camera = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      // Order decides which id is reported. If, for example, both sns_hint and sns_toolbar are
      // missing, only sns_hint is named, because the chain stops there and never reaches the
      // toolbar.
      if (camera != null) {
         id = R.id.sns_camera_preview;
         // Each cast assumes the view under that id has the expected class; a view that exists but
         // has another type throws ClassCastException instead of reaching the missing-view
         // message.
         PreviewView cameraPreview = (PreviewView) ViewBindings.findChildViewById(rootView, id);
         if (cameraPreview != null) {
            id = R.id.sns_complete_icon;
            SNSImageView completeIcon = (SNSImageView) ViewBindings.findChildViewById(rootView, id);
            if (completeIcon != null) {
               id = R.id.sns_container;
               SNSBackgroundView container = (SNSBackgroundView) ViewBindings.findChildViewById(rootView, id);
               if (container != null) {
                  id = R.id.sns_content;
                  ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                  if (content != null) {
                     id = R.id.sns_debug;
                     TextView debug = (TextView) ViewBindings.findChildViewById(rootView, id);
                     if (debug != null) {
                        id = R.id.sns_face_view;
                        SNSLivenessFaceView faceView = (SNSLivenessFaceView) ViewBindings.findChildViewById(rootView, id);
                        if (faceView != null) {
                           id = R.id.sns_hint;
                           SNSH2TextView hint = (SNSH2TextView) ViewBindings.findChildViewById(rootView, id);
                           if (hint != null) {
                              id = R.id.sns_icon;
                              SNSImageView icon = (SNSImageView) ViewBindings.findChildViewById(rootView, id);
                              if (icon != null) {
                                 id = R.id.sns_liveness_status_container;
                                 // statContainer is only tested for null and then dropped; callers
                                 // that need this container have no field for it and must look it
                                 // up themselves.
                                 LinearLayout statContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                 if (statContainer != null) {
                                    id = R.id.sns_liveness_status_subtitle;
                                    SNSSubtitle2TextView statusSubtitle = (SNSSubtitle2TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (statusSubtitle != null) {
                                       id = R.id.sns_liveness_status_subtitle_scroll;
                                       ScrollView statSubContainer = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                                       if (statSubContainer != null) {
                                          id = R.id.sns_liveness_status_title;
                                          SNSH2TextView statusTitle = (SNSH2TextView) ViewBindings.findChildViewById(rootView, id);
                                          if (statusTitle != null) {
                                             id = R.id.sns_overlay;
                                             // overlay, like placeholder below, only needs to
                                             // exist; its class is still checked by the cast, so a
                                             // non-ConstraintLayout view here throws
                                             // ClassCastException.
                                             ConstraintLayout overlay = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                             if (overlay != null) {
                                                id = R.id.sns_placeholder;
                                                // placeholder is read as a plain View with no cast,
                                                // so any view class with this id passes.
                                                View placeholder = ViewBindings.findChildViewById(rootView, id);
                                                if (placeholder != null) {
                                                   id = R.id.sns_powered;
                                                   // The powered view is read as a plain View and cast
                                                   // to SNSCaptionTextView only after its null check.
                                                   View poweredView = ViewBindings.findChildViewById(rootView, id);
                                                   if (poweredView != null) {
                                                      SNSCaptionTextView poweredText = (SNSCaptionTextView) poweredView;
                                                      // Both constructor arguments receive the one caption
                                                      // view, so the pair never holds two different views.
                                                      CaptionPairBinding powered = new CaptionPairBinding(poweredText, poweredText);
                                                      id = R.id.sns_primary_button;
                                                      SNSPrimaryButton primaryButton = (SNSPrimaryButton) ViewBindings.findChildViewById(rootView, id);
                                                      if (primaryButton != null) {
                                                         id = R.id.sns_toolbar;
                                                         // The toolbar must exist for bind to succeed, yet
                                                         // the binding has no field for it, so callers cannot
                                                         // reach it through this object.
                                                         SNSToolbarView toolbar = (SNSToolbarView) ViewBindings.findChildViewById(rootView, id);
                                                         if (toolbar != null) {
                                                            // rootView is cast only here, after every lookup has
                                                            // succeeded; if it is not an SNSBackgroundView, a
                                                            // ClassCastException is thrown even though every
                                                            // child was found.
                                                            return new LivenessCameraBinding(
                                                               (SNSBackgroundView)rootView,
                                                               camera,
                                                               cameraPreview,
                                                               completeIcon,
                                                               container,
                                                               content,
                                                               debug,
                                                               faceView,
                                                               hint,
                                                               icon,
                                                               statusSubtitle,
                                                               statusTitle,
                                                               powered,
                                                               primaryButton
                                                            );
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
      // The id here is the last one tried, so it names the missing view.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }
}
