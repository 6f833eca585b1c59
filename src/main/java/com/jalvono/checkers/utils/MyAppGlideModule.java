/*
 * Registers the app's Glide module through the annotation, with no custom configuration.
 */
package com.jalvono.checkers.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}
