/*
 * Item group that exposes a start date, an end date and an options descriptor.
 */
package app.core;

public interface ScheduleSource extends ItemGroup {
    AbbreviatedKotlinType getStartDate();
    AbbreviatedKotlinType getEndDate();
    ClassDescriptor getOptions();
}
