package app.core;

import java.util.Set;

import org.joda.time.DateTimeZone;

/**
 * ZoneResolver resolves time zone ids to DateTimeZone instances.
 */
public interface ZoneResolver {

    /**
     * Return the time zone for a specific id.
     *
     * @param id the time zone id
     * @return the DateTimeZone that is associated with the specific id
     */
    DateTimeZone resolveZone(String id);

    /**
     * Return the time zone ids that will be recognised.
     *
     * @return the set of zone ids
     */
    Set<String> getZoneIds();
}
