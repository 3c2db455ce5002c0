/*
 * Builds a b from a map of class-keyed providers. get pulls the map from its provider and wraps it
 * in a new b on every call, and a is a static shortcut to the constructor.
 */
package dagger.android;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class c<T> implements Factory {
  private final Provider<Map<Class<? extends T>, Provider<Object>>> b;

  public c(
      Provider<Map<Class<? extends T>, Provider<Object>>> mapProvider) {
    assert mapProvider != null;
    this.b = mapProvider;
  }

  @Override
  public b<T> get() {
    return new b<>(b.get());
  }

  public static <T> Factory<b<T>> a
          (Provider<Map<Class<? extends T>, Provider<Object>>> mapProvider) {
    return new c<>(mapProvider);
  }
}
