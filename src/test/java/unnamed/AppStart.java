/*
 * A manual walk-through rather than a check. It reuses AppStartTest's stored Shanghai location,
 * map switch and launcher-intent start, then polls the main looper until the map has a target and
 * the address field has text. It prints what it sees instead of asserting. A MockWebServer for the
 * map URL and a ReportServer for the report URL come up first, taken from the app's own string
 * resources, so the launched app's requests get answers.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivitra.mapprovider.map.QUpMap;
import com.mivitra.taxi.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import mapservice.MapStandIn;
import okhttp3.mockwebserver.MockWebServer;
import servers.ReportServer;

/**
 * Starts the app as a person would: the stand-in servers come up, the launcher activity starts by
 * its launcher intent, the map is dragged, and what the screen shows is printed (and saved as
 * target/app-start.png). Run with the README's start command; it is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MockWebServer mapServer = MapStandIn.start(app.getString(R.string.map_server));
        // The report server closes through try-with-resources; the map server, started before the
        // try, is shut down in finally even if the ReportServer constructor throws.
        try (ReportServer reportServer = new ReportServer(app.getString(R.string.report_server))) {
            // With no live fix, the Tencent map comes up at the stored location in Shanghai.
            AppStartTest.storeShanghaiWithTheMapSwitchOn(app);
            MainActivity activity = AppStartTest.launch();
            QUpMap map = activity.findViewById(R.id.map);
            TextView address = activity.findViewById(R.id.address);
            run(() -> map.target() != null);
            System.out.println("Map ready at " + map.target() + (map.isInChina() ? ", in China" : ""));

            View window = activity.getWindow().getDecorView();
            float x = window.getWidth() / 2f, y = window.getHeight() / 2f;
            long down = SystemClock.uptimeMillis();
            // Eleven events share one down time. Step 0 is the press, steps 1 to 9 each move 4 px
            // left and 3 px up, and step 10 lifts 40 px left of and 30 px above the window centre.
            for (int step = 0; step <= 10; step++) {
                int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x - 4 * step, y - 3 * step, 0);
                window.dispatchTouchEvent(event);
                event.recycle();
            }
            System.out.println("Dragged to " + map.target());
            run(() -> address.getText().length() > 0);
            System.out.println("Address: " + address.getText());
            print(window, "");
            // Drawing to a bitmap needs native graphics; any Throwable is caught, so when that is
            // unavailable only the PNG is skipped and the run still finishes.
            try {
                Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
                window.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("Saved target/app-start.png");
            } catch (Throwable e) {
                System.out.println("No PNG: native graphics does not run here (" + e + ")");
            }
        } finally {
            mapServer.shutdown();
        }
    }

    /**
     * Unlike AppStartTest.waitFor, this gives up silently after 500 rounds of idling and a 20 ms
     * sleep, roughly ten seconds, so a stalled condition still lets the printing go on.
     */
    private static void run(java.util.function.BooleanSupplier until) throws InterruptedException {
        for (int i = 0; i < 500 && !until.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Prints the view tree depth first, two spaces of indent per level, with each view's size and,
     * for a TextView, its text in quotes.
     */
    private static void print(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
