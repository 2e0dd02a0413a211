/*
 * Forwards MediaPlayer errors to SelfiePreviewFragment.onPlaybackError; if that returns false,
 * MediaPlayer also calls its completion listener.
 */
package com.ixrevan.sns.internal.features.presentation.preview.selfie;

import android.media.MediaPlayer;

public final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        return SelfiePreviewFragment.onPlaybackError(mp, what, extra);
    }
}
