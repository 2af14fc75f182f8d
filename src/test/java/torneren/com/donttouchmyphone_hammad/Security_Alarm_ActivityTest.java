/*
 * Drives the alarm screen through its life. Each test reaches it via the code screen, so it
 * receives the entered code as its "key" extra. Time passes by sleeping the real thread and then
 * running due main-looper tasks. A shadow accelerometer and a registered siren resource let the
 * tests fire motion and observe playback.
 */
package torneren.com.donttouchmyphone_hammad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The alarm screen, opened as the code screen opens it, on real timers. */
@RunWith(RobolectricTestRunner.class)
public class Security_Alarm_ActivityTest {

    private SensorManager sensorManager;
    private Sensor accelerometer;

    @Before
    public void setUpDevice() {
        Context app = RuntimeEnvironment.getApplication();
        // Registers the siren resource with ShadowMediaPlayer, with a 1000 ms duration and no
        // preparation delay, so the activity's player can load it.
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.tbolt_siren),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The shadow SensorManager starts with no accelerometer, so one is added for the activity
        // to register its listener on.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensorManager).addSensor(accelerometer);
    }

    /**
     * Goes through the code screen rather than building the alarm directly, so the alarm gets the
     * same intent and "key" extra the app would give it.
     */
    private Security_Alarm_Activity openAlarm(String code) {
        Security_Code_Activity codeScreen = Robolectric.buildActivity(Security_Code_Activity.class).setup().get();
        ((EditText) codeScreen.findViewById(R.id.ed)).setText(code);
        codeScreen.findViewById(R.id.activate_btn_security).performClick();
        return Robolectric.buildActivity(Security_Alarm_Activity.class,
                shadowOf(codeScreen).getNextStartedActivity()).setup().get();
    }

    /**
     * Sleeping alone runs nothing. Idling the main looper afterwards runs the timer callbacks that
     * are now due, so assertions only see updates made before this returns.
     */
    private static void waitAndIdle(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * From the countdown test, the screen shows "5" at 300 ms, "0" at 5300 ms and "Deactivate" at
     * 6300 ms. Waiting 6500 ms is therefore past arming.
     */
    private Security_Alarm_Activity armedAlarm(String code) throws InterruptedException {
        Security_Alarm_Activity alarm = openAlarm(code);
        waitAndIdle(6500);
        return alarm;
    }

    /**
     * Sends one accelerometer reading with z fixed at 0 to every listener registered for it.
     */
    private void tilt(float x, float y) {
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {x, y, 0}).build());
    }

    private static String text(Security_Alarm_Activity alarm, int id) {
        return ((TextView) alarm.findViewById(id)).getText().toString();
    }

    @Test
    public void countsDownThenArms() throws InterruptedException {
        Security_Alarm_Activity alarm = openAlarm("ab12");
        AudioManager audio = (AudioManager) alarm.getSystemService(Context.AUDIO_SERVICE);
        // Opening the alarm is expected to raise the music stream to its maximum volume.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        waitAndIdle(300);
        assertEquals("5", text(alarm, R.id.count_down));
        waitAndIdle(5000);
        assertEquals("0", text(alarm, R.id.count_down));
        waitAndIdle(1000);
        assertEquals("Deactivate", text(alarm, R.id.count_down));
        assertEquals(View.INVISIBLE, alarm.findViewById(R.id.alarm_activation).getVisibility());
        assertEquals(View.INVISIBLE, alarm.findViewById(R.id.place_phone).getVisibility());
        assertTrue(shadowOf(sensorManager).hasListener(alarm, accelerometer));

        // Once armed, back is ignored. The screen does not finish and starts nothing.
        alarm.onBackPressed();
        assertFalse(alarm.isFinishing());
        assertNull(shadowOf(alarm).getNextStartedActivity());
    }

    @Test
    public void sidewaysMotionStartsTheLoopingSiren() throws InterruptedException {
        Security_Alarm_Activity alarm = armedAlarm("ab12");

        // A negative x reading still counts as sideways, so the direction of the tilt does not
        // matter.
        tilt(-6, 3);

        assertTrue(alarm.mp.isPlaying());
        assertTrue(alarm.mp.isLooping());
    }

    @Test
    public void motionThatIsNotSidewaysLeavesTheSirenSilent() throws InterruptedException {
        Security_Alarm_Activity alarm = armedAlarm("ab12");

        // Each reading must leave the siren off: one is mostly along y, one has equal x and y
        // sizes, and one is small on both axes.
        tilt(1, 9);
        tilt(3, -3);
        tilt(0.3f, 0.1f);

        assertFalse(alarm.mp.isPlaying());
    }

    @Test
    public void onlyTheCodeInAnyCaseStopsTheSiren() throws InterruptedException {
        Security_Alarm_Activity alarm = armedAlarm("ab12");
        tilt(6, 3);

        // The first tap only swaps the alarm view for the code entry view. The siren keeps playing
        // until the code matches.
        alarm.findViewById(R.id.deactivate).performClick();
        assertEquals(View.INVISIBLE, alarm.findViewById(R.id.alarm_screen).getVisibility());
        assertEquals(View.VISIBLE, alarm.findViewById(R.id.code_to_deactivate_screen).getVisibility());

        EditText codeField = (EditText) alarm.findViewById(R.id.ed_final);
        codeField.setText("ab13");
        alarm.findViewById(R.id.deactivate_btn_final).performClick();
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
        assertTrue(alarm.mp.isPlaying());

        // "AB12" matches the key "ab12", so the comparison ignores case. "ab13" shows "Wrong
        // Password" and leaves the siren on.
        codeField.setText("AB12");
        alarm.findViewById(R.id.deactivate_btn_final).performClick();
        assertFalse(alarm.mp.isPlaying());
        // This overload checks that the activity holds no sensor listener at all, not just the
        // accelerometer one.
        assertFalse(shadowOf(sensorManager).hasListener(alarm));
        assertEquals(MainActivity.class.getName(),
                shadowOf(alarm).getNextStartedActivity().getComponent().getClassName());
        assertTrue(alarm.isFinishing());
        assertEquals("Correct Password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backBeforeArmingReturnsToMainAndStopsTheTimers() throws InterruptedException {
        // Backs out 300 ms in, while the countdown still shows "5".
        Security_Alarm_Activity alarm = openAlarm("ab12");
        waitAndIdle(300);

        alarm.onBackPressed();

        assertEquals(MainActivity.class.getName(),
                shadowOf(alarm).getNextStartedActivity().getComponent().getClassName());
        assertTrue(alarm.isFinishing());
        // The player exists before arming, and leaving stops it.
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(alarm.mp).getState());
        waitAndIdle(1200);
        // After another 1200 ms the text is still "5", which shows the countdown timer was
        // cancelled rather than left running.
        assertEquals("5", text(alarm, R.id.count_down));
    }
}
