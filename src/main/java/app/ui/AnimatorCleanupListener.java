/*
 * Clears the activity's scrollAnimator reference when that animator ends.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import io.github.talvabex.shoppinglistcalc.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AnimatorCleanupListener extends AnimatorListenerAdapter {
    public final MainActivity activity;
    public final ValueAnimator animator;

    public AnimatorCleanupListener(MainActivity activity, ValueAnimator animator) {
        this.activity = activity;
        this.animator = animator;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        MainActivity activity = this.activity;
        // Compared by identity, so a newer animator stored while this one was finishing is left in
        // place.
        if (activity.scrollAnimator == this.animator) {
            activity.scrollAnimator = null;
        }
    }
}
