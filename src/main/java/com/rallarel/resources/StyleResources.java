/*
 * Copies R.style identifiers into public int fields with the same names, for any API that takes a
 * style or theme id, such as a dialog theme or a window animation style.
 */
package com.rallarel.resources;

import com.rallarel.goodmorning.R;

/** Style resource identifiers. */
public final class StyleResources {
    /**
     * The menu animation styles come in Center, Left, Reflect and Right for both PopDown and
     * PopUp, eight in all.
     */
    public static final int Animations_PopDownMenu_Center = R.style.Animations_PopDownMenu_Center;
    public static final int Animations_PopDownMenu_Left = R.style.Animations_PopDownMenu_Left;
    public static final int Animations_PopDownMenu_Reflect = R.style.Animations_PopDownMenu_Reflect;
    public static final int Animations_PopDownMenu_Right = R.style.Animations_PopDownMenu_Right;
    public static final int Animations_PopUpMenu_Center = R.style.Animations_PopUpMenu_Center;
    public static final int Animations_PopUpMenu_Left = R.style.Animations_PopUpMenu_Left;
    public static final int Animations_PopUpMenu_Reflect = R.style.Animations_PopUpMenu_Reflect;
    public static final int Animations_PopUpMenu_Right = R.style.Animations_PopUpMenu_Right;
    public static final int DialogAnimation_ = R.style.DialogAnimation_;
    public static final int DialogCustom = R.style.DialogCustom;
    public static final int dialog_theme_no_actionbar = R.style.dialog_theme_no_actionbar;
}
