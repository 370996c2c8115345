package com.ralvedex.wrongnumber.utils.image

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.module.AppGlideModule
import d.g.d.c0.j
import java.io.InputStream

class MyAppGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Registers a loader factory so that Glide turns j models into InputStreams.
        registry.c(j::class.java, InputStream::class.java, d.f.a.a.a.a.a_2())
    }
}
