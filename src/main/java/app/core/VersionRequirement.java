/*
 * Describes a version requirement: a Version plus a kind, a deprecation level, an optional error
 * code and an optional message, and renders it as text. Version is an immutable major.minor.patch
 * triple with value equality, a matching hash, and a short string form that omits a zero patch.
 */
package app.core;

import kotlin.DeprecationLevel;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$VersionRequirement;

public final class VersionRequirement {
  public static final class Version {
    public static final Companion Companion = new Companion(null);
    public static final Version MAX = new Version(256, 256, 256);
    public final int major;
    public final int minor;
    public final int patch;

    public Version(int major, int minor, int patch) {
      this.major = major;
      this.minor = minor;
      this.patch = patch;
    }

    // The patch falls back to 0 when bit 4 of the mask is set.
    public Version(int major, int minor, int patch, int defaultMask) {
      // Example: (1, 2, 3, 4) yields 1.2.0 and (1, 2, 3, 0) keeps 1.2.3; other mask bits have no
      // effect.
      int actualPatch = (defaultMask & 4) != 0 ? 0 : patch;
      this.major = major;
      this.minor = minor;
      this.patch = actualPatch;
    }

    public static final class Companion {
      // synthetic constructor
      public Companion(ConstructorMarker marker) {
      }
    }

    @Override
    public boolean equals(Object any) {
      // Two versions are equal when they are the same reference or when all three components
      // match.
      if (this != any) {
        if (any instanceof Version) {
          Version other = (Version) any;
          if (this.major == other.major) {
            if (this.minor == other.minor) {
              if (this.patch == other.patch) {
                return true;
              }
            }
          }
        }
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Example: 1.2.3 hashes to (1*31 + 2)*31 + 3 = 1026; equal versions always get equal hashes.
      return ((this.major * 31) + this.minor) * 31 + this.patch;
    }

    @Override
    public String toString() {
      // A zero patch is dropped: 1.4.0 prints as 1.4, while 1.4.2 prints in full.
      if (this.patch == 0) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.major);
        stringBuilder.append('.');
        stringBuilder.append(this.minor);
        return stringBuilder.toString();
      }
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append(this.major);
      stringBuilder.append('.');
      stringBuilder.append(this.minor);
      stringBuilder.append('.');
      stringBuilder.append(this.patch);
      return stringBuilder.toString();
    }
  }

  public final Version version;
  public final ProtoBuf$VersionRequirement.VersionKind kind;
  public final DeprecationLevel level;
  public final Integer errorCode;
  public final String message;

  public VersionRequirement(Version version, ProtoBuf$VersionRequirement.VersionKind kind, DeprecationLevel level, Integer errorCode, String message) {
    this.version = version;
    this.kind = kind;
    this.level = level;
    this.errorCode = errorCode;
    this.message = message;
  }

  @Override
  public String toString() {
    // Version and level are always printed. errorCode and message are each appended only when
    // non-null; otherwise an empty string is added. The kind field is not part of the text.
    return StringHelper.newBuilder("since ").append(this.version).append(' ').append(this.level)
        .append(this.errorCode != null ? StringHelper.newBuilder(" error ").append(this.errorCode).toString() : "")
        .append(this.message != null ? StringHelper.newBuilder(": ").append(this.message).toString() : "").toString();
  }
}
