package com.fensalix.waterapp.app;

import io.reactivex.functions.Function;

/**
 * Returns its input unchanged. loadTasks uses it to flatten the filtered list.
 */
public final class MainViewModel$IdentityMapper<T, R> implements Function {

    public static final MainViewModel$IdentityMapper IDENTITY = new MainViewModel$IdentityMapper<>();

    @Override
    public Object apply(Object list) {
        return list;
    }
}
