/*
 * Launcher screen that sends every click to the menu and turns Back into the exit prompt. It holds
 * a connectivity receiver from onCreate until onDestroy, and onNetworkChanged loads a native ad
 * into the container only while isConnected is true. ExitActivity calls the same static
 * isConnected check.
 */
package brisavio.live.background.parallax.wallpaper3d.splash.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import brisavio.live.background.parallax.wallpaper3d.MainActivity;
import brisavio.live.background.parallax.wallpaper3d.R;
import brisavio.live.background.parallax.wallpaper3d.splash.reciever.NetworkChangeReceiver;
import brisavio.live.background.parallax.wallpaper3d.splash.utils.MyApplication;

/**
 * Launcher screen: Start opens the menu, a native ad shows once a network is connected, and Back
 * asks whether to exit.
 */
public class StartActivity extends AppCompatActivity implements View.OnClickListener {
    private NetworkChangeReceiver networkReceiver;
    private LinearLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        adContainer = findViewById(R.id.nativeAdContainer);
        findViewById(R.id.btn_start).setOnClickListener(this);
        networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onClick(View v) {
        // Start is the only view given this listener, so every click opens the menu without
        // checking the id.
        startActivity(new Intent(this, MainActivity.class));
    }

    public void onNetworkChanged() {
        if (isConnected(this)) {
            MyApplication.loadNativeAd(this, adContainer);
        }
    }

    static boolean isConnected(Context context) {
        // getActiveNetworkInfo gives null when no network is active. That counts as offline, just
        // as a network that is present but not connected does.
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so this screen stays open beneath the prompt and the prompt's No
        // returns to it.
        startActivity(new Intent(this, ExitActivity.class));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(networkReceiver);
        super.onDestroy();
    }
}
