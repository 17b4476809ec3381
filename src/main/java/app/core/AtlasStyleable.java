package app.core;

import com.fensalix.waterapp.R;

/**
 * The attribute set AtlasFrameView reads from its layout tag; index 0 is the scale type.
 */
public final class AtlasStyleable {
    public static final int[] ATLAS_FRAME_VIEW = R.styleable.AtlasFrameView;
}
