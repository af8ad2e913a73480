package com.rallarel.resources;

public final class LayoutResources {
    public static final int auto_text_suggestions=0x7f030000;
}
