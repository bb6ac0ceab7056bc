/*
 * Keeps two parallel lists, fragmentsStack and containers, where each index pairs a fragment with
 * the vertical container that holds its action bar and view. presentFragment hides the current top
 * container and pushes the new pair. closeFragment removes a pair by index and, when the removed
 * pair was on top, shows and resumes the one beneath. Closing the last fragment finishes the
 * activity.
 */
package org.telegram.ui.ActionBar;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.telegram.ui.Components.LayoutHelper;

/** The stack of screens: the top one is shown under its action bar, the ones below are hidden. */
public class ActionBarLayout extends FrameLayout {
    public ArrayList<BaseFragment> fragmentsStack = new ArrayList<>();
    private ArrayList<View> containers = new ArrayList<>();

    public ActionBarLayout(Context context) {
        super(context);
    }

    /**
     * parentLayout is set before onFragmentCreate so the fragment can already reach the layout,
     * and it is cleared again if creation is refused. The action bar exists before createView,
     * which may configure it. A null view leaves only the bar in the container; otherwise the view
     * takes the remaining height through weight 1.
     */
    public boolean presentFragment(BaseFragment fragment) {
        fragment.parentLayout = this;
        if (!fragment.onFragmentCreate()) {
            fragment.parentLayout = null;
            return false;
        }
        fragment.actionBar = new ActionBar(getContext());
        View view = fragment.createView(getContext());

        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.addView(fragment.actionBar, new LinearLayout.LayoutParams(LayoutHelper.MATCH_PARENT, ActionBar.getCurrentActionBarHeight()));
        if (view != null) {
            container.addView(view, new LinearLayout.LayoutParams(LayoutHelper.MATCH_PARENT, 0, 1.0f));
        }
        if (!containers.isEmpty()) {
            containers.get(containers.size() - 1).setVisibility(GONE);
        }
        fragmentsStack.add(fragment);
        containers.add(container);
        addView(container, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        fragment.onResume();
        return true;
    }

    public void closeLastFragment() {
        if (!fragmentsStack.isEmpty()) {
            closeFragment(fragmentsStack.get(fragmentsStack.size() - 1));
        }
    }

    /**
     * A fragment not on the stack is ignored. wasTop is read before removal, so closing a fragment
     * lower in the stack leaves the visible screen unchanged and calls no onResume.
     */
    void closeFragment(BaseFragment fragment) {
        int index = fragmentsStack.indexOf(fragment);
        if (index < 0) {
            return;
        }
        boolean wasTop = index == fragmentsStack.size() - 1;
        fragmentsStack.remove(index);
        removeView(containers.remove(index));
        fragment.parentLayout = null;
        // The layout's context must be an Activity for this cast.
        if (fragmentsStack.isEmpty()) {
            ((Activity) getContext()).finish();
        } else if (wasTop) {
            containers.get(containers.size() - 1).setVisibility(VISIBLE);
            fragmentsStack.get(fragmentsStack.size() - 1).onResume();
        }
    }
}
