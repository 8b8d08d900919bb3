package com.raltafen.foodchowdemo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltafen.foodchowdemo.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import webservice.WebService;

/**
 * Runs the app under Robolectric with the web service stand-in of stubs/ on the port of the
 * app's own web service strings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected WebService webService;

    @Before
    public void startWebService() throws Exception {
        webService = new WebService(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.webservice_dotnet)).getPort());
    }

    @After
    public void stopWebService() {
        webService.stop();
    }

    /** Runs the main looper, where Volley delivers its answers, until the condition holds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Starts MainActivity and waits until its restaurant request has been answered. */
    protected static MainActivity startHome() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View shimmer = activity.findViewById(R.id.shimmer_view_container);
        View noData = activity.findViewById(R.id.nodatafoundLout);
        waitUntil(() -> shimmer.getVisibility() == View.GONE || noData.getVisibility() == View.VISIBLE);
        return activity;
    }

    /** A TextView of every row that the restaurant list shows, in its order. */
    protected static List<String> shown(Activity activity, int textId) {
        RecyclerView list = activity.findViewById(R.id.home_RestaurantList);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
