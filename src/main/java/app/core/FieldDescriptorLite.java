/*
 * Declares a comparable descriptor for a message field that reports its types and whether it is
 * repeated or packed, and that merges values into builders and messages.
 */
package app.core;

import com.google.android.gms.internal.clearcut.zzfl;
import com.google.android.gms.internal.clearcut.zzfq;

public interface FieldDescriptorLite<T extends FieldDescriptorLite<T>> extends Comparable<T> {
    int zzc();

    zzfq getLiteJavaType();

    zzfl getLiteType();

    boolean isRepeated();

    boolean isPacked();

    LiteMessageBuilder mergeFrom(LiteMessageBuilder builder, LiteMessage message);

    MergeableMessage mergeMessages(MergeableMessage existing, MergeableMessage other);
}
