/*
 * Abstract base that implements both the options hook and the component registration hook with
 * empty bodies, so a subclass overrides only the hook it needs.
 */
package app.core;

import android.content.Context;

import io.intercom.com.bumptech.glide.Registry;

/**
 * 框架实现{@link OptionsApplier}时实现接口的抽象类,提供这些方法一个空实现,方便框架进行扩展.
 */
public abstract class GlideModuleBase implements OptionsApplier, ComponentRegistrar {
    @Override
    public void registerComponents(Context context, GlideEngine glide,
                  Registry registry) {
    }

    @Override
    public void applyOptions(Context context, GlideSettings glide) {
    }
}
