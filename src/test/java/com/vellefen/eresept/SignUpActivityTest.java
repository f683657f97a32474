/*
 * Walks the five-step sign-up wizard in SignUpActivity using its next and back buttons, and reads
 * the step label to see where it stands. Each step's fields are checked in a fixed order, one
 * toast per refusal, and refused asserts exactly one new toast per tap. All helpers act on the
 * signUp field, which start or the first test sets, and click idles the main looper so toasts and
 * step changes can be asserted at once. The full run also covers the login screen, which starts
 * sign-up for a result and moves on to MembershipFragment once the new user is stored in Realm.
 */
package com.vellefen.eresept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.vellefen.eresept.dialog.CategoryDialog;
import com.vellefen.eresept.dialog.GreenDialog;
import com.vellefen.eresept.dialog.HelpDialog;
import com.vellefen.eresept.fragment.LoginFragment;
import com.vellefen.eresept.fragment.MembershipFragment;
import com.vellefen.eresept.model.User;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

public class SignUpActivityTest extends AppTest {

    /**
     * The activity under test, shared by every helper; it must be set before any of them runs.
     */
    private SignUpActivity signUp;

    private SignUpActivity start() {
        signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return signUp;
    }

    private void type(int id, String text) {
        ((EditText) signUp.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) signUp.findViewById(id)).getText().toString();
    }

    private boolean checked(int id) {
        return ((CompoundButton) signUp.findViewById(id)).isChecked();
    }

    private void click(int id) {
        signUp.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps next and expects the toast with the given text. */
    private void refused(int toast) {
        // Counting toasts before and after the tap proves this tap produced exactly one, so an
        // older toast with the same text cannot pass.
        int shown = ShadowToast.shownToastCount();
        click(R.id.btnNext);
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals(signUp.getString(toast), ShadowToast.getTextOfLatestToast());
    }

    private void stepOne() {
        type(R.id.etName, "Kari");
        type(R.id.etSurname, "Nordmann");
        type(R.id.etPhone, "91234567");
        type(R.id.etAddress, "Storgata 1");
        type(R.id.etZip, "0150");
        // The town is filled in from the zip code later, so the test waits for OSLO before going
        // on.
        await(() -> text(R.id.etCity).equals("OSLO"));
        click(R.id.btnNext);
    }

    private void stepTwo(String email) {
        type(R.id.etEmail, email);
        type(R.id.etPassword, PASSWORD);
        type(R.id.etPasswordRepeat, PASSWORD);
        click(R.id.btnNext);
    }

    @Test
    public void joinRegistersAMemberAndTheLoginScreenMovesOn() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class)
                .putExtra("fragmentClass", LoginFragment.class.getName()).putExtra("openSignUp", true);
        ActivityController<MainActivity> login = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = login.get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SignUpActivity.class.getName(), request.intent.getComponent().getClassName());
        // Sign-up covers the login screen until it finishes.
        login.pause().stop().saveInstanceState(new Bundle());
        // Sign-up is built from the exact intent the login screen started, so its result can be
        // handed back to that request.
        signUp = Robolectric.buildActivity(SignUpActivity.class, request.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(signUp.getString(R.string.toolbar_step_step, 1, 5), text(R.id.tvStep));
        stepOne();
        // A random address keeps the uid unique, so the server does not refuse it as a duplicate.
        String email = "kari." + UUID.randomUUID() + "@example.com";
        stepTwo(email);
        // Step three turns on membership, picks female, a birth year and the newsletter; step four
        // then picks the family club.
        click(R.id.ibMembership);
        click(R.id.rbFemale);
        type(R.id.etBirthYear, "1980");
        click(R.id.cbNewsLetter);
        click(R.id.btnNext);
        click(R.id.ivFamily);
        click(R.id.btnNext);
        // On the last step the next button reads as finish.
        assertEquals(signUp.getString(R.string.toolbar_step_finish), text(R.id.btnNext));
        RecyclerView pharmacies = signUp.findViewById(R.id.recyclerView);
        await(() -> pharmacies.getChildCount() > 0);
        pharmacies.getChildAt(0).performClick();
        click(R.id.btnNext);

        // Success shows a GreenDialog after the server registers the user, and its button finishes
        // sign-up with RESULT_OK.
        await(() -> ShadowDialog.getLatestDialog() instanceof GreenDialog);
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());
        success.findViewById(R.id.btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(signUp.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());

        User user = Realm.getDefaultInstance().where(User.class).findFirst();
        assertEquals(email, user.getUid());
        assertEquals("OSLO", user.getAddress().getTown());
        assertTrue(user.isMembership());
        assertEquals("female", user.getGender().getCode());
        assertEquals("family", user.getMemberClubs().first().getCode());
        assertEquals(1, user.getPharmacies().size());

        // The login activity is restarted, given the OK result for its sign-up request and
        // resumed, in lifecycle order, after which it shows MembershipFragment.
        login.restart();
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        login.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.flContainer) instanceof MembershipFragment);
    }

    private void step(int number) {
        // The label reads the step number out of five.
        assertEquals(signUp.getString(R.string.toolbar_step_step, number, 5), text(R.id.tvStep));
    }

    @Test
    public void stepOneChecksItsFieldsInOrderAndLooksUpTheTown() {
        start();
        // Each tap reports only the first bad field, so fields are filled one at a time in the
        // order they are checked.
        refused(R.string.error_toast_validation_name);
        type(R.id.etName, "Kari");
        refused(R.string.error_toast_validation_surname);
        type(R.id.etSurname, "Nordmann");
        // Seven digits are refused as a phone number.
        type(R.id.etPhone, "9123456");
        refused(R.string.error_toast_validation_phone);
        type(R.id.etPhone, "91234567");
        refused(R.string.error_toast_validation_address);
        type(R.id.etAddress, "Storgata 1");
        type(R.id.etZip, "015");
        refused(R.string.error_toast_validation_zip);

        // 0000 finds no town: the zip is cleared and the city error is toasted without tapping
        // next.
        type(R.id.etZip, "0000");
        await(() -> text(R.id.etZip).isEmpty());
        assertEquals(signUp.getString(R.string.error_toast_validation_city), ShadowToast.getTextOfLatestToast());
        type(R.id.etZip, "0150");
        await(() -> text(R.id.etCity).equals("OSLO"));
        // Emptying the city by hand is refused even with a valid zip.
        type(R.id.etCity, "");
        refused(R.string.error_toast_validation_city);
        type(R.id.etCity, "OSLO");
        click(R.id.btnNext);
        step(2);
    }

    @Test
    public void stepTwoChecksTheEmailThenTheRepeatThenTheLength() {
        start();
        stepOne();
        // The email is checked before the passwords, and a mismatch before length: abc against abd
        // reports the mismatch, abc against abc the short length.
        type(R.id.etEmail, "kari@example");
        refused(R.string.error_toast_validation_email);
        type(R.id.etEmail, "kari@example.com");
        type(R.id.etPassword, "abc");
        type(R.id.etPasswordRepeat, "abd");
        refused(R.string.error_toast_validation_passwords_doesnt_match);
        type(R.id.etPasswordRepeat, "abc");
        refused(R.string.error_toast_validation_password_too_short);
    }

    @Test
    public void stepThreeShowsTheTermsAndChecksMembersOnly() {
        start();
        stepOne();
        stepTwo("kari@example.com");
        // Tapping the membership text opens the terms in a HelpDialog whose WebView receives the
        // HTML through loadDataWithBaseURL.
        click(R.id.tvMembership);
        await(() -> ShadowDialog.getLatestDialog() instanceof HelpDialog);
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        WebView web = terms.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Vilkår for medlemskap"));
        terms.findViewById(R.id.ibClose).performClick();

        click(R.id.ibMembership);
        // Turning membership on preselects male; unchecking it in code leaves no gender, which the
        // next tap refuses.
        assertTrue(checked(R.id.rbMale));
        ((CompoundButton) signUp.findViewById(R.id.rbMale)).setChecked(false);
        refused(R.string.error_toast_validation_gender);
        click(R.id.rbFemale);
        // With a gender chosen, the birth year 1900 is refused.
        type(R.id.etBirthYear, "1900");
        refused(R.string.error_toast_validation_year);

        // Without membership nothing is asked and the clubs' step is skipped.
        click(R.id.ibMembership);
        click(R.id.btnNext);
        step(5);
    }

    @Test
    public void stepFourNeedsAClubWhichTheCategoryDialogCanCheck() {
        start();
        stepOne();
        stepTwo("kari@example.com");
        // Membership with the preset gender and a valid year leads on to step four.
        click(R.id.ibMembership);
        type(R.id.etBirthYear, "1980");
        click(R.id.btnNext);
        step(4);
        refused(R.string.error_toast_validation_category);

        // The description text opens a CategoryDialog, and its check box ticks the matching club
        // on the step behind it.
        click(R.id.tvWellnessDesc);
        Dialog category = ShadowDialog.getLatestDialog();
        assertTrue(category instanceof CategoryDialog && category.isShowing());
        category.findViewById(R.id.cbCheck).performClick();
        assertTrue(checked(R.id.cbWellness));
        category.findViewById(R.id.ibClose).performClick();
        click(R.id.btnNext);
        step(5);
    }

    @Test
    public void backKeepsEarlierInput() {
        start();
        stepOne();
        stepTwo("kari@example.com");
        click(R.id.ibMembership);
        click(R.id.rbFemale);
        type(R.id.etBirthYear, "1980");
        click(R.id.btnNext);
        click(R.id.ivActive);
        click(R.id.btnNext);
        step(5);

        // Going back from step five through four, three, two and one finds every earlier choice
        // still in place.
        click(R.id.ibBack);
        step(4);
        assertTrue(checked(R.id.cbActive));
        click(R.id.ibBack);
        step(3);
        assertTrue(signUp.findViewById(R.id.ibMembership).isSelected());
        assertTrue(checked(R.id.rbFemale));
        assertFalse(checked(R.id.rbMale));
        assertEquals("1980", text(R.id.etBirthYear));
        click(R.id.ibBack);
        assertEquals("kari@example.com", text(R.id.etEmail));
        click(R.id.ibBack);
        assertEquals("Kari", text(R.id.etName));
        assertEquals("OSLO", text(R.id.etCity));
    }

    @Test
    public void takenEmailShowsTheDuplicateUserText() throws Exception {
        // The email is already registered, so sign-up gets through every local check and fails
        // only at the server.
        String email = registerUser(false);
        start();
        stepOne();
        stepTwo(email);
        // Without membership the clubs' step is skipped: the first tap goes from step three to
        // five, and the second finishes.
        click(R.id.btnNext);
        click(R.id.btnNext);
        await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(signUp.getString(R.string.error_toast_duplicate_uid), ShadowToast.getTextOfLatestToast());
        assertFalse(signUp.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof GreenDialog);
    }
}
