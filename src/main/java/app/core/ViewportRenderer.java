package app.core;

/**
 * Holds viewport bounds and a camera and applies them to the GL viewport.
 */
public abstract class ViewportRenderer {
  public int viewportX;
  public int viewportY;
  public int viewportWidth;
  public int viewportHeight;
  public float positionX;
  public float positionY;
  public ViewCamera camera;

  public final Transform transform = new Transform();

  public ViewportRenderer() {
  }

  public abstract void resize(int width, int height, boolean centerCamera);

  /**
   * Sets the GL viewport from the stored bounds, then copies positionX and positionY into the
   * camera. With centerCamera set, the camera is centred at half of each; 800 and 480 give 400 and
   * 240.
   */
  public void apply(boolean centerCamera) {
    int x = this.viewportX;
    int y = this.viewportY;
    int width = this.viewportWidth;
    int height = this.viewportHeight;
    GraphicsExt graphics = (GraphicsExt) AppStatics.graphics;
    if (AppStatics.toPixelsX(graphics.width) == graphics.width
        && AppStatics.toPixelsY(graphics.height) == graphics.height) {
      AppStatics.gl.glViewport(x, y, width, height);
    } else {
      AppStatics.gl.glViewport(AppStatics.toPixelsX(x), AppStatics.toPixelsY(y),
          AppStatics.toPixelsX(width), AppStatics.toPixelsY(height));
    }

    ViewCamera camera = this.camera;
    float cameraWidth = camera.x = this.positionX;
    float cameraHeight = camera.y = this.positionY;
    if (centerCamera) {
      camera.position.set(cameraWidth / 2.0F, cameraHeight / 2.0F, 0.0F);
    }

    // Runs after the centring so the new position is included.
    this.camera.update();
  }
}
