/*
 * Dagger Factory for PhraseCategoriesMapper, which needs no dependencies. get() builds a new
 * mapper on every call, while create() returns one shared factory.
 */
package com.fenmetor.joshuaandroid.mvp.model.db.model.phrases;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class PhraseCategoriesMapper_Factory implements Factory<PhraseCategoriesMapper> {
  @Override
  public PhraseCategoriesMapper get() {
    return newInstance();
  }

  public static PhraseCategoriesMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PhraseCategoriesMapper newInstance() {
    return new PhraseCategoriesMapper();
  }

  /**
   * Holder-class idiom: INSTANCE is built on the first create() call, and JVM class initialisation
   * makes that thread-safe without locking.
   */
  private static final class InstanceHolder {
    private static final PhraseCategoriesMapper_Factory INSTANCE = new PhraseCategoriesMapper_Factory();
  }
}
