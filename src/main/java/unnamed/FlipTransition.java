/*
 * Sets an activity's next transition to the horizontal flip animations; flipOut swaps the enter
 * and exit animations that flipIn uses.
 */
package unnamed;

import android.app.Activity;

import com.app.satussaver.R;

public class FlipTransition {

    public void flipIn(Activity activity) {
        activity.overridePendingTransition(R.anim.flip_horizontal_in, R.anim.flip_horizontal_out);
    }

    public void flipOut(Activity activity) {
        activity.overridePendingTransition(R.anim.flip_horizontal_out, R.anim.flip_horizontal_in);
    }
}
