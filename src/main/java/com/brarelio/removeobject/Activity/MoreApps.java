/*
 * Exit prompt with three app icons that open store pages and two buttons that leave the app. It
 * also shows a rate-this-app dialog once the library's usage thresholds are met. Everything is
 * wired in onCreate, and the screen keeps no state of its own.
 */
package com.brarelio.removeobject.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.kobakei.ratethisapp.RateThisApp;
import com.brarelio.removeobject.R;

public class MoreApps extends Activity {
    Button cancelButton, exitButton;
ImageView moreAppIcon1,moreAppIcon2,moreAppIcon3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);
        moreAppIcon1 = findViewById(R.id.imageView1);
        moreAppIcon2 = findViewById(R.id.imageView2);
        moreAppIcon3 = findViewById(R.id.imageView3);
        exitButton = findViewById(R.id.exit);
        cancelButton = findViewById(R.id.cancel);

       moreAppIcon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A market: Uri opens the listing in whichever store app handles that scheme; with
                // none installed, startActivity throws ActivityNotFoundException.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.mytickfans&hl=en")));
            }
        });
        moreAppIcon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.pubgsticker&hl=en")));
            }
        });
        moreAppIcon3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.sundaysticker&hl=en")));
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes this screen, then brings up the home screen through a HOME-category
                // Intent started as a new task.
                finish();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                finish();
                // Unlike exit, this ends the whole process after finishing, so other activities in
                // the task go with it.
                System.exit(0);
            }
        });


        // Config(7, 5) gives the install-day and launch-count thresholds. onCreate counts this
        // launch, and showRateDialogIfNeeded shows the dialog in MyAlertDialogStyle2 only once the
        // thresholds are met, so init has to come first.
        RateThisApp.Config config = new RateThisApp.Config(7, 5);
        config.setTitle(R.string.my_own_title);
        config.setMessage(R.string.my_own_message);
        RateThisApp.init(config);


        // The callback takes no action on any of the three choices.
        RateThisApp.setCallback(new RateThisApp.Callback() {
            @Override
            public void onNoClicked() {

            }

            @Override
            public void onCancelClicked() {

            }

            @Override
            public void onYesClicked() {
            }
        });
        RateThisApp.onCreate(this);
        RateThisApp.showRateDialogIfNeeded(MoreApps.this, R.style.MyAlertDialogStyle2);
    }


}
