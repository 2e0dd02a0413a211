/*
 * Creates the views of an intro screen: a header, a subtitle and item rows. Each text passes
 * through StringResolver with the context taken from the repository. The header and subtitle views
 * get an IntroTextCallback whose type byte routes taps back to onHeaderLinkClick or
 * onSubtitleLinkClick, and both of those open the link through the activity. Only the header reads
 * the theme, taking its alignment from the JSON customization.
 */
package com.ixrevan.sns.core.presentation.intro;

import android.content.Context;

import com.ixrevan.sns.core.presentation.helper.ThemeTextStyles;
import com.ixrevan.sns.core.theme.SNSCustomizationTheme;
import com.ixrevan.sns.core.theme.SNSJsonCustomization;
import com.ixrevan.sns.core.theme.SNSMetricElement;
import com.ixrevan.sns.core.theme.SNSThemeMetric;
import com.ixrevan.sns.core.widget.SNSH2TextView;
import com.ixrevan.sns.core.widget.SNSIntroItemView;
import com.ixrevan.sns.core.widget.SNSStepStateExtKt;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;
import com.ixrevan.sns.internal.core.common.ActivityHost;
import com.ixrevan.sns.internal.core.common.AppInfo;
import com.ixrevan.sns.internal.core.common.LabelFormatter;
import com.ixrevan.sns.internal.core.common.StringResolver;
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings;
import com.ixrevan.sns.internal.core.presentation.theme.AlignmentMetric;
import com.ixrevan.sns.internal.core.presentation.theme.JsonCustomizationTheme;
import com.ixrevan.sns.internal.core.presentation.theme.MetricThemeElement;
import com.ixrevan.sns.internal.core.presentation.widget.SNSStepState;
import com.ixrevan.sns.internal.features.data.repository.extensions.DependencyHolder;
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity;

import java.util.Map;

import kotlin.Unit;

/**
 * Builds the intro screen's header, subtitle and item views, resolving text with the SDK context
 * held by the repository and sending link taps to the activity.
 */
public final class IntroViewBuilder {
    /**
     * Must also be a CoreDomainSettings, because every text lookup casts it to get the context
     * passed to StringResolver; any other type fails with a ClassCastException.
     */
    public final DependencyHolder repository;
    /**
     * May be null, in which case link taps do nothing; when it is set, the link handlers cast it
     * to SNSAppActivity to open the URL.
     */
    public final ActivityHost activity;

    public IntroViewBuilder(DependencyHolder dependencyHolder, ActivityHost activityHost) {
        this.repository = dependencyHolder;
        this.activity = activityHost;
    }

    /**
     * Resolves the text, routes link taps with type 0, then applies alignment. If the
     * customization is absent, has no theme, or has a theme that is not a JsonCustomizationTheme,
     * the outer else branch runs and the header gets the centered value.
     */
    public final SNSH2TextView createHeaderView(Context context, String text) {
        SNSH2TextView view = new SNSH2TextView(context);
        view.setText(StringResolver.resolve(text, ((CoreDomainSettings) this.repository).getContext()));
        LabelFormatter.setLinkClickListener(view, new IntroTextCallback(this, (byte) 0));
        SNSJsonCustomization customization = AppInfo.INSTANCE.getCustomization();
        String alignment = null;
        SNSCustomizationTheme theme;
        if (customization != null) {
            theme = customization.getTheme();
        } else {
            theme = null;
        }
        JsonCustomizationTheme jsonCustomizationTheme;
        if (theme instanceof JsonCustomizationTheme) {
            jsonCustomizationTheme = (JsonCustomizationTheme) theme;
        } else {
            jsonCustomizationTheme = null;
        }
        // Header alignment comes from the JSON theme metrics, centered by default
        if (jsonCustomizationTheme != null) {
            SNSMetricElement element = SNSMetricElement.SCREEN_HEADER_ALIGNMENT;
            // A null metrics map yields no element, which ends in the centered fallback below.
            Map metrics = jsonCustomizationTheme.metrics;
            MetricThemeElement metricThemeElement;
            if (metrics != null) {
                metricThemeElement = (MetricThemeElement) metrics.get(element.getValue());
            } else {
                metricThemeElement = null;
            }
            AlignmentMetric alignmentMetric;
            // A metric stored under the header alignment key that is not an AlignmentMetric
            // is ignored, as is a metric with a null alignment.
            if (metricThemeElement instanceof AlignmentMetric) {
                alignmentMetric = (AlignmentMetric) metricThemeElement;
            } else {
                alignmentMetric = null;
            }
            if (alignmentMetric != null) {
                alignment = alignmentMetric.alignment;
            }
            if (alignment == null) {
                alignment = SNSThemeMetric.TextAlignment.CENTER.getValue();
            }
        } else {
            alignment = SNSThemeMetric.TextAlignment.CENTER.getValue();
        }
        // The stored string arrives here only when the JSON theme holds an AlignmentMetric with a
        // non-null alignment under the header key; in every other case the centered value arrives.
        ThemeTextStyles.INSTANCE.setTextAlignment(view, alignment);
        return view;
    }

    /**
     * Unlike the header, a null text is passed to setText without resolving, and no theme
     * alignment is applied; link taps are routed with type 1.
     */
    public final SNSSubtitle2TextView createSubtitleView(Context context, String text) {
        SNSSubtitle2TextView view = new SNSSubtitle2TextView(context);
        view.setText(text != null ? StringResolver.resolve(text, ((CoreDomainSettings) this.repository).getContext()) : null);
        LabelFormatter.setLinkClickListener(view, new IntroTextCallback(this, (byte) 1));
        return view;
    }

    /**
     * Target of IntroTextCallback type 1; it returns Unit whether or not a URL was opened, so it
     * can serve as the Kotlin function's result.
     */
    public static final Unit onSubtitleLinkClick(IntroViewBuilder introViewBuilder, String link) {
        ActivityHost activityHost = introViewBuilder.activity;
        if (activityHost != null) {
            ((SNSAppActivity) activityHost).openUrl(link, true);
        }
        return Unit.INSTANCE;
    }

    /**
     * Target of IntroTextCallback type 0; its body matches onSubtitleLinkClick, so header and
     * subtitle links open the same way.
     */
    public static final Unit onHeaderLinkClick(IntroViewBuilder introViewBuilder, String link) {
        ActivityHost activityHost = introViewBuilder.activity;
        if (activityHost != null) {
            ((SNSAppActivity) activityHost).openUrl(link, true);
        }
        return Unit.INSTANCE;
    }

    /**
     * Resolves title and subtitle like the other builders, leaving each one null when it is given
     * null, and sets no link listener.
     */
    public final SNSIntroItemView createIntroItemView(Context context, String icon, String title, String subtitle, SNSStepState stepState) {
        SNSIntroItemView view = new SNSIntroItemView(context);
        view.setTitle(title != null ? StringResolver.resolve(title, ((CoreDomainSettings) this.repository).getContext()) : null);
        view.setSubtitle(subtitle != null ? StringResolver.resolve(subtitle, ((CoreDomainSettings) this.repository).getContext()) : null);
        // The icon string goes through AppInfo's icon handler with the same context, and the
        // result becomes the start icon.
        view.setIconStart(AppInfo.INSTANCE.getIconHandler().onResolveIcon(context, icon));
        SNSStepStateExtKt.setSnsStepState(view, stepState);
        return view;
    }
}
