/*
 * Gson model for one locale's metadata entry, with three JSON-mapped fields. Both the constructor
 * and toString fetch the Gson instance from the Koin application in L10nKoinContext.koinApp. That
 * application must be started before either is used, or they throw IllegalArgumentException. The
 * constructor fills updatedAt with Gson's serialization of the epoch date and leaves full and
 * patches null. equals and hashCode use all three fields.
 */
package app.core;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import org.koin.core.Koin;
import org.koin.core.KoinApplication;

/**
 * One locale's entry in the l10n bucket's metadata: when it was updated, its full file, and its patches by date.
 */
public final class L10nMetadata {

  public final String toString() {
    StringBuilder sb = new StringBuilder("L10nMetadata => updatedAt: ");
    sb.append(updatedAt).append(", full: ");
    sb.append(full).append(", patches: ");
    String patchesJson;
    // Patches are rendered as Gson JSON rather than through Map.toString. A null map prints as the
    // literal null.
    if (patches != null) {
      KoinApplication config = L10nKoinContext.koinApp;
      Koin koin;
      if (config == null || (koin = config.getKoin()) == null) {
        throw new IllegalArgumentException("Required value was null.".toString());
      }
      patchesJson = ((Gson) koin.getRootScope().get(Reflection.getOrCreateKotlinClass(Gson.class), null, null)).toJson(patches);
    } else {
      patchesJson = "null";
    }
    sb.append(patchesJson);
    return sb.toString();
  }

  public final boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof L10nMetadata) {
        L10nMetadata other = (L10nMetadata) obj;
        if (Intrinsics.areEqual(updatedAt, other.updatedAt) && Intrinsics.areEqual(full, other.full) && Intrinsics.areEqual(patches, other.patches)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  /**
   * Uses a 31-multiplier fold over updatedAt, full and patches, with null as 0. An instance whose
   * three fields are all null hashes to (0*31 + 0)*31 + 0 = 0.
   */
  public final int hashCode() {
    String value = updatedAt;
    int result = (value != null ? value.hashCode() : 0) * 31;
    value = full;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    Map patchesMap = patches;
    return result + (patchesMap != null ? patchesMap.hashCode() : 0);
  }

  /**
   * Gson maps these fields to the snake_case JSON keys. Because a no-argument constructor exists,
   * Gson can call it, and a key missing from the JSON leaves that field at the constructor's
   * value.
   */
  @SerializedName("updated_at")
  public final String updatedAt;
  @SerializedName("full")
  public final String full;
  @SerializedName("patches")
  public final Map<String, Object> patches;

  public L10nMetadata() {
    KoinApplication config = L10nKoinContext.koinApp;
    Koin koin = null;
    if (config != null) {
      koin = config.getKoin();
    }

    if (koin == null) {
      throw new IllegalArgumentException("Required value was null.".toString());
    } else {
      // Date(0) is the Unix epoch. Serializing it through the same Gson gives the default in
      // whatever date format that Gson is configured with.
      String json = ((Gson) koin.getRootScope().get(Reflection.getOrCreateKotlinClass(Gson.class), null, null)).toJson(new Date(0L));
      Intrinsics.checkNotNullExpressionValue(json, "L10nConfig.getKoin().get<Gson>().toJson(Date(0))");
      if (json != null) {
        updatedAt = json;
        full = null;
        patches = null;
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("updatedAt");
        throw null;
      }
    }
  }
}
