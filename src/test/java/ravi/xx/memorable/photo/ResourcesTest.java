/*
 * Checks the generated R class against the runtime resource table. Each plain id must map back to
 * its type/name, and each styleable index must point to the attr its field name ends with. Every
 * layout must inflate, and the main menu must hold one settings item.
 */
package ravi.xx.memorable.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every id in R resolves, through the app's own context, to the resource that it names. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void everyIdNamesItsResource() throws Exception {
        int count = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            // R.styleable holds attribute arrays and indexes rather than resource ids, so the next
            // test checks it.
            if (type == R.styleable.class) {
                continue;
            }
            for (Field field : type.getFields()) {
                // The fields are static, so getInt takes null as the receiver.
                int id = field.getInt(null);
                String name = type.getSimpleName() + "/" + field.getName();
                // getResourceName returns package:type/entry, so R.layout.activity_main must come
                // back as the app package followed by :layout/activity_main.
                assertEquals(name, app.getPackageName() + ":" + name, res.getResourceName(id));
                count++;
            }
        }
        // This pins the total, so adding or removing any non-styleable resource fails the test
        // until the number is updated.
        assertEquals("ids outside R.styleable", 488, count);
    }

    @Test
    public void everyStyleableIndexNamesItsAttr() throws Exception {
        for (Field array : R.styleable.class.getFields()) {
            // Only the int[] fields are attribute arrays; the int fields are indexes into them and
            // are reached by prefix below.
            if (array.getType() != int[].class) {
                continue;
            }
            int[] attrs = (int[]) array.get(null);
            String prefix = array.getName() + "_";
            int indexes = 0;
            for (Field index : R.styleable.class.getFields()) {
                // Index fields are named Array_attr, so Foo_bar holds the slot of attr/bar within
                // Foo.
                if (index.getName().startsWith(prefix)) {
                    String attr = index.getName().substring(prefix.length());
                    assertEquals(index.getName(), app.getPackageName() + ":attr/" + attr,
                            res.getResourceName(attrs[index.getInt(null)]));
                    indexes++;
                }
            }
            // Every slot in the array must be named by an index field, so an unnamed slot shows up
            // as a count mismatch.
            assertEquals(array.getName(), attrs.length, indexes);
        }
    }

    @Test
    public void everyLayoutInflates() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(app);
        for (Field field : R.layout.class.getFields()) {
            // A null root inflates each layout standalone, and any inflation error throws and
            // fails the test.
            assertNotNull(field.getName(), inflater.inflate(field.getInt(null), null));
        }
    }

    @Test
    public void mainMenuInflatesWithSettings() {
        // The PopupMenu only supplies a concrete Menu to inflate into; its anchor view is never
        // shown.
        Menu menu = new PopupMenu(app, new View(app)).getMenu();
        new MenuInflater(app).inflate(R.menu.main, menu);
        // The main menu must hold exactly one item, the settings action, titled with the
        // action_settings string.
        assertEquals(1, menu.size());
        assertEquals(app.getString(R.string.action_settings),
                menu.findItem(R.id.action_settings).getTitle().toString());
    }
}
