package com.vellefen.eresept;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;
import com.vellefen.eresept.api.request.AppAuthRequest;
import com.vellefen.eresept.api.request.RegisterUserRequest;
import com.vellefen.eresept.fragment.LoginFragment;
import com.vellefen.eresept.fragment.MembershipFragment;
import com.vellefen.eresept.model.Session;
import com.vellefen.eresept.singleton.Network;
import com.vellefen.eresept.singleton.Settings;

import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/**
 * Base of the tests. Robolectric makes a new App for every test but keeps static fields, so after
 * each test this does what a new process would: the Network, Settings and Realm singletons are
 * reset, and App.onCreate sets them up again as written.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * The phone creates the manifest's content providers; Robolectric leaves that to the test.
     */
    @Before
    public void createProviders() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void newProcess() throws Exception {
        // Read by reflection; null means there is nothing to cancel or stop.
        RequestQueue queue = (RequestQueue) staticField(Network.class, "queue").get(null);
        if (queue != null) {
            // Cancelled requests are not delivered, so a reply that the stop interrupts does not
            // reach the next test as an error toast.
            queue.cancelAll(request -> true);
            queue.stop();
        }
        // These strings must match the private static field names; a renamed field fails every
        // test here with NoSuchFieldException.
        for (String name : new String[]{"initialized", "instance", "queue"}) {
            reset(Network.class, name);
        }
        for (String name : new String[]{"initialized", "instance", "prefs"}) {
            reset(Settings.class, name);
        }
        // Every cached Realm goes, so the next test's App opens it afresh, as a new process would.
        synchronized (staticField(Realm.class, "store").get(null)) {
            ((Map<?, ?>) staticField(Realm.class, "store").get(null)).clear();
        }
        Logger.clearLogAdapters();
        // Picasso's singleton holds a context; dropping it lets the next test build one from its
        // own App.
        reset(Picasso.class, "singleton");
    }

    /**
     * Runs the main looper until the condition holds, while replies cross the network.
     */
    protected static void await(BooleanSupplier condition) {
        // Real time, not looper time: replies come over the network, and 20 s bounds the wait.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            // Delivers the replies Volley has posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Gives the network threads time without spinning on the looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Sends the request that the function makes, with the given reference as its listener and
     * error listener, through the app's Network, and returns the reply or the VolleyError.
     */
    protected static Object send(Function<AtomicReference<Object>, Request<?>> request) {
        AtomicReference<Object> reply = new AtomicReference<>();
        Network.getInstance().addRequest(request.apply(reply));
        // A null reply cannot be told from no reply, so a listener that passes null times out
        // after 20 s.
        await(() -> reply.get() != null);
        return reply.get();
    }

    protected static final String PASSWORD = "secret1";

    /**
     * Registers a new user at the shop server stand-in with the body SignUpActivity builds, and
     * returns the e-mail; a member has chosen the family club and a favourite pharmacy.
     */
    protected static String registerUser(boolean member) throws Exception {
        // Random, so each run registers a new e-mail even where the server keeps earlier users.
        String uid = "kari." + UUID.randomUUID() + "@example.com";
        JSONObject body = new JSONObject().put("firstName", "Kari").put("lastName", "Nordmann")
                .put("mobilePhone", "91234567").put("address", "Storgata 1").put("postalCode", "0150")
                .put("town", "OSLO").put("uid", uid).put("password", PASSWORD)
                .put("consentForNewsletter", true).put("hasMembership", member);
        if (member) {
            body.put("resposibleForChildren", false).put("birthYear", "1980").put("gender", "female")
                    .put("memberClubs", new JSONArray().put(new JSONObject().put("code", "family")))
                    .put("favouritePharmacies", new JSONArray().put(new JSONObject().put("name", "bergen-torget")));
        }
        // The app's own token comes first; registering uses it, as no user is logged in yet.
        Session app = (Session) send(reply -> new AppAuthRequest(reply::set, reply::set));
        send(reply -> new RegisterUserRequest(app.getAccessToken(), body, reply::set, reply::set));
        return uid;
    }

    /**
     * Logs the user in on the login screen, as a user would, and returns MainActivity once it
     * shows the member page.
     */
    protected static MainActivity logIn(String email) {
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(context, MainActivity.class).putExtra("fragmentClass", LoginFragment.class.getName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) main.findViewById(R.id.etEmail)).setText(email);
        ((EditText) main.findViewById(R.id.etPassword)).setText(PASSWORD);
        main.findViewById(R.id.btnLogin).performClick();
        // Waits in real time, since the login reply crosses the network.
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.flContainer) instanceof MembershipFragment);
        return main;
    }

    private static Field staticField(Class<?> clazz, String name) throws NoSuchFieldException {
        Field field = clazz.getDeclaredField(name);
        // The fields are private; without this get and set throw IllegalAccessException.
        field.setAccessible(true);
        return field;
    }

    private static void reset(Class<?> clazz, String name) throws Exception {
        Field field = staticField(clazz, name);
        // A primitive boolean cannot take null, so set would throw; FALSE stands for the fresh
        // default.
        field.set(null, field.getType() == boolean.class ? Boolean.FALSE : null);
    }
}
