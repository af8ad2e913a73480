/*
 * Shows a row of sample gradient text swatches and applies the tapped gradient to the text through
 * MainActivity. Each of the first ten positions maps to one two-color vertical LinearGradient.
 * Positions 0 to 4 use fixed colors, and positions 5 to 9 read color pairs from the owning
 * GradientFragment's presetColors. onBindViewHolder paints a row's sample text with its gradient,
 * and the holder's click handler rebuilds the same gradient and passes it to
 * activity.applyTextShader. Both paths also write the result into owner.gradient and owner.shader,
 * fields shared with GradientFragment.
 */
package com.rallarel.textDecorator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.resources.LayoutResources2;
import com.rallarel.resources.ViewIds;

import java.util.ArrayList;

public class GradientAdapter extends RecyclerView.Adapter<GradientAdapter.GradientViewHolder> {
    /**
     * Only its size is used here. The row count comes from it while the colors come from the
     * switch cases, so rows past index 9 get no shader from onBindViewHolder.
     */
    private ArrayList gradients;
    /**
     * Supplies presetColors and receives each built gradient in its gradient and shader fields.
     */
    GradientFragment owner;
    MainActivity activity;

    public GradientAdapter(GradientFragment owner, Context context, ArrayList gradients) {
        this.owner = owner;
        this.gradients = gradients;
        // The context must be a MainActivity; any other context makes this cast throw
        // ClassCastException.
        activity = (MainActivity) context;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public GradientAdapter.GradientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView can add the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutResources2.text_gradient_item_layout, parent, false);
        GradientViewHolder viewHolder = new GradientViewHolder(view);
        parent.setId(viewType);
        parent.setFocusable(false);
        parent.setFocusableInTouchMode(false);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final GradientAdapter.GradientViewHolder viewHolder, final int position) {
        // The switch is on the bound position, so a recycled holder gets the gradient of its new
        // position. Each case builds the gradient, stores it on owner and sets it on the sample
        // text's Paint.
        switch (position) {
            case 0:
                // Color.parseColor throws IllegalArgumentException on a malformed string, and a
                // short presetColors throws on indexing. In either case the exception is printed
                // and the row keeps whatever shader its Paint already had.
                try {
                    int[] color = {Color.DKGRAY, Color.CYAN};
                    float[] position1 = {0, 1};
                    // The gradient runs from y=0 to y=50 with x fixed at 0, so color changes only
                    // vertically. It is the first color at y=0, the second at y=50 and an even mix
                    // at y=25. MIRROR reflects past the range, so y=75 is again an even mix and
                    // y=100 is back to the first color.
                    owner.gradient = new LinearGradient(0, 0, 0, 50, color, position1, Shader.TileMode.MIRROR);
                    // Binding overwrites the owner's fields too, so they hold whichever row was
                    // bound most recently until a tap sets them again.
                    owner.shader = owner.gradient;
                    // A shader on the TextView's Paint makes the glyphs draw with the gradient
                    // instead of a flat text color.
                    viewHolder.sampleText.getPaint().setShader(owner.shader);
                    viewHolder.sampleText.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Positions 1 to 4 follow the same steps with fixed hex color pairs parsed by
            // Color.parseColor.
            case 1:
                try {
                    int[] color = {Color.parseColor("#DD5E89"), Color.parseColor("#F7BB97")};
                    float[] position1 = {0, 1};
                    owner.gradient = new LinearGradient(0, 0, 0, 50, color, position1, Shader.TileMode.MIRROR);
                    owner.shader = owner.gradient;
                    viewHolder.sampleText.getPaint().setShader(owner.shader);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    int[] color = {Color.parseColor("#4CB8C4"), Color.parseColor("#3CD3AD")};
                    float[] position1 = {0, 1};
                    owner.gradient = new LinearGradient(0, 0, 0, 50, color, position1, Shader.TileMode.MIRROR);
                    owner.shader = owner.gradient;
                    viewHolder.sampleText.getPaint().setShader(owner.shader);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    int[] color = new int[]{Color.parseColor("#1D2B64"), Color.parseColor("#F8CDDA")};
                    float[] position1 = {0, 1};
                    owner.gradient = new LinearGradient(0, 0, 0, 50, color, position1, Shader.TileMode.MIRROR);
                    owner.shader = owner.gradient;
                    viewHolder.sampleText.getPaint().setShader(owner.shader);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                try {
                    int[] color = {Color.parseColor("#FF512F"), Color.parseColor("#F09819")};
                    float[] position1 = {0, 1};
                    owner.gradient = new LinearGradient(0, 0, 0, 50, color, position1, Shader.TileMode.MIRROR);
                    owner.shader = owner.gradient;
                    viewHolder.sampleText.getPaint().setShader(owner.shader);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                try {
                    // Positions 5 to 9 read presetColors[2p-9] and presetColors[2p-8]. Position 5
                    // reads indices 1 and 2, and position 9 reads 9 and 10, so presetColors needs
                    // at least 11 entries for every one of them to draw.
                    int[] color = {Color.parseColor(owner.presetColors[1]), Color.parseColor(owner.presetColors[2])};
                    float[] position1 = new float[]{0, 1};
                    owner.gradient = new LinearGradient(0, 0, 0, 50, color, position1, Shader.TileMode.MIRROR);
                    owner.shader = owner.gradient;
                    viewHolder.sampleText.getPaint().setShader(owner.shader);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6:
                try {
                    int[] color = {Color.parseColor(owner.presetColors[3]), Color.parseColor(owner.presetColors[4])};
                    float[] position1 = {0, 1};
                    owner.gradient = new LinearGradient(0, 0, 0, 50, color, position1, Shader.TileMode.MIRROR);
                    owner.shader = owner.gradient;
                    viewHolder.sampleText.getPaint().setShader(owner.shader);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 7:
                try {
                    int[] color = {Color.parseColor(owner.presetColors[5]), Color.parseColor(owner.presetColors[6])};
                    float[] position1 = {0, 1};
                    owner.gradient = new LinearGradient(0, 0, 0, 50, color, position1, Shader.TileMode.MIRROR);
                    owner.shader = owner.gradient;
                    viewHolder.sampleText.getPaint().setShader(owner.shader);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 8:
                try {
                    int[] color = {Color.parseColor(owner.presetColors[7]), Color.parseColor(owner.presetColors[8])};
                    float[] position1 = new float[]{0, 1};
                    owner.gradient = new LinearGradient(0, 0, 0, 50, color, position1, Shader.TileMode.MIRROR);
                    owner.shader = owner.gradient;
                    viewHolder.sampleText.getPaint().setShader(owner.shader);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 9:
                try {
                    int[] color = {Color.parseColor(owner.presetColors[9]), Color.parseColor(owner.presetColors[10])};
                    float[] position1 = new float[]{0, 1};
                    owner.gradient = new LinearGradient(0, 0, 0, 50, color, position1, Shader.TileMode.MIRROR);
                    owner.shader = owner.gradient;
                    viewHolder.sampleText.getPaint().setShader(owner.shader);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Positions from 10 up bind nothing, so such rows get no shader here.
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from gradients, independent of the ten colored positions handled in
        // the switch.
        return gradients.size();
    }

    /**
     * A non-static inner class, so the click handler can reach the adapter's owner and activity
     * fields.
     */
    public class GradientViewHolder extends RecyclerView.ViewHolder {
        TextView sampleText;
        LinearLayout parentLayout;

        public GradientViewHolder(View itemView) {
            super(itemView);
            sampleText = (TextView) itemView.findViewById(ViewIds.gradient_font_tv);
            parentLayout = (LinearLayout) itemView.findViewById(ViewIds.gradient_parent_ll);
            // Set once per holder at creation, so the handler reads the position at click time
            // rather than capturing one from binding.
            parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns -1 (NO_POSITION) while a layout update is
                    // pending. That falls through to default, and the tap is ignored.
                    switch (getAdapterPosition()) {
                        case 0:
                            int[] color0 = {Color.DKGRAY, Color.CYAN};
                            float[] position0 = {0, 1};
                            // Each case rebuilds the same gradient onBindViewHolder made for that
                            // position, so the shader stored on owner and passed to
                            // applyTextShader matches the tapped swatch.
                            owner.gradient = new LinearGradient(0, 0, 0, 50, color0, position0, Shader.TileMode.MIRROR);
                            owner.shader = owner.gradient;
                            activity.applyTextShader(owner.shader);
                            break;
                        case 1:
                            int[] color = {Color.parseColor("#DD5E89"), Color.parseColor("#F7BB97")};
                            float[] position1 = {0, 1};
                            owner.gradient = new LinearGradient(0, 0, 0, 50, color, position1, Shader.TileMode.MIRROR);
                            owner.shader = owner.gradient;
                            activity.applyTextShader(owner.shader);
                            break;

                        case 2:
                            int[] color2 = new int[]{Color.parseColor("#4CB8C4"), Color.parseColor("#3CD3AD")};
                            float[] position2 = {0, 1};
                            owner.gradient = new LinearGradient(0, 0, 0, 50, color2, position2, Shader.TileMode.MIRROR);
                            owner.shader = owner.gradient;
                            activity.applyTextShader(owner.shader);
                            break;
                        case 3:
                            int[] color3 = new int[]{Color.parseColor("#1D2B64"), Color.parseColor("#F8CDDA")};
                            float[] position3 = {0, 1};
                            owner.gradient = new LinearGradient(0, 0, 0, 50, color3, position3, Shader.TileMode.MIRROR);
                            owner.shader = owner.gradient;
                            activity.applyTextShader(owner.shader);

                            break;
                        case 4:
                            int[] color5 = new int[]{Color.parseColor("#FF512F"), Color.parseColor("#F09819")};
                            float[] position5 = {0, 1};
                            owner.gradient = new LinearGradient(0, 0, 0, 50, color5, position5, Shader.TileMode.MIRROR);
                            owner.shader = owner.gradient;
                            activity.applyTextShader(owner.shader);
                            break;
                        case 5:
                            // There is no try block on this path, so a malformed or missing preset
                            // color throws out of onClick instead of being printed as in
                            // onBindViewHolder.
                            int[] color6 = {Color.parseColor(owner.presetColors[1]), Color.parseColor(owner.presetColors[2])};
                            float[] position6 = {0, 1};
                            owner.gradient = new LinearGradient(0, 0, 0, 50, color6, position6, Shader.TileMode.MIRROR);
                            owner.shader = owner.gradient;
                            activity.applyTextShader(owner.shader);
                            break;
                        case 6:
                            int[] color7 = {Color.parseColor(owner.presetColors[3]), Color.parseColor(owner.presetColors[4])};
                            float[] position7 = {0, 1};
                            owner.gradient = new LinearGradient(0, 0, 0, 50, color7, position7, Shader.TileMode.MIRROR);
                            owner.shader = owner.gradient;
                            activity.applyTextShader(owner.shader);
                            break;
                        case 7:
                            int[] color8 = {Color.parseColor(owner.presetColors[5]), Color.parseColor(owner.presetColors[6])};
                            float[] position8 = {0, 1};
                            owner.gradient = new LinearGradient(0, 0, 0, 50, color8, position8, Shader.TileMode.MIRROR);
                            owner.shader = owner.gradient;
                            activity.applyTextShader(owner.shader);
                            break;

                        case 8:
                            int[] color9 = {Color.parseColor(owner.presetColors[7]), Color.parseColor(owner.presetColors[8])};
                            float[] position9 = {0, 1};
                            owner.gradient = new LinearGradient(0, 0, 0, 50, color9, position9, Shader.TileMode.MIRROR);
                            owner.shader = owner.gradient;
                            activity.applyTextShader(owner.shader);
                            break;
                        case 9:

                            int[] color10 = {Color.parseColor(owner.presetColors[9]), Color.parseColor(owner.presetColors[10])};
                            float[] position10 = {0, 1};
                            owner.gradient = new LinearGradient(0, 0, 0, 50, color10, position10, Shader.TileMode.MIRROR);
                            owner.shader = owner.gradient;
                            activity.applyTextShader(owner.shader);
                            break;
                        // Positions past 9 do nothing on tap.
                        default:
                            break;
                    }
                }
            });
        }
    }
}
