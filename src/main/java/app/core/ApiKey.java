/*
 * Pairs an Api with its Options as a key whose equality compares both parts through
 * ParcelUtils.equal and whose hash is computed once at construction.
 */
package app.core;

import java.util.Arrays;

/**
 * 对Api.Options对象进行ApiKey包装：
 */
public final class ApiKey<O extends Api.Options> {

  public final Api<O> api;
  public final O option;
  public final int hash;

  public ApiKey(Api<O> api, O option) {
    this.api = api;
    this.option = option;
    // Caching is valid because both fields are final; a null part adds zero to the array hash.
    hash = Arrays.hashCode(new Object[] {api, option});
  }

  /**
   * ApiKey是否相同
   */
  @Override
  public final boolean equals(Object obj) {
    if (obj == this) return true;
    if (!(obj instanceof ApiKey)) return false;

    ApiKey that = (ApiKey)obj;
    return ParcelUtils.equal(this.api, that.api) && ParcelUtils.equal(this.option, that.option);
  }

  @Override
  public final int hashCode() {
    return hash;
  }
}
