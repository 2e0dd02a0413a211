/*
 * Stores the locals of ConversationViewModel.processMessageRequest across suspension points, and
 * label records where to resume.
 */
package unnamed;

public final class ResumableCoroutine extends xl1 {
    public hy7 state;
    public Object savedValue;
    public Object savedItem;
    public String text;
    public double amount;
    public int index;
    public int count;
    public Object result;
    public int label;
    public final ConversationViewModel viewModel;

    public ResumableCoroutine(ConversationViewModel conversationViewModel, xl1 completion) {
        super(completion);
        this.viewModel = conversationViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit in label marks a resumption, so processMessageRequest continues from this
        // saved state with the stored result.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.processMessageRequest(null, this);
    }
}
