/*
 * Launches LaunchActivity with the "fragment" extra set to "MessageDetails" plus detail extras.
 * Each test compares the texts that Start.texts collects from the top fragment. The tests pin the
 * fixed row order, the conversion of "<<" into line breaks, the "From" prefix on forwards, rows
 * for empty values, and how RecyclerListView swaps between the list and its empty view.
 */
package org.telegram.Plus;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.Start;
import org.telegram.messenger.support.widget.RecyclerView;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class MessageDetailsTest {

    private LaunchActivity open(Intent intent) {
        // The extra makes LaunchActivity push MessageDetails over the home screen.
        return Start.launch(intent.putExtra("fragment", "MessageDetails"));
    }

    @Test
    public void showsGivenKeysInCheckOrderWithBreaks() {
        // The extras are put in an order different from the expected display order. This shows
        // that the screen orders rows itself: Id, From, Forward, Caption.
        LaunchActivity activity = open(new Intent().putExtra(MessageDetails.CAPTION, "Hi")
                .putExtra(MessageDetails.FORWAREDED_MESSAGE, "Carol<<Dan")
                .putExtra(MessageDetails.MESSAGE_FROM, "Alice<<Bob")
                .putExtra(MessageDetails.MESSAGE_ID, "7"));
        // Each "<<" becomes a newline, and the forwarded value is prefixed with "From ".
        assertEquals("[Message details, Id, 7, From, Alice\nBob, Forward, From Carol\nDan, Caption, Hi]", Start.texts(Start.top(activity)).toString());
        activity.onBackPressed();
        // Closing the details screen leaves only the home screen on the stack.
        assertEquals(1, activity.actionBarLayout.fragmentsStack.size());
    }

    @Test
    public void emptyValueGetsRowAndMissingKeyNone() {
        // An empty string still yields an "Edited" row with empty text. Keys that were never put
        // yield no row.
        LaunchActivity activity = open(new Intent().putExtra(MessageDetails.EDITIED, ""));
        assertEquals("[Message details, Edited, ]", Start.texts(Start.top(activity)).toString());
    }

    @Test
    public void listHidesWhenEmptyAndShowsWhenRowsCome() {
        LaunchActivity activity = open(new Intent());
        // With no detail extras, the list is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, Start.views(Start.top(activity), RecyclerListView.class, false).get(0).getVisibility());

        RecyclerListView listView = new RecyclerListView(RuntimeEnvironment.getApplication());
        View emptyView = new View(RuntimeEnvironment.getApplication());
        // A one-element array lets the anonymous adapter read a count the test changes later.
        final int[] rows = new int[1];
        RecyclerListView.SelectionAdapter adapter = new RecyclerListView.SelectionAdapter() {
            public boolean isEnabled(RecyclerView.ViewHolder holder) {
                return true;
            }

            public int getItemCount() {
                return rows[0];
            }

            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerListView.Holder(new FrameLayout(parent.getContext()));
            }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }
        };
        // The empty view is set before the adapter, so attaching a zero-row adapter already hides
        // the list.
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        assertEquals(View.INVISIBLE, listView.getVisibility());
        rows[0] = 2;
        // With 2 rows, the empty view becomes GONE while the list becomes VISIBLE. An empty list
        // uses INVISIBLE, not GONE.
        adapter.notifyDataSetChanged();
        assertEquals(View.GONE, emptyView.getVisibility());
        assertEquals(View.VISIBLE, listView.getVisibility());
    }
}
