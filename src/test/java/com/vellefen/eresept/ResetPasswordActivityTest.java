/*
 * Tests the reset-password screen as reached from the login screen. open builds MainActivity on
 * LoginFragment, taps forgot-password, checks that the started intent targets
 * ResetPasswordActivity and builds that activity from it. send fills in the email and taps send. A
 * registered address must close the screen with the sent toast; a malformed one is refused
 * locally, and an unknown one returns a server error while the screen stays open.
 */
package com.vellefen.eresept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.vellefen.eresept.fragment.LoginFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ResetPasswordActivityTest extends AppTest {

    /**
     * Opens the reset screen from the login screen's forgot-password button.
     */
    private ResetPasswordActivity open() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class)
                .putExtra("fragmentClass", LoginFragment.class.getName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btnForgotPassword).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), next.getComponent().getClassName());
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return reset;
    }

    private static void send(ResetPasswordActivity reset, String email) {
        ((EditText) reset.findViewById(R.id.etEmail)).setText(email);
        reset.findViewById(R.id.btnSend).performClick();
    }

    @Test
    public void resetSendsTheMailAndCloses() throws Exception {
        String email = registerUser(false);
        ResetPasswordActivity reset = open();

        send(reset, email);
        await(reset::isFinishing);
        assertEquals(reset.getString(R.string.success_toast_reset_password_email_sent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void malformedOrUnknownEmailShowsItsError() {
        ResetPasswordActivity reset = open();

        // With no dot after the at sign, the address fails the local check, so the toast shows
        // without waiting.
        send(reset, "nobody@example");
        assertEquals(reset.getString(R.string.error_toast_validation_email), ShadowToast.getTextOfLatestToast());

        send(reset, "nobody@example.com");
        // This address passes the local check, so its error arrives later from the server as the
        // second toast.
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(reset.getString(R.string.error_toast_unknown_identifier), ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());
    }
}
