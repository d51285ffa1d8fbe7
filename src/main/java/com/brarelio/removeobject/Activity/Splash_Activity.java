/*
 * Home screen reached after the splash: it asks for storage permissions, shows a banner ad,
 * preloads an interstitial and routes its buttons to the store, sharing, the privacy page or the
 * editor. The nextTarget field carries the destination into proceedToNext, where 1 opens
 * MainActivity and 2 opens MoreApps, either at once or from the ad's callbacks. The interstitial
 * from loadInterstitialAd shows itself as soon as it loads and hides the data-bound loading views,
 * so binding must be set before that load starts.
 */
package com.brarelio.removeobject.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.brarelio.removeobject.R;
import com.brarelio.removeobject.config.AppConfig;
import com.brarelio.removeobject.databinding.LoadingLayoutBinding;

public class Splash_Activity extends AppCompatActivity implements View.OnClickListener {
    ImageView shareButton;
    ImageView rateButton;
    ImageView moreButton;
    LinearLayout bannerContainer;
    /**
     * Destination code read by proceedToNext: 1 means MainActivity and 2 means MoreApps. Any other
     * value, including the default 0, starts nothing.
     */
    int nextTarget;
    private AppConfig appConfig;
    /**
     * Set by DataBindingUtil in onCreate; the interstitial callbacks use it to hide the loading
     * indicator and text.
     */
    private LoadingLayoutBinding binding;
    private InterstitialAd interstitialAd;
    private AdView bannerAd;
    ImageView startButton;

    private void bindViews() {
        startButton = findViewById(R.id.start);
        startButton.setOnClickListener(this);

        rateButton = findViewById(R.id.btnrate);
        shareButton = findViewById(R.id.btnshare);
        moreButton = findViewById(R.id.btnmore);
        rateButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        findViewById(R.id.btnprivacy).setOnClickListener(this);
    }

    /**
     * Navigation happens right away, or from the listener's onError and onInterstitialDismissed
     * callbacks when interstitialAd exists and its isAdLoaded() returns true.
     */
    private void proceedToNext() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            // Replaces the listener set in loadInterstitialAd; the error and dismissed callbacks
            // repeat the same nextTarget dispatch as the else branch.
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    if (nextTarget == 1) {
                        startActivity(new Intent(Splash_Activity.this, MainActivity.class));
                    } else if (nextTarget == 2) {
                        startActivity(new Intent(Splash_Activity.this, MoreApps.class));
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Destroys the shown ad and loads a fresh one. The fresh instance gets the
                    // listener from loadInterstitialAd, which shows it as soon as it loads.
                    interstitialAd.destroy();
                    loadInterstitialAd();
                    if (nextTarget == 1) {
                        startActivity(new Intent(Splash_Activity.this, MainActivity.class));
                    } else if (nextTarget == 2) {
                        startActivity(new Intent(Splash_Activity.this, MoreApps.class));
                    }
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }
            });
        } else {
            // With no ad ready, navigation happens at once. Nothing here calls finish(), so this
            // screen stays in the back stack.
            if (nextTarget == 1) {
                startActivity(new Intent(this, MainActivity.class));
            } else if (nextTarget == 2) {
                startActivity(new Intent(this, MoreApps.class));
            }
        }
    }

    /**
     * Creates a banner 50 dp high, adds it to bannerContainer and starts loading it.
     * bannerContainer must already be found, which onCreate does just before the call.
     */
    void loadBannerAd() {
        bannerAd = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(bannerAd);
        bannerAd.setAdListener(new AbstractAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                super.onError(ad, adError);
            }
        });
        bannerAd.loadAd();
    }

    public void loadInterstitialAd() {
        // Replaces the field with a new instance; the previous one is not destroyed here, so
        // callers that reload destroy it first.
        interstitialAd = new InterstitialAd(Splash_Activity.this, getResources().getString(R.string.fb_interstitial3));
        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Shows the ad as soon as it is loaded
                interstitialAd.show();
                // The loaded, error and dismissed callbacks all clear the loading indicator and text
                // the same way.
                binding.loadingIndicator.hide();
                binding.loadingAdText.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                binding.loadingIndicator.hide();
                binding.loadingAdText.setVisibility(View.GONE);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                binding.loadingIndicator.hide();
                binding.loadingAdText.setVisibility(View.GONE);
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back does not close this screen; it opens MoreApps, after the interstitial when one is
        // loaded.
        nextTarget = 2;
        proceedToNext();
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;

        switch (v.getId()) {
            case R.id.btnmore: {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
                break;
            }
            case R.id.btnrate: {
                intent = new Intent(Intent.ACTION_VIEW);
                // Opens this app's own store listing through the market scheme, using the package
                // name.
                intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                break;
            }
            case R.id.btnshare: {
                // Shares a store link built from the package name as plain text, through a
                // chooser.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.shareSubject));
                intent = Intent.createChooser(shareIntent, "Share");
                break;
            }
            case R.id.btnprivacy: {
                intent = new Intent(this, WebActivity.class);
                break;
            }
            case R.id.start: {
                // nextTarget is set to 1, yet this case starts MainActivity directly rather than
                // through proceedToNext, so no interstitial is shown on this path.
                nextTarget = 1;
                intent = new Intent(this, MainActivity.class);
                break;
            }
            default:
                // Unknown ids return early, so startActivity is never called with a null intent.
                return;
        }
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Runtime permission checks apply only from API 23. If either storage permission is
        // missing, both are requested together under request code 10.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
            }
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        appConfig = AppConfig.getInstance(this);
        bindViews();
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
        // Must be assigned before loadBannerAd, which adds the banner view to it.
        bannerContainer = findViewById(R.id.banner_container);
        loadBannerAd();
        loadInterstitialAd();
    }

    @Override
    protected void onDestroy() {
        // Both ad instances are released here; after a dismissal the interstitial field holds the
        // reloaded instance rather than the first one.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
