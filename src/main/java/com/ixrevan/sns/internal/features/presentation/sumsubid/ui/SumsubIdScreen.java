/*
 * Drives the e-sign flow's screen: each get*Binding call hands a state, a view binder and one or
 * two callbacks to a StateViewSwitcher over the screen's content container. Those callbacks fill
 * the inflated view and reconfigure the shared primary button, secondary button and toolbar held
 * in the screen binding. Clicks, links and checkbox changes become events for eventHandler, most
 * through handleEvent, which first logs the event's control to analytics. The switcher's change
 * callback tracks the current analytics screen. A pending WebView permission request is held
 * weakly and answered by grantPermission or denyPermission.
 */
package com.ixrevan.sns.internal.features.presentation.sumsubid.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.data.listener.SNSIconHandler;
import com.ixrevan.sns.core.presentation.base.adapter.decorator.SpacingItemDecoration;
import com.ixrevan.sns.core.presentation.helper.ThemeTextStyles;
import com.ixrevan.sns.core.theme.SNSColorElement;
import com.ixrevan.sns.core.widget.SNSPrimaryButton;
import com.ixrevan.sns.core.widget.SNSSecondaryButton;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;
import com.ixrevan.sns.core.widget.SNSToolbarView;
import com.ixrevan.sns.databinding.ESignState;
import com.ixrevan.sns.databinding.SnsSumsubidStateAgreementsBinding;
import com.ixrevan.sns.databinding.SnsSumsubidStateDocumentsBinding;
import com.ixrevan.sns.databinding.SnsSumsubidStateEmailBinding;
import com.ixrevan.sns.databinding.SnsSumsubidStateNodataBinding;
import com.ixrevan.sns.databinding.WebViewBinding;
import com.ixrevan.sns.internal.core.analytics.ScreenAnalytics;
import com.ixrevan.sns.internal.core.analytics.Control;
import com.ixrevan.sns.internal.core.common.AppInfo;
import com.ixrevan.sns.internal.core.common.ConfigurationUtils;
import com.ixrevan.sns.internal.core.common.LabelFormatter;
import com.ixrevan.sns.internal.core.common.StringResolver;
import com.ixrevan.sns.internal.core.presentation.util.StateViewSwitcher;
import com.ixrevan.sns.internal.features.presentation.sumsubid.AgreementsState;
import com.ixrevan.sns.internal.features.presentation.sumsubid.ESignRadioItem;
import com.ixrevan.sns.internal.features.presentation.sumsubid.SNSSumsubIdDocumentItem;
import com.ixrevan.sns.internal.features.presentation.sumsubid.DocumentSidenessResolver;
import com.ixrevan.sns.internal.features.presentation.sumsubid.DocumentsState;
import com.ixrevan.sns.internal.features.presentation.sumsubid.EmailState;
import com.ixrevan.sns.internal.features.presentation.sumsubid.SuccessState;
import com.ixrevan.sns.internal.features.presentation.sumsubid.SumsubIdEvent;
import com.ixrevan.sns.internal.features.presentation.sumsubid.SumsubIdState;
import com.ixrevan.sns.internal.features.presentation.sumsubid.WebState;
import com.ixrevan.sns.internal.features.presentation.sumsubid.ui.adapter.DocumentsAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;


public final class SumsubIdScreen {
    public final Function0<ScreenAnalytics> analyticsProvider;
    /**
     * Holds the views shared by every state: primaryButton, secondaryButton, toolbar and
     * contentContainer; it may be null, so each callback checks it and then leaves those views
     * untouched.
     */
    public final ESignState binding;
    /**
     * Receives the action of every event, either from handleEvent or directly from the agreements
     * link and checkbox listeners.
     */
    public final DocumentSidenessResolver eventHandler;
    public final Function0<Unit> onClose;
    public final Function0<Unit> onFallback;

    /**
     * grantPermission and denyPermission each answer this request at most once and then null the
     * field, even when the referent was already collected.
     */
    public WeakReference<PermissionRequest> permissionRequestRef;
    public final StateViewSwitcher viewCache;

