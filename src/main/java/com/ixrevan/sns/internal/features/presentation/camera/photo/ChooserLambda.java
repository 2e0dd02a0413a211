/*
 * Builds the document chooser screen model from two item lists and the current selection. invoke
 * copies its three arguments into a fresh instance and evaluates it at once. invokeSuspend returns
 * EmptyChooser when either list is null, and Info when both lists are empty. Otherwise it returns
 * a Chooser whose entries are an optional header, the options, an optional divider, an optional
 * caption and then the items. The header and caption texts and the two Lazy values come from the
 * constructor, which is why each call copies them into the new instance.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo;

import android.text.Spanned;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.ItemList;
import unnamed.Lazy;
import unnamed.SupportUtils;
import unnamed.SuspendInvoker4;
import unnamed.SuspendLambda;

public final class ChooserLambda extends SuspendLambda implements SuspendInvoker4 {
    /**
     * Shown after the caption, at the bottom of the chooser.
     */
    public List documentItems;
    /**
     * Shown first, under the header; its emptiness decides whether the header and divider appear.
     */
    public List documentOptions;
    public SelectableItem selected;
    public final CharSequence headerRes;
    public final CharSequence pickOneSpan;
    public final CharSequence emptySpan;
    public final Lazy unsupportedApplicantFeatures;
    public final Lazy itemDivider;

    public ChooserLambda(CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, Lazy lazy, Lazy lazy2, Continuation continuation) {
        super(4, continuation);
        this.headerRes = charSequence;
        this.pickOneSpan = charSequence2;
        this.emptySpan = charSequence3;
        this.unsupportedApplicantFeatures = lazy;
        this.itemDivider = lazy2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        List list = (List) obj;
        List list2 = (List) obj2;
        SelectableItem selectableItem = (SelectableItem) obj3;
        Continuation continuation = (Continuation) obj4;
        // Each call gets its own instance, so the lists and selection of one invocation never
        // overwrite another's.
        ChooserLambda chooserLambda = new ChooserLambda(this.headerRes, this.pickOneSpan, this.emptySpan, this.unsupportedApplicantFeatures, this.itemDivider, continuation);
        chooserLambda.documentItems = list;
        chooserLambda.documentOptions = list2;
        chooserLambda.selected = selectableItem;
        return chooserLambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SupportUtils.throwIfFailed(obj);
        List list = this.documentItems;
        List list2 = this.documentOptions;
        SelectableItem selectableItem = this.selected;
        // A null list for either input skips all building and yields EmptyChooser.
        if (list != null && list2 != null) {
            // With nothing to offer, only the Info text from unsupportedApplicantFeatures is
            // shown: no header, no caption, no divider.
            if (list.isEmpty() && list2.isEmpty()) {
                return new Info((Spanned) this.unsupportedApplicantFeatures.getValue());
            }
            CharSequence charSequence = this.headerRes;
            Divider divider = null;
            // The header only sits above a non-empty option list.
            if (list2.isEmpty()) {
                charSequence = null;
            }
            SubTitle header;
            if (charSequence != null) {
                header = new SubTitle(charSequence);
            } else {
                header = null;
            }
            CharSequence charSequence2;
            // Caption choice: items with options gives pickOneSpan, items without options gives
            // emptySpan, and no items gives no caption. For example, 2 items and 0 options yield
            // the emptySpan caption and no header.
            if (!list.isEmpty()) {
                if (!list2.isEmpty()) {
                    charSequence2 = this.pickOneSpan;
                } else {
                    charSequence2 = this.emptySpan;
                }
            } else {
                charSequence2 = null;
            }
            SubTitle caption;
            if (charSequence2 != null) {
                caption = new SubTitle(charSequence2);
            } else {
                caption = null;
            }
            // The divider's Lazy is read only when both sections are present, so it appears only
            // between two non-empty parts.
            if (!list.isEmpty() && !list2.isEmpty()) {
                divider = (Divider) this.itemDivider.getValue();
            }
            // Header and options first, then the divider, the caption and the remaining items.
            ItemList items = kotlin.collections.a.b();
            if (header != null) {
                items.add(header);
            }
            // Example with 2 options and 3 items: header, 2 options, divider, pickOneSpan caption,
            // 3 items, giving 8 entries in all.
            Iterator iterator = list2.iterator();
            while (iterator.hasNext()) {
                items.add((ChooserItem) iterator.next());
            }
            if (divider != null) {
                items.add(divider);
            }
            if (caption != null) {
                items.add(caption);
            }
            Iterator iterator2 = list.iterator();
            while (iterator2.hasNext()) {
                items.add((ChooserItem) iterator2.next());
            }
            ItemList builtItems = kotlin.collections.a.a(items);
            return new Chooser(builtItems, selectableItem);
        }
        return EmptyChooser.INSTANCE;
    }
}
