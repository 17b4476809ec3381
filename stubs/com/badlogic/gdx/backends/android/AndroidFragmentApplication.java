// Stand-in for com.badlogic.gdx.backends.android.AndroidFragmentApplication (gdx-backend-android), which needs Android
// natives and a GL surface: this Fragment runs the game's ApplicationListener on gdx-backend-headless instead, with the
// view's display size and density, a GL20 that answers like a working driver and draws nothing, and touches on the
// view handed to the input processor on the render thread; internal files are read from the APK's assets and local
// files from the app's files directory.
package com.badlogic.gdx.backends.android;

import android.content.res.AssetManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/** A Fragment that hosts a libGDX game on the headless backend. */
public class AndroidFragmentApplication extends Fragment {
   /** Implemented by the activity that hosts the fragment. */
   public interface Callbacks {
      void exit();
   }

   public HeadlessApplication application;

   public View initializeForView(ApplicationListener listener) {
      View view = new View(requireContext());
      DisplayMetrics metrics = getResources().getDisplayMetrics();
      Graphics graphics = new Graphics(metrics.widthPixels, metrics.heightPixels, metrics.density);
      Input input = new Input();
      view.setOnTouchListener((v, event) -> {
         int x = (int) event.getX(), y = (int) event.getY(), pointer = event.getPointerId(event.getActionIndex());
         int action = event.getActionMasked();
         Gdx.app.postRunnable(() -> {
            InputProcessor processor = input.getInputProcessor();
            if (processor == null) return;
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) processor.touchDown(x, y, pointer, 0);
            else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) processor.touchUp(x, y, pointer, 0);
            else if (action == MotionEvent.ACTION_MOVE) processor.touchDragged(x, y, pointer);
         });
         return true;
      });
      application = new HeadlessApplication(new ApplicationListener() {
         @Override public void create() {
            graphics.frames = (MockGraphics) Gdx.graphics;
            Gdx.graphics = graphics;
            Gdx.input = input;
            Gdx.files = files(Gdx.files, requireContext().getAssets(), requireContext().getFilesDir());
            Gdx.gl = Gdx.gl20 = gl();
            listener.create();
            listener.resize(graphics.getWidth(), graphics.getHeight());
         }
         @Override public void resize(int width, int height) { listener.resize(width, height); }
         @Override public void render() { listener.render(); }
         @Override public void pause() { listener.pause(); }
         @Override public void resume() { listener.resume(); }
         @Override public void dispose() { listener.dispose(); }
      });
      return view;
   }

   @Override
   public void onPause() {
      if (application != null) application.postRunnable(() -> application.getApplicationListener().pause());
      super.onPause();
   }

   @Override
   public void onResume() {
      super.onResume();
      if (application != null) application.postRunnable(() -> application.getApplicationListener().resume());
   }

   @Override
   public void onDestroy() {
      if (application != null) application.exit();
      super.onDestroy();
   }

   /** GL20 with no driver: objects get ids, shaders compile and link, framebuffers are complete, nothing is drawn. */
   static GL20 gl() {
      int[] ids = {0};
      return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class}, (proxy, method, args) -> {
         String name = method.getName();
         if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) && args[2] instanceof IntBuffer) {
            int pname = (Integer) args[1];
            ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
            return null;
         }
         if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
         Class<?> type = method.getReturnType();
         if (type == int.class) return name.startsWith("glCreate") || name.startsWith("glGen") ? ++ids[0] : 0;
         if (type == boolean.class) return false;
         if (type == float.class) return 0f;
         if (type == String.class) return "";
         return null;
      });
   }

   /** Files whose internal handles read the APK's assets and local handles the files directory, as the Android backend's do. */
   static Files files(Files local, AssetManager assets, File filesDir) {
      return (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[]{Files.class}, (proxy, method, args) -> {
         String name = method.getName();
         boolean handle = name.equals("getFileHandle");
         if (name.equals("internal") || (handle && args[1] == Files.FileType.Internal)) return new AssetFile((String) args[0], assets);
         if (name.equals("local") || (handle && args[1] == Files.FileType.Local)) return local.absolute(new File(filesDir, (String) args[0]).getPath());
         if (name.equals("getLocalStoragePath")) return filesDir.getAbsolutePath() + File.separator;
         return method.invoke(local, args);
      });
   }

   /** A file of the APK's assets folder. */
   static final class AssetFile extends FileHandle {
      final AssetManager assets;

      AssetFile(String path, AssetManager assets) {
         super(new File(path), Files.FileType.Internal);
         this.assets = assets;
      }

      @Override public InputStream read() {
         try {
            return assets.open(path());
         } catch (IOException e) {
            throw new com.badlogic.gdx.utils.GdxRuntimeException("Asset not found: " + path(), e);
         }
      }

      @Override public boolean exists() {
         try (InputStream in = assets.open(path())) {
            return true;
         } catch (IOException e) {
            return false;
         }
      }

      @Override public long length() { return 0; }
      @Override public FileHandle child(String name) { return new AssetFile(path().isEmpty() ? name : path() + "/" + name, assets); }
      @Override public FileHandle sibling(String name) { return parent().child(name); }
      @Override public FileHandle parent() { return new AssetFile(file().getParent() == null ? "" : file().getParent(), assets); }
   }

   /** The screen of the hosting view; frame timing comes from the headless loop. */
   static final class Graphics extends MockGraphics {
      final int width, height;
      final float density;
      MockGraphics frames;

      Graphics(int width, int height, float density) {
         this.width = width;
         this.height = height;
         this.density = density;
      }

      @Override public int getWidth() { return width; }
      @Override public int getHeight() { return height; }
      @Override public int getBackBufferWidth() { return width; }
      @Override public int getBackBufferHeight() { return height; }
      @Override public float getDensity() { return density; }
      @Override public float getDeltaTime() { return frames.getDeltaTime(); }
      @Override public long getFrameId() { return frames.getFrameId(); }
   }

   /** Keeps the input processor that touches on the view are handed to. */
   static final class Input extends MockInput {
      InputProcessor processor;

      @Override public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
      @Override public InputProcessor getInputProcessor() { return processor; }
   }
}
