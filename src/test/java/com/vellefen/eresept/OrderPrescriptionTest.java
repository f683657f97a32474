package com.vellefen.eresept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.android.volley.RequestQueue;
import com.vellefen.eresept.api.Api;
import com.vellefen.eresept.api.request.OrdersRequest;
import com.vellefen.eresept.dialog.GreenDialog;
import com.vellefen.eresept.model.LastOrder;
import com.vellefen.eresept.singleton.Network;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.w3c.dom.Element;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Ordering a prescription in OrderActivity's four steps against the server stand-in: the person,
 * the medicines, the pharmacy from the nested list, the terms and notes, then the XML order. The
 * screen is tall enough to lay out every pharmacy row.
 */
@Config(qualifiers = "h1200dp")
public class OrderPrescriptionTest extends AppTest {

    @Test
    public void newUserOrdersAPrescriptionAndTheNextOrderStartsFromIt() throws Exception {
        List<String> sent = sentOrders();
        OrderActivity order = open();
        assertEquals("Resepter", text(order, R.id.tvToolbarTitle));
        assertEquals("Steg 1 av 4", text(order, R.id.tvStep));
        person(order, "Kari", "Nordmann", "91234567", "12345678901");
        next(order);
        assertEquals("Steg 2 av 4", text(order, R.id.tvStep));
        addMedicine(order, "Paracet & <Ibux>", true);
        addMedicine(order, "Vival", false);
        next(order);
        assertEquals("Steg 3 av 4", text(order, R.id.tvStep));
        rows(order).get(titles(order).indexOf("Apotek Majorstuen")).performClick();
        next(order);
        assertEquals("Steg 4 av 4", text(order, R.id.tvStep));
        assertEquals("Fullfør", text(order, R.id.btnNext));
        type(order, R.id.etNotes, "Hentes etter kl. 16");
        next(order);

        await(() -> ShadowDialog.getLatestDialog() instanceof GreenDialog);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Takk for bestillingen!", ((TextView) done.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Fortsett", ((TextView) done.findViewById(R.id.btn)).getText().toString());
        Element xml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(sent.get(0).getBytes("UTF-8"))).getDocumentElement();
        assertEquals("SubmitPrescription", xml.getTagName());
        String[][] fields = {{"FirstName", "Kari"}, {"LastName", "Nordmann"}, {"SSN", "12345678901"},
                {"Mobile", "91234567"}, {"Products", "Vival:0;Paracet & <Ibux>:1"},
                {"Comments", "Hentes etter kl. 16"}, {"Pharmacy", "oslo-majorstuen"}, {"Channel", "app"}};
        for (String[] field : fields) {
            assertEquals(field[1], xml.getElementsByTagName(field[0]).item(0).getTextContent());
        }
        done.findViewById(R.id.btn).performClick();
        idle();
        assertTrue(order.isFinishing());

        LastOrder last = Realm.getDefaultInstance().where(LastOrder.class).findFirst();
        assertEquals("Kari Nordmann 91234567 12345678901 oslo-majorstuen", last.getFirstName() + " "
                + last.getLastName() + " " + last.getMobileNumber() + " " + last.getPersonId() + " " + last.getPharmacy());
        OrderActivity again = open();
        assertEquals(List.of("Kari", "Nordmann", "91234567", "12345678901"), person(again));
        next(again);
        addMedicine(again, "Vival", false);
        next(again);
        assertEquals(List.of("Apotek Majorstuen"), selected(again));
    }

    @Test
    public void personStepChecksEachFieldInTurnAndHelps() {
        OrderActivity order = open();
        String[][] tries = {{"K", "", "", "", "Skriv inn fornavn."}, {"Kari", "N", "", "", "Skriv inn etternavn."},
                {"Kari", "Nordmann", "9123456", "", "Ugyldig telefonnummer."},
                {"Kari", "Nordmann", "91234567", "1234567890", "Ugyldig fødselsnummer."}};
        for (String[] t : tries) {
            person(order, t[0], t[1], t[2], t[3]);
            next(order);
            assertEquals(t[4], ShadowToast.getTextOfLatestToast());
            assertEquals("Steg 1 av 4", text(order, R.id.tvStep));
        }

        order.findViewById(R.id.ibQuestion).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertEquals("Hjelp", ((TextView) help.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Fyll inn opplysningene til den som skal hente resepten.",
                ((TextView) help.findViewById(R.id.tvInfo)).getText().toString());
        help.findViewById(R.id.ibClose).performClick();
        assertFalse(help.isShowing());

        type(order, R.id.etPersonId, "12345678901");
        next(order);
        assertEquals("Steg 2 av 4", text(order, R.id.tvStep));
    }

    @Test
    public void loggedInUserFindsTheirNameAndPhoneFilledIn() throws Exception {
        logIn(registerUser(false));
        assertEquals(List.of("Kari", "Nordmann", "91234567", ""), person(open()));
    }

    @Test
    public void medicinesNeedThreeLettersAndOneRowAndAreRemovedOnlyWhenConfirmed() {
        OrderActivity order = toStep(2);
        next(order);
        assertEquals("Legg til minst ett legemiddel.", ShadowToast.getTextOfLatestToast());
        click(order, R.id.btnEdit);
        assertEquals("Endre", text(order, R.id.btnEdit));
        addMedicine(order, "Ab ", false);
        assertEquals("Skriv inn et legemiddel.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, order.findViewById(R.id.tvNoOrder).getVisibility());

        addMedicine(order, " Abc ", true);
        View row = medicines(order).getChildAt(0);
        CheckBox replace = row.findViewById(R.id.cbReplace);
        assertEquals(1, medicines(order).getChildCount());
        assertEquals("Abc", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(replace.isChecked() && !replace.isEnabled());
        assertEquals(View.GONE, row.findViewById(R.id.ibRemove).getVisibility());
        assertEquals("", text(order, R.id.etMedicine));
        assertEquals(View.GONE, order.findViewById(R.id.tvNoOrder).getVisibility());

        click(order, R.id.btnEdit);
        assertEquals("Ferdig", text(order, R.id.btnEdit));
        row = medicines(order).getChildAt(0);
        replace = row.findViewById(R.id.cbReplace);
        assertTrue(replace.isEnabled());
        replace.performClick();
        idle();
        assertFalse(((CheckBox) medicines(order).getChildAt(0).findViewById(R.id.cbReplace)).isChecked());
        for (int answer : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            medicines(order).getChildAt(0).findViewById(R.id.ibRemove).performClick();
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Vil du slette Abc?", shadowOf(confirm).getMessage().toString());
            confirm.getButton(answer).performClick();
            idle();
        }
        assertEquals(0, medicines(order).getChildCount());
        assertEquals("Endre", text(order, R.id.btnEdit));
        assertEquals(View.VISIBLE, order.findViewById(R.id.tvNoOrder).getVisibility());
    }

    @Test
    public void pharmacyMustBeChosenOneOnlyAndStaysChosenOnTheWayBack() {
        OrderActivity order = toStep(3);
        next(order);
        assertEquals("Velg et apotek.", ShadowToast.getTextOfLatestToast());
        assertEquals("Steg 3 av 4", text(order, R.id.tvStep));
        List<String> titles = titles(order);
        rows(order).get(1).performClick();
        rows(order).get(3).performClick();
        assertEquals(List.of(titles.get(3)), selected(order));

        next(order);
        assertEquals("Steg 4 av 4", text(order, R.id.tvStep));
        click(order, R.id.ibBack);
        await(() -> rows(order).size() == 5);
        assertEquals("Steg 3 av 4", text(order, R.id.tvStep));
        assertEquals(List.of(titles.get(3)), selected(order));
    }

    @Test
    public void termsMustBeAcceptedAndTheirLinkOpensInTheBrowser() throws Exception {
        List<String> sent = sentOrders();
        OrderActivity order = toStep(4);
        assertTrue(order.findViewById(R.id.ibCheck).isSelected());
        click(order, R.id.tvTerms1);
        assertFalse(order.findViewById(R.id.ibCheck).isSelected());
        next(order);
        assertEquals("Du må godta vilkårene.", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), sent);
        click(order, R.id.ibCheck);
        assertTrue(order.findViewById(R.id.ibCheck).isSelected());

        click(order, R.id.tvTerms2);
        assertNull(shadowOf(order).getNextStartedActivity());
        Context context = ApplicationProvider.getApplicationContext();
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        ComponentName browser = new ComponentName("com.example.browser", "com.example.Browser");
        packages.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, filter);
        click(order, R.id.tvTerms2);
        Intent terms = shadowOf(order).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals(Api.Url.TERMS_ORDER, terms.getDataString());
    }

    @Test
    public void orderTheServerRejectsShowsWhyAndStaysOpen() {
        OrderActivity order = toStep(4);
        type(order, R.id.etNotes, "Linje 1\u000bLinje 2");
        next(order);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(order.getString(R.string.error_toast_order_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(order.isFinishing());
        assertEquals("Steg 4 av 4", text(order, R.id.tvStep));
    }

    private static OrderActivity open() {
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return order;
    }

    // A new user's order at the given step, the steps before it filled in.
    private static OrderActivity toStep(int step) {
        OrderActivity order = open();
        person(order, "Kari", "Nordmann", "91234567", "12345678901");
        if (step > 1) {
            next(order);
        }
        if (step > 2) {
            addMedicine(order, "Vival", false);
            next(order);
        }
        if (step > 3) {
            rows(order).get(0).performClick();
            next(order);
        }
        return order;
    }

    // The XML of every order the app hands to the network, as the stand-in receives it.
    private static List<String> sentOrders() throws Exception {
        Field field = Network.class.getDeclaredField("queue");
        field.setAccessible(true);
        Network.getInstance();
        List<String> sent = new ArrayList<>();
        ((RequestQueue) field.get(null)).addRequestEventListener((request, event) -> {
            if (request instanceof OrdersRequest && event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                try {
                    sent.add(new String(request.getBody(), "UTF-8"));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        });
        return sent;
    }

    private static void person(OrderActivity order, String name, String surname, String phone, String personId) {
        type(order, R.id.etName, name);
        type(order, R.id.etSurname, surname);
        type(order, R.id.etPhone, phone);
        type(order, R.id.etPersonId, personId);
    }

    private static List<String> person(OrderActivity order) {
        return List.of(text(order, R.id.etName), text(order, R.id.etSurname), text(order, R.id.etPhone), text(order, R.id.etPersonId));
    }

    private static void addMedicine(OrderActivity order, String name, boolean replaceable) {
        type(order, R.id.etMedicine, name);
        ((CheckBox) order.findViewById(R.id.cbReplace)).setChecked(replaceable);
        order.findViewById(R.id.btnAddOrder).performClick();
        idle();
    }

    private static void next(OrderActivity order) {
        order.findViewById(R.id.btnNext).performClick();
        idle();
        if (order.findViewById(R.id.frPharmacies) != null) {
            await(() -> rows(order).size() == 5);
        }
    }

    private static List<View> rows(OrderActivity order) {
        idle();
        RecyclerView list = order.findViewById(R.id.frPharmacies).findViewById(R.id.recyclerView);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static List<String> titles(OrderActivity order) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(order)) {
            titles.add(((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        }
        return titles;
    }

    private static List<String> selected(OrderActivity order) {
        List<String> selected = new ArrayList<>();
        for (View row : rows(order)) {
            if (row.findViewById(R.id.tvPosition).isSelected()) {
                selected.add(((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
            }
        }
        return selected;
    }

    private static RecyclerView medicines(OrderActivity order) {
        idle();
        return order.findViewById(R.id.recyclerView);
    }

    private static void click(OrderActivity order, int id) {
        order.findViewById(id).performClick();
        idle();
    }

    private static void type(OrderActivity order, int id, String text) {
        ((EditText) order.findViewById(id)).setText(text);
    }

    private static String text(OrderActivity order, int id) {
        return ((TextView) order.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
