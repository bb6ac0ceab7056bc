/*
 * A dialog holding a swatch, three sliders and Cancel/OK buttons. Each slider holds one colour
 * channel, and any slider change repaints the swatch from getColor, which reads all three. OK
 * passes the current colour to the listener, if one is set, and closes the dialog; Cancel only
 * closes it.
 */
package org.telegram.Plus.Paint;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

/** Sets a colour with red, green and blue sliders over a swatch; OK hands it to the listener. */
public class ColorSelectorDialog extends Dialog {

    public interface OnColorChangedListener {
        void colorChanged(int color);
    }

    private OnColorChangedListener onColorChangedListener;
    /**
     * Index 0 holds red, 1 green and 2 blue; each slider runs from 0 to 255.
     */
    private SeekBar[] channelBars = new SeekBar[3];
    private View swatchView;

    public ColorSelectorDialog(Context context, int initialColor, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(16), AndroidUtilities.dp(16), AndroidUtilities.dp(8));
        linearLayout.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));

        swatchView = new View(context);
        linearLayout.addView(swatchView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 48));
        // For initial colour 0xFF3366, the sliders start at 255, 51 and 102.
        int[] values = new int[]{Color.red(initialColor), Color.green(initialColor), Color.blue(initialColor)};
        for (int a = 0; a < 3; a++) {
            channelBars[a] = new SeekBar(context);
            channelBars[a].setMax(255);
            // The progress is set before the listener is attached, so no callback runs while later
            // bars are still null; getColor would fail on them.
            channelBars[a].setProgress(values[a]);
            channelBars[a].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Runs for both user drags and programmatic changes, since fromUser is not
                    // checked.
                    swatchView.setBackgroundColor(getColor());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            linearLayout.addView(channelBars[a], LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 0, 12, 0, 0));
        }
        // Paints the swatch once, after all three bars exist.
        swatchView.setBackgroundColor(getColor());

        LinearLayout buttonsLayout = new LinearLayout(context);
        linearLayout.addView(buttonsLayout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 0, 12, 0, 0));
        Button cancelButton = new Button(context);
        cancelButton.setText("Cancel");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Zero width with weight 1 on each button splits the row evenly between Cancel and OK.
        buttonsLayout.addView(cancelButton, new LinearLayout.LayoutParams(0, LayoutHelper.WRAP_CONTENT, 1.0f));
        Button okButton = new Button(context);
        okButton.setText("OK");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onColorChangedListener != null) {
                    onColorChangedListener.colorChanged(getColor());
                }
                dismiss();
            }
        });
        buttonsLayout.addView(okButton, new LinearLayout.LayoutParams(0, LayoutHelper.WRAP_CONTENT, 1.0f));
        setContentView(linearLayout);
    }

    private int getColor() {
        // Color.rgb yields an opaque colour, so any alpha in initialColor is lost.
        return Color.rgb(channelBars[0].getProgress(), channelBars[1].getProgress(), channelBars[2].getProgress());
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        onColorChangedListener = listener;
    }
}