    public SumsubIdScreen(ESignState binding, Function0<ScreenAnalytics> analyticsProvider, DocumentSidenessResolver eventHandler, Function0<Unit> onFallback, Function0<Unit> onClose) {
        this.binding = binding;
        this.analyticsProvider = analyticsProvider;
        this.eventHandler = eventHandler;
        this.onFallback = onFallback;
        this.onClose = onClose;
        // A null binding gives the switcher a null container; every state change runs
        // trackEvent$lambda$15.
        this.viewCache = new StateViewSwitcher(binding != null ? binding.contentContainer : null, (previous, state) -> trackEvent$lambda$15(this, (SumsubIdState) previous, (SumsubIdState) state));
    }

    /**
     * Setup callback for the documents list: builds a fresh LinearLayoutManager and
     * DocumentsAdapter, records radio groups, loads the items, shows the primary button with
     * state.buttonText and hides the secondary one; a null items list still attaches an empty
     * adapter.
     */
    public static final Unit bindListState$lambda$8(DocumentsState listState, SumsubIdScreen sumsubIdScreen, SnsSumsubidStateDocumentsBinding snsSumsubidStateDocumentsBinding) {
        ConfigurationUtils.prepareStateView(snsSumsubidStateDocumentsBinding.root);
        RecyclerView rvList = snsSumsubidStateDocumentsBinding.rvList;
        Context context = snsSumsubidStateDocumentsBinding.root.getContext();
        rvList.setLayoutManager(new LinearLayoutManager(context));
        kotlin.jvm.functions.Function1<Object, Unit> itemClickHandler = item -> onDocumentClick((SNSSumsubIdDocumentItem) item);
        final DocumentsAdapter documentsAdapter = new DocumentsAdapter(itemClickHandler);
        List list = listState.items;
        if (list != null) {
            // Remember the positions of the entries that share a group key
            documentsAdapter.groupIndices.clear();
            Iterator iterator = list.iterator();
            int i = 0;
            while (iterator.hasNext()) {
                Object next = iterator.next();
                int nextIndex = i + 1;
                // i only goes negative if the count wraps past Integer.MAX_VALUE, and the Kotlin
                // helper then throws.
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                SNSSumsubIdDocumentItem item = (SNSSumsubIdDocumentItem) next;
                // Only ESignRadioItem entries with a non-null groupId are recorded, but every row
                // advances the position; for example [radio g1, plain row, radio g1] leaves g1
                // mapped to [0, 2].
                if (item instanceof ESignRadioItem) {
                    ESignRadioItem documentEntry = (ESignRadioItem) item;
                    String str = documentEntry.groupId;
                    if (str != null) {
                        // Gets or creates the group's list; the put repeats for an existing list
                        // and stores the same object again.
                        ArrayList positions = (ArrayList) documentsAdapter.groupIndices.get(str);
                        if (positions == null) {
                            positions = new ArrayList();
                        }
                        positions.add(Integer.valueOf(i));
                        documentsAdapter.groupIndices.put(documentEntry.groupId, positions);
                    }
                }
                i = nextIndex;
            }
            // The diff is computed against the old items before they are replaced.
            documentsAdapter.setItems(list);
        }
        rvList.setAdapter(documentsAdapter);
        // Row spacing comes from the sns_margin_small dimension, converted to whole pixels.
        rvList.addItemDecoration(new SpacingItemDecoration(snsSumsubidStateDocumentsBinding.root.getContext().getResources().getDimensionPixelSize(R.dimen.sns_margin_small)));
        RecyclerView.ItemAnimator itemAnimator = rvList.getItemAnimator();
        if (itemAnimator != null) {
            // A zero change duration makes a changed row redraw without the default change
            // animation.
            itemAnimator.setChangeDuration(0);
        }
        TextView tvTitle = snsSumsubidStateDocumentsBinding.tvTitle;
        tvTitle.setText(listState.title);
        ESignState primaryBinding = sumsubIdScreen.binding;
        if (primaryBinding != null) {
            SNSPrimaryButton primaryButton = primaryBinding.primaryButton;
            primaryButton.setVisibility(View.VISIBLE);
            primaryButton.setText(listState.buttonText);
            primaryButton.setOnClickListener(v -> onListAction$lambda$1(sumsubIdScreen, listState));
            // Enabled unconditionally, unlike the agreements and email steps.
            primaryButton.setEnabled(true);
        }
        ESignState secondaryBinding = sumsubIdScreen.binding;
        if (secondaryBinding != null) {
            secondaryBinding.secondaryButton.setVisibility(View.GONE);
        }
        ESignState toolbarBinding = sumsubIdScreen.binding;
        if (toolbarBinding != null) {
            // The toolbar option button is shown on the list and success states only; the
            // agreements, email and web callbacks hide it.
            toolbarBinding.toolbar.setOptionButtonVisible(true);
        }
        return Unit.INSTANCE;
    }

