/*
 * Turns an integer preset code into a new GPUImage filter and hands it to a callback on the
 * calling thread, before loadFilter returns. Codes not listed in createFilter give the plain
 * GPUImageFilter, which leaves the image unchanged, so no code gives null. FilterApplyTask then
 * sets a fixed strength on the posterize, sharpen, blur and emboss filters; any other filter keeps
 * the library's defaults.
 */
package com.rallarel.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/** The GPU filters of FilterPresetManager's codes, from GPUImage. */
public class FilterLoader {

    public interface FilterLoadCallback {
        /**
         * Called once for each loadFilter call, synchronously.
         */
        void onFilterLoaded(GPUImageFilter filter);
    }

    public static void loadFilter(int which, Context context, FilterLoadCallback callback) {
        callback.onFilterLoaded(createFilter(which));
    }

    /**
     * Each call builds a fresh instance, so layers never share filter state; for example 7 gives a
     * posterize filter, and 3, which is not in the switch, gives the pass-through filter.
     */
    static GPUImageFilter createFilter(int which) {
        switch (which) {
            case 2:
                return new GPUImageSepiaToneFilter();
            case 7:
                return new GPUImagePosterizeFilter();
            case 12:
                return new GPUImageGrayscaleFilter();
            case 15:
                return new GPUImageEmbossFilter();
            case 20:
                return new GPUImageVignetteFilter();
            case 21:
                return new GPUImageSharpenFilter();
            case 47:
                return new GPUImageGaussianBlurFilter();
            case 48:
                return new GPUImageCrosshatchFilter();
            case 49:
                return new GPUImageSobelEdgeDetectionFilter();
            case 52:
                return new GPUImageKuwaharaFilter();
            case 54:
                return new GPUImageSketchFilter();
            case 55:
                return new GPUImageToonFilter();
            case 56:
                return new GPUImageSmoothToonFilter();
            default:
                // Fallback for every unlisted code, negatives included.
                return new GPUImageFilter();
        }
    }

    /** Sets a filter that has a strength to the strength its preset stands for. */
    public static class FilterApplyTask {
        public FilterApplyTask(GPUImageFilter filter) {
            // All the work happens in the constructor, so creating the task is the whole effect
            // and the object keeps no reference to the filter. Only the first matching instanceof
            // branch runs.
            if (filter instanceof GPUImagePosterizeFilter) {
                ((GPUImagePosterizeFilter) filter).setColorLevels(4);
            } else if (filter instanceof GPUImageSharpenFilter) {
                ((GPUImageSharpenFilter) filter).setSharpness(2f);
            } else if (filter instanceof GPUImageGaussianBlurFilter) {
                ((GPUImageGaussianBlurFilter) filter).setBlurSize(2f);
            } else if (filter instanceof GPUImageEmbossFilter) {
                ((GPUImageEmbossFilter) filter).setIntensity(2f);
            }
        }
    }
}
