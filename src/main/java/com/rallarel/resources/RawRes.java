/*
 * One blank-final int, set at class initialization rather than inlined.
 */
package com.rallarel.resources;

public final class RawRes {
    public static final int tone_cuver_sample;



    static {
        tone_cuver_sample = 2131689472;
    }
}
