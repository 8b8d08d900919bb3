package com.raltafen.foodchowdemo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start, not a test: runs MainActivity under Robolectric, its host here, with the web service
 * stand-in of stubs/, prints what the home screen shows and saves it as target/home.png.
 * mvn test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestCase {

    @Test
    public void start() throws Exception {
        Activity activity = startHome();
        RecyclerView list = activity.findViewById(R.id.home_RestaurantList);
        waitUntil(() -> ((ImageView) list.getChildAt(0).findViewById(R.id.restaurant_logo)).getDrawable() != null);
        PagerAdapter slides = ((ViewPager) activity.findViewById(R.id.home_viewpager)).getAdapter();
        for (int i = 0; slides != null && i < slides.getCount(); i++) {
            View page = (View) slides.instantiateItem(new FrameLayout(activity), i);
            System.out.println("Slide " + (i + 1) + ": " + ((TextView) page.findViewById(R.id.slider_caption)).getText());
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            StringBuilder line = new StringBuilder();
            for (int id : new int[]{R.id.restaurant_name, R.id.restaurant_cuisine, R.id.restaurant_distance, R.id.restaurant_delivery_time, R.id.restaurant_min_order}) {
                line.append(((TextView) row.findViewById(id)).getText()).append(" | ");
            }
            System.out.println(line + "rating " + ((RatingBar) row.findViewById(R.id.restaurant_rating)).getRating());
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }
}
