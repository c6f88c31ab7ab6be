/*
 * Splash screen that runs a loading task, then fetches Firebase Remote Config and either blocks
 * with an update dialog or moves on to MainActivity. onCreate starts LoadTask, and a message with
 * what 0 on the static handler records the end time and starts the chain fetchRemoteConfig,
 * activate, applyRemoteConfig. That chain ends in either showUpdateDialog or openMainActivity. The
 * activity, context, config instance, timing values and installed version code are shared through
 * static fields, so onCreate must set them before the task can report back. Each launch is also
 * counted in preferences until the app is marked as rated.
 */
package st.deepsleep.relaxandsleep.whitenoise.rainsounds.ui;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.R;

import core.RemoteConfigDefaults;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import tasks.LoadTask;

import state.AppState;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import st.deepsleep.relaxandsleep.whitenoise.rainsounds.MainActivity;

public class SplashActivity extends Activity {
    static Activity activity;
    static Context context;
    static FirebaseRemoteConfig remoteConfig;
    static long startTime,endTime,elapsedMillis;

    ImageView imageView;
    LoadTask loadTask;
    SharedPreferences prefs;
    private static Integer installedVersionCode;

    public static Handler handler = new Handler() {
        public void handleMessage(Message msg) {

           // Messages with any other what value are ignored.
           if(msg.what == 0) {
               endTime = System.nanoTime();
               onLoadFinished();
           }
        }
    };

    static void onLoadFinished() {
        fetchRemoteConfig();
    }

    static void onConfigApplied() {
        applyRemoteConfig();
    }

    private void countLaunch() {
        if(!prefs.getBoolean("isRatedRain", false)) {// if not already rated

            // Example: a stored count of 3 becomes 4. commit writes the value synchronously before
            // returning.
            int launchCount= prefs.getInt("numberofEntriesMoodRain", 0) +1;

            prefs.edit().putInt("numberofEntriesMoodRain", launchCount).commit();
        }
    }

    private static void fetchRemoteConfig() {
        // Success and failure both end in onConfigApplied, so the splash always moves on, and the
        // result of activate is ignored. The listeners are registered against the activity, so
        // they are scoped to its lifecycle.
        remoteConfig.fetch().addOnCompleteListener(activity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    remoteConfig.activate().addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(Task<Boolean> task) {
                            onConfigApplied();
                        }
                    });
                } else {
                    // remoteConfig fetch failed! continue as usual. no need to worry because remoteConfig will give app defaults set earlier
                    onConfigApplied();
                }
            }
        });
    }

    private static void applyRemoteConfig() {
        Long minimumSupportedVersion = remoteConfig.getLong("rain_minimum_supported_version");
        Long adInterval = remoteConfig.getLong("rain_ad_interval_in_seconds");
        Long lowTimeAdInterval = remoteConfig.getLong("rain_low_time_ad_interval_in_seconds");
        String instagramAppProfile = remoteConfig.getString("instagram_app_url");
        String instagramWebProfile = remoteConfig.getString("instagram_web_url");

        // A zero is treated as unset: both intervals must be non-zero, or AppState keeps its
        // current values. For example, 60 and 0 changes neither.
        if(adInterval !=0 && lowTimeAdInterval !=0) {
            AppState.adIntervalSeconds = adInterval;
            AppState.lowTimeAdIntervalSeconds = lowTimeAdInterval;
        }

        // Both profile URLs must be present, so the pair is never half updated.
        if(instagramAppProfile !=null && !instagramAppProfile.isEmpty() && instagramWebProfile !=null && !instagramWebProfile.isEmpty()){
            AppState.instagramAppUrl = instagramAppProfile;
            AppState.instagramWebUrl = instagramWebProfile;
        }

        // Example: installed version 40 with a minimum of 42 shows the dialog. A minimum of 0 or
        // an unknown installed version goes straight on.
        if (minimumSupportedVersion != 0 && installedVersionCode!=null && installedVersionCode < minimumSupportedVersion.intValue()) {

            showUpdateDialog();

        }else{
            openMainActivity();
        }
    }

    /**
     * The dialog can't be cancelled and has only an UPDATE button, so there is no path into the
     * app from it; any exception while building or showing it falls back to opening MainActivity.
     */
    private static void showUpdateDialog() {
        try{
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setMessage("New version is available. To use this app, download the latest version");
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton("UPDATE",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int arg1) {

                            // The package name is appended to the market URL; when no app handles
                            // that URI, the web store URL with the same suffix is opened instead.
                            Uri uri = Uri.parse(activity.getResources().getString(R.string.market_url) + context.getPackageName());
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            try {
                                activity.startActivity(goToMarket);
                            } catch (ActivityNotFoundException e) {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(activity.getResources().getString(R.string.play_store_url) + context.getPackageName())));
                            }
                        }
                    });

            final AlertDialog alert = alertDialog.create();
            //show it

            if (!activity.isFinishing()) {
                alert.show();
                // The button color is set after show because the dialog's buttons exist only once
                // it is shown.
                alert
                        .getButton(AlertDialog.BUTTON_POSITIVE)
                        .setTextColor(activity.getResources().getColor(R.color.dialog_button));
            }
        }catch (Exception ex){
            openMainActivity();
        }

    }

    public static void openMainActivity() {

         // Nanoseconds are converted to milliseconds. Example: a 400 ms load waits another 600 ms,
         // and a 1500 ms load opens MainActivity at once.
         elapsedMillis = (endTime - startTime) / 1000000;

        // keep the splash screen visible for at least one second
        if(elapsedMillis <=1000) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Start your app main activity
                    Intent i = new Intent(activity, MainActivity.class);
                    activity.startActivity(i);

                    // close this activity
                    activity.finish();
                }
            }, (1000-elapsedMillis));
        }else{
            Intent i = new Intent(activity, MainActivity.class);
            activity.startActivity(i);

            // close this activity
            activity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);


        activity = this;
        context = getApplicationContext();

        try {
            // If the lookup fails, installedVersionCode stays null and the minimum version check
            // is skipped.
            installedVersionCode = activity.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        // The defaults are set before any fetch, so the getLong and getString calls still return
        // values when the fetch fails.
        remoteConfig.setDefaultsAsync(RemoteConfigDefaults.defaults);

        imageView = findViewById(R.id.splashImageView);

        // The splash image bypasses both Glide's disk and memory caches.
        Glide.with(activity)
                .load(R.drawable.splash_image)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate())
                .into(imageView);

        prefs = getSharedPreferences("MyPrefsRain", MODE_PRIVATE);
        countLaunch();

        // Recorded just before the task starts, so the elapsed time in openMainActivity covers
        // only the load.
        startTime = System.nanoTime();
        loadTask = new LoadTask(activity,context);
        loadTask.execute();
    }

    @Override
    public void onBackPressed(){
        // dont' close on back press

    }

}
