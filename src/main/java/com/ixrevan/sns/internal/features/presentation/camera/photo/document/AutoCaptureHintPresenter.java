/*
 * Shows and hides the document camera's auto-capture hint and styles its background. The
 * constructor registers the container and text views through createTrackedItem, using the ids from
 * AutoCaptureHintViews. Both views are read back through delegatedProperties, so either can be
 * null when no view exists. onViewCreated gives the container a rounded GradientDrawable. Its
 * radius and color come from the JSON customization theme when that theme defines them, and from
 * resources otherwise. updateHint then sets the text and animates the container in or out.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.theme.SNSColorElement;
import com.ixrevan.sns.core.theme.SNSCustomizationTheme;
import com.ixrevan.sns.core.theme.SNSJsonCustomization;
import com.ixrevan.sns.core.theme.SNSMetricElement;
import com.ixrevan.sns.internal.core.common.AppInfo;
import com.ixrevan.sns.internal.core.common.ConfigurationUtils;
import com.ixrevan.sns.internal.core.common.ViewAnimations;
import com.ixrevan.sns.internal.core.presentation.android.PropertyFactory;
import com.ixrevan.sns.internal.core.presentation.common.ViewIdProperty;
import com.ixrevan.sns.internal.core.presentation.common.ViewLifecycleComponent;
import com.ixrevan.sns.internal.core.presentation.theme.JsonCustomizationTheme;
import com.ixrevan.sns.internal.core.presentation.theme.MetricThemeElement;
import com.ixrevan.sns.internal.core.presentation.theme.MetricThemeValue;
import com.ixrevan.sns.internal.core.presentation.theme.ThemeColorPair;

import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

public final class AutoCaptureHintPresenter extends ViewLifecycleComponent {
   /**
    * Property descriptors passed to the tracked-view getters: index 0 is for the container and
    * index 1 for the text view.
    */
   public static final KProperty[] delegatedProperties = new KProperty[]{PropertyFactory.createProperty(AutoCaptureHintPresenter.class, "autoCaptureHint", "getAutoCaptureHint()Landroid/view/ViewGroup;", 0), PropertyFactory.createProperty(AutoCaptureHintPresenter.class, "autoCaptureHintText", "getAutoCaptureHintText()Landroid/widget/TextView;", 0)};
   public final String logPrefix;
   public final Lazy backgroundColor;
   public final ViewIdProperty hintContainer;
   public final ViewIdProperty hintText;

   public AutoCaptureHintPresenter(ViewLifecycleComponent host, AutoCaptureHintViews views) {
      super(host.getOwner(), host);
      this.logPrefix = "AutocaptureHint";
      // Resolved once, on first read, so a later day/night switch does not change the color used
      // by this instance.
      this.backgroundColor = LazyKt.lazy(() -> resolveBackgroundColor(this));
      this.hintContainer = this.createTrackedItem(views.containerId);
      this.hintText = this.createTrackedItem(views.textId);
   }

   /**
    * The container is shown only when text is non-blank and visible is true. Null or blank text
    * leaves the previous text in place, so a container that is hiding keeps showing that text
    * while it fades. Example: text "Hold still", visible true, container INVISIBLE: show is true
    * and fullyShown is false, so showAnimated runs. Once the container is VISIBLE at alpha 1, an
    * identical call does nothing.
    */
   public final void updateHint(String text, boolean visible) {
      View container = (ViewGroup)this.hintContainer.getValue(this, delegatedProperties[0]);
      if (container != null) {
         boolean blank = text == null || StringsKt.isBlank(text);
         boolean show;
         if (!blank && visible) {
            show = true;
         } else {
            show = false;
         }

         if (!blank) {
            TextView textView = (TextView)this.hintText.getValue(this, delegatedProperties[1]);
            if (textView != null) {
               textView.setText(text);
            }
         }

         boolean fullyShown;
         boolean shown;
         // Visibility 0 is View.VISIBLE. A visible container at partial alpha, as during a fade,
         // counts as not fully shown and is animated in again.
         if (container.getVisibility() == 0 && container.getAlpha() == 1.0F) {
            fullyShown = true;
         } else {
            fullyShown = false;
         }

         if (container.getVisibility() == 0) {
            shown = true;
         } else {
            shown = false;
         }

         if (show && !fullyShown) {
            ViewAnimations.showAnimated(container);
         } else if (!show && shown) {
            ViewAnimations.hideAnimated(container);
         }

      }
   }

   @Override
   public final String getLogPrefix() {
      return this.logPrefix;
   }

   @Override
   public final void onViewCreated() {
      View container = (ViewGroup)this.hintContainer.getValue(this, delegatedProperties[0]);
      if (container != null) {
         GradientDrawable drawable = new GradientDrawable();
         SNSMetricElement element = SNSMetricElement.DOCUMENT_FRAME_CORNER_RADIUS;
         SNSJsonCustomization customization = AppInfo.INSTANCE.getCustomization();
         Float cornerRadius = null;
         SNSCustomizationTheme theme;
         if (customization != null) {
            theme = customization.getTheme();
         } else {
            theme = null;
         }

         JsonCustomizationTheme jsonTheme;
         if (theme instanceof JsonCustomizationTheme) {
            jsonTheme = (JsonCustomizationTheme)theme;
         } else {
            jsonTheme = null;
         }

         // Only a JSON theme whose metrics map holds a MetricThemeValue under the corner-radius
         // key supplies a radius. Any other theme type, a missing map or another metric kind falls
         // through to the dimension resource.
         if (jsonTheme != null) {
            Map metrics = jsonTheme.metrics;
            MetricThemeElement metric;
            if (metrics != null) {
               metric = (MetricThemeElement)metrics.get(element.getValue());
            } else {
               metric = null;
            }

            MetricThemeValue metricValue;
            if (metric instanceof MetricThemeValue) {
               metricValue = (MetricThemeValue)metric;
            } else {
               metricValue = null;
            }

            if (metricValue != null) {
               cornerRadius = metricValue.value;
            }
         }

         // getDimensionPixelSize returns a whole pixel count, which is widened to float here; the
         // theme value is used as given.
         drawable.setCornerRadius(cornerRadius != null ? cornerRadius.floatValue() : this.getOwner().requireContext().getResources().getDimensionPixelSize(R.dimen.sns_state_frame_radius));
         drawable.setColor(((Number)this.backgroundColor.getValue()).intValue());
         container.setBackground(drawable);
      }

   }

   // Theme camera background color for the current day/night mode, or the default one.
   public static final int resolveBackgroundColor(AutoCaptureHintPresenter presenter) {
      SNSJsonCustomization customization = AppInfo.INSTANCE.getCustomization();
      Integer color = null;
      SNSCustomizationTheme theme;
      if (customization != null) {
         theme = customization.getTheme();
      } else {
         theme = null;
      }

      JsonCustomizationTheme jsonTheme;
      if (theme instanceof JsonCustomizationTheme) {
         jsonTheme = (JsonCustomizationTheme)theme;
      } else {
         jsonTheme = null;
      }

      if (jsonTheme != null) {
         SNSColorElement element = SNSColorElement.CAMERA_BACKGROUND;
         // Dark mode is read from the owner's resource configuration at the moment the lazy is
         // first read.
         boolean darkMode = ConfigurationUtils.isDarkTheme(presenter.getOwner().requireContext().getResources().getConfiguration());
         Map colors = jsonTheme.colors;
         if (colors != null) {
            ThemeColorPair pair = (ThemeColorPair)colors.get(element.getValue());
            if (pair != null) {
               // Only the side that matches the mode is taken. In dark mode, a pair with dark null
               // and light set still falls back to sns_cameraBackground.
               if (darkMode) {
                  color = pair.dark;
               } else {
                  color = pair.light;
               }
            }
         }

         if (color != null) {
            return color;
         }
      }

      return presenter.getOwner().requireContext().getColor(R.color.sns_cameraBackground);
   }
}
