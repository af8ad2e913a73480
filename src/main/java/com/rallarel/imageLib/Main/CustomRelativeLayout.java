package com.rallarel.imageLib.Main;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallarel.resources.LayoutResources2;
import com.rallarel.resources.ViewIds;

/**
 * A custom RelativeLayout for displaying and managing text (e.g., greetings).
 */
public class CustomRelativeLayout extends RelativeLayout {

    private View rootView;
    private TextView greetingText;

    /**
     * Constructor to initialize the layout and inflate the view.
     *
     * @param context The context in which the layout is used.
     * @param attrs   The attributes set in XML.
     */
    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflate layout and attach to this RelativeLayout
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(LayoutResources2.custom_relative_layout, this);

        // Handle click on the cross ImageView to hide the layout
        ImageView cross = rootView.findViewById(ViewIds.cross_imageview);
        cross.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rootView.setVisibility(GONE);
            }
        });

        // Initialize the TextView for greetings
        greetingText = rootView.findViewById(ViewIds.greetingsTextView);
    }

    /**
     * Sets and displays text on a new TextView.
     *
     * @param tv The TextView to display.
     */
    public void setTextView(TextView tv) {
        rootView.setVisibility(VISIBLE);  // Show layout when text is set

        greetingText = tv;
        greetingText.setText("Hello");
        greetingText.setTextColor(Color.BLACK);
    }
}
