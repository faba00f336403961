/*
 * Shows or hides a view with an animation resource. slideIn makes the view visible before
 * animating so the motion can be seen. slideOut waits for the animation's end callback before
 * hiding the view, so it stays drawn while the animation plays.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class AnimUtils {

    /**
     * Makes the view visible and plays the animation on it.
     */
    public static void slideIn(Context context, View view, int animResId) {
        view.setVisibility(View.VISIBLE);
        view.startAnimation(AnimationUtils.loadAnimation(context, animResId));
    }

    /**
     * Plays the animation and hides the view when it ends.
     */
    public static void slideOut(Context context, final View view, int animResId) {
        Animation animation = AnimationUtils.loadAnimation(context, animResId);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE rather than INVISIBLE, so once hidden the view also gives up its space in
                // the layout.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }
}
