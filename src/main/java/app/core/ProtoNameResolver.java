/*
 * Turns indexes into a qualified name table into names, taking each short name from a string
 * table. resolveNameParts follows each entry's parent link until it reaches -1, sorting the short
 * names into package parts and class parts. getQualifiedName joins those parts, and isLocalName
 * reports whether any step in the chain was a local kind.
 */
package app.core;

import java.util.LinkedList;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;

public final class ProtoNameResolver implements QualifiedNameResolver {

    public final RepeatedBytesMessage strings;
    public final ProtoBuf.QualifiedNameTable nameTable;

    public ProtoNameResolver(RepeatedBytesMessage strings, ProtoBuf.QualifiedNameTable nameTable) {
        this.strings = strings;
        this.nameTable = nameTable;
    }

    @Override public String getQualifiedName(int i) {
        ValueTriple<List<String>, List<String>, Boolean> nameParts = resolveNameParts(i);
        List<String> packageParts = nameParts.first;
        // Class parts are joined with dots and package parts with slashes, so package parts
        // [kotlin, collections] and class parts [Map, Entry] give kotlin/collections/Map.Entry;
        // with no package parts only the class part is returned.
        String className = CollectionUtils.joinToString(nameParts.second, ".", null, null, 0, null, null, 62);
        if (packageParts.isEmpty()) {
            return className;
        }
        return CollectionUtils.joinToString(packageParts, "/", null, null, 0, null, null, 62) + "/" + className;
    }

    @Override public String getString(int i) {
        String string = (String) this.strings.items.get(i);
        // A null entry in the string table is rejected here instead of being returned.
        NullChecks.checkValueNotNull(string, "strings.getString(index)");
        return string;
    }

    @Override public boolean isLocalName(int i) {
        return resolveNameParts(i).third.booleanValue();
    }

    // Walks up the parent chain, collecting package parts and class parts in order.
    public final ValueTriple<List<String>, List<String>, Boolean> resolveNameParts(int i) {
        LinkedList packageNames = new LinkedList();
        LinkedList classNames = new LinkedList();
        boolean isLocal = false;
        // Each chain must end at a parent index of -1; addFirst puts the outermost name first
        // because the walk starts at the innermost entry.
        while (i != -1) {
            ProtoBuf.QualifiedNameTable.QualifiedName qualifiedName = this.nameTable.qualifiedName_.get(i);
            RepeatedBytesMessage stringTable = this.strings;
            NullChecks.checkValueNotNull(qualifiedName, "proto");
            String shortName = (String) stringTable.items.get(qualifiedName.shortName_);
            ProtoBuf.QualifiedNameTable.QualifiedName.Kind kind = qualifiedName.kind_;
            if (kind != null) {
                int ordinal = kind.ordinal();
                // 0: class, 1: package, 2: local
                if (ordinal == 0) {
                    classNames.addFirst(shortName);
                } else if (ordinal == 1) {
                    packageNames.addFirst(shortName);
                } else if (ordinal == 2) {
                    classNames.addFirst(shortName);
                    isLocal = true;
                }
                // Any other ordinal adds no name but still moves on to the parent.
                i = qualifiedName.parentQualifiedName_;
            } else {
                NullChecks.throwNpe();
                throw null;
            }
        }
        return new ValueTriple<>(packageNames, classNames, Boolean.valueOf(isLocal));
    }
}
