/*
 * Forwards every broadcast it receives to the context given at construction, calling
 * onNetworkChanged when that context is a StartActivity or an ExitActivity; the intent itself is
 * never read.
 */
package brisavio.live.background.parallax.wallpaper3d.splash.reciever;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import brisavio.live.background.parallax.wallpaper3d.splash.activity.ExitActivity;
import brisavio.live.background.parallax.wallpaper3d.splash.activity.StartActivity;

public class NetworkChangeReceiver extends WakefulBroadcastReceiver {
    Context activity;
    public NetworkChangeReceiver(Context context) {
        this.activity = context;
    }
    /**
     * Leaves activity null, so onReceive does nothing for an instance built this way, because null
     * fails both instanceof checks.
     */
    public NetworkChangeReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity instanceof StartActivity)
            ((StartActivity) activity).onNetworkChanged();
        else if (activity instanceof ExitActivity)
            ((ExitActivity) activity).onNetworkChanged();
    }
}
