/*
 * Rewrites the address of every network image before Glide opens it. registerComponents swaps
 * Glide's loader for GlideUrl to InputStream with a wrapper. The wrapper passes the URL string
 * through HostRedirect.url and hands the result to a stock HttpGlideUrlLoader, which then fetches
 * as usual. applyOptions and teardown do nothing.
 */
package com.selnolin.xjg.http;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.bumptech.glide.module.GlideModule;
import com.tofu.mvp.gain.HostRedirect;

import java.io.InputStream;

/**
 * Glide fetches images over its own connection, not through the app's OkHttp clients, so this module
 * (named in the manifest) sends the placeholder hosts to the xjg.backend setting as HostRedirect does.
 */
public class GlideHostRedirect implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // replace drops the loaders already registered for this model and data pair, so this
        // factory is the only one used for GlideUrl streams.
        registry.replace(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory factory) {
                HttpGlideUrlLoader http = new HttpGlideUrlLoader();
                return new ModelLoader<GlideUrl, InputStream>() {
                    @Override
                    public LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
                        // Glide keys the fetched data by the LoadData's source key, which here is
                        // the rewritten GlideUrl, not the original one.
                        return http.buildLoadData(new GlideUrl(HostRedirect.url(url.toStringUrl())), width, height, options);
                    }

                    @Override
                    public boolean handles(GlideUrl url) {
                        // Claims every GlideUrl, so no network image load skips the redirect.
                        return true;
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
    }
}
