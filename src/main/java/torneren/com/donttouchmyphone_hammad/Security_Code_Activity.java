/*
 * Collects the alarm code. A tap on the activate image checks the typed text and, only when it is
 * exactly four characters long, passes it as the key extra to Security_Alarm_Activity and closes
 * this screen. Any other length leaves the user here with one or two toasts. An interstitial is
 * requested at start and shown when it loads, and Back ends the whole process.
 */
package torneren.com.donttouchmyphone_hammad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

public class Security_Code_Activity extends Activity {

    ImageView activate;
    EditText ed;

    Intent intent;
    Bundle bundle;

    private NativeExpressAdView adView;

    AdRequest request;

    private InterstitialAd interstitial;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security__code_);

        adView=(NativeExpressAdView)findViewById(R.id.adView);

        request=new AdRequest.Builder().build();
        adView.loadAd(request);


        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitial.loadAd(request);

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });


        activate=(ImageView)findViewById(R.id.activate_btn_security);
        ed=(EditText)findViewById(R.id.ed);

        bundle=new Bundle();

        activate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // These checks do not return, so the length checks below also run; an empty field
                // shows Empty Field and then Please write atleast 4 digits.
                if(ed.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), "Empty Field", Toast.LENGTH_SHORT).show();
                }
                else if(ed.getText().toString().equalsIgnoreCase(" ")) {
                    Toast.makeText(getApplicationContext(), "Empty Field", Toast.LENGTH_SHORT).show();
                }

                // Trace: a 5-character entry shows this toast and then Limit Exceded, 3 characters
                // shows only this one, and 4 characters skips it and reaches the else-if below.
                if (ed.getText().toString().length() != 4) {

                    Toast.makeText(getApplicationContext(), "Please write atleast 4 digits", Toast.LENGTH_SHORT).show();
                }

                if (ed.getText().toString().length() > 4) {

                    Toast.makeText(getApplicationContext(), "Limit Exceded", Toast.LENGTH_SHORT).show();
                }

                else if (ed.getText().toString().length() == 4) {

                    intent = new Intent(Security_Code_Activity.this, Security_Alarm_Activity.class);

                    // Stored as typed; the alarm screen compares it ignoring case.
                    bundle.putString("key",ed.getText().toString());


                    intent.putExtras(bundle);


                    startActivity(intent);

                    // Finishing here means Back on the alarm screen cannot return to this one.
                    finish();
                }


            }
        });



    }

    @Override
    public void onBackPressed() {
        // Exits the whole process rather than only finishing this activity.
        System.exit(0);
    }

    public void displayInterstitial() {
        // Called from onAdLoaded, so the interstitial shows once it is ready and nothing happens
        // otherwise.
        if (interstitial.isLoaded())
            {
            interstitial.show();
        }
    }

    @Override
    public void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
    }
}
