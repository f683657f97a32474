package com.torrino.eresept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.vellefen.eresept.AppTest;
import com.vellefen.eresept.MainActivity;
import com.vellefen.eresept.R;
import com.vellefen.eresept.fragment.MapFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class StartActivityTest extends AppTest {

    @Test
    public void firstUseShowsTheStartScreenAndSkipOpensTheMap() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        for (int id : new int[]{R.id.btnJoin, R.id.btnLogin, R.id.btnSkip}) {
            assertEquals(View.VISIBLE, start.findViewById(id).getVisibility());
        }
        start.findViewById(R.id.btnSkip).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.flContainer) instanceof MapFragment);
    }
}
