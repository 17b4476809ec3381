/*
 * Holds a list of ProtoBuf$VersionRequirement entries. Its Factory turns a
 * VersionRequirementTableMessage into a table and reuses one shared empty table whenever the
 * message carries no requirements.
 */
package app.core;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$VersionRequirement;

import app.core.bt4;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class VersionRequirementTable {
    public static final Factory factory = new Factory(null);
    public static final VersionRequirementTable empty = new VersionRequirementTable(bt4.g);
    public final List<ProtoBuf$VersionRequirement> requirements;

    public VersionRequirementTable(List<ProtoBuf$VersionRequirement> list) {
        this.requirements = list;
    }

    /**
     * Same effect as the one-argument constructor; the marker is ignored.
     */
    public VersionRequirementTable(List list, DefaultConstructorMarker marker) {
        this.requirements = list;
    }

    public static final class Factory {
        public Factory(DefaultConstructorMarker marker) {
        }

        public final VersionRequirementTable create(VersionRequirementTableMessage table) {
            VersionRequirementTable result;
            // An empty requirement list returns the shared empty instance, so all empty results
            // are the same object. Otherwise the message's list itself is stored, not copied.
            if (table.requirementList.size() == 0) {
                result = VersionRequirementTable.empty;
            } else {
                List<ProtoBuf$VersionRequirement> requirementList = table.requirementList;
                result = new VersionRequirementTable(requirementList, null);
            }
            return result;
        }
    }
}
