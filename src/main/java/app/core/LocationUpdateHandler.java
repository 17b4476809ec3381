/*
 * Single-argument callback for the location screen whose integer mode chooses between two uses of
 * a theme id. Mode 0 refreshes the theme state display from the view model's current data. Mode 1
 * marks the id as selected in the theme adapter and redraws the list. Any other mode throws
 * NullPointerException.
 */
package app.core;

import com.fensalix.waterapp.data.db.entity.LocationWithCollectables;
import com.fensalix.waterapp.data.db.entity.ThemeEntity;
import com.fensalix.waterapp.feature.collectable.LocationFragment;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LocationUpdateHandler extends Lambda<Unit> implements Function1<Long, Unit> {
    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0: {
                long longValue = ((Number) obj).longValue();
                LocationWithCollectables collectables = ((LocationFragment) this.fragment).getViewModel().locationWithCollectables.getValue();
                if (collectables != null) {
                    List<ThemeEntity> themes = collectables.getThemes();
                    // Nothing is shown when the location data or its theme list is absent or
                    // empty, which also keeps themes.get(0) from failing on an empty list.
                    if (!(themes == null || themes.isEmpty())) {
                        LocationFragment locationFragment = (LocationFragment) this.fragment;
                        ThemeEntity selectedTheme = locationFragment.getViewModel().selectedTheme.getValue();
                        // Passes whether the selected theme is unlocked (false when none is
                        // selected) and whether the given id equals the first theme's gid. For
                        // example, id 5 with a first theme of gid 5 gives true.
                        LocationFragment.showThemeState(locationFragment, selectedTheme != null ? selectedTheme.isUnlocked() : false, themes.get(0).getGid() == longValue);
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ((LocationFragment) this.fragment).themeAdapter.selectedGid = ((Number) obj).longValue();
                ((LocationFragment) this.fragment).themeAdapter.notifyDataSetChanged();
                return Unit.INSTANCE;
            }
            default:
                throw null;
        }
    }

    public LocationUpdateHandler(int i, Object obj) {
        super(1);
        this.mode = i;
        this.fragment = obj;
    }

    public final int mode;
    public final Object fragment;
}
