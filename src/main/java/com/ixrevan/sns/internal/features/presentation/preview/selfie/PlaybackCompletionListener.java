/*
 * A MediaPlayer completion callback that hands the finished player to the static
 * SelfiePreviewFragment.onPlaybackCompleted.
 */
package com.ixrevan.sns.internal.features.presentation.preview.selfie;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        SelfiePreviewFragment.onPlaybackCompleted(mediaPlayer);
    }
}
