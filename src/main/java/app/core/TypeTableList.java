/*
 * Holds the list read from a cd5 table and returns its elements by index. When bit 1 of
 * typeTable.h is set, each element at or after position typeTable.j is rebuilt through its builder
 * before being stored. Elements before that position, and the whole list when the bit is clear,
 * are kept as given.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Type;
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException;

import app.core.cd5;
import app.core.jr4;

public final class TypeTableList {
  public final List<ProtoBuf$Type> types;

    public TypeTableList(final cd5 typeTable) {
        List typeList = typeTable.i;
        final List originalTypes = typeList;

        if ((typeTable.h & 1) == 1) {
            final int firstNullable = typeTable.j;
            final Iterable source = (Iterable)originalTypes;
            // The value from jr4.B sets the starting capacity of the new list.
            final Collection result = (Collection)(new ArrayList(jr4.B(source, 10)));
            final Iterator iterator = source.iterator();
            int index = 0;

            while (iterator.hasNext()) {
                final Object item = iterator.next();
                final int n = index;
                index++;
                // n becomes negative only if the counter wraps past Integer.MAX_VALUE, which is
                // reported as an index overflow.
                if (n < 0) {
                    CollectionUtils.throwIndexOverflow();
                    throw null;
                }

                ProtoBuf$Type type = (ProtoBuf$Type)item;

                // Types from firstNullable on are rebuilt as nullable copies.
                if (n >= firstNullable) {
                    final ProtoBuf$Type.b builder = ProtoBuf$Type.x(type);
                    builder.j |= 2;
                    builder.l = true;
                    type = builder.l();
                    // If a rebuilt element fails its a() check, construction stops with
                    // UninitializedMessageException.
                    if (!type.a()) {
                        throw new UninitializedMessageException();
                    }
                }

                result.add(type);
            }

            typeList = (List)result;
        }

        this.types = typeList;
    }

  /**
   * The index is a position in the list built by the constructor, counted from the first element
   * of typeTable.i.
   */
  public final ProtoBuf$Type getType(int index) {
    return (ProtoBuf$Type)this.types.get(index);
  }
}
