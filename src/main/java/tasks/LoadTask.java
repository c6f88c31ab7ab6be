package tasks;

import app.R;

import core.LoopPlayer;

import state.AppState;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import st.deepsleep.relaxandsleep.whitenoise.rainsounds.ui.SplashActivity;

/**
 * Makes one LoopPlayer per sound of the app's two sound lists in the background, then sends
 * message 0 to SplashActivity.handler to end the load phase.
 */
public class LoadTask extends AsyncTask<Void, Void, Void> {
    Context context;

    public LoadTask(Activity activity, Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        for (String name : context.getResources().getStringArray(R.array.mix_sound_names)) {
            AppState.primaryLoopPlayers.add(new LoopPlayer(context));
        }
        for (String name : context.getResources().getStringArray(R.array.tab_sound_names)) {
            AppState.secondaryLoopPlayers.add(new LoopPlayer(context));
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        SplashActivity.handler.sendEmptyMessage(0);
    }
}
