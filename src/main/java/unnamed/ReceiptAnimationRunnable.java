/*
 * Runs receipt view work selected by a byte type. Type 0 sends an accessibility event, type 1
 * starts or skips a scale animation, and any other value runs the end step. The animated path
 * chains to a new type-2 runnable, so the flag is checked again when the 600 ms animation ends.
 */
package unnamed;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

import zendesk.ui.android.conversation.receipt.MessageReceiptView;

public final class ReceiptAnimationRunnable implements Runnable {
    public final byte type;
    public final MessageReceiptView receiptView;

    public ReceiptAnimationRunnable(MessageReceiptView receiptView,byte type){
        this.type = type;
        this.receiptView = receiptView;
    }

    @Override public void run(){
        byte type = this.type;
        MessageReceiptView receiptView = this.receiptView;
        switch(type){
            case 0:
                // Event type 8 is AccessibilityEvent.TYPE_VIEW_FOCUSED.
                receiptView.b.sendAccessibilityEvent(8);
                return;
            case 1:
                boolean shouldAnimate = receiptView.d.a.f;
                View animatedView = receiptView.c;
                if(shouldAnimate){
                    // The pivot is placed before the animation starts, so scaling happens around
                    // that point, given in view pixels.
                    animatedView.setPivotX((float) 1.5);
                    animatedView.setPivotY((float) 1);
                    animatedView.animate().scaleX((float) 1).scaleY((float) 1).setInterpolator(new AccelerateInterpolator()).setDuration(600L).withEndAction((Runnable)(new ReceiptAnimationRunnable(receiptView,(byte) 2))).start();
                    return;
                } else {
                    // With the flag off, the view is set back toward scale 1 and the chained end
                    // step never runs.
                    animatedView.animate().scaleX((float) 1).scaleY((float) 1).start();
                    animatedView.clearAnimation();
                    return;
                }
            default:
                // The flag is read again at the end. If it is still set, receiptView.a() runs; if
                // it is cleared, the scale is reset as in the non-animated branch.
                if(receiptView.d.a.f){
                    receiptView.a();
                } else {
                    View view = receiptView.c;
                    view.animate().scaleX((float) 1).scaleY((float) 1).start();
                    view.clearAnimation();
                }
        }
    }
}
