/*
 * Android view that hosts one Compose surface for a carousel cell and feeds it from observable
 * holders. The constructor seeds every holder from a default CarouselCellState and installs the
 * composable content once. render is the only shown path that changes state: it maps the current
 * state through the given function and writes each part into its holder. The static lambda bodies
 * and renderImage read the holders through the private getters while composing, so what is drawn
 * follows the holders, not the state field.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;

import com.velrilio.trading.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CarouselCellView extends FrameLayout implements StatefulView {
   /**
    * The last state passed through render; it is kept so the next render call transforms it rather
    * than a fresh default.
    */
   public CarouselCellState state;
   /**
    * Observable holders mirrored from state. The composables read these, so a change reaches the
    * screen once render writes it here.
    */
   public final LazyHolder cellData;
   public final LazyHolder avatarState;
   public final LazyHolder showAvatar;
   /**
    * Color holders store ColorValue wrappers around the values from CarouselCellColors, after
    * conversion by toComposeColor.
    */
   public final LazyHolder navigationButtonColor;
   public final LazyHolder navigationIconColor;
   public final LazyHolder textColor;
   public final LazyHolder backgroundColor;
   public final LazyHolder onCardColor;
   public final LazyHolder actionTextColor;
   public final LazyHolder actionBackgroundColor;
   public final LazyHolder actionDisabledTextColor;
   public final LazyHolder actionDisabledBackgroundColor;

   public CarouselCellView(Context context) {
      super(context, null, 0);
      CarouselCellData emptyData = CarouselCellData.EMPTY;
      // Default state with EMPTY cell data, no avatar image, and a colors object of zeros and one
      // true flag; the holders below take their first values from it.
      this.state = new CarouselCellState(emptyData, null, new CarouselCellColors(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, true, 0, 0));
      this.cellData = AppUtils.newState(emptyData);
      this.avatarState = AppUtils.newState(null);
      this.showAvatar = AppUtils.newState(Boolean.TRUE);
      this.navigationButtonColor = CompareAndSetHelper.colorState(FlowJoinHelper.toComposeColor(this.state.colors.navigationButtonColor));
      this.navigationIconColor = CompareAndSetHelper.colorState(FlowJoinHelper.toComposeColor(this.state.colors.navigationIconColor));
      this.textColor = CompareAndSetHelper.colorState(FlowJoinHelper.toComposeColor(this.state.colors.textColor));
      this.backgroundColor = CompareAndSetHelper.colorState(FlowJoinHelper.toComposeColor(this.state.colors.backgroundColor));
      this.onCardColor = CompareAndSetHelper.colorState(FlowJoinHelper.toComposeColor(this.state.colors.onCardColor));
      this.actionTextColor = CompareAndSetHelper.colorState(FlowJoinHelper.toComposeColor(this.state.colors.actionTextColor));
      this.actionBackgroundColor = CompareAndSetHelper.colorState(FlowJoinHelper.toComposeColor(this.state.colors.actionBackgroundColor));
      this.actionDisabledTextColor = CompareAndSetHelper.colorState(FlowJoinHelper.toComposeColor(this.state.colors.actionDisabledTextColor));
      this.actionDisabledBackgroundColor = CompareAndSetHelper.colorState(FlowJoinHelper.toComposeColor(this.state.colors.actionDisabledBackgroundColor));
      ComposeView view = new ComposeView(context, null, 6);
      view.setId(R.id.zuia_carousel_cell_compose_view);
      // The ComposeView fills the width and wraps its height; -1 and -2 are the match-parent and
      // wrap-content layout sizes.
      view.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
      DispatchFunction content = new DispatchFunction(this, (byte) 3);
      // In this class setContent is called only here; later updates arrive through the holders.
      view.setContent(new ComposableBlock(-969264316, content, true));
      this.addView(view);
   }

   /**
    * Builds button models for a card's actions and draws them with the four action color holders.
    * The composer remembers the model list and rebuilds it only when actions differs from the last
    * composition or nothing has been remembered yet; otherwise it reuses the cached immutable
    * list.
    */
   public static final Unit renderActions$lambda$0(CarouselActions actions, CarouselCellView view, UiComposer composer, int changed) {
      // The second argument is false when (changed & 3) equals 2, and then the composer may skip
      // to the group end.
      if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
         boolean actionsChanged = composer.changed(actions);
         Object remembered = composer.rememberedValue();
         if (actionsChanged || remembered == ComposerMarkers.EMPTY) {
            int capacity = IterableUtils.sizeOrDefault(actions, 10);
            ArrayList list = new ArrayList<>(capacity);
            for (CarouselAction action : (Iterable<CarouselAction>) actions) {
               String text = action.text;
               boolean disabled = action.disabled;
               // An action is enabled only if it is not a ReadOnlyCarouselAction and not disabled.
               // For example, a read-only action with disabled false gets enabled false while its
               // disabled value stays false.
               boolean enabled = !(action instanceof ReadOnlyCarouselAction) && !disabled;
               CallbackLambda onClick = new CallbackLambda(action, (byte) 11);
               list.add(new ActionButtonModel(text, enabled, onClick, disabled));
            }
            remembered = ImmutableLists.toImmutableList(list);
            composer.updateRememberedValue(remembered);
         }

         CarouselActions buttons = (CarouselActions) remembered;
         ActionButtons.content(view.getActionTextColor(), view.getActionBackgroundColor(), view.getActionDisabledTextColor(), view.getActionDisabledBackgroundColor(), null, buttons, composer, 0);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * Draws the carousel navigation from the cell data, both navigation colors, the avatar image
    * state and showAvatar. It also passes a remembered lambda built around this view; reading the
    * holders here ties this part to their current values.
    */
   public static final Unit renderNavigation$lambda$5(CarouselCellView view, UiComposer composer, int changed) {
      if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
         FlowJoinHelper.carousel(view.getCellData(), view.getNavigationButtonColor(), view.getNavigationIconColor(), null, view.getAvatarImageState(), view.getShowAvatar(), ComposableLambdas.rememberLambda(-1445532384, new ScopedLambda(view, (byte) 3), composer), composer, 1572864);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * Draws one item as a card. Title and description both use textColor, the card background uses
    * backgroundColor, and the actions slot is filled only when the item has actions.
    */
   public static final Unit renderText$lambda$4(CarouselCellView view, CarouselItem item, UiComposer composer, int changed) {
      // When the caller left the item's change bits (mask 6) unset, they are filled in: 4 if the
      // item differs from the last composition, 2 if it does not.
      if ((changed & 6) == 0) {
         changed |= composer.changed(item) ? 4 : 2;
      }

      // The second argument is false only when (changed & 0x13) is 18. For example, with changed 0
      // and an unchanged item, changed becomes 2, and 2 & 0x13 is 2, so the body runs.
      if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
         String title = item.title;
         String description = item.description;
         long titleColor = view.getTextColor();
         long cardColor = view.getBackgroundColor();
         long descriptionColor = view.getTextColor();
         List actions = item.actions;
         composer.startReplaceGroup(1732046456);
         ComposableBlock actionsContent;
         // Each branch closes the replace group exactly once, so the start and end calls stay
         // balanced on both paths. An empty action list gives a null actions slot.
         if (actions.isEmpty()) {
            composer.endReplaceGroup(false);
            actionsContent = null;
         } else {
            actionsContent = ComposableLambdas.rememberLambda(-1849980395, new ComposableLambda(actions, view, (byte) 9), composer);
            composer.endReplaceGroup(false);
         }

         ComposableScreenKt.card(title, titleColor, cardColor, descriptionColor, null, description, null, ComposableLambdas.rememberLambda(-149339734, new ComposableLambda(view, item, (byte) 7), composer), actionsContent, composer, 12582912);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * Each color getter unwraps the long held in its holder's ColorValue; the render lambdas call
    * these during composition.
    */
   private final long getActionBackgroundColor() {
      return ((ColorValue)this.actionBackgroundColor.getValue()).value;
   }

   private final long getActionDisabledBackgroundColor() {
      return ((ColorValue)this.actionDisabledBackgroundColor.getValue()).value;
   }

   private final long getActionDisabledTextColor() {
      return ((ColorValue)this.actionDisabledTextColor.getValue()).value;
   }

   private final long getActionTextColor() {
      return ((ColorValue)this.actionTextColor.getValue()).value;
   }

   private final AvatarImageState getAvatarImageState() {
      return (AvatarImageState)this.avatarState.getValue();
   }

   private final long getBackgroundColor() {
      return ((ColorValue)this.backgroundColor.getValue()).value;
   }

   private final CarouselCellData getCellData() {
      return (CarouselCellData)this.cellData.getValue();
   }

   private final long getNavigationButtonColor() {
      return ((ColorValue)this.navigationButtonColor.getValue()).value;
   }

   private final long getNavigationIconColor() {
      return ((ColorValue)this.navigationIconColor.getValue()).value;
   }

   private final long getOnCardColor() {
      return ((ColorValue)this.onCardColor.getValue()).value;
   }

   /**
    * Unboxing does not meet null from the shown writers, which store Boolean.TRUE or a boxed
    * boolean.
    */
   private final boolean getShowAvatar() {
      return (Boolean)this.showAvatar.getValue();
   }

   private final long getTextColor() {
      return ((ColorValue)this.textColor.getValue()).value;
   }

   /**
    * Each color setter passes the new long and its target holder to CompareAndSetHelper.setColor;
    * render converts values with toComposeColor before calling these.
    */
   private final void setActionBackgroundColor(long color) {
      CompareAndSetHelper.setColor(color, this.actionBackgroundColor);
   }

   private final void setActionDisabledBackgroundColor(long color) {
      CompareAndSetHelper.setColor(color, this.actionDisabledBackgroundColor);
   }

   private final void setActionDisabledTextColor(long color) {
      CompareAndSetHelper.setColor(color, this.actionDisabledTextColor);
   }

   private final void setActionTextColor(long color) {
      CompareAndSetHelper.setColor(color, this.actionTextColor);
   }

   private final void setAvatarImageState(AvatarImageState avatarImageState) {
      this.avatarState.setValue(avatarImageState);
   }

   private final void setBackgroundColor(long color) {
      CompareAndSetHelper.setColor(color, this.backgroundColor);
   }

   private final void setCellData(CarouselCellData data) {
      this.cellData.setValue(data);
   }

   private final void setNavigationButtonColor(long color) {
      CompareAndSetHelper.setColor(color, this.navigationButtonColor);
   }

   private final void setNavigationIconColor(long color) {
      CompareAndSetHelper.setColor(color, this.navigationIconColor);
   }

   private final void setOnCardColor(long color) {
      CompareAndSetHelper.setColor(color, this.onCardColor);
   }

   private final void setShowAvatar(boolean show) {
      this.showAvatar.setValue(show);
   }

   private final void setTextColor(long color) {
      CompareAndSetHelper.setColor(color, this.textColor);
   }

   /**
    * Composable that shows the card image for url, or nothing when url is null or empty. It tracks
    * its own change bits, draws through CarouselImage when there is a url, and registers itself to
    * rerun when the composer restarts the group.
    */
   public final void renderImage(String url, UiComposer composer, int changed) {
      composer.startRestartGroup(-767966012);
      // dirty combines the caller's bits with 4 or 2 (url changed or not) and 32 or 16 (this
      // instance changed or not). For example, the same url and view with changed 0 give 2 | 16 =
      // 18, and 18 & 0x13 is 18, so the body may be skipped.
      int dirty = (composer.changed(url) ? 4 : 2) | changed | (composer.changedInstance(this) ? 32 : 16);
      if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
         // Both branches open a replace group under different keys and share the single
         // endReplaceGroup below, so the null-or-empty case also keeps the groups balanced.
         if (url != null && url.length() != 0) {
            composer.startReplaceGroup(815418371);
            float fallbackAlpha = ResourceReader.floatResource(R.dimen.zuia_carousel_fallback_image_alpha, composer);
            float shimmerAlpha = ResourceReader.floatResource(R.dimen.zuia_carousel_image_shimmer_alpha, composer);
            // The fallback color is onCardColor at the fallback alpha, and the shimmer color is
            // backgroundColor at the shimmer alpha; both alphas come from dimension resources.
            long fallbackColor = ColorValue.withAlpha(fallbackAlpha, this.getOnCardColor());
            long shimmerColor = ColorValue.withAlpha(shimmerAlpha, this.getBackgroundColor());
            // The fallback color fills two arguments and is also paired with the shimmer color in
            // the last helper argument; the image height is read from its dimension resource.
            CarouselImage.image(url == null ? "" : url,
                  androidx.compose.foundation.layout.b.b(androidx.compose.foundation.layout.b.a,
                  DimensionReader.dimensionResource(R.dimen.zuia_carousel_image_height, composer)), null, false, null, null, new ColorValue(fallbackColor),
                  new ColorValue(fallbackColor), zendesk.ui.android.compose.utils.a.a(fallbackColor, shimmerColor, composer), composer, 0, 124);
         } else {
            composer.startReplaceGroup(810893022);
         }

         composer.endReplaceGroup(false);
      } else {
         composer.skipToGroupEnd();
      }

      Slot scope = composer.endRestartGroup();
      // When a scope comes back, its block is set to rerun renderImage with this view, the same
      // url and the original changed value, not dirty.
      if (scope != null) {
         scope.block = new ComposableLambda(this, url, changed, (byte) 8);
      }

   }

   @Override
   public final void render(Function1 function) {
      CarouselCellState newState = (CarouselCellState) function.invoke(this.state);
      this.state = newState;
      CarouselCellColors colors = newState.colors;
      this.setCellData(newState.cellData);
      this.setAvatarImageState(this.state.avatarImageState);
      this.setShowAvatar(colors.showAvatar);
      this.setNavigationButtonColor(FlowJoinHelper.toComposeColor(colors.navigationButtonColor));
      this.setNavigationIconColor(FlowJoinHelper.toComposeColor(colors.navigationIconColor));
      this.setBackgroundColor(FlowJoinHelper.toComposeColor(colors.backgroundColor));
      this.setOnCardColor(FlowJoinHelper.toComposeColor(colors.onCardColor));
      this.setTextColor(FlowJoinHelper.toComposeColor(colors.textColor));
      this.setActionTextColor(FlowJoinHelper.toComposeColor(colors.actionTextColor));
      this.setActionDisabledTextColor(FlowJoinHelper.toComposeColor(colors.actionDisabledTextColor));
      this.setActionBackgroundColor(FlowJoinHelper.toComposeColor(colors.actionBackgroundColor));
      this.setActionDisabledBackgroundColor(FlowJoinHelper.toComposeColor(colors.actionDisabledBackgroundColor));
   }
}
