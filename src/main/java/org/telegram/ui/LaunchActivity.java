/*
 * Hosts every screen in one ActionBarLayout stack. onCreate always presents MySecreteChannels
 * first as the home screen. When the launching intent's "fragment" extra matches one of four
 * names, onCreate stacks that screen on top, and the two screens that take arguments receive the
 * intent's extras. A back press closes the top fragment.
 */
package org.telegram.ui;

import android.app.Activity;
import android.os.Bundle;

import org.telegram.Plus.MessageDetails;
import org.telegram.Plus.MySecreteChannels;
import org.telegram.Plus.OnlineContact;
import org.telegram.Plus.Paint.PaintViewActivity;
import org.telegram.Plus.VoiceChangerFragment;
import org.telegram.ui.ActionBar.ActionBarLayout;
import org.telegram.ui.ActionBar.BaseFragment;

public class LaunchActivity extends Activity {
    /**
     * Public so that callers, including the tests, can read its fragmentsStack.
     */
    public ActionBarLayout actionBarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarLayout = new ActionBarLayout(this);
        setContentView(actionBarLayout);
        // The home screen is pushed before any requested screen, so it stays at index 0 and a
        // requested screen sits at index 1.
        actionBarLayout.presentFragment(new MySecreteChannels());

        // The extra "fragment" names a screen to open on top of the home screen
        String name = getIntent().getStringExtra("fragment");
        // In the two branches that use args, the matching "fragment" extra is itself an extra, so
        // getExtras is non-null there.
        Bundle args = getIntent().getExtras();
        BaseFragment fragment = null;
        // Comparing from the literal side tolerates a missing extra: a null or unknown name leaves
        // fragment null, and nothing extra is presented.
        if ("MessageDetails".equals(name)) {
            fragment = new MessageDetails(args);
        } else if ("OnlineContact".equals(name)) {
            fragment = new OnlineContact();
        } else if ("PaintViewActivity".equals(name)) {
            fragment = new PaintViewActivity(args);
        } else if ("VoiceChangerFragment".equals(name)) {
            fragment = new VoiceChangerFragment();
        }
        if (fragment != null) {
            actionBarLayout.presentFragment(fragment);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the Activity's default finish-on-back does not run
        // from here.
        actionBarLayout.closeLastFragment();
    }
}
