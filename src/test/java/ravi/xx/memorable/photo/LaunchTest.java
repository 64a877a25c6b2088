/*
 * Resolves the launch intent that the package manager reports for the app, builds that activity
 * through Robolectric, and prints its class, title and view ids. It then checks the class and the
 * resource names of every view that has an id, in the order a depth-first walk reaches them.
 */
package ravi.xx.memorable.photo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as Android does, from its launcher entry, and prints what the screen holds. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensTheMainScreen() throws Exception {
        // The intent comes from the manifest's launcher entry; if none is declared this is null
        // and the next line throws.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("ravi.xx.memorable.photo");
        // asSubclass throws ClassCastException if the launcher target is not an Activity.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup() runs create, start, resume and visible, so the layout is inflated before the
        // views are read.
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();

        List<String> ids = new ArrayList<>();
        // Child 0 of the content frame is the root view that setContentView installed.
        collectIds(activity.<ViewGroup>findViewById(android.R.id.content).getChildAt(0), ids);
        System.out.println("activity: " + type.getName());
        System.out.println("title: " + activity.getTitle());
        System.out.println("views: " + String.join(", ", ids));

        assertEquals(MainActivity.class, type);
        // The expected list follows the walk's pre-order, so moving views within the layout
        // changes it.
        assertEquals(Arrays.asList("gallery", "take_picture", "custom_bg", "adView"), ids);
    }

    /**
     * Visits a parent before its children, so ids come out in layout order; views without an id
     * are skipped, but their children are still visited.
     */
    private static void collectIds(View view, List<String> ids) {
        if (view.getId() != View.NO_ID) {
            ids.add(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectIds(group.getChildAt(i), ids);
            }
        }
    }
}
