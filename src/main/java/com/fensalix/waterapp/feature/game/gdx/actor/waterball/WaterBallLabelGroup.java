package com.fensalix.waterapp.feature.game.gdx.actor.waterball;

import core.ActorGroup;
import app.core.Color2;
import core.ColumnGroup;
import core.DrawBatch;
import core.GameActor;
import core.IconLabel;
import core.ImageActor;
import core.NullChecks;
import core.RowGroup;
import app.core.SceneSettings;
import core.TextLabel;
import app.core.UniversalAssetManager;

/**
 * A main label centred in the group, with a column below it holding the secondary row and the
 * tertiary label.
 */
public final class WaterBallLabelGroup extends ActorGroup {
    public ImageActor iconImage;
    public Icon icon = Icon.None;
    public final UniversalAssetManager universalAssetManager;
    public final SceneSettings sceneSettings;
    public final IconLabel mainLabel;
    public final IconLabel secondaryLabel;
    public final IconLabel tertiaryLabel;
    public final RowGroup secondaryRow;
    public final ColumnGroup labelColumn;

    public enum Icon {
        None,
        Today,
        Expired
    }

    public WaterBallLabelGroup(UniversalAssetManager universalAssetManager, SceneSettings sceneSettings) {
        if (universalAssetManager == null) {
            NullChecks.throwParameterNull("universalAssetManager");
            throw null;
        }
        this.universalAssetManager = universalAssetManager;
        this.sceneSettings = sceneSettings;
        // The main label wraps its text and ends overflow with "...".
        IconLabel iconLabel = new IconLabel(new TextLabel.Style(this.sceneSettings.font, Color2.PRIMARY_TEXT));
        iconLabel.labelAlign = 1;
        iconLabel.lineAlign = 1;
        iconLabel.invalidate();
        iconLabel.wrap = true;
        iconLabel.invalidateHierarchy();
        iconLabel.ellipsis = "...";
        this.mainLabel = iconLabel;
        // The secondary and tertiary labels use semi-transparent white at 0.6 font scale.
        IconLabel iconLabel2 = new IconLabel(new TextLabel.Style(this.sceneSettings.font, Color2.fromHex("#FFFFFF80")));
        iconLabel2.setFontScale(0.6f);
        this.secondaryLabel = iconLabel2;
        IconLabel iconLabel3 = new IconLabel(new TextLabel.Style(this.sceneSettings.font, Color2.fromHex("#FFFFFF80")));
        iconLabel3.setFontScale(0.6f);
        this.tertiaryLabel = iconLabel3;
        RowGroup rowGroup = new RowGroup();
        rowGroup.align = 1;
        rowGroup.addActor(this.secondaryLabel);
        this.secondaryRow = rowGroup;
        ColumnGroup columnGroup = new ColumnGroup();
        columnGroup.align = 1;
        columnGroup.addActor(this.secondaryRow);
        columnGroup.addActor(this.tertiaryLabel);
        this.labelColumn = columnGroup;
        addActor(this.mainLabel);
        addActor(this.labelColumn);
    }

    @Override
    public void layout() {
        // The main label takes 60% of each dimension, centred on the midpoint. The column sits at
        // a quarter of the height. For a 200x200 group: a 120x120 label at (100,100), and the
        // column at (100,50).
        this.mainLabel.setSize(width * 0.6f, this.height * 0.6f);
        this.mainLabel.setPosition(width / 2.0f, this.height / 2.0f, 1);
        // The column is sized to its preferred size, so it grows or shrinks when the tertiary
        // label is added or removed.
        this.labelColumn.setSize(this.labelColumn.getPrefWidth(), this.labelColumn.getPrefHeight());
        this.labelColumn.setPosition(width / 2.0f, this.height * 0.25f, 1);
    }

    @Override
    public void draw(DrawBatch batch, float f) {
        if (batch == null) {
            NullChecks.throwParameterNull("batch");
            throw null;
        }
        // Nothing is drawn, children included, until the shared assets are ready.
        if (this.universalAssetManager.assets.isReady()) {
            super.draw(batch, f);
        }
    }

    /**
     * Attaches or detaches the tertiary label. Calling it twice with the same value changes
     * nothing.
     */
    public final void setTertiaryLabelVisible(boolean visible) {
        if (visible) {
            GameActor label = this.tertiaryLabel;
            // Only add the label when it is not attached yet
            if (label.parent == null) {
                this.labelColumn.addActor(label);
            }
        } else {
            this.tertiaryLabel.remove();
        }
        // Invalidates the column so its preferred size is recomputed before the next layout.
        this.labelColumn.invalidateHierarchy();
    }
}
