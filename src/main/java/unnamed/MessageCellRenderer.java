/*
 * Rewrites a message cell so it shows the localized cannot-be-displayed label, with the given text
 * color, an alpha-adjusted secondary color and a bubble background chosen by the message's
 * direction and shape. One class covers two steps, selected by mode. Mode 0 takes a
 * ConversationItemState, keeps its id, and wraps a new state around the cell produced by a mode-1
 * renderer with the same fields. Any other mode transforms a CellModel directly.
 */
package unnamed;

import com.velrilio.trading.R;

import kotlin.jvm.functions.Function1;

import zendesk.ui.android.conversation.textcell.TextCellView;

public final class MessageCellRenderer implements Function1 {

    /**
     * 0 selects the ConversationItemState step; every other value selects the CellModel step.
     */
    public final byte mode;
    public final TextCellView view;
    public final int textColor;
    public final int alpha;
    public final TextMessageContainer message;

    public MessageCellRenderer(TextCellView view, int textColor, int alpha, TextMessageContainer message, byte mode) {
        this.mode = mode;
        this.view = view;
        this.textColor = textColor;
        this.alpha = alpha;
        this.message = message;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (mode) {
            case 0: {
                ConversationItemState state = (ConversationItemState) p1;
                state.getClass();
                PluginHolder h = new PluginHolder();
                h.id = state.id;
                CellModel cell = (CellModel) state.cell;
                h.cell = cell;
                // A fresh renderer in mode 1 does the cell work, so the state step reuses the
                // drawable selection below rather than repeating it.
                h.cell = (CellModel) new MessageCellRenderer(this.view, this.textColor, this.alpha, this.message, (byte) 1).invoke(cell);
                return new ConversationItemState(h);
            }
            default: {
                CellModel cell = (CellModel) p1;
                cell.getClass();

                String label = this.view.getContext().getString(R.string.zma_conversation_message_label_cant_be_displayed);
                label.getClass();
                Integer textColorOverride = Integer.valueOf(this.textColor);

                // Derived by Colors.adjustAlpha from 0.5f and the configured alpha, then passed to
                // copyWith right after the text color.
                Integer messageText_lightnessFactor = Integer.valueOf(Colors.adjustAlpha(0.5f, this.alpha));
                MessageShape shape = this.message.getShape();
                MessageDirection direction = this.message.getDirection();
                shape.getClass();
                int drawableRes;
                // Any direction other than INBOUND, including null, takes the outbound drawables.
                if (direction == MessageDirection.INBOUND) {
                    // Shape ordinals 0 to 3 map to single, top, middle and bottom bubbles; any
                    // other ordinal goes to Unreachable.fail.
                    switch (shape.ordinal()) {
                        case 0:
                            drawableRes = R.drawable.zuia_message_cell_inbound_shape_single;
                            break;
                        case 1:
                            drawableRes = R.drawable.zuia_message_cell_inbound_shape_top;
                            break;
                        case 2:
                            drawableRes = R.drawable.zuia_message_cell_inbound_shape_middle;
                            break;
                        case 3:
                            drawableRes = R.drawable.zuia_message_cell_inbound_shape_bottom;
                            break;
                        default:
                            Unreachable.fail();
                            return null;
                    }
                } else {
                    switch (shape.ordinal()) {
                        case 0:
                            drawableRes = R.drawable.zuia_message_cell_outbound_shape_single;
                            break;
                        case 1:
                            drawableRes = R.drawable.zuia_message_cell_outbound_shape_top;
                            break;
                        case 2:
                            drawableRes = R.drawable.zuia_message_cell_outbound_shape_middle;
                            break;
                        case 3:
                            drawableRes = R.drawable.zuia_message_cell_outbound_shape_bottom;
                            break;
                        default:
                            Unreachable.fail();
                            return null;
                    }
                }

                // copyWith receives the original cell with the new label, both colors and the
                // drawable; the other arguments are null and the last one is a fixed int.
                return CellModel.copyWith(cell, label, null, null, textColorOverride, messageText_lightnessFactor, drawableRes, null, null, null, null, 8078);
            }
        }
    }
}
