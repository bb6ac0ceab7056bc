/*
 * Lets the user pick one of three audio sample rates through three radio cells. The stored rate in
 * Theme.plusSampleRate decides which cell starts checked and sets chckType, which then tracks the
 * checked cell. Each click checks its own cell, unchecks the one chckType points to, updates
 * chckType and stores the new rate through Theme.setAudioSampleRate. If the stored rate matches
 * none of the three, chckType stays 0 and no cell starts checked.
 */
package org.telegram.Plus;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.RadioCell;
import org.telegram.ui.Components.LayoutHelper;

public class VoiceChangerFragment extends BaseFragment {
    private final static int done_button = 1;
    /**
     * Values written to and compared against Theme.plusSampleRate; the cell texts call them
     * normal, thin and fat.
     */
    public static final int normalsound = 16000;
    public static final int thinsound = 12025;
    public static final int fatsound = 20000;
    /**
     * 1 for normal, 2 for thin, 3 for fat, and 0 when the stored rate matched none of them.
     */
    public int chckType;
    @Override
    public View createView(final Context context) {

        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setAllowOverlayTitle(true);
        actionBar.setTitle(LocaleController.getString("VoiceChanger",R.string.VoiceChanger));
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        // For example a stored rate of 12025 matches thinsound, so chckType becomes 2 and only the
        // thin cell starts checked.
        if (Theme.plusSampleRate == normalsound) {
            chckType=1;
        }
        else if (Theme.plusSampleRate == thinsound) {
            chckType=2;
        }
        else if (Theme.plusSampleRate == fatsound) {
            chckType=3;
        }
        final RadioCell thinlCell = new RadioCell(context);
        final RadioCell noramlCell = new RadioCell(context);
        final RadioCell fatCell = new RadioCell(context);
        fragmentView = new LinearLayout(context);
        LinearLayout linearLayout = (LinearLayout) fragmentView;
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Returning true consumes touches that reach the layout itself, so they do not pass to
        // anything behind the screen.
        fragmentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        
        noramlCell.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        noramlCell.setText("Normal Sound", Theme.plusSampleRate == normalsound , true);
        noramlCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the previously checked cell is unchecked, without animation; clicking the
                // cell that is already checked unchecks nothing and stores the same rate again.
                noramlCell.setChecked(true, true);
                if (chckType==2) {
                    thinlCell.setChecked(false,false);
                }
                else if (chckType==3){
                    fatCell.setChecked(false,false);
                }
                chckType=1;
                Theme.setAudioSampleRate(normalsound);
            }
        });
        linearLayout.addView(noramlCell, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 36, 0, 0, 0, 0));

        thinlCell.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        thinlCell.setText("Thin Sound", Theme.plusSampleRate == thinsound , true);
        thinlCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                thinlCell.setChecked(true, true);
                // Here the rate is stored before chckType changes, while the other two cells store
                // it after; the order does not change which cell is unchecked.
                Theme.setAudioSampleRate(thinsound);
                if (chckType==1) {
                    noramlCell.setChecked(false,false);
                }
                else if (chckType==3){
                    fatCell.setChecked(false,false);
                }
                chckType=2;
            }
        });
        linearLayout.addView(thinlCell, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 36, 0, 0, 0, 0));

        fatCell.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        // Passing false for the last cell, where the other two pass true.
        fatCell.setText("Fat Sound", Theme.plusSampleRate == fatsound , false);
        linearLayout.addView(fatCell, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 36, 0, 0, 0, 0));
        fatCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fatCell.setChecked(true, true);
                if (chckType==2) {
                    thinlCell.setChecked(false,false);
                }
                else if (chckType==1) {
                    noramlCell.setChecked(false,false);
                }
                chckType=3;
                Theme.setAudioSampleRate(fatsound);
            }
        });

        return fragmentView;
    }
}
