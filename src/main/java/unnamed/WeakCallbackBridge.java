/*
 * Forwards recognizer callbacks into a RecognitionSession that is held only weakly, so the
 * callback does not keep the session reachable. Partial text is posted only while the session
 * exists, is running and is not stopped. Final results need only a live, running session. Each
 * path creates its LiveValue on first use and posts through RecognitionSession.post.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakCallbackBridge extends RecognizerCallback {
    public final WeakReference hostRef;

    public WeakCallbackBridge(RecognitionSession host) {
        this.hostRef = new WeakReference(host);
    }

    @Override
    public final void onPartialText(int id, CharSequence text) {
        if (this.hostRef.get() != null && !((RecognitionSession) this.hostRef.get()).stopped && ((RecognitionSession) this.hostRef.get()).running) {
            RecognitionSession recognitionSession = (RecognitionSession) this.hostRef.get();
            PartialResult partialResult = new PartialResult(id, text);
            LiveValue partialResults = recognitionSession.partialResults;
            // Created lazily, so the first partial result also installs the LiveValue on the
            // session.
            if (partialResults == null) {
                partialResults = new LiveValue();
                recognitionSession.partialResults = partialResults;
            }
            RecognitionSession.post(partialResults, partialResult);
        }
    }

    @Override
    public final void onFinalResult(FinalResult result) {
        if (this.hostRef.get() != null && ((RecognitionSession) this.hostRef.get()).running) {
            int i;
            // A result with code -1 is rechecked against the session configuration. It becomes
            // code 2 only when the computed flags have a nonzero low 15 bits and are not
            // restricted; otherwise it stays -1.
            if (result.code == -1) {
                InternalFileSource source = result.source;
                RecognitionSession recognitionSession = (RecognitionSession) this.hostRef.get();
                RecognizerConfig recognizerConfig = recognitionSession.recognizerConfig;
                if (recognizerConfig != null) {
                    i = AuthenticatorTypes.computeFlags(recognizerConfig, recognitionSession.options);
                } else {
                    // Without a configuration the flags are 0, so the result keeps code -1.
                    i = 0;
                }

                // 0x7FFF tests bits 0 to 14; for example, flags of exactly 0x8000 count as having
                // no core bit.
                boolean hasCore = (i & 0x7FFF) != 0;
                boolean restricted = hasCore && AuthenticatorTypes.isRestricted(i);
                result = new FinalResult(hasCore && !restricted ? 2 : -1, source);
            }

            RecognitionSession recognitionSession = (RecognitionSession) this.hostRef.get();
            LiveValue finalResults = recognitionSession.finalResults;
            if (finalResults == null) {
                finalResults = new LiveValue();
                recognitionSession.finalResults = finalResults;
            }
            RecognitionSession.post(finalResults, result);
        }
    }
}
