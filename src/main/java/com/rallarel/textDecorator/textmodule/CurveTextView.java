/*
 * Draws a snapshot of a container view, warped by a curve. On each draw the container is rendered
 * into a bitmap, and nine horizontal guide lines are placed at eighths of its height.
 * createCurvePath bends each line by curveRotation, nine points are sampled along each curve, and
 * the resulting 9x9 grid is passed to drawBitmapMesh. setTextCurveRotateProg changes the depth and
 * invalidates the view; any exception while drawing is swallowed.
 */
package com.rallarel.textDecorator.textmodule;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class CurveTextView extends View{

    /**
     * The view whose appearance is captured and warped. When it is null, onDraw draws nothing.
     */
    RelativeLayout container;

    /**
     * Used as the curve depth: the control point sits this many pixels from each line's midpoint,
     * at right angles to the line. A value of 0 gives straight lines and an unwarped image.
     */
    int curveRotation = 0;
    /**
     * Endpoints of the nine guide lines, one set per row. They are all rewritten on every draw.
     */
    int startX0, endX0, startY0, endY0;
    int startX1, endX1, startY1, endY1;
    int startX2, endX2, startY2, endY2;
    int startX3, endX3, startY3, endY3;
    int startX4, endX4, startY4, endY4;
    int startX5, endX5, startY5, endY5;
    int startX6, endX6, startY6, endY6;
    int startX7, endX7, startY7, endY7;
    int startX8, endX8, startY8, endY8;

    public CurveTextView(Context context, RelativeLayout container) {
        super(context);
        this.container = container;
        init(context);
    }

    public void init(Context c){
    }

    /**
     * Works from the line's midpoint and the direction 90 degrees anticlockwise of the line. For
     * example, start (0,100), end (400,100) and depth 50 give midpoint (200,100), angle 0 and a
     * perpendicular of -90°, so the control point is (200,50). Positive depth therefore bows the
     * curve toward smaller y.
     */
    public Path createCurvePath(
            int startX,
            int startY,
            int endX,
            int endY,
            int curveDepth,
            Canvas canvas,
            Paint paint
    ) {

        Path path = new Path();

        // midpoint
        int midX = startX + (endX - startX) / 2;
        int midY = startY + (endY - startY) / 2;

        // angle of the chord
        double angle = Math.atan2(
                midY - startY,
                midX - startX
        );

        // perpendicular angle
        double perpAngle = Math.toRadians(Math.toDegrees(angle) - 90.0);

        // control point (depth)
        float controlX = (float) (midX + Math.cos(perpAngle) * curveDepth);
        float controlY = (float) (midY + Math.sin(perpAngle) * curveDepth);

        path.moveTo(startX, startY);
        // The first control point equals the start, so the cubic leaves the start toward
        // (controlX, controlY) and is pulled toward that point without passing through it.
        path.cubicTo(startX, startY,controlX, controlY,endX, endY);

        return path;
    }

    @Override
    protected void onDraw(Canvas g){
        try {
            if(container != null) {
                Paint debugPaint = new Paint();
                debugPaint.setColor(Color.GREEN);

                // The bitmap takes the container's current size. A zero width or height makes
                // createBitmap throw, which the catch below absorbs.
                Bitmap viewBitmap = Bitmap.createBitmap(
                        container.getWidth(),
                        container.getHeight(),
                        Bitmap.Config.ARGB_8888);

                Canvas overlayCanvas = new Canvas(viewBitmap);

                // Renders the container's current appearance into the bitmap, which becomes the
                // source image for the mesh.
                container.draw(overlayCanvas);

                int imgW = viewBitmap.getWidth();
                int imgH = viewBitmap.getHeight();

                // Integer division. For imgH 803, cellH is 100, so rows sit at y = 0, 100 … 700.
                // The last row uses imgH itself, so the final band is 103 px tall and no pixels
                // are cut off.
                int cellW = imgW / 8;
                int cellH = imgH / 8;


                startX0 =  0;
                startY0 =  0;
                endX0=  (0 + imgW);
                endY0=  0;

                startX1 =  0;
                startY1=  (0 + cellH);
                endX1=  (0 + imgW);
                endY1=  (0 + cellH);

                startX2 =  0;
                startY2=  (0 + cellH * 2);
                endX2=  (0 + imgW);
                endY2=  (0 + cellH * 2);

                startX3 =  0;
                startY3=  (0 + cellH * 3);
                endX3=  (0 + imgW);
                endY3=  (0 + cellH * 3);

                startX4 =  0;
                startY4=  (0 + cellH * 4);
                endX4=  (0 + imgW);
                endY4=  (0 + cellH * 4);

                startX5 =  0;
                startY5=  (0 + cellH * 5);
                endX5=  (0 + imgW);
                endY5=  (0 + cellH * 5);

                startX6 =  0;
                startY6=  (0 + cellH * 6);
                endX6=  (0 + imgW);
                endY6=  (0 + cellH * 6);

                startX7 =  0;
                startY7=  (0 + cellH * 7);
                endX7=  (0 + imgW);
                endY7=  (0 + cellH * 7);

                startX8 =  0;
                startY8=  (0 + imgH);
                endX8=  (0 + imgW);
                endY8=  (0 + imgH);


                // Nine rows, because a mesh height of 8 needs 8 + 1 rows of vertices.
                Path[] path = new Path[9];
                path[0] = createCurvePath(startX0, startY0, endX0, endY0, curveRotation, g, debugPaint);
                path[1] = createCurvePath(startX1, startY1, endX1, endY1, curveRotation, g, debugPaint);
                path[2] = createCurvePath(startX2, startY2, endX2, endY2, curveRotation, g, debugPaint);
                path[3] = createCurvePath(startX3, startY3, endX3, endY3, curveRotation, g, debugPaint);
                path[4] = createCurvePath(startX4, startY4, endX4, endY4, curveRotation, g, debugPaint);
                path[5] = createCurvePath(startX5, startY5, endX5, endY5, curveRotation, g, debugPaint);
                path[6] = createCurvePath(startX6, startY6, endX6, endY6, curveRotation, g, debugPaint);
                path[7] = createCurvePath(startX7, startY7, endX7, endY7, curveRotation, g, debugPaint);
                path[8] = createCurvePath(startX8, startY8, endX8, endY8, curveRotation, g, debugPaint);

                List<Float> pointsList = new ArrayList<>();
                for (int i = 0; i < 9; i++) {
                    Path curvePath = path[i];
                    PathMeasure pathMeasure = new PathMeasure(curvePath, false);
                    float[] point = new float[2];
                    // 0.125 is exact in binary, so t reaches exactly 1.0 and each row yields nine
                    // points. Nine rows × nine points × 2 coordinates gives 162 floats, the
                    // (8+1)*(8+1)*2 that drawBitmapMesh requires.
                    for (float t = 0; t <= 1; t += 0.125f) {
                        // Sampling by arc length spaces the points evenly along the curve rather
                        // than evenly in x.
                        pathMeasure.getPosTan(pathMeasure.getLength() * t, point, null);
                        pointsList.add(point[0]);
                        pointsList.add(point[1]);
                    }
                }

                float[] vertices = new float[pointsList.size()];
                for (int i = 0; i < vertices.length; i++) {
                    vertices[i] = pointsList.get(i);
                }

                // The vertices are row-major, matching the order they were collected: each row
                // runs left to right, from the top line down to the bottom one.
                g.drawBitmapMesh(viewBitmap, 8, 8, vertices, 0, null, 0, null);

            }
        }catch (Exception ase){

        }
    }

    /**
     * Stores the new depth and invalidates the view, so the next onDraw rebuilds the mesh with it.
     */
    public void setTextCurveRotateProg(int i) {
        this.curveRotation = i;
        invalidate();
        ;
    }
}
