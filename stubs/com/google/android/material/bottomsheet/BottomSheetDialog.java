// Stand-in for Material's BottomSheetDialog (an AAR): a dialog whose content sits in the sheet's frame,
// the view with the id design_bottom_sheet.
package com.google.android.material.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class BottomSheetDialog extends Dialog {
    public BottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    private FrameLayout sheet;

    /** The sheet's behavior; the dialog shows its sheet expanded. */
    public BottomSheetBehavior<FrameLayout> getBehavior() {
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(sheet);
        // Material's getBehavior only returns the behavior; this one also expands a collapsed
        // sheet.
        if (behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        return behavior;
    }

    @Override
    public void setContentView(View view) {
        sheet = new FrameLayout(getContext());
        sheet.setId(getContext().getResources().getIdentifier("design_bottom_sheet", "id", getContext().getPackageName()));
        sheet.addView(view);
        super.setContentView(sheet);
    }
}
