/*
 * Turns each incoming push message into a system notification, but only while push notifications
 * are enabled in Settings and a User record exists in the default Realm. Optional fields in the
 * data bundle (message, title, subText, ticker) override the defaults of the builder supplied by
 * NotificationHelper, which is created once in onCreate and reused for every message. Tapping the
 * notification opens StartActivity, carrying a redirectUrl extra when one was sent.
 */
package com.torrino.eresept.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.torrino.eresept.R;
import com.torrino.eresept.StartActivity;
import com.vellefen.eresept.helpers.NotificationHelper;
import com.vellefen.eresept.model.User;
import com.vellefen.eresept.singleton.Settings;

import io.realm.Realm;

public class GcmListenerService extends com.google.android.gms.gcm.GcmListenerService {

  /**
   * Set in onCreate, which the service lifecycle runs before any message is delivered.
   */
  private NotificationHelper notificationHelper;

  @Override public void onCreate() {
    super.onCreate();
    notificationHelper = new NotificationHelper(this);
  }

  @Override public void onMessageReceived(String from, Bundle data) {

    super.onMessageReceived(from, data);

    Realm realm = Realm.getDefaultInstance();
    // Only the presence of a user matters here; with no stored user the message is dropped and
    // nothing is shown.
    User user = realm.where(User.class).findFirst();

    if (Settings.getInstance().isPushNotificationsEnabled() && user != null) {

      // This one value is both the PendingIntent request code and the notification id; notifying
      // with an id that is already shown replaces that notification.
      int notificationId = Settings.getInstance().getNotificationId();

      /**
       * Get message content from data
       */
      String message = data.getString("message", null);
      String title = data.getString("title", null);
      String subText = data.getString("subText", null);
      String ticker = data.getString("ticker", null);
      String redirectUrl = data.getString("redirectUrl", null);

      Intent intent = new Intent(this, StartActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

      /**
       * If a redirect URL exists, pass it along to the start activity
       */
      if (!TextUtils.isEmpty(redirectUrl)) {
        intent.putExtra("redirectUrl", redirectUrl);
      }

      // With FLAG_UPDATE_CURRENT, a matching existing PendingIntent is kept but takes this
      // intent's extras, so an added or missing redirectUrl takes effect.
      PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),
          notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

      NotificationManager notificationManager =
          (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

      NotificationCompat.Builder builder = notificationHelper.getNotification();

      /**
       * If message content is available from the data, then override the previous message context
       * with new one.
       */
      if (!TextUtils.isEmpty(message)) {
        builder.setContentText(message);
      }

      if (!TextUtils.isEmpty(title)) {
        builder.setContentTitle(title);
      }

      if (!TextUtils.isEmpty(subText)) {
        builder.setSubText(subText);
      }

      if (!TextUtils.isEmpty(ticker)) {
        builder.setTicker(ticker);
      }

      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        builder.setLargeIcon(largeIcon);
      }

      builder.setContentIntent(pendingIntent);

      notificationManager.notify(notificationId, builder.build());
    }

    /**
     * Always close the realm
     */
    realm.close();
  }
}
