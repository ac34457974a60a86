// Stand-in for ChipCloud (com.adroitandroid.chipcloud, not served): a FlowLayout of text chips; a tap
// selects or deselects a chip on its own and tells the ChipListener the chip's index.
package com.adroitandroid.chipcloud;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class ChipCloud extends FlowLayout {

    /**
     * This stub always colours chips with these fixed values and ignores attrs in its constructor,
     * unlike ChipCloud, which reads its chip colours and other settings from the view's XML
     * attributes.
     */
    private static final int SELECTED = Color.rgb(0x3F, 0x51, 0xB5);
    private static final int UNSELECTED = Color.rgb(0xE0, 0xE0, 0xE0);

    private ChipListener chipListener;

    public ChipCloud(Context context) {
        super(context);
    }

    public ChipCloud(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChipListener(ChipListener chipListener) {
        this.chipListener = chipListener;
    }

    public void addChip(String label) {
        final int index = getChildCount();
        final TextView chip = new TextView(getContext());
        chip.setText(label);
        chip.setGravity(android.view.Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        chip.setPadding(2 * pad, pad, 2 * pad, pad);
        show(chip, false);
        chip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = !chip.isSelected();
                show(chip, selected);
                if (chipListener != null) {
                    if (selected) {
                        chipListener.chipSelected(index);
                    } else {
                        chipListener.chipDeselected(index);
                    }
                }
            }
        });
        addView(chip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void show(TextView chip, boolean selected) {
        chip.setSelected(selected);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(100);
        background.setColor(selected ? SELECTED : UNSELECTED);
        chip.setBackground(background);
        chip.setTextColor(selected ? Color.WHITE : Color.rgb(0x21, 0x21, 0x21));
    }
}
