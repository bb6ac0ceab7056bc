/*
 * Supplies the hooks ActionBarLayout calls on a screen: onFragmentCreate may refuse creation,
 * createView returns the content, and onResume runs when the screen becomes the top one. The
 * layout fills in parentLayout and actionBar, so while the fragment is detached the navigation
 * helpers do nothing or return false or null.
 */
package org.telegram.ui.ActionBar;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import org.telegram.messenger.UserConfig;

public class BaseFragment {
    protected View fragmentView;
    protected ActionBarLayout parentLayout;
    protected ActionBar actionBar;
    protected Bundle arguments;
    /**
     * Read once at construction, so a later account switch does not change this fragment's
     * account.
     */
    protected int currentAccount = UserConfig.selectedAccount;

    public BaseFragment() {
    }

    public BaseFragment(Bundle args) {
        arguments = args;
    }

    public boolean onFragmentCreate() {
        return true;
    }

    public View createView(Context context) {
        return null;
    }

    public void onResume() {

    }

    public void finishFragment() {
        if (parentLayout != null) {
            parentLayout.closeFragment(this);
        }
    }

    public boolean presentFragment(BaseFragment fragment) {
        return parentLayout != null && parentLayout.presentFragment(fragment);
    }

    public Bundle getArguments() {
        return arguments;
    }

    public Activity getParentActivity() {
        return parentLayout != null ? (Activity) parentLayout.getContext() : null;
    }

    public ThemeDescription[] getThemeDescriptions() {
        return null;
    }
}
