/*
 * Checks the app's entry path. It finds the launcher that the manifest names, taps its start
 * button, and then builds the code screen from the intent that was recorded.
 */
package torneren.com.donttouchmyphone_hammad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the launcher that the manifest names opens, and its control opens the code screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensTheCodeScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Asks the package manager for the manifest's launcher intent. If no activity is declared
        // as launcher this returns null, and the next line throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume, so the layout and click listener exist before the
        // click.
        Activity main = Robolectric.buildActivity(launcher, launch).setup().get();

        main.findViewById(R.id.start_btn).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Security_Code_Activity.class.getName(), next.getComponent().getClassName());
        Activity codeScreen = Robolectric.buildActivity(Security_Code_Activity.class, next).setup().get();
        assertNotNull(codeScreen.findViewById(R.id.ed));
    }
}
