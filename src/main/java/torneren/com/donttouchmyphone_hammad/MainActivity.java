/*
 * Shows the launcher layout and, when its start button is tapped, starts Security_Code_Activity.
 * Nothing here calls finish(), so this screen stays beneath the code screen.
 */
package torneren.com.donttouchmyphone_hammad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Launcher screen. Its one button opens Security_Code_Activity.
 */
public class MainActivity extends Activity {

    Button start;

    /**
     * Held as a field and replaced with a new Intent on every tap.
     */
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        start=(Button)findViewById(R.id.start_btn);

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                intent = new Intent(MainActivity.this, Security_Code_Activity.class);
                startActivity(intent);
            }
        });
    }
}
