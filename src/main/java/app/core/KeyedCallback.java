/*
 * Callback that receives a keyed result, an empty signal, or completion.
 */
package app.core;

public interface KeyedCallback<K> {

    void onResult(K k);

    void onEmpty();

    void onComplete();
}
