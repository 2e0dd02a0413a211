/*
 * A panel whose setUpSteps sets the count to 1, then adds in order a step built with 2, a divider
 * and a step built with 1.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

public final class PanelLayout extends BasePanel {
    public final void setUpSteps() {
        setCount(1);
        addStep(new StepItem(2));
        addStep(new DividerItem());
        addStep(new StepItem(1));
    }

    public PanelLayout() {
    }

    public PanelLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
