/*
 * Exit prompt that sends both buttons through one click listener and keeps a connectivity receiver
 * registered from onCreate until onDestroy. onNetworkChanged loads the native ad into the
 * container using StartActivity's static isConnected, so both screens judge the network the same
 * way.
 */
package brisavio.live.background.parallax.wallpaper3d.splash.activity;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import brisavio.live.background.parallax.wallpaper3d.R;
import brisavio.live.background.parallax.wallpaper3d.splash.reciever.NetworkChangeReceiver;
import brisavio.live.background.parallax.wallpaper3d.splash.utils.MyApplication;

/**
 * Asks whether to exit: Yes closes the app, No returns to the start screen. A native ad shows once
 * a network is connected.
 */
public class ExitActivity extends AppCompatActivity implements View.OnClickListener {
    private NetworkChangeReceiver networkReceiver;
    private LinearLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        adContainer = findViewById(R.id.nativeAdContainer);
        findViewById(R.id.btn_yes).setOnClickListener(this);
        findViewById(R.id.btn_no).setOnClickListener(this);
        // The receiver is given this activity and registered for connectivity changes. It stays
        // registered until onDestroy, which must unregister it or the registration outlives the
        // activity.
        networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes:
                // finishAffinity finishes this activity and every one below it in the task with
                // the same affinity, so the start screen closes too. finish alone returns to the
                // screen that opened this one.
                finishAffinity();
                break;
            case R.id.btn_no:
                finish();
                break;
        }
    }

    public void onNetworkChanged() {
        // Every change that finds a network up loads an ad again. With no network the slot keeps
        // whatever it already showed.
        if (StartActivity.isConnected(this)) {
            MyApplication.loadNativeAd(this, adContainer);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(networkReceiver);
        super.onDestroy();
    }
}
