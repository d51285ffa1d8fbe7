/*
 * Menu of three tutorial entries and a back arrow; onClick maps each entry's view id to its
 * tutorial activity and starts it, while the back arrow closes the screen.
 */
package com.brarelio.removeobject.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brarelio.removeobject.R;

public class TutorialsActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView backButton;
    LinearLayout tutorial1Layout;
    LinearLayout tutorial2Layout;
    LinearLayout tutorial3Layout;

    private void bindViews() {
        tutorial1Layout = findViewById(R.id.for1);
        tutorial1Layout.setOnClickListener(this);
        tutorial2Layout = findViewById(R.id.for2);
        tutorial2Layout.setOnClickListener(this);
        tutorial3Layout = findViewById(R.id.for3);
        tutorial3Layout.setOnClickListener(this);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;

        switch (v.getId()) {
            // Returns instead of breaking, so the null intent never reaches startActivity.
            case R.id.back: {
                finish();
                return;
            }
            case R.id.for1: {
                intent = new Intent(this, RemoveObjectTutorialsActivity.class);
                break;
            }
            case R.id.for2: {
                intent = new Intent(this, RemoveQuickTutorialsActivity.class);
                break;
            }
            case R.id.for3: {
                intent = new Intent(this, ClonetTutorialsActivity.class);
                break;
            }
            // Ids not listed leave intent null, so the method returns before starting anything.
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_tutorials);
        bindViews();
    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binds the views again on each resume; findViewById returns the same views, so this only
        // sets the same listeners again.
        bindViews();
    }
}
