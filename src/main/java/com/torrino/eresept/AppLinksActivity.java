/*
 * Opened from an app link, shows its layout, then immediately forwards to StartActivity and closes
 * itself, so the link always ends on the regular start screen.
 */
package com.torrino.eresept;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.vellefen.eresept.base.activity.BaseActivity;
import com.vellefen.eresept.databinding.ActivityAppLinksBinding;

public class AppLinksActivity extends BaseActivity implements Runnable {

  ActivityAppLinksBinding binding;

  @Override protected void onCreate(Bundle savedInstanceState) {
    binding = ActivityAppLinksBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    super.onCreate(savedInstanceState);
    new Handler().post(this);
  }

  @Override public void run() {
    Intent intent = new Intent(this, StartActivity.class);
    // If StartActivity is already in the task, CLEAR_TOP removes the activities above it and
    // SINGLE_TOP hands this intent to that instance instead of creating another.
    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    finish();
  }
}
