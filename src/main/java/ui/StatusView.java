/*
 * Drives the loading overlay. The dot pulses from the moment the view is built, and showError
 * stops the pulse, shows the error text and makes the overlay visible again.
 */
package ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import app.gooje.qq.R;

/** The overlay over the WebView while the page loads: a pulsing dot and a line of text. */
public final class StatusView {
    public final View view;
    private final TextView text;
    public final ValueAnimator animator;

    public StatusView(View view) {
        this.view = view;
        this.text = view.findViewById(R.id.status_text);
        // Fades the dot from full alpha to 0.2 in 600 ms and back, forever, so one full pulse
        // takes 1.2 s.
        this.animator = ObjectAnimator.ofFloat(view.findViewById(R.id.status_dot), "alpha", 1f, 0.2f);
        animator.setDuration(600);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }

    public final void showError() {
        // Stops the pulse and leaves the dot at whatever alpha it had reached.
        animator.cancel();
        text.setText(R.string.status_error);
        view.setVisibility(View.VISIBLE);
    }
}
