/*
 * Diffing RecyclerView adapter that shows conversation rows and a load-more row. getItemViewType
 * maps each ListItem to view type 0 or 1. onCreateViewHolder indexes ConversationPageType.values()
 * with that type and builds a ChatCellView holder when the entry is CONVERSATION, otherwise a
 * LoadMoreView holder. onBindViewHolder then renders the item at the position into whichever
 * holder subtype it receives. Views get ClickHandler instances built on this adapter with byte
 * tags 0, 1 and 2.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

import zendesk.ui.android.common.loadmore.LoadMoreView;

public final class MessageListAdapter extends AsyncDiffAdapter {
    public Function1 onConversationClick;
    public Function1 onLoadMoreClick;

    @Override
    public final int getItemViewType(int position) {
        // NO_POSITION has no item to look up, so it is reported as type -1.
        if (position == RecyclerView.NO_POSITION) {
            return -1;
        }
        ListItem item = (ListItem) this.getItem(position);

        if (item instanceof ConversationItem) {
            ConversationPageType pageType = ConversationPageType.CONVERSATION;
            return 0;
        }

        else if (item instanceof LoadMoreItem) {
            ConversationPageType pageType = ConversationPageType.CONVERSATION;
            return 1;
        }

        else{

            // Any ListItem subtype other than the two above is routed to Unreachable.fail().
            Unreachable.fail();
            return 0;
        }

    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerView.ViewHolder interior = (ItemViewHolder) holder;


        if (interior instanceof ConversationViewHolder) {
            ConversationViewHolder conversationHolder = (ConversationViewHolder) interior;
            Object item = this.getItem(position);
            ConversationItem contextChecked = (ConversationItem) item;
            View view = interior.itemView;

            // The cell state is built from the item and the holder's view, with a tag-2
            // ClickHandler on this adapter, and is then rendered into the holder's cell.
            ConversationState3 data = AppearanceParser.buildState(contextChecked, view,
                    new ClickHandler(this, (byte) 2)
            );
            ChatCellView cellView =(conversationHolder.view);

            cellView.render(data);
        }
        if (interior instanceof LoadMoreViewHolder) {
            LoadMoreViewHolder holder2 = (LoadMoreViewHolder) interior;
            Object item = this.getItem(position);
            LoadMoreItem contextChecked = (LoadMoreItem) item;

            LoadMoreView cellView =(holder2.view);
            // The load-more view is bound through a PairLambda capturing both the holder and the
            // item.
            PairLambda method = new PairLambda(holder2, contextChecked, (byte) 12);

            (cellView).b(method);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getClass() makes a null parent fail at once with NullPointerException.
        parent.getClass();
        if ((ConversationPageType.values())[viewType] == ConversationPageType.CONVERSATION) {
            ClickHandler clickHandler = new ClickHandler(this, (byte) 0);

            Context context = parent.getContext();


            ChatCellView actualContext = new ChatCellView((Context) Objects.requireNonNull(context));
            ChatCellView cellView = actualContext;


            ViewGroup parentView = parent;

            // A new cell is rendered once with a state built from a null item, before any item is
            // bound to it.
            cellView.render(AppearanceParser.buildState(null, parentView, clickHandler));
            return new ConversationViewHolder((ChatCellView) cellView);
        } else {
            Context context = parent.getContext();
            context.getClass();

            LoadMoreView view = new LoadMoreView(context, null, 14);

            LoadMoreView loadMoreView = view;


            // The load-more row spans the parent's width and wraps its content height.
            loadMoreView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ClickHandler clickHandler = new ClickHandler(this, (byte) 1);

            return new LoadMoreViewHolder(loadMoreView, clickHandler);
        }
    }

    public MessageListAdapter(ItemCallback diffCallback) {
        super(diffCallback);
    }

}
