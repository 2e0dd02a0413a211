/*
 * Callbacks a text editing session receives: editor start and stop, selection changes with
 * previous and current values, text changes, submit, measure, layout and dispose; the interface
 * fixes no call order.
 */
package unnamed;

public interface TextInputSession {
    void onEditorStart();

    void onEditorStop();

    void onSelectionChanged(AnnotatedText previous, AnnotatedText current);

    void onSubmit();

    void onDispose();

    void onMeasure(AnnotatedText value, MeasureSpec spec, MultiTaskFunction measureReceiver, TextStyle defaultStyle);

    void onLayout(RectBounds location);

    void onTextChanged(AnnotatedText value, Clock topSpacerValue, WordBoundary contentPaddingValues, DispatchingFunction1 maxLinesTransform,
                       RectBounds defaultHeight, RectBounds defaultLineHeight);
}
