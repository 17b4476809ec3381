/*
 * On click, navigates from the owner's dialog to the theme apply destination for the first item's
 * location, then dismisses the dialog.
 */
package app.core;

import android.view.View;

import androidx.navigation.NavController;

import com.fensalix.waterapp.app.mvvm.BaseDialog;
import com.fensalix.waterapp.feature.collectable.theme.ThemeApplicableDialog;

import java.util.List;

import kotlin.reflect.KProperty;

public final class ThemeApplyClickListener implements View.OnClickListener {
    public final ThemeDialogHolder owner;
    public final List items;

    @Override
    public final void onClick(View view) {
        BaseDialog dialog = this.owner.dialog;
        KProperty[] propertyRefs = ThemeApplicableDialog.propertyRefs;
        NavController navController = dialog.getNavController();
        // Only the first item is used; an empty list, or a first item that is not a ThemeResource,
        // throws.
        Object obj = this.items.get(0);
        Resource.ThemeResource themeResource = (Resource.ThemeResource) obj;
        // The two -1 values are passed as they are; only the location gid comes from the item.
        UiUtilsKt.navigateSafe(navController, new ThemeApplyDirections(-1L, -1L, themeResource.getEntity().getLocationGid()));
        this.owner.dialog.dismiss();
    }

    public ThemeApplyClickListener(ThemeDialogHolder holder, List list) {
        this.owner = holder;
        this.items = list;
    }
}
