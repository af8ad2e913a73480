/*
 * Builds a tab that applies vertical two-color linear gradients to the text of the hosting
 * MainActivity. onAttach stores the host activity; onCreateView later uses it for every gradient
 * and for the adapter, so onAttach must run first. onCreateView inflates the layout and wires
 * three inputs: a bounce-and-commit image, a button that makes a gradient from two random opaque
 * colors, and a horizontal list whose first ten positions map to fixed color pairs. Each gradient
 * runs from y=0 to y=50 with MIRROR tiling and is passed to activity.applyTextShader. It is also
 * kept in the shared gradient and shader fields. A horizontal RecyclerView of ten placeholder
 * items is filled through GradientAdapter.
 */
package com.rallarel.textDecorator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.resources.AnimResources;
import com.rallarel.resources.LayoutResources2;
import com.rallarel.resources.ViewIds;
import com.rallarel.sticker_text_control.view.HorizontalListView;

import java.util.ArrayList;
import java.util.Random;

public class GradientFragment extends Fragment {
    /**
     * Set in onAttach; stays null if the host is not a MainActivity, because the failed cast is
     * caught there, and every click handler then calls through this field.
     */
    public MainActivity activity;
    private ImageView randomColorImage ;
    private RecyclerView recyclerView;
    private GradientAdapter adapter;
    private HorizontalListView colorsListView;
    /**
     * Both gradient and shader end up pointing at the last gradient built by any handler, so they
     * always hold the same object.
     */
    LinearGradient gradient ;
    Shader shader;
    /**
     * Raw list of placeholder strings given to GradientAdapter; onCreateView clears it before
     * refilling, so recreating the view keeps it at ten entries instead of growing.
     */
    ArrayList sampleItems =new ArrayList();
    Button randomGradientButton;
    /**
     * Twenty-three "#RRGGBB" strings in Color.parseColor format; list positions 5 to 9 read
     * indices 1 through 10, and the random button uses only the array length.
     */
    String[] presetColors = {"#3F51B5", "#FF4081", "#000000", "#FFFF00", "#FF4500", "#FF00FF", "#DC143C", "#C71585", "#BA55D3", "#000080", "#006400", "#00BFFF", "#191970", "#8B4513",
    "#F0DC82", "#FF007F", "#DE5D83", "#FF9966", "#7FFFD4", "#008B8B", "#872657", "#FF1C00", "#002147"};

