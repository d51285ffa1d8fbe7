/*
 * Shows the finished image and lets the user share it or view it full screen, then leaves through
 * an interstitial ad when one is ready. onCreate starts loading the ad, binds the views to the
 * bitmap and path held in AppData, and advances a stored rating counter. Every share path builds a
 * file URI from AppData.savedImagePath, so that path must be set before this screen opens. Both
 * the system back key and the on-screen arrow go through finishWithAd, and onDestroy releases
 * whichever ad instance the field holds at that point.
 */
package com.brarelio.removeobject.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.brarelio.removeobject.R;
import com.brarelio.removeobject.Subfile.AppData;

import java.io.File;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so every instance of this screen shares it; it holds the counter read from AppData
     * under "dialog_count".
     */
    static int dialogCount;
    ImageView backButton;
    ImageView finalImage;
    ImageView shareMoreButton;
    ImageView facebookButton;
    ImageView whatsappButton;
    TextView pathText;
    /**
     * Created and loaded by loadInterstitialAd; each call replaces the reference without
     * destroying the old instance, so callers that reload destroy it first.
     */
    private InterstitialAd interstitialAd;
    private String logTag = "Share";

    /**
     * Reads the stored counter, posts a delayed task when it equals 1, and advances the counter
     * only when the app is marked as rated. Example: a stored 5 becomes 6, wraps to 1 and is
     * saved; a stored 1 posts the task for 3000 ms later and then saves 2. Without the rated flag
     * the stored value never changes.
     */
    private void checkRatingPrompt() {
        dialogCount = AppData.getInt(this, "dialog_count");
        Log.d(logTag, "onCreate: pref" + dialogCount);

        if (dialogCount == 1 && !this.isFinishing()) {
            Log.d(logTag, "onCreate: pref");
            new Handler().postDelayed(new FinishCheckTask(), 3000);
        }
        // The counter cycles from 1 to 5 once the app has been rated
        if (AppData.getBoolean(this, "isRated")) {
            ++dialogCount;
            if (dialogCount == 6) {
                dialogCount = 1;
            }
            AppData.setInt(this, "dialog_count", ShareActivity.dialogCount);
        }
    }

    /**
     * Displays whatever AppData.savedBitmap and AppData.savedImagePath hold when the screen is created.
     * The same path is what gets shared.
     */
    private void bindViews() {
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new BackClickListener());

        finalImage = findViewById(R.id.finalimg);
        finalImage.setImageBitmap(AppData.savedBitmap);
        // The image and the three share buttons all use this activity as their listener; onClick
        // tells them apart by view id.
        finalImage.setOnClickListener(this);

        pathText = findViewById(R.id.ic_path);
        pathText.setText(AppData.savedImagePath);

        facebookButton = findViewById(R.id.iv_facebook);
        facebookButton.setOnClickListener(this);

        shareMoreButton = findViewById(R.id.iv_Share_More);
        shareMoreButton.setOnClickListener(this);

        whatsappButton = findViewById(R.id.iv_whatsapp);
        whatsappButton.setOnClickListener(this);
    }

    /**
     * Opens a translucent dialog with no title, sized to the full display, and loads the image
     * again from its path rather than from the bitmap. The factor 1.0 keeps the window equal to
     * the screen size; a smaller factor would shrink the preview.
     */
    private void showFullScreenImage() {
        Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        int previewImageHeight = (int) (displaymetrics.heightPixels * 1.0);
        int previewImageWidth = (int) (displaymetrics.widthPixels * 1.0);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.activity_full_screen_view);
        dialog.getWindow().setLayout(previewImageWidth, previewImageHeight);
        dialog.setCanceledOnTouchOutside(true);
        ((ImageView) dialog.findViewById(R.id.iv_image)).setImageURI(Uri.parse(AppData.savedImagePath));
        dialog.show();
    }

    /**
     * The close waits for the listener only when interstitialAd exists and its isAdLoaded()
     * returns true. Otherwise the screen fades out and closes at once.
     */
    private void finishWithAd() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            // The listener is attached after show(), and its error and dismissed callbacks decide
            // when the screen closes.
            interstitialAd.show();
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // The error callback still closes the screen with the same fade, as
                    // onInterstitialDismissed does. The other callbacks leave it open.
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    finish();
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // The shown ad is destroyed and a new instance replaces it before the screen
                    // closes.
                    interstitialAd.destroy();
                    loadInterstitialAd();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    finish();
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }
            });
        } else {
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            finish();
        }
    }

    /**
     * Returns true only when an active network exists and is connected or connecting; with no
     * active network it returns false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Builds a new interstitial from the placement id in the string resource and starts an
     * asynchronous load. isAdLoaded() stays false until that load completes, so a back press
     * before then closes the screen without an ad.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(ShareActivity.this, getResources().getString(R.string.fb_interstitial2));
        interstitialAd.loadAd();
    }

    @Override
    public void onBackPressed() {
        // finishWithAd closes the screen itself, after the ad when one is shown.
        finishWithAd();
    }

    @Override
    public void onClick(View v) {
        // Built on every click but used only by the two package-targeted cases below; the image
        // and share-more cases ignore it.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, AppData.appName + " Created By : " + AppData.developerName);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(AppData.savedImagePath)));

        switch (v.getId()) {
            case R.id.finalimg: {
                showFullScreenImage();
                break;
            }
            case R.id.iv_Share_More: {
                // Builds its own intent with slightly different credit text and wraps it in a
                // chooser, so the user picks the receiving app.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_TEXT, AppData.appName + " Create By : " + AppData.developerName);
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(AppData.savedImagePath)));
                startActivity(Intent.createChooser(intent, "Share Image using"));
                break;
            }
            case R.id.iv_facebook: {
                try {
                    // Restricting the intent to one package makes startActivity throw when that
                    // app is not installed; the catch turns this into a toast instead of a crash.
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case R.id.iv_whatsapp: {
                try {
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_share);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
        // Loading starts first, so the ad has the whole visit to finish before finishWithAd checks
        // isAdLoaded().
        loadInterstitialAd();
        // An empty VM policy lets file:// URIs be passed to other apps
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // bindViews relies on the layout set above; without it each findViewById would return
        // null.
        bindViews();
        checkRatingPrompt();
        if (isNetworkAvailable()) {

        }
    }

    @Override
    protected void onDestroy() {
        // After a dismissal the field holds the reloaded instance, not the one that was shown, so
        // the newer one is released here.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        System.gc();
        super.onDestroy();
    }

    /**
     * Routes the on-screen back arrow through onBackPressed, so both back paths share the
     * ad-then-close logic of finishWithAd.
     */
    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    /**
     * Posted by checkRatingPrompt when the counter is 1, to run 3000 ms later on the looper of the
     * thread that ran onCreate.
     */
    class FinishCheckTask implements Runnable {
        @Override
        public void run() {
            isFinishing();
        }
    }
}
