/*
 * Transition listener that, on its a callback, hides target with GONE and makes each view in views
 * VISIBLE; c calls G and then a on the transition with itself, and the remaining callbacks do
 * nothing.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public final class VisibilitySwapListener implements wm8 {

    public final View target;
    public final ArrayList views;

    public VisibilitySwapListener(View target, ArrayList views) {
        this.target = target;
        this.views = views;
    }

    @Override
    public final void c(ym8 transition) {
        transition.G(this);
        transition.a(this);
    }

    @Override
    public final void a(ym8 transition) {
        transition.G(this);
        this.target.setVisibility(View.GONE);
        ArrayList views = this.views;
        int size = views.size();
        // Indexed loop over the list captured at construction; an empty list leaves only target
        // hidden.
        for (int i = 0; i < size; i++) {
            View view = (View) views.get(i);
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void b() {
    }

    @Override
    public final void g(ym8 transition) {
    }

    @Override
    public final void f() {
    }
}
