/*
 * Lays out a centred, wrapping main label with two smaller half-transparent labels stacked below
 * it. The group draws nothing until the asset manager has finished loading. layout sizes the main
 * label to 60% of the group and centres it; the label column is centred at a quarter of the
 * height. The tertiary label can be taken out of the column and put back.
 */
package com.fensalix.waterapp.feature.game.gdx.actor.waterball;

import app.core.Intrinsics;
import app.core.LabelFont;
import app.core.UniversalAssetManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;

public final class WaterBallLabelGroup extends WidgetGroup {
    public Image iconImage;
    public Icon icon = Icon.None;
    public final UniversalAssetManager universalAssetManager;
    public final LabelFont labelFont;
    public final Label mainLabel;
    public final Label secondaryLabel;
    public final Label tertiaryLabel;
    public final HorizontalGroup secondaryRow;
    public final VerticalGroup labelColumn;

    public enum Icon {
        None,
        Today,
        Expired
    }

    public WaterBallLabelGroup(UniversalAssetManager universalAssetManager, LabelFont labelFont) {
        if (universalAssetManager == null) {
            Intrinsics.throwParameterIsNullException("universalAssetManager");
            throw null;
        }
        this.universalAssetManager = universalAssetManager;
        this.labelFont = labelFont;
        Label iconLabel = new Label("", new Label.LabelStyle(this.labelFont.font, Color.WHITE));
        // In libGDX, Align value 1 means center. Text that is too long wraps, and any overflow is
        // cut off with "...".
        iconLabel.setAlignment(1, 1);
        iconLabel.setWrap(true);
        iconLabel.setEllipsis("...");
        this.mainLabel = iconLabel;
        // This is white at alpha 0x80, about half opacity, and the same style is used for the
        // tertiary label.
        Label iconLabel2 = new Label("", new Label.LabelStyle(this.labelFont.font, Color.valueOf("#FFFFFF80")));
        iconLabel2.setFontScale(0.6f);
        this.secondaryLabel = iconLabel2;
        Label iconLabel3 = new Label("", new Label.LabelStyle(this.labelFont.font, Color.valueOf("#FFFFFF80")));
        iconLabel3.setFontScale(0.6f);
        this.tertiaryLabel = iconLabel3;
        HorizontalGroup rowGroup = new HorizontalGroup();
        rowGroup.align(1);
        rowGroup.addActor(this.secondaryLabel);
        this.secondaryRow = rowGroup;
        VerticalGroup columnGroup = new VerticalGroup();
        columnGroup.align(1);
        columnGroup.addActor(this.secondaryRow);
        columnGroup.addActor(this.tertiaryLabel);
        this.labelColumn = columnGroup;
        addActor(this.mainLabel);
        addActor(this.labelColumn);
    }

    @Override
    public void layout() {
        // For a 200x200 group the main label becomes 120x120 centred at (100, 100), and the column
        // is centred at (100, 50).
        this.mainLabel.setSize(getWidth() * 0.6f, getHeight() * 0.6f);
        this.mainLabel.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, 1);
        // The column is sized to its preferred size so that the centred position places it around
        // its own content.
        this.labelColumn.setSize(this.labelColumn.getPrefWidth(), this.labelColumn.getPrefHeight());
        this.labelColumn.setPosition(getWidth() / 2.0f, getHeight() * 0.25f, 1);
    }

    @Override
    public void draw(Batch batch, float f) {
        if (batch == null) {
            Intrinsics.throwParameterIsNullException("batch");
            throw null;
        }
        // Children are skipped until every queued asset has loaded.
        if (this.universalAssetManager.assets.isFinished()) {
            super.draw(batch, f);
        }
    }

    public final void setTertiaryLabelVisible(boolean visible) {
        if (visible) {
            Actor label = this.tertiaryLabel;
            // Only add the label when it is not attached yet
            if (label.getParent() == null) {
                // The label is re-added at the end of the column, below the secondary row, which
                // is the same order the constructor used.
                this.labelColumn.addActor(label);
            }
        } else {
            // Calling remove on a label that has no parent does nothing, so hiding the label twice
            // causes no error.
            this.tertiaryLabel.remove();
        }
        // The column and its ancestors are marked for a new layout so the change in height takes
        // effect.
        this.labelColumn.invalidateHierarchy();
    }
}
