/*
 * Lets the user choose one of twenty backgrounds by tapping a thumbnail and records the choice in
 * the private "PhotoFrame" preferences, which the photo-slot screen in this package also opens.
 * onCreate binds the twenty thumbnails and a back icon to this activity as their single click
 * listener, then requests a banner ad into the adMobView container. A tap on a thumbnail writes
 * its number as a string under the key "bg", commits it, shows a confirmation toast and closes the
 * screen, so each visit records at most one choice. A RESULT_OK arriving under request code 111 is
 * passed back to this screen's own caller before it closes.
 */
package brisavio.live.background.parallax.wallpaper3d;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import brisavio.live.background.parallax.wallpaper3d.splash.utils.MyApplication;

public class SetBackGround extends AppCompatActivity implements View.OnClickListener {

    /**
     * One field per thumbnail, img1 through img20; they are needed only in onCreate to attach the
     * shared listener, because onClick tells taps apart by view id rather than by these
     * references.
     */
    private ImageView thumbnail1, thumbnail2, thumbnail3, thumbnail4,
            thumbnail5, thumbnail6, thumbnail7, thumbnail8, thumbnail9,
            thumbnail10, thumbnail11, thumbnail12, thumbnail13, thumbnail14,
            thumbnail15, thumbnail16, thumbnail17, thumbnail18, thumbnail19,
            thumbnail20;
    ImageView backButton;
    private SharedPreferences prefs;
    /**
     * Created once in onCreate and reused by every tap; it exists before any click can arrive
     * because the listeners are attached only after it is assigned.
     */
    private SharedPreferences.Editor editor;
    private FrameLayout adContainer;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or a cancelled result leaves this screen open; only RESULT_OK
        // together with 111 closes it, reporting RESULT_OK onward so a caller waiting on this
        // screen also sees success.
        if (resultCode == RESULT_OK && requestCode == 111) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_back_ground);
        // Opens the same "PhotoFrame" file that the photo-slot screen uses; MODE_PRIVATE keeps it
        // readable only by this app.
        prefs = getSharedPreferences("PhotoFrame",
                Context.MODE_PRIVATE);
        editor = prefs.edit();
        adContainer=(FrameLayout)findViewById(R.id.adMobView);
        thumbnail1 = (ImageView) findViewById(R.id.img1);
        thumbnail2 = (ImageView) findViewById(R.id.img2);
        thumbnail3 = (ImageView) findViewById(R.id.img3);
        thumbnail4 = (ImageView) findViewById(R.id.img4);
        thumbnail5 = (ImageView) findViewById(R.id.img5);
        thumbnail6 = (ImageView) findViewById(R.id.img6);
        thumbnail7 = (ImageView) findViewById(R.id.img7);
        thumbnail8 = (ImageView) findViewById(R.id.img8);
        thumbnail9 = (ImageView) findViewById(R.id.img9);
        thumbnail10 = (ImageView) findViewById(R.id.img10);
        thumbnail11 = (ImageView) findViewById(R.id.img11);
        thumbnail12 = (ImageView) findViewById(R.id.img12);
        thumbnail13 = (ImageView) findViewById(R.id.img13);
        thumbnail14 = (ImageView) findViewById(R.id.img14);
        thumbnail15 = (ImageView) findViewById(R.id.img15);
        thumbnail16 = (ImageView) findViewById(R.id.img16);
        thumbnail17 = (ImageView) findViewById(R.id.img17);
        thumbnail18 = (ImageView) findViewById(R.id.img18);
        thumbnail19 = (ImageView) findViewById(R.id.img19);
        thumbnail20 = (ImageView) findViewById(R.id.img20);
        backButton = (ImageView) findViewById(R.id.iv_back);

        thumbnail1.setOnClickListener(this);
        thumbnail2.setOnClickListener(this);
        thumbnail3.setOnClickListener(this);
        thumbnail4.setOnClickListener(this);
        thumbnail5.setOnClickListener(this);
        thumbnail6.setOnClickListener(this);
        thumbnail7.setOnClickListener(this);
        thumbnail8.setOnClickListener(this);
        thumbnail9.setOnClickListener(this);
        thumbnail10.setOnClickListener(this);
        thumbnail11.setOnClickListener(this);
        thumbnail12.setOnClickListener(this);
        thumbnail13.setOnClickListener(this);
        thumbnail14.setOnClickListener(this);
        thumbnail15.setOnClickListener(this);
        thumbnail16.setOnClickListener(this);
        thumbnail17.setOnClickListener(this);
        thumbnail18.setOnClickListener(this);
        thumbnail19.setOnClickListener(this);
        thumbnail20.setOnClickListener(this);
        // The back icon shares the listener; onClick routes its id to onBackPressed, so the icon
        // and the system back key take the same path.
        backButton.setOnClickListener(this);
        // Requested only after every view is bound and every listener attached; the third argument
        // is passed through as given.
        MyApplication.loadBannerAd(this,adContainer,1);
    }

    @Override
    public void onClick(View v) {

        // Each thumbnail case differs only in the string it stores. Tapping img7 stores "7" under
        // "bg", replacing any earlier value, and img20 stores "20". The value is text, so "10" is
        // stored rather than the number 10, and anything reading it gets a string.
        switch (v.getId()) {
            case R.id.img1:
                editor.putString("bg", "1");
                // commit writes synchronously and returns only after the value is persisted, so
                // the choice is saved before finish tears the activity down.
                editor.commit();
                Toast.makeText(this, "Background is set",
                        Toast.LENGTH_LONG).show();
                finish();
                break;
            case R.id.img2:
                editor.putString("bg", "2");
                editor.commit();
                Toast.makeText(this, "Background is set",
                        Toast.LENGTH_LONG).show();
                finish();
                break;
            case R.id.img3:
                editor.putString("bg", "3");
                editor.commit();
                Toast.makeText(this, "Background is set",
                        Toast.LENGTH_LONG).show();
                finish();
                break;
            case R.id.img4:
                editor.putString("bg", "4");
                editor.commit();
                Toast.makeText(this, "Background is set",
                        Toast.LENGTH_LONG).show();
                finish();
                break;
            case R.id.img5:
                editor.putString("bg", "5");
                editor.commit();
                Toast.makeText(this, "Background is set",
                        Toast.LENGTH_LONG).show();
                finish();
                break;
            case R.id.img6:
                editor.putString("bg", "6");
                editor.commit();
                Toast.makeText(this, "Background is set",
                        Toast.LENGTH_LONG).show();
                finish();
                break;
            case R.id.img7:
                editor.putString("bg", "7");
                editor.commit();
                Toast.makeText(this, "Background is set",
                        Toast.LENGTH_LONG).show();
                finish();
                break;
            case R.id.img8:
                editor.putString("bg", "8");
                editor.commit();
                Toast.makeText(this, "Background is set",
                        Toast.LENGTH_LONG).show();
                finish();
                break;
            case R.id.img9:
                editor.putString("bg", "9");
                editor.commit();
                Toast.makeText(this, "Background is set",
                        Toast.LENGTH_LONG).show();
                finish();
                break;
            case R.id.img10:
                editor.putString("bg", "10");
                editor.commit();
                Toast.makeText(this, "Background is set",
                        Toast.LENGTH_LONG).show();
                finish();
                break;
            case R.id.img11:
                editor.putString("bg", "11");
                editor.commit();
                Toast.makeText(this, "Background is set",
                        Toast.LENGTH_LONG).show();
                finish();
                break;
            case R.id.img12:
                editor.putString("bg", "12");
                editor.commit();
                Toast.makeText(this, "Background is set",
                        Toast.LENGTH_LONG).show();
                finish();
                break;
            case R.id.img13:
                editor.putString("bg", "13");
                editor.commit();
                Toast.makeText(this, "Background is set",
                        Toast.LENGTH_LONG).show();
                finish();
                break;
            case R.id.img14:
                editor.putString("bg", "14");
                editor.commit();
                Toast.makeText(this, "Background is set",
                        Toast.LENGTH_LONG).show();
                finish();
                break;
            case R.id.img15:
                editor.putString("bg", "15");
                editor.commit();
                Toast.makeText(this, "Background is set",
                        Toast.LENGTH_LONG).show();
                finish();
                break;
            case R.id.img16:
                editor.putString("bg", "16");
                editor.commit();
                Toast.makeText(this, "Background is set",
                        Toast.LENGTH_LONG).show();
                finish();
                break;
            case R.id.img17:
                editor.putString("bg", "17");
                editor.commit();
                Toast.makeText(this, "Background is set",
                        Toast.LENGTH_LONG).show();
                finish();
                break;
            case R.id.img18:
                editor.putString("bg", "18");
                editor.commit();
                Toast.makeText(this, "Background is set",
                        Toast.LENGTH_LONG).show();
                finish();
                break;
            case R.id.img19:
                editor.putString("bg", "19");
                editor.commit();
                Toast.makeText(this, "Background is set",
                        Toast.LENGTH_LONG).show();
                finish();
                break;
            case R.id.img20:
                editor.putString("bg", "20");
                editor.commit();
                Toast.makeText(this, "Background is set",
                        Toast.LENGTH_LONG).show();
                finish();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            // Views other than the twenty thumbnails and the back icon get no listener from this
            // class, so this branch does nothing.
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Delegates unchanged, which by default finishes this activity without setting a result.
        super.onBackPressed();
    }
}
