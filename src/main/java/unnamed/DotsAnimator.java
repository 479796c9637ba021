/*
 * Moves the bar's highlighted dot one step, reverses direction at either end, redraws, and posts
 * the bar's ticker again 300 ms later.
 */
package unnamed;

import com.app.satussaver.DotsProgressBar;

public class DotsAnimator implements Runnable {

    final DotsProgressBar progressBar;

    public DotsAnimator(DotsProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        progressBar.activeDot = progressBar.activeDot + progressBar.step;
        if (progressBar.activeDot < 0) {
            progressBar.activeDot = 1;
            progressBar.step = 1;
        } else if (progressBar.activeDot > (progressBar.dotsCount - 1)) {
            if (progressBar.dotsCount - 2 >= 0) {
                progressBar.activeDot = progressBar.dotsCount - 2;
                progressBar.step = -1;
            } else {
                progressBar.activeDot = 0;
                progressBar.step = 1;
            }
        }
        progressBar.invalidate();
        progressBar.handler.postDelayed(progressBar.ticker, 300);
    }
}
