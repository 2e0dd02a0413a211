/*
 * Continuation for a repository call. On resume it stores the result, flags the label and calls
 * getArticleRaw again with itself, passing a suspended marker through and boxing any other value.
 */
package unnamed;

public final class ResultContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ArticleRepository repository;

    public ResultContinuation(ArticleRepository articleRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = articleRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object articleRaw;
        this.result = obj;
        // Setting the sign bit tells the re-entered function that this continuation resumes an
        // existing call.
        this.label |= Integer.MIN_VALUE;
        articleRaw = this.repository.getArticleRaw(0L, this, null, null);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (articleRaw == coroutineSingletons) {
            return articleRaw;
        }
        return new ResultBox(articleRaw);
    }
}
