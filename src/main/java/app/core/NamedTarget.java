/*
 * Describes a named property reference whose parent owner, name and description are fixed at
 * construction. get reads the value from a receiver by calling the accessor supplied by
 * PropertyRef.
 */
package app.core;

public class NamedTarget extends PropertyRef {
    public final String description;
    public final String label;
    public final DeclarationOwner parent;

    public NamedTarget(DeclarationOwner parent, String label, String description) {
        this.parent = parent;
        this.label = label;
        this.description = description;
    }

    @Override
    public DeclarationOwner getParent() {
        return this.parent;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public Object get(Object receiver) {
        return getAccessor().call(receiver);
    }

    /**
     * The reported name is the label passed to the constructor, independent of the description.
     */
    @Override
    public String getName() {
        return this.label;
    }
}