    /**
     * Setup callback for the success state: title and subtitle go through setTextOrHide, the
     * primary button sends state.action through handleEvent, and the secondary button is hidden.
     */
    public static final Unit bindSuccessState$lambda$1(SuccessState successState, SumsubIdScreen sumsubIdScreen, SnsSumsubidStateNodataBinding snsSumsubidStateNodataBinding) {
        ConfigurationUtils.prepareStateView(snsSumsubidStateNodataBinding.root);
        ConfigurationUtils.setTextOrHide(snsSumsubidStateNodataBinding.tvTitle, successState.title);
        ConfigurationUtils.setTextOrHide(snsSumsubidStateNodataBinding.tvSubtitle, successState.subtitle);
        ESignState primaryBinding = sumsubIdScreen.binding;
        if (primaryBinding != null) {
            SNSPrimaryButton primaryButton = primaryBinding.primaryButton;
            if (primaryButton != null) {
                primaryButton.setVisibility(View.VISIBLE);
                primaryButton.setText(successState.buttonText);
                primaryButton.setOnClickListener(v -> onSuccessAction$lambda$1(sumsubIdScreen, successState));
                primaryButton.setEnabled(true);
            }
        }
        ESignState secondaryBinding = sumsubIdScreen.binding;
        if (secondaryBinding != null) {
            SNSSecondaryButton secondaryButton = secondaryBinding.secondaryButton;
            if (secondaryButton != null) {
                secondaryButton.setVisibility(View.GONE);
            }
        }
        ESignState toolbarBinding = sumsubIdScreen.binding;
        if (toolbarBinding != null) {
            SNSToolbarView toolbar = toolbarBinding.toolbar;
            if (toolbar != null) {
                toolbar.setOptionButtonVisible(true);
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Setup callback for the web state; it hides both footer buttons and the toolbar option
     * button.
     */
    public static final Unit bindWebState$lambda$4(WebState state, final SumsubIdScreen sumsubIdScreen, WebViewBinding binding) {
        // The cookie is stored for cookieUrl before loadUrl so the first page request can carry
        // it.
        CookieManager.getInstance().setCookie(state.cookieUrl, state.cookie);
        WebView webView = binding.webView;
        webView.setWebViewClient(new SumsubIdWebViewClient());
        webView.setWebChromeClient(new SumsubIdChromeClient(sumsubIdScreen, state));
        // With multiple windows supported, new-window requests go to the Chrome client instead of
        // replacing the current page.
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(state.url);
        ESignState primaryBinding = sumsubIdScreen.binding;
        if (primaryBinding != null) {
            primaryBinding.primaryButton.setVisibility(View.GONE);
        }
        ESignState secondaryBinding = sumsubIdScreen.binding;
        if (secondaryBinding != null) {
            secondaryBinding.secondaryButton.setVisibility(View.GONE);
        }
        ESignState toolbarBinding = sumsubIdScreen.binding;
        if (toolbarBinding != null) {
            toolbarBinding.toolbar.setOptionButtonVisible(false);
        }
        return Unit.INSTANCE;
    }

    /**
     * Both agreements button routines and both email button routines go through handleEvent, so
     * the event's control is logged before its action is dispatched.
     */
    public static final Unit onDocAction$lambda$1(SumsubIdScreen sumsubIdScreen, AgreementsState state) {
        sumsubIdScreen.handleEvent(state.primaryAction);
        return Unit.INSTANCE;
    }

    /**
     * Maps the clicked link text to an action with state.onLinkClick and sends it straight to
     * eventHandler, skipping handleEvent's analytics; onDocText$lambda$3 does the same for the
     * subtitle link.
     */
    public static final Unit onDocText$lambda$1(SumsubIdScreen sumsubIdScreen, AgreementsState state, String str) {
        sumsubIdScreen.eventHandler.invoke(state.onLinkClick.invoke(str));
        return Unit.INSTANCE;
    }

    public static final Unit onDocText$lambda$3(SumsubIdScreen sumsubIdScreen, AgreementsState state, String str) {
        sumsubIdScreen.eventHandler.invoke(state.onLinkClick.invoke(str));
        return Unit.INSTANCE;
    }

    /**
     * Reads the checked flag back from cbPrivacyPolicy instead of using the isChecked argument,
     * converts it with state.onCheckedChange and sends the result to eventHandler without
     * analytics.
     */
    public static final Unit onDocText$lambda$7(SumsubIdScreen sumsubIdScreen, AgreementsState state, SnsSumsubidStateAgreementsBinding snsSumsubidStateAgreementsBinding, CompoundButton compoundButton, boolean isChecked) {
        sumsubIdScreen.eventHandler.invoke(state.onCheckedChange.invoke(Boolean.valueOf(snsSumsubidStateAgreementsBinding.cbPrivacyPolicy.isChecked())));
        return Unit.INSTANCE;
    }

    /**
     * Adapts a Kotlin two-argument function to the CompoundButton listener signature by boxing
     * isChecked.
     */
    public static final void onDocText$lambda$9(Function2 function2, CompoundButton compoundButton, boolean isChecked) {
        function2.invoke(compoundButton, Boolean.valueOf(isChecked));
    }

    public static final Unit onFieldAction$lambda$1(SumsubIdScreen sumsubIdScreen, EmailState state) {
        sumsubIdScreen.handleEvent(state.primaryAction);
        return Unit.INSTANCE;
    }

    public static final Unit onFieldSubmit$lambda$1(SumsubIdScreen sumsubIdScreen, EmailState state) {
        sumsubIdScreen.handleEvent(state.secondaryAction);
        return Unit.INSTANCE;
    }

    /**
     * The link text is ignored: any link in the email subtitle fires state.linkAction.
     */
    public static final Unit onFieldText$lambda$1(SumsubIdScreen sumsubIdScreen, EmailState state, String str) {
        sumsubIdScreen.handleEvent(state.linkAction);
        return Unit.INSTANCE;
    }

    public static final Unit onListAction$lambda$1(SumsubIdScreen sumsubIdScreen, DocumentsState state) {
        sumsubIdScreen.handleEvent(state.action);
        return Unit.INSTANCE;
    }

    /**
     * Sends state.secondaryAction; SumsubIdPageAction runs it for any id other than 0, which is
     * the secondary button's id.
     */
    public static final Unit onPrimaryAction$lambda$1(SumsubIdScreen sumsubIdScreen, AgreementsState state) {
        sumsubIdScreen.handleEvent(state.secondaryAction);
        return Unit.INSTANCE;
    }

    public static final Unit onSuccessAction$lambda$1(SumsubIdScreen sumsubIdScreen, SuccessState state) {
        sumsubIdScreen.handleEvent(state.action);
        return Unit.INSTANCE;
    }

    /**
     * Both states are ignored; the provider is called afresh on each switch, and its current
     * screen, source and payload are tracked.
     */
    public static final Unit trackEvent$lambda$15(SumsubIdScreen sumsubIdScreen, SumsubIdState previousState, SumsubIdState state) {
        ScreenAnalytics analytics = sumsubIdScreen.analyticsProvider.invoke();
        analytics.track(analytics.getScreen(), analytics.getSource(), analytics.getPayload());
        return Unit.INSTANCE;
    }

    /**
     * The third argument (actionId 0) runs bindPageState and the fourth (actionId 1) runs
     * bindCheckState; the list, success and web states pass null as their fourth argument.
     */
    public final SnsSumsubidStateAgreementsBinding getPageBinding(final AgreementsState state) {
        return (SnsSumsubidStateAgreementsBinding) this.viewCache.bind(state, AgreementsBinder.INSTANCE, new SumsubIdInputAction(this, state), new SumsubIdInputAction(this, state, (byte) 1));
    }

    public final void grantPermission() {
        PermissionRequest permissionRequest;
        WeakReference<PermissionRequest> weakReference = this.permissionRequestRef;
        if (weakReference != null && (permissionRequest = weakReference.get()) != null) {
            // Grants only the VIDEO_CAPTURE resource, whatever else the request listed.
            permissionRequest.grant(new String[]{"android.webkit.resource.VIDEO_CAPTURE"});
        }
        // Cleared in every case, so a second call does nothing.
        this.permissionRequestRef = null;
    }

    /**
     * When event.control is set, the current ScreenAnalytics logs it with an empty parameter map
     * before event.action goes to eventHandler; a null control only skips the logging.
     */
    public final void handleEvent(SumsubIdEvent event) {
        Control control = event.control;
        if (control != null) {
            ScreenAnalytics analytics = this.analyticsProvider.invoke();
            analytics.trackControl(analytics.getScreen(), analytics.getSource(), control, MapsKt.emptyMap());
        }
        this.eventHandler.invoke(event.action);
    }

    /**
     * Update callback for the agreements page: the primary button is enabled exactly when
     * state.isChecked is true, while bindPageState always disables it.
     */
    public static final Unit bindCheckState$lambda$5(SumsubIdScreen sumsubIdScreen, AgreementsState state, SnsSumsubidStateAgreementsBinding snsSumsubidStateAgreementsBinding) {
        View view;
        ESignState screenBinding = sumsubIdScreen.binding;
        if (screenBinding != null && (view = screenBinding.primaryButton) != null) {
            view.setEnabled(state.isChecked);
        }
        return Unit.INSTANCE;
    }

    /**
     * Setup callback for the agreements page: texts, link listeners, the checkbox, three tinted
     * icons and both footer buttons.
     */
    public static final Unit bindPageState$lambda$3(AgreementsState state, SumsubIdScreen sumsubIdScreen, SnsSumsubidStateAgreementsBinding binding) {
        ConfigurationUtils.prepareStateView(binding.root);
        ConfigurationUtils.setTextOrHide(binding.tvTitle, state.title);
        ConfigurationUtils.setTextOrHide(binding.tvSubtitle, state.subtitle);
        TextView tvDocTitle = binding.tvDocTitle;
        CharSequence docTitle = state.docTitle;
        // The doc title and subtitle go through StringResolver with the view's context; a null
        // value leaves the view with null text.
        tvDocTitle.setText(docTitle != null ? StringResolver.resolve(docTitle.toString(), binding.root.getContext()) : null);
        // Ids 2 and 3 route title and subtitle link clicks through state.onLinkClick.
        LabelFormatter.setLinkClickListener(binding.tvDocTitle, new SumsubIdInputAction(sumsubIdScreen, state, (byte) 2));
        TextView tvDocSubtitle = binding.tvDocSubtitle;
        CharSequence docSubtitle = state.docSubtitle;
        tvDocSubtitle.setText(docSubtitle != null ? StringResolver.resolve(docSubtitle.toString(), binding.root.getContext()) : null);
        LabelFormatter.setLinkClickListener(binding.tvDocSubtitle, new SumsubIdInputAction(sumsubIdScreen, state, (byte) 3));
        // The checked flag is set before the new listener is attached, so restoring it sends no
        // checked-change event through that listener.
        binding.cbPrivacyPolicy.setChecked(state.isChecked);
        binding.cbPrivacyPolicy.setOnCheckedChangeListener((button, checked) -> onDocText$lambda$7(sumsubIdScreen, state, binding, button, checked));
        binding.tvFirstFeature.setText(state.firstFeature);
        binding.tvSecondFeature.setText(state.secondFeature);
        binding.tvThirdFeature.setText(state.thirdFeature);
        ImageView instantActionIcon = binding.ivInstantAction;
        Context context = instantActionIcon.getContext();
        String imageName = SNSIconHandler.SNSCommonIcons.INSTANT_ACTION.getImageName();
        AppInfo appInfo = AppInfo.INSTANCE;
        instantActionIcon.setImageDrawable(appInfo.getIconHandler().onResolveIcon(context, imageName));
        // Each icon is tinted with the theme's color for its element, or with the matching
        // sns_content resource color when the theme returns null.
        Integer warningColor = ThemeTextStyles.INSTANCE.getThemeColor(instantActionIcon, SNSColorElement.CONTENT_WARNING);
        instantActionIcon.setImageTintList(ColorStateList.valueOf(warningColor != null ? warningColor.intValue() : instantActionIcon.getContext().getColor(R.color.sns_contentWarning)));
        ImageView lockIcon = binding.ivLock;
        Context lockContext = lockIcon.getContext();
        lockIcon.setImageDrawable(appInfo.getIconHandler().onResolveIcon(lockContext, SNSIconHandler.SNSCommonIcons.LOCK.getImageName()));
        Integer infoColor = ThemeTextStyles.INSTANCE.getThemeColor(lockIcon, SNSColorElement.CONTENT_INFO);
        lockIcon.setImageTintList(ColorStateList.valueOf(infoColor != null ? infoColor.intValue() : lockIcon.getContext().getColor(R.color.sns_contentInfo)));
        ImageView successIcon = binding.ivSuccess;
        Context successContext = successIcon.getContext();
        successIcon.setImageDrawable(appInfo.getIconHandler().onResolveIcon(successContext, SNSIconHandler.SNSCommonIcons.SUCCESS_FILLED.getImageName()));
        Integer successColor = ThemeTextStyles.INSTANCE.getThemeColor(successIcon, SNSColorElement.CONTENT_SUCCESS);
        successIcon.setImageTintList(ColorStateList.valueOf(successColor != null ? successColor.intValue() : successIcon.getContext().getColor(R.color.sns_contentSuccess)));
        ESignState primaryBinding = sumsubIdScreen.binding;
        if (primaryBinding != null) {
            SNSPrimaryButton primaryButton = primaryBinding.primaryButton;
            if (primaryButton != null) {
                primaryButton.setVisibility(View.VISIBLE);
                primaryButton.setText(state.primaryButtonText);
                // Id 0 makes the primary button send state.primaryAction; the secondary button's
                // id 1 below sends state.secondaryAction.
                SumsubIdPageAction primaryAction = new SumsubIdPageAction(sumsubIdScreen, state, (byte) 0);
                primaryButton.setOnClickListener(v -> primaryAction.invoke());
                // Starts disabled; bindCheckState sets it from state.isChecked.
                primaryButton.setEnabled(false);
            }
        }
        ESignState secondaryBinding = sumsubIdScreen.binding;
        if (secondaryBinding != null) {
            SNSSecondaryButton secondaryButton = secondaryBinding.secondaryButton;
            if (secondaryButton != null) {
                secondaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setText(state.secondaryButtonText);
                SumsubIdPageAction secondaryAction = new SumsubIdPageAction(sumsubIdScreen, state, (byte) 1);
                secondaryButton.setOnClickListener(v -> secondaryAction.invoke());
            }
        }
        ESignState toolbarBinding = sumsubIdScreen.binding;
        if (toolbarBinding != null) {
            SNSToolbarView toolbar = toolbarBinding.toolbar;
            if (toolbar != null) {
                toolbar.setOptionButtonVisible(false);
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Update callback for the email step: syncs the field text, the error and the primary button
     * with the state.
     */
    public static final Unit bindFieldState$lambda$7(EmailState state, SumsubIdScreen sumsubIdScreen, SnsSumsubidStateEmailBinding binding) {
        String str = state.value;
        // Text is written only when it differs, so a state echoing what the user just typed leaves
        // the cursor alone; for example field "ab" and value "abc" give setText with the cursor at
        // 3, while a null value never matches, clearing the field with the cursor at 0.
        if (!String.valueOf(binding.etValue.getText()).equals(str)) {
            binding.etValue.setText(str);
            binding.etValue.setSelection(str != null ? str.length() : 0);
        }
        binding.tilValue.setError(state.error);
        ESignState screenBinding = sumsubIdScreen.binding;
        if (screenBinding != null) {
            SNSPrimaryButton primaryButton = screenBinding.primaryButton;
            if (primaryButton != null) {
                // The primary button's text and enabled flag are set only here; bindFieldView just
                // shows the button and sets its click.
                primaryButton.setText(state.buttonText);
                primaryButton.setEnabled(state.isButtonEnabled);
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Setup callback for the email step: attaches a text watcher, fills title, subtitle and hint,
     * and wires both footer buttons.
     */
    public static final Unit bindFieldView$lambda$5(EmailState state, SumsubIdScreen sumsubIdScreen, SnsSumsubidStateEmailBinding binding) {
        binding.etValue.addTextChangedListener(new EmailTextWatcher(state, sumsubIdScreen, binding));
        ConfigurationUtils.setTextOrHide(binding.tvTitle, state.title);
        SNSSubtitle2TextView subtitleView = binding.tvSubtitle;
        CharSequence subtitle = state.subtitle;
        ConfigurationUtils.setTextOrHide(subtitleView, subtitle != null ? StringResolver.resolve(subtitle.toString(), binding.root.getContext()) : null);
        // Subtitle links use actionId 0, which fires state.linkAction whichever link was clicked.
        LabelFormatter.setLinkClickListener(binding.tvSubtitle, new SumsubIdFieldAction(sumsubIdScreen, state));
        binding.etValue.setHint(state.hint);
        String str = state.value;
        // Focus is requested only when the value is null or blank, so "  " also gets focus.
        if (str == null || StringsKt.isBlank(str)) {
            ConfigurationUtils.focusInput(binding.etValue);
        }
        ESignState primaryBinding = sumsubIdScreen.binding;
        if (primaryBinding != null) {
            SNSPrimaryButton primaryButton = primaryBinding.primaryButton;
            primaryButton.setVisibility(View.VISIBLE);
            // Id 0 sends state.primaryAction; the secondary button's id 1 sends
            // state.secondaryAction.
            SumsubIdRetryAction primaryAction = new SumsubIdRetryAction((byte) 0, state, sumsubIdScreen);
            primaryButton.setOnClickListener(v -> primaryAction.invoke());
        }
        ESignState secondaryBinding = sumsubIdScreen.binding;
        if (secondaryBinding != null) {
            SNSSecondaryButton secondaryButton = secondaryBinding.secondaryButton;
            secondaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setText(state.secondaryButtonText);
            SumsubIdRetryAction secondaryAction = new SumsubIdRetryAction((byte) 1, state, sumsubIdScreen);
            secondaryButton.setOnClickListener(v -> secondaryAction.invoke());
        }
        ESignState toolbarBinding = sumsubIdScreen.binding;
        if (toolbarBinding != null) {
            toolbarBinding.toolbar.setOptionButtonVisible(false);
        }
        return Unit.INSTANCE;
    }

    /**
     * Works like grantPermission but denies, and drops the reference either way.
     */
    public final void denyPermission() {
        PermissionRequest permissionRequest;
        WeakReference<PermissionRequest> weakReference = this.permissionRequestRef;
        if (weakReference != null && (permissionRequest = weakReference.get()) != null) {
            permissionRequest.deny();
        }
        this.permissionRequestRef = null;
    }

    /**
     * The list, success and web states pass a single setup callback and null for the update
     * callback.
     */
    public final SnsSumsubidStateDocumentsBinding getListBinding(DocumentsState listState) {
        return (SnsSumsubidStateDocumentsBinding) this.viewCache.bind(listState, DocumentsBinder.INSTANCE, binding -> bindListState$lambda$8(listState, this, (SnsSumsubidStateDocumentsBinding) binding), null);
    }

    // Document rows have no click action of their own.
    public static final Unit onDocumentClick(SNSSumsubIdDocumentItem item) {
        return Unit.INSTANCE;
    }

    public final SnsSumsubidStateNodataBinding getSuccessBinding(SuccessState successState) {
        return (SnsSumsubidStateNodataBinding) this.viewCache.bind(successState, NoDataBinder.INSTANCE, binding -> bindSuccessState$lambda$1(successState, this, (SnsSumsubidStateNodataBinding) binding), null);
    }

    public final WebViewBinding getWebBinding(WebState webState) {
        return (WebViewBinding) this.viewCache.bind(webState, WebViewBinder.INSTANCE, binding -> bindWebState$lambda$4(webState, this, (WebViewBinding) binding), null);
    }

    public final SnsSumsubidStateEmailBinding getFieldBinding(EmailState fieldState) {
        // Id 1 runs bindFieldView as setup and id 2 runs bindFieldState as the update.
        return (SnsSumsubidStateEmailBinding) this.viewCache.bind(fieldState, EmailBinder.INSTANCE, new SumsubIdFieldAction((byte) 1, fieldState, this), new SumsubIdFieldAction((byte) 2, fieldState, this));
    }
}
