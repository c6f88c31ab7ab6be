package core;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * One looping sound. Each play with a track makes a new MediaPlayer for that raw sound; the
 * other calls act on the current one, if any.
 */
public class LoopPlayer {
    private final Context context;
    private MediaPlayer mediaPlayer;
    private float volume = 1f;

    public LoopPlayer(Context context) {
        this.context = context;
    }

    /**
     * Loops the raw sound track from its start, or resumes the current sound when track is null.
     * Returns whether a sound now plays.
     */
    public boolean play(Integer track) {
        if (track != null) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(context, track);
            if (mediaPlayer == null) {
                return false;
            }
            mediaPlayer.setLooping(true);
            mediaPlayer.setVolume(volume, volume);
        }
        if (mediaPlayer == null) {
            return false;
        }
        mediaPlayer.start();
        return true;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }
}
