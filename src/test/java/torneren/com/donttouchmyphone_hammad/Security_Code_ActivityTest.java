/*
 * Checks the code entry screen. An entry of exactly four characters opens the alarm with that text
 * as "key" and finishes this screen. Empty, three-character and five-character entries only toast
 * and leave the screen in place.
 */
package torneren.com.donttouchmyphone_hammad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Security_Code_ActivityTest {

    /**
     * JUnit creates a new test instance per method, so each test gets a fresh, resumed code
     * screen.
     */
    private final Security_Code_Activity codeScreen =
            Robolectric.buildActivity(Security_Code_Activity.class).setup().get();

    /**
     * Types the code and then taps activate, so the click handler reads whatever this call
     * entered.
     */
    private void activate(String code) {
        ((EditText) codeScreen.findViewById(R.id.ed)).setText(code);
        codeScreen.findViewById(R.id.activate_btn_security).performClick();
    }

    @Test
    public void fourCharactersOpenTheAlarmWithThatKey() {
        activate("ab12");

        Intent next = shadowOf(codeScreen).getNextStartedActivity();
        assertEquals(Security_Alarm_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("ab12", next.getStringExtra("key"));
        // The code screen finishes itself, so back from the alarm cannot return to it.
        assertTrue(codeScreen.isFinishing());
    }

    @Test
    public void emptyShortAndLongEntriesStayWithTheirMessages() {
        // Empty input shows two toasts in order. "Empty Field" is found with showedToast, and
        // "Please write atleast 4 digits" comes last.
        activate("");
        assertTrue(ShadowToast.showedToast("Empty Field"));
        assertEquals("Please write atleast 4 digits", ShadowToast.getTextOfLatestToast());
        activate("abcde");
        assertEquals("Limit Exceded", ShadowToast.getTextOfLatestToast());
        activate("abc");
        assertEquals("Please write atleast 4 digits", ShadowToast.getTextOfLatestToast());

        // None of the three rejected entries started an activity.
        assertNull(shadowOf(codeScreen).getNextStartedActivity());
        assertFalse(codeScreen.isFinishing());
    }
}
