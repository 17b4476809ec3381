/*
 * Type reference spanning a lower and an upper bound, both required to be non-null. As an item
 * source it yields the lower bound first and the upper bound last, and reports that it contains no
 * item. Queries for arguments, constructor, declaration, member scope and nullability all go to
 * the delegate that each subclass supplies through getDelegate, and toString uses the default
 * renderer.
 */
package app.core;

import java.util.List;

public abstract class FlexibleTypeRef extends BaseTypeRef implements ItemSource, CoreMarker {
    public final AbbreviatedKotlinType lowerBound;
    public final AbbreviatedKotlinType upperBound;

    public FlexibleTypeRef(AbbreviatedKotlinType lower, AbbreviatedKotlinType upper) {
        super(null);
        // A null lower bound is reported before the upper bound is checked, so when both are null
        // the error names lowerBound.
        if (lower == null) {
            NullChecks.throwParameterIsNull("lowerBound");
            throw null;
        } else if (upper != null) {
            this.lowerBound = lower;
            this.upperBound = upper;
        } else {
            NullChecks.throwParameterIsNull("upperBound");
            throw null;
        }
    }

    @Override
    public boolean containsItem(TypeRef type) {
        return false;
    }

    @Override
    public TypeRef getFirstItem() {
        return this.lowerBound;
    }

    @Override
    public TypeRef getLastItem() {
        return this.upperBound;
    }

    public abstract String renderType(TypeRenderer renderer, RenderOptions options);

    public String toString() {
        return TypeRenderer.DEFAULT.render(this);
    }

    public abstract AbbreviatedKotlinType getDelegate();

    @Override
    public List<TypeArgument> getArguments() {
        return getDelegate().getArguments();
    }

    @Override
    public ScheduleSpec getConstructor() {
        return getDelegate().getConstructor();
    }

    @Override
    public DeclarationInfo getDeclarationDescriptor() {
        return getDelegate().getDeclarationDescriptor();
    }

    @Override
    public MemberScopeInfo getMemberScope() {
        return getDelegate().getMemberScope();
    }

    @Override
    public boolean isMarkedNullable() {
        return getDelegate().isMarkedNullable();
    }
}
