/*
 * Android view that hosts one ComposeView and draws a conversation cell from a set of state
 * holders. The constructor seeds each holder with an empty string, a default mask, zero or a
 * default color read from the app's color resources, then attaches the ComposeView. bindData
 * copies a ConversationCellState into the holders through the private setters. The static
 * renderContent takes the view, its context and a composer, reads the holders back through the
 * private getters and hands them, with an avatar shape, to ConversationCellUi.render. The holders
 * are the only state these two paths share.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velrilio.trading.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChatCellView extends ConstraintLayout {

    /**
     * Starts at NONE, which renders as rounded corners until bindData supplies another mask.
     */
    public final LazyHolder avatarShapeMask;
    public final LazyHolder avatarUrl;
    public final LazyHolder title;
    public final LazyHolder lastMessage;
    public final LazyHolder dateTimeStamp;
    /**
     * The unread count lives in a ProgressBarView rather than a LazyHolder, is read and written as
     * an int, and starts at 0.
     */
    public final ProgressBarView unreadMessagesCounter;
    public final LazyHolder accessibilityTitle;
    public final LazyHolder titleTextColor;
    public final LazyHolder lastMessageTextColor;
    public final LazyHolder dateTimestampTextColor;
    public final LazyHolder unreadMessagesCountTextColor;
    public final LazyHolder unreadMessagesCountContainerColor;
    public final LazyHolder cellDividerColor;
    /**
     * Only the constructor sets this holder; bindData leaves it at the colorFocus default.
     */
    public final LazyHolder focusColor;
    /**
     * Holds a PresetAction until bindData installs the state's onClick.
     */
    public final LazyHolder onClick;

    public ChatCellView(Context context) {
        super(context, null, 0, 0);
        this.avatarShapeMask = AppUtils.newState(AvatarMask.NONE);
        // Text holders start empty rather than null, so render receives empty strings before the
        // first bindData.
        this.avatarUrl = AppUtils.newState("");
        this.title = AppUtils.newState("");
        this.lastMessage = AppUtils.newState("");
        this.dateTimeStamp = AppUtils.newState("");
        this.unreadMessagesCounter = new ProgressBarView(0);
        this.accessibilityTitle = AppUtils.newState("");
        // Title, last-message and timestamp text default to the on-background color, the unread
        // count text defaults to the background color, and its container defaults to colorNotify;
        // each value is converted by FlowJoinHelper.toColor before being wrapped.
        this.titleTextColor = CompareAndSetHelper.colorState(FlowJoinHelper.toColor(context.getColor(R.color.default_color_on_background)));
        this.lastMessageTextColor = CompareAndSetHelper.colorState(FlowJoinHelper.toColor(context.getColor(R.color.default_color_on_background)));
        this.dateTimestampTextColor = CompareAndSetHelper.colorState(FlowJoinHelper.toColor(context.getColor(R.color.default_color_on_background)));
        this.unreadMessagesCountTextColor = CompareAndSetHelper.colorState(FlowJoinHelper.toColor(context.getColor(R.color.default_color_background)));
        this.unreadMessagesCountContainerColor = CompareAndSetHelper.colorState(FlowJoinHelper.toColor(context.getColor(R.color.colorNotify)));
        this.cellDividerColor = CompareAndSetHelper.colorState(FlowJoinHelper.toColor(context.getColor(R.color.colorAccent)));
        this.focusColor = CompareAndSetHelper.colorState(FlowJoinHelper.toColor(context.getColor(R.color.colorFocus)));
        this.onClick = AppUtils.newState(new PresetAction((byte) 17));
        ComposeView composeView = new ComposeView(context);
        composeView.setId(R.id.zuia_conversation_cell_compose_view);
        composeView.setLayoutParams(new CellLayoutParams(-1, -2));
        ViewContextLambda content = new ViewContextLambda(this, context, (byte) 14);
        composeView.setContent(new ComposableLambdaHolder(-665659097, content, true));
        // Added only after every holder field is assigned, so any rendering from here on finds no
        // unset holder.
        addView(composeView);
    }

    public static final Unit renderContent(ChatCellView chatCellView, Context context, UiComposer composer, int changed) {
        AvatarMask avatarShapeMask;
        CornerShape shape;
        // The arguments come from the low bits of changed: changed 3 passes 1 and true, while
        // changed 2 passes 0 and false. When shouldRender says no, the composer skips the rest of
        // this group.
        if (composer.shouldRender(changed & 1, (changed & 3) != 2)) {
            String avatarUrl = chatCellView.getAvatarUrl();
            String title = chatCellView.getTitle();
            String lastMessage = chatCellView.getLastMessage();
            String dateTimeStamp = chatCellView.getDateTimeStamp();
            int unreadMessagesCount = chatCellView.getUnreadMessagesCount();
            String accessibilityTitle = chatCellView.getAccessibilityTitle();
            // Colors are read out as raw longs, so render receives plain values rather than holder
            // objects.
            long titleTextColor_0d7_KjU = chatCellView.getTitleTextColor_0d7_KjU();
            long lastMessageTextColor_0d7_KjU = chatCellView.getLastMessageTextColor_0d7_KjU();
            long dateTimestampTextColor_0d7_KjU = chatCellView.getDateTimestampTextColor_0d7_KjU();
            long unreadMessagesCountTextColor_0d7_KjU = chatCellView.getUnreadMessagesCountTextColor_0d7_KjU();
            long unreadMessagesCountContainerColor_0d7_KjU = chatCellView.getUnreadMessagesCountContainerColor_0d7_KjU();
            long cellDividerColor_0d7_KjU = chatCellView.getCellDividerColor_0d7_KjU();
            long focusColor_0d7_KjU = chatCellView.getFocusColor_0d7_KjU();
            Function0 onClick = chatCellView.getOnClick();

            avatarShapeMask = chatCellView.getAvatarShapeMask();
            // Throws NullPointerException here if the mask holder contains null, before any shape
            // is chosen.
            avatarShapeMask.getClass();

            // Only CIRCLE gets the circle shape. Every other mask, NONE included, gets four equal
            // corners from zuia_avatar_rounded_corner_size, which getDimension returns in pixels;
            // for example, 8dp at density 2 gives 16px per corner.
            if (avatarShapeMask == AvatarMask.CIRCLE) {
                shape = CornerShapes.CIRCLE;
            } else {
                float dimension = context.getResources().getDimension(R.dimen.zuia_avatar_rounded_corner_size);
                shape = CornerShapes.CIRCLE;
                PixelCornerSize cornerSize = new PixelCornerSize(dimension);
                shape = new CornerShape(cornerSize, cornerSize, cornerSize, cornerSize);
            }

            // Argument order must match ConversationCellUi.render exactly: seven adjacent long
            // colors and several Strings share types, so a swap would still compile.
            ConversationCellUi.render(avatarUrl, title, lastMessage, dateTimeStamp, unreadMessagesCount, accessibilityTitle, titleTextColor_0d7_KjU, lastMessageTextColor_0d7_KjU, dateTimestampTextColor_0d7_KjU, unreadMessagesCountTextColor_0d7_KjU, unreadMessagesCountContainerColor_0d7_KjU, cellDividerColor_0d7_KjU, focusColor_0d7_KjU, onClick, null, 0.0f, shape, composer, 0);
        } else {
            composer.skipRemaining();
        }
        // Returns Unit so the method can back a Kotlin function type returning Unit; both branches
        // end here.
        return Unit.INSTANCE;
    }

    private final String getAccessibilityTitle() {
        return (String) this.accessibilityTitle.getValue();
    }

    private final AvatarMask getAvatarShapeMask() {
        return (AvatarMask) this.avatarShapeMask.getValue();
    }

    private final String getAvatarUrl() {
        return (String) this.avatarUrl.getValue();
    }

    /**
     * Color getters unwrap the long inside the SqlLong a holder contains, and color setters go
     * through CompareAndSetHelper.setColor instead of setValue.
     */
    private final long getCellDividerColor_0d7_KjU() {
        return ((SqlLong) this.cellDividerColor.getValue()).value;
    }

    private final String getDateTimeStamp() {
        return (String) this.dateTimeStamp.getValue();
    }

    private final long getDateTimestampTextColor_0d7_KjU() {
        return ((SqlLong) this.dateTimestampTextColor.getValue()).value;
    }

    private final long getFocusColor_0d7_KjU() {
        return ((SqlLong) this.focusColor.getValue()).value;
    }

    private final String getLastMessage() {
        return (String) this.lastMessage.getValue();
    }

    private final long getLastMessageTextColor_0d7_KjU() {
        return ((SqlLong) this.lastMessageTextColor.getValue()).value;
    }

    private final Function0<Unit> getOnClick() {
        return (Function0) this.onClick.getValue();
    }

    private final String getTitle() {
        return (String) this.title.getValue();
    }

    private final long getTitleTextColor_0d7_KjU() {
        return ((SqlLong) this.titleTextColor.getValue()).value;
    }

    private final int getUnreadMessagesCount() {
        return this.unreadMessagesCounter.getIntValue();
    }

    private final long getUnreadMessagesCountContainerColor_0d7_KjU() {
        return ((SqlLong) this.unreadMessagesCountContainerColor.getValue()).value;
    }

    private final long getUnreadMessagesCountTextColor_0d7_KjU() {
        return ((SqlLong) this.unreadMessagesCountTextColor.getValue()).value;
    }

    private final void setAccessibilityTitle(String str) {
        this.accessibilityTitle.setValue(str);
    }

    private final void setAvatarShapeMask(AvatarMask mask) {
        this.avatarShapeMask.setValue(mask);
    }

    private final void setAvatarUrl(String str) {
        this.avatarUrl.setValue(str);
    }

    private final void setCellDividerColor_8_81llA(long color) {
        CompareAndSetHelper.setColor(color, this.cellDividerColor);
    }

    private final void setDateTimeStamp(String str) {
        this.dateTimeStamp.setValue(str);
    }

    private final void setDateTimestampTextColor_8_81llA(long color) {
        CompareAndSetHelper.setColor(color, this.dateTimestampTextColor);
    }

    private final void setFocusColor_8_81llA(long color) {
        CompareAndSetHelper.setColor(color, this.focusColor);
    }

    private final void setLastMessage(String str) {
        this.lastMessage.setValue(str);
    }

    private final void setLastMessageTextColor_8_81llA(long color) {
        CompareAndSetHelper.setColor(color, this.lastMessageTextColor);
    }

    private final void setOnClick(Function0<Unit> function0) {
        this.onClick.setValue(function0);
    }

    private final void setTitle(String str) {
        this.title.setValue(str);
    }

    private final void setTitleTextColor_8_81llA(long color) {
        CompareAndSetHelper.setColor(color, this.titleTextColor);
    }

    private final void setUnreadMessagesCount(int i) {
        this.unreadMessagesCounter.setIntValue(i);
    }

    private final void setUnreadMessagesCountContainerColor_8_81llA(long color) {
        CompareAndSetHelper.setColor(color, this.unreadMessagesCountContainerColor);
    }

    private final void setUnreadMessagesCountTextColor_8_81llA(long color) {
        CompareAndSetHelper.setColor(color, this.unreadMessagesCountTextColor);
    }

    /**
     * Pushes the state into every holder except focusColor, which keeps whatever value it already
     * holds.
     */
    public final void bindData(ConversationCellState state) {
        AvatarImageState avatar = state.avatar;
        AvatarMask mask;
        // A null avatar and an avatar with a null mask both fall back to NONE, which renderContent
        // draws with rounded corners.
        if (avatar == null || (mask = avatar.mask) == null) {
            mask = AvatarMask.NONE;
        }
        setAvatarShapeMask(mask);
        Uri uri;
        String url;
        // A null avatar, a null uri or a null toString result all yield the empty string, so this
        // path never stores a null URL.
        if (avatar == null || (uri = avatar.uri) == null || (url = uri.toString()) == null) {
            url = "";
        }
        setAvatarUrl(url);
        setTitle(state.title);
        setLastMessage(state.lastMessage);
        setDateTimeStamp(state.dateTimestamp);
        setUnreadMessagesCount(state.unreadMessagesCount);
        setAccessibilityTitle(state.accessibilityTitle);
        // Colors from state pass through the same FlowJoinHelper.toColor conversion the
        // constructor applies to resource colors, so both kinds of value end up in the same form.
        setTitleTextColor_8_81llA(FlowJoinHelper.toColor(state.titleTextColor));
        setLastMessageTextColor_8_81llA(FlowJoinHelper.toColor(state.lastMessageTextColor));
        setDateTimestampTextColor_8_81llA(FlowJoinHelper.toColor(state.dateTimestampTextColor));
        setUnreadMessagesCountTextColor_8_81llA(FlowJoinHelper.toColor(state.unreadMessagesCountTextColor));
        setUnreadMessagesCountContainerColor_8_81llA(FlowJoinHelper.toColor(state.unreadMessagesCountContainerColor));
        setCellDividerColor_8_81llA(FlowJoinHelper.toColor(state.cellDividerColor));
        setOnClick(state.onClick);
    }

}
