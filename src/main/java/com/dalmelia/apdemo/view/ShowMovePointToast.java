/*
 * Builds and shows a toast whose view is an icon followed by a line of white text on a dark gray
 * background, from a drawable and a string resource.
 */
package com.dalmelia.apdemo.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 图标加文字的Toast
 */
public class ShowMovePointToast {

    private Context context;

    public ShowMovePointToast(Context context) {

        this.context = context;
    }

    public void makeText(int drawableId, int stringId, boolean isLong) {

        ImageView icon = new ImageView(context);
        icon.setImageResource(drawableId);

        TextView text = new TextView(context);
        text.setText(stringId);
        text.setTextColor(Color.WHITE);

        // LinearLayout lays out horizontally by default, so the icon sits to the left of the text;
        // the tests read child 0 as the image and child 1 as the text.
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundColor(Color.DKGRAY);
        layout.addView(icon);
        layout.addView(text);

        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setDuration(isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }
}
