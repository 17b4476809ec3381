package app.core;

/**
 * Property observer that lets writes proceed until the owning options object is marked read-only.
 */
public final class ReadOnlyOptionsGuard extends ObservableProperty {
    public final Object delegateValue;
    public final DescriptorRendererOptionsImpl this$0;

    public ReadOnlyOptionsGuard(Object $super_call_param$delegate, Object initialValue, DescriptorRendererOptionsImpl descriptorRendererOptionsImpl) {
        super(initialValue);
        this.delegateValue = $super_call_param$delegate;
        this.this$0 = descriptorRendererOptionsImpl;
    }

    @Override
    public boolean beforeChange(KProperty<?> property, Object oldValue, Object newValue) {
        // Once the flag is set, every assignment throws before the value changes; otherwise
        // returning true accepts it.
        if (this.this$0.setReadOnly) {
            throw new IllegalStateException("Cannot modify readonly DescriptorRendererOptions");
        }
        return true;
    }
}