    /**
     * A new Random is made on each call; alpha is fixed at 255, so the color is always opaque, and
     * nextInt(256) gives each channel a value from 0 to 255 inclusive.
     */
    private int randomColor() {
        Random rnd = new Random();
        return Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // getActivity() is cast here; if the host is another Activity type the
            // ClassCastException is swallowed and activity keeps its previous value.
            activity = (MainActivity) getActivity();
        } catch (ClassCastException ex) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment adds the returned view to the container
        // itself.
        View v = inflater.inflate(LayoutResources2.gradient_text_tab, container, false);
        randomColorImage = (ImageView) v.findViewById(ViewIds.random_color_iv);
        randomColorImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bounce animation only gives feedback; the actual effect is the
                // commitTextEdits call on the host.
                randomColorImage.startAnimation(AnimationUtils.loadAnimation(getActivity(), AnimResources.bounce));
                activity.commitTextEdits();
            }
        });
        randomGradientButton = (Button)v.findViewById(ViewIds.random_gradient);
        randomGradientButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                randomGradientButton.startAnimation(AnimationUtils.loadAnimation(getActivity(), AnimResources.bounce));
                Random r = new Random();
                // Both indices fall in 0 to 22 for the 23 preset colors but are not read later in
                // this handler; the colors come from randomColor instead.
                int gradientOrientation = r.nextInt(presetColors.length);
                int colorStart = r.nextInt(presetColors.length);
                // startX is used for both x ends, so the gradient is purely vertical over 50
                // pixels; with MIRROR tiling, a pixel at y=75 gets the same color as y=25, and
                // text taller than 50 px shows alternating bands.
                int startX = 0;
                int startY = 0;
                int endY = 50;
                int gradientColors[] = new int[2];
                gradientColors[0] = randomColor();
                gradientColors[1] = randomColor();

                // Positions 0 and 1 pin the first color to the start line and the second to the
                // end line, with a linear blend between.
                float gradientPositions[] = new float[2];
                gradientPositions[0] = 0;
                gradientPositions[1] = 1;
                gradient = new LinearGradient(
                        startX,
                        startY,
                        startX,
                        endY,
                        gradientColors,
                        gradientPositions,
                        Shader.TileMode.MIRROR);

                shader = gradient;

                // The cast always succeeds because shader was just assigned the LinearGradient
                // built above.
                activity.applyTextShader((LinearGradient) shader);
            }
        });
        sampleItems.clear();
        // i runs from 0 to 9 inclusive, so exactly ten "Sample" entries are added.
        for (int i = 0; i <=9; i++) {
            sampleItems.add("Sample");
        }
        colorsListView = (HorizontalListView) v.findViewById(ViewIds.gradient_colors_listview);
        recyclerView = (RecyclerView) v.findViewById(ViewIds.recyclerview);
        // The adapter receives this fragment, the stored host activity and the shared sample list.
        adapter = new GradientAdapter(this, activity, sampleItems);
        // Horizontal and not reversed, so item 0 sits at the start edge.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        // Each case builds the same vertical 0-to-50 MIRROR gradient and only the color pair
        // differs; positions outside 0 to 9 match no case and leave the text unchanged.
        colorsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                int gradientColors[];
                float gradientPositions[];
                switch (i) {
                    // Position 0 uses the framework constants Color.DKGRAY and Color.CYAN rather
                    // than parsed strings.
                    case 0:
                        gradientColors = new int[2];
                        gradientColors[0] = Color.DKGRAY;
                        gradientColors[1] = Color.CYAN;

                        gradientPositions = new float[2];
                        gradientPositions[0] = 0;
                        gradientPositions[1] = 1;
                        gradient = new LinearGradient(
                                0,
                                0,
                                0,
                                50,
                                gradientColors,
                                gradientPositions,
                                Shader.TileMode.MIRROR);

                        shader = gradient;

                        activity.applyTextShader((LinearGradient) shader);
                        break;
                    case 1:
                        gradientColors = new int[2];
                        // Positions 1 to 4 use hex literals written inline instead of entries from
                        // presetColors.
                        gradientColors[0] = Color.parseColor("#DD5E89");
                        gradientColors[1] = Color.parseColor("#F7BB97");

                        gradientPositions = new float[2];
                        gradientPositions[0] = 0;
                        gradientPositions[1] = 1;
                        gradient = new LinearGradient(
                                0,
                                0,
                                0,
                                50,
                                gradientColors,
                                gradientPositions,
                                Shader.TileMode.MIRROR);

                        shader = gradient;

                        activity.applyTextShader((LinearGradient) shader);
                        break;
                    case 2:
                        gradientColors = new int[2];
                        gradientColors[0] = Color.parseColor("#4CB8C4");
                        gradientColors[1] = Color.parseColor("#3CD3AD");

                        gradientPositions = new float[2];
                        gradientPositions[0] = 0;
                        gradientPositions[1] = 1;
                        gradient = new LinearGradient(
                                0,
                                0,
                                0,
                                50,
                                gradientColors,
                                gradientPositions,
                                Shader.TileMode.MIRROR);

                        shader = gradient;

                        activity.applyTextShader((LinearGradient) shader);
                        break;
                    case 3:
                        gradientColors = new int[2];
                        gradientColors[0] = Color.parseColor("#1D2B64");
                        gradientColors[1] = Color.parseColor("#F8CDDA");

                        gradientPositions = new float[2];
                        gradientPositions[0] = 0;
                        gradientPositions[1] = 1;
                        gradient = new LinearGradient(
                                0,
                                0,
                                0,
                                50,
                                gradientColors,
                                gradientPositions,
                                Shader.TileMode.MIRROR);

                        shader = gradient;

                        activity.applyTextShader((LinearGradient) shader);
                        break;
                    case 4:
                        gradientColors = new int[2];
                        gradientColors[0] = Color.parseColor("#FF512F");
                        gradientColors[1] = Color.parseColor("#F09819");

                        gradientPositions = new float[2];
                        gradientPositions[0] = 0;
                        gradientPositions[1] = 1;
                        gradient = new LinearGradient(
                                0,
                                0,
                                0,
                                50,
                                gradientColors,
                                gradientPositions,
                                Shader.TileMode.MIRROR);

                        shader = gradient;

                        activity.applyTextShader((LinearGradient) shader);
                        break;
                    // Positions 5 to 9 take consecutive pairs from presetColors: position p uses
                    // indices 2p-9 and 2p-8, so 5 uses 1 and 2, and 9 uses 9 and 10.
                    case 5:
                        gradientColors = new int[2];
                        gradientColors[0] = Color.parseColor(presetColors[1]);
                        gradientColors[1] = Color.parseColor(presetColors[2]);

                        gradientPositions = new float[2];
                        gradientPositions[0] = 0;
                        gradientPositions[1] = 1;
                        gradient = new LinearGradient(
                                0,
                                0,
                                0,
                                50,
                                gradientColors,
                                gradientPositions,
                                Shader.TileMode.MIRROR);

                        shader = gradient;

                        activity.applyTextShader((LinearGradient) shader);
                        break;
                    case 6:
                        gradientColors = new int[2];
                        gradientColors[0] = Color.parseColor(presetColors[3]);
                        gradientColors[1] = Color.parseColor(presetColors[4]);

                        gradientPositions = new float[2];
                        gradientPositions[0] = 0;
                        gradientPositions[1] = 1;
                        gradient = new LinearGradient(
                                0,
                                0,
                                0,
                                50,
                                gradientColors,
                                gradientPositions,
                                Shader.TileMode.MIRROR);

                        shader = gradient;

                        activity.applyTextShader((LinearGradient) shader);
                        break;
                    case 7:
                        gradientColors = new int[2];
                        gradientColors[0] = Color.parseColor(presetColors[5]);
                        gradientColors[1] = Color.parseColor(presetColors[6]);

                        gradientPositions = new float[2];
                        gradientPositions[0] = 0;
                        gradientPositions[1] = 1;
                        gradient = new LinearGradient(
                                0,
                                0,
                                0,
                                50,
                                gradientColors,
                                gradientPositions,
                                Shader.TileMode.MIRROR);

                        shader = gradient;

                        activity.applyTextShader((LinearGradient) shader);
                        break;
                    case 8:
                        gradientColors = new int[2];
                        gradientColors[0] = Color.parseColor(presetColors[7]);
                        gradientColors[1] = Color.parseColor(presetColors[8]);

                        gradientPositions = new float[2];
                        gradientPositions[0] = 0;
                        gradientPositions[1] = 1;
                        gradient = new LinearGradient(
                                0,
                                0,
                                0,
                                50,
                                gradientColors,
                                gradientPositions,
                                Shader.TileMode.MIRROR);

                        shader = gradient;

                        activity.applyTextShader((LinearGradient) shader);
                        break;
                    case 9:
                        gradientColors = new int[2];
                        gradientColors[0] = Color.parseColor(presetColors[9]);
                        gradientColors[1] = Color.parseColor(presetColors[10]);

                        gradientPositions = new float[2];
                        gradientPositions[0] = 0;
                        gradientPositions[1] = 1;
                        gradient = new LinearGradient(
                                0,
                                0,
                                0,
                                50,
                                gradientColors,
                                gradientPositions,
                                Shader.TileMode.MIRROR);

                        shader = gradient;

                        activity.applyTextShader((LinearGradient) shader);
                        break;
                }
            }
        });

        // The returned view is the inflated layout with all listeners and the adapter already
        // attached.
        return v;
    }
}
