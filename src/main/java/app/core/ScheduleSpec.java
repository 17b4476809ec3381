/*
 * Describes a schedule through its items, calendar, task substitutions, settings and enabled flag;
 * withOptions yields a spec for a given TypeSystem.
 */
package app.core;

import java.util.Collection;
import java.util.List;

public interface ScheduleSpec extends SpecMarker {
    Collection<ScheduleItem> getItems();

    CalendarDescriptor getCalendar();

    boolean isEnabled();

    List<TypeSubstitution> getTasks();

    ScheduleSpec withOptions(TypeSystem options);

    SpecSettings getSettings();
}
