package app.core;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Disposable;

/**
 * The game screen's stages: the scenery with its controls, and the water-ball stage drawn into a
 * frame buffer that is composited over the scenery with its own batch.
 */
public final class WaterScene implements Disposable {
    public final SpriteBatch batch = new SpriteBatch();
    public final FrameBufferTarget fbo;
    public final LevelConfig level;
    public final GameScene gameScene;
    public final WaterBallGameStage waterBallStage;

    public WaterScene(WaterBallScreen screen, UniversalAssetManager assets, WaterUniverse universe, int width, int height) {
        fbo = new FrameBufferTarget(width, height, new SpriteBatch());
        TopSimulation top = universe.top;
        level = new LevelConfig(top.world, top.width, top.height, 100f);
        gameScene = new GameScene(screen.viewModel, assets, width, height);
        waterBallStage = new WaterBallGameStage(screen.viewModel, assets, level, fbo, width, height);
    }

    @Override
    public void dispose() {
        waterBallStage.dispose();
        gameScene.dispose();
        fbo.dispose();
        fbo.batch.dispose();
        batch.dispose();
    }
}
