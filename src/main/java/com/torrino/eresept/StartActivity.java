package com.torrino.eresept;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.vellefen.eresept.MainActivity;
import com.vellefen.eresept.base.activity.BaseActivity;
import com.vellefen.eresept.databinding.ActivitySplashDittBinding;
import com.vellefen.eresept.databinding.ActivityStartBinding;
import com.vellefen.eresept.fragment.LoginFragment;
import com.vellefen.eresept.fragment.MembershipFragment;
import com.vellefen.eresept.model.Session;
import com.vellefen.eresept.singleton.Settings;

/**
 * The launcher: the splash, then on first use the start screen (join, log in or skip), otherwise
 * straight on to MainActivity, with the member page for a logged-in user.
 */
public class StartActivity extends BaseActivity {

  /**
   * The splash stays on screen this long before afterSplash decides where to go.
   */
  private static final long SPLASH_MILLIS = 1500;

  private final Handler handler = new Handler(Looper.getMainLooper());

  @Override protected void onCreate(Bundle savedInstanceState) {
    setContentView(ActivitySplashDittBinding.inflate(getLayoutInflater()).getRoot());
    super.onCreate(savedInstanceState);
    // The callback runs once, on the main thread, and onDestroy cancels it if the activity goes
    // first.
    handler.postDelayed(this::afterSplash, SPLASH_MILLIS);
  }

  // Opened again from a push while it shows: the new redirectUrl is handed on.
  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
  }

  @Override protected void onDestroy() {
    // Drops the pending splash callback, so leaving during the splash never opens MainActivity
    // afterwards.
    handler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  private void afterSplash() {
    if (Settings.getInstance().isFirstTimeUse()) {
      ActivityStartBinding binding = ActivityStartBinding.inflate(getLayoutInflater());
      setContentView(binding.getRoot());
      binding.btnJoin.setOnClickListener(view -> openMain(LoginFragment.class.getName(), true));
      binding.btnLogin.setOnClickListener(view -> openMain(LoginFragment.class.getName(), false));
      binding.btnSkip.setOnClickListener(view -> openMain(null, false));
    } else {
      // Any stored Session counts as logged in; only whether one exists is checked.
      boolean loggedIn = getRealm().where(Session.class).findFirst() != null;
      openMain(loggedIn ? MembershipFragment.class.getName() : null, false);
    }
  }

  /**
   * Each extra is added only when set, so a null fragmentClass or false openSignUp leaves it out
   * entirely.
   */
  private void openMain(String fragmentClass, boolean openSignUp) {
    Intent intent = new Intent(this, MainActivity.class);
    // MainActivity reads its extras in onCreate only, so it is started fresh.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    if (fragmentClass != null) {
      intent.putExtra("fragmentClass", fragmentClass);
    }
    if (openSignUp) {
      intent.putExtra("openSignUp", true);
    }
    // getIntent returns the intent that onNewIntent stored last, so the newest redirectUrl is
    // passed on.
    String redirectUrl = getIntent().getStringExtra("redirectUrl");
    if (redirectUrl != null) {
      intent.putExtra("redirectUrl", redirectUrl);
    }
    startActivity(intent);
    finish();
  }
}
