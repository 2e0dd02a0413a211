/*
 * Zero-argument callback that moves focus in a FocusController's field list. When focusOnSelect is
 * set, it first clears focus from the view at previousIndex, then it selects the new index with
 * the item count and focuses the view found at that index, skipping either step when no view comes
 * back. It returns Unit, as Function0 requires.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class SelectFocusAction implements Function0 {
   public final int index;
   public final FocusController list;
   public final int count;
   public final boolean focusOnSelect;
   public final int previousIndex;

   public SelectFocusAction(boolean focusOnSelect, FocusController list, int previousIndex, int index, int count) {
      this.focusOnSelect = focusOnSelect;
      this.list = list;
      this.previousIndex = previousIndex;
      this.index = index;
      this.count = count;
   }

   @Override
   public final Object invoke() {
      FocusController list = this.list;
      ArrayList views = list.fieldViews;
      // Clearing first means the old field gives up focus before the new one is focused.
      if (this.focusOnSelect) {
         View view = (FormFieldView) CollectionsKt.J(this.previousIndex, views);
         if (view != null) {
            view.clearFocus();
         }
      }

      int index = this.index;
      FocusController.selectIndex(list, index, this.count);
      FormFieldView focusableView = (FormFieldView) CollectionsKt.J(index, views);
      if (focusableView != null) {
         FocusController.focusField(focusableView);
      }

      return Unit.INSTANCE;
   }
}
