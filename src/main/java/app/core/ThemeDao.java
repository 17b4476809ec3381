package app.core;

import com.fensalix.waterapp.data.db.entity.ThemeEntity;

import io.reactivex.Maybe;

/**
 * Data access for the theme table.
 */
public interface ThemeDao {
    void insertTheme(ThemeEntity theme);

    Maybe<ThemeEntity> getTheme(long gid);
}
