/*
 * Exercises the physics classes on a bare libGDX fragment application whose adapter does nothing
 * but signal create, so no game screen is involved. startGame blocks until create has run, which
 * means Gdx.app and its thread exist. Every physics object is then built and stepped through
 * onGame. The tests cover where the water particles settle, whether an accelerometer event reaches
 * a listening universe as its gravity, and whether a soft ring keeps its shape while falling.
 */
package com.fensalix.waterapp.feature.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import androidx.fragment.app.FragmentActivity;

import app.core.RotationSensorListener;
import app.core.SoftBodyRing;
import app.core.WaterUniverse;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The water world, the soft-body balls and the tilt, on the headless game host. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WaterPhysicsTest {
   private AndroidFragmentApplication fragment;
   /**
    * Completed by the adapter's create, so setup waits for the game thread to exist instead of
    * sleeping for a guessed delay.
    */
   private final CompletableFuture<Void> created = new CompletableFuture<>();

   @Before
   public void startGame() throws Exception {
      FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
      fragment = new AndroidFragmentApplication();
      activity.getSupportFragmentManager().beginTransaction().add(fragment, "game").commitNow();
      fragment.initializeForView(new ApplicationAdapter() {
         @Override public void create() { created.complete(null); }
      });
      // Waits up to twenty seconds; a slow start fails here with a TimeoutException.
      created.get(20, TimeUnit.SECONDS);
   }

   @After
   public void stopGame() {
      fragment.application.exit();
   }

   private <T> T onGame(Callable<T> job) throws Exception {
      CompletableFuture<T> result = new CompletableFuture<>();
      Gdx.app.postRunnable(() -> {
         try { result.complete(job.call()); } catch (Throwable e) { result.completeExceptionally(e); }
      });
      // Does not idle the main looper while waiting, so a job must finish without needing
      // main-thread work. The wait lasts up to sixty seconds.
      return result.get(60, TimeUnit.SECONDS);
   }

   @Test
   public void waterSettlesAtTheBottomInsideTheWalls() throws Exception {
      WaterUniverse universe = onGame(WaterUniverse::new);
      int count = universe.water.particleSystem.getParticleCount();
      assertTrue(count > 100);
      float sumY = 0;
      for (Vector2 particle : universe.water.particleSystem.getParticlePositionBufferArray(false)) {
         // Every particle must lie within about one world unit (1.01) of the world rectangle on
         // each side.
         assertTrue(particle.x > -1.01f && particle.x < universe.water.worldWidth + 1.01f);
         assertTrue(particle.y > -1.01f && particle.y < universe.water.worldHeight + 1.01f);
         sumY += particle.y;
      }
      // A mean height below a quarter of the world height shows that the water has gathered at the
      // bottom.
      assertTrue(sumY / count < universe.water.worldHeight / 4);
   }

   @Test
   public void tiltingReachesTheUniverse() throws Exception {
      WaterUniverse universe = onGame(WaterUniverse::new);
      RotationSensorListener sensors = new RotationSensorListener(fragment.requireContext());
      sensors.listeners.add(universe);
      SensorEvent event = SensorEventBuilder.newBuilder()
            .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
            .setValues(new float[]{6f, 7.5f, 1f}).build();
      sensors.onSensorChanged(event);
      // The x and y readings become the universe's gravity unchanged, and z is dropped.
      assertEquals(new Vector2(6f, 7.5f), universe.gravity);
   }

   @Test
   public void softBallKeepsItsRingWhileFalling() throws Exception {
      float[] distances = onGame(() -> {
         World world = new World(new Vector2(0, -10), false);
         SoftBodyRing ring = new SoftBodyRing(world, 4f, new Vector2(10, 10));
         assertEquals(24, ring.joints.size());
         // Sixty steps of 1/60 s simulate one second of falling under a gravity of -10.
         for (int i = 0; i < 60; i++) world.step(1 / 60f, 6, 2);
         float[] result = new float[9];
         for (int i = 0; i < 8; i++) {
            // The modulo wraps vertex 7 back to vertex 0, so all eight sides are measured.
            Body body = ring.vertexBodies.get(i), next = ring.vertexBodies.get((i + 1) % 8);
            result[i] = body.getPosition().dst(next.getPosition());
         }
         result[8] = ring.getCenter().y;
         world.dispose();
         return result;
      });
      // The expected neighbour distance is 4·sin(π/8), about 1.53, with 10% tolerance.
      float side = 4f * (float) Math.sin(Math.PI / 8);
      for (int i = 0; i < 8; i++) assertEquals(side, distances[i], side * 0.1f);
      // The centre starts at y 10, so a value below 9 after one second shows that the ring fell.
      assertTrue(distances[8] < 9f);
   }
}
