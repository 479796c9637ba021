package unnamed;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of every activity: AppCompat, which the design TabLayout and the AppCompat dialogs need.
 */
public class BaseActivity extends AppCompatActivity {
}
