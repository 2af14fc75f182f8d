/*
 * Runs an anti-touch alarm. onCreate loads ads, prepares a looping siren at full media volume,
 * reads the code passed in the launching intent, and starts two timers. The first timer ticks the
 * on-screen countdown each second. The second, after 6000 ms, arms the accelerometer listener and
 * enables the deactivate button, which swaps the alarm layout for the code-entry layout. Sensor
 * callbacks then start the siren, and deactive_click compares the entered text with the stored
 * code to stop it, unregister the listener and return to MainActivity; the shared siren flag also
 * decides whether Back is honoured.
 */
package torneren.com.donttouchmyphone_hammad;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Alarm screen. It counts down, then after 6 seconds watches the accelerometer and loops a siren
 * when x acceleration exceeds both y and NOISE in magnitude. It stops only when the code from the
 * previous screen is entered.
 */
public class Security_Alarm_Activity extends Activity implements SensorEventListener {

    TextView activation_txt,countdown,planeSurface_txt;
    ImageView deactivate_final,deactivate;
    LinearLayout main_layout,code_layout;
    AudioManager audioManager;
    MediaPlayer mp;
    EditText ed;

    Intent intent;
    Bundle bundle;

    private NativeExpressAdView adView,adView_deactive;

    private Timer t,t2;

    /**
     * Countdown value shown on screen; the per-second task lowers it from 6 to 0, so the display
     * reads 5 first because the first tick runs at once.
     */
    int counter=6;

    /**
     * Set true as soon as the alarm is armed, not only while sound plays, and cleared only by a
     * correct code; while it is true, Back is ignored.
     */
    boolean siren=false;

    private InterstitialAd interstitial;

    private Sensor mAccelerometer;
    private SensorManager mSensorManager;
    private boolean mInitialized;
    /**
     * Minimum magnitude of x acceleration, in m/s², that counts as a disturbance.
     */
    private final float NOISE = 2.0f;

    /**
     * The code typed on the previous screen, read from the extra named key.
     */
    String key="";

    AdRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security__alarm_);

        adView=(NativeExpressAdView)findViewById(R.id.adView);
        adView_deactive=(NativeExpressAdView)findViewById(R.id.adView_deactive);

        request=new AdRequest.Builder().build();
        adView.loadAd(request);
        adView_deactive.loadAd(request);

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitial.loadAd(request);

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });

        main_layout=(LinearLayout)findViewById(R.id.alarm_screen);
        code_layout=(LinearLayout)findViewById(R.id.code_to_deactivate_screen);

        deactivate=(ImageView)findViewById(R.id.deactivate);
        deactivate_final=(ImageView)findViewById(R.id.deactivate_btn_final);

        countdown=(TextView)findViewById(R.id.count_down);
        activation_txt=(TextView)findViewById(R.id.alarm_activation);
        planeSurface_txt=(TextView)findViewById(R.id.place_phone);

        mSensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);

        mp = MediaPlayer.create(this, R.raw.tbolt_siren);
        mp.setLooping(true);

        audioManager = (AudioManager)getApplicationContext().getSystemService(AUDIO_SERVICE);
        // Raises the music stream, which MediaPlayer uses by default, to its maximum; flag 0 shows
        // no volume UI while doing so.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);

        ed=(EditText)findViewById(R.id.ed_final);

        // The activity must be started with extras carrying key, since getExtras returns null
        // otherwise and the next line would throw.
        bundle=getIntent().getExtras();
        key=bundle.getString("key");


        //timer for 5 seconds

        t2=new Timer();
        // Trace: it runs at 0 ms showing 5, then each second 4, 3, 2, 1, 0; at 6000 ms counter is
        // already 0, so the timer cancels itself.
        TimerTask task2=new TimerTask() {
            @Override
            public void run() {


                // A TimerTask runs on the timer's own thread, so view changes are posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if(counter!=0)
                        {
                            counter--;
                            countdown.setText(""+counter);
                        }
                        else
                        {
                            t2.cancel();
                        }

                    }
                });

            }
        };

        t2.schedule(task2,0,1000);

        deactive_btn_activate();


    }

    public void deactive_click(View view)
    {

        // The comparison ignores case, so a code containing letters matches even when typed in
        // another case.
        if(!ed.getText().toString().equalsIgnoreCase(key))
        {
            Toast.makeText(getApplicationContext(),"Wrong Password",Toast.LENGTH_SHORT).show();
        }

        else if(ed.getText().toString().equalsIgnoreCase(key))
        {

            //code to stop siren


            mp.stop();
            siren = false;
            // Unregistering right after stop keeps later sensor events from calling start on the
            // stopped player.
            mSensorManager.unregisterListener(this);

            intent = new Intent(Security_Alarm_Activity.this, MainActivity.class);
            startActivity(intent);

            // finish removes this screen, so Back from MainActivity does not return to the alarm.
            finish();

            Toast.makeText(getApplicationContext(), "Correct Password", Toast.LENGTH_SHORT).show();


        }
    }

    /**
     * Arms the alarm: it marks the siren flag and subscribes this activity to the default
     * accelerometer at normal rate, so onSensorChanged begins to receive readings.
     */
    private void check_disturbed()
    {
        mInitialized = false;
        siren=true;
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);

    }

    /**
     * Schedules a one-shot task 6000 ms out, just after the countdown reaches 0, that switches the
     * screen to its armed state.
     */
    private void deactive_btn_activate() {
        t= new Timer();
        TimerTask task1 = new TimerTask() {
            @Override
            public void run() {


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        countdown.setText(""+counter);
                        // Overwrites the number set on the line before, so the label reads
                        // Deactivate.
                        countdown.setText("Deactivate");
                        countdown.setTextSize(15);

                        activation_txt.setVisibility(View.INVISIBLE);
                        planeSurface_txt.setVisibility(View.INVISIBLE);

                        check_disturbed();


                        // The deactivate button reacts only after arming; one tap reveals the code
                        // layout and then makes the button unclickable.
                        deactivate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                main_layout.setVisibility(View.INVISIBLE);
                                code_layout.setVisibility(View.VISIBLE);
                                deactivate.setClickable(false);
                            }
                        });

                    }
                });

            }
        };

        t.schedule(task1,6000);

    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // Readings are in m/s² and include gravity; z is ignored, so a phone lying flat reads near
        // zero here and tilting it onto a side moves gravity into x.
        float x = event.values[0];
        float y = event.values[1];


        // For example x=6, y=3 starts the siren; x=1, y=9 does not, nor does the noise of a phone
        // lying still (x=0.3, y=0.1). Calling start() while already playing keeps it going.
        if (Math.abs(x) > Math.abs(y) && Math.abs(x) > NOISE)
        {

            mp.start();
            siren = true;

        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
        adView_deactive.resume();
        // The listener stays registered across a pause, since onPause leaves it in place.
        mSensorManager.registerListener(this, mAccelerometer , SensorManager.SENSOR_DELAY_NORMAL);

    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onBackPressed() {

        // Back works only before arming or after a correct code; once armed it is ignored, so the
        // alarm cannot be left without the code.
        if(siren==false) {
            intent = new Intent(Security_Alarm_Activity.this, MainActivity.class);
            startActivity(intent);

            mp.stop();
            t2.cancel();
            t.cancel();

            finish();
        }
    }

    public void displayInterstitial() {
        // Called from onAdLoaded, so the interstitial appears as soon as it is ready; if it is not
        // loaded, nothing is shown.
        if (interstitial.isLoaded())
        {
            interstitial.show();
        }
    }

    @Override
    public void onDestroy() {
        adView.destroy();
        adView_deactive.destroy();
        // Nothing may reach the player once it is released.
        mSensorManager.unregisterListener(this);
        // Cancelling t keeps the 6000 ms task from arming a destroyed screen.
        t.cancel();
        mp.release();
        super.onDestroy();
    }

}
