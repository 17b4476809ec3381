/*
 * Starts the real App under Robolectric and drives whole user paths: the splash hand-off, the
 * first-start onboarding played by taps, the game's theme after the content sync, the tutorial and
 * a time zone change. The stub API server and the translation bucket start once per class, with
 * their URLs in system properties before each test's App is created. After each test the
 * onboarding statics, Koin, the localization container and the database singleton are reset, so
 * the next test starts like a new process. The helpers poll the main looper against real-time
 * deadlines, because the splash, the sync and the libGDX render thread finish their work off it.
 */
package com.fensalix.waterapp.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.koin.core.context.GlobalContextKt.stopKoin;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fensalix.waterapp.AppHarness;
import com.fensalix.waterapp.data.db.WaterDoDatabase;
import com.fensalix.waterapp.feature.splash.SplashActivity;
import com.fensalix.waterapp.stub.L10nBucketServer;
import com.fensalix.waterapp.stub.StubServer;

import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedLooper;

import java.util.TimeZone;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.core.GameScene;
import app.core.GradientBackgroundActor;
import app.core.L10nKoinContext;
import app.core.OnboardingSceneManager;
import app.core.PreferenceManager;
import app.core.ShowcaseController;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fensalix.lib.android.showcase.ShowcaseTarget;
import com.fensalix.waterapp.feature.game.gdx.WaterBallGameFragment;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import com.fensalix.waterapp.feature.tutorial.ParallaxView;
import com.fensalix.waterapp.feature.sync.ResourceSyncService;
import com.fensalix.waterapp.feature.tutorial.TutorialActivity;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.subjects.BehaviorSubject;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AppStartTest {
   private static StubServer server;
   private static L10nBucketServer bucket;

   @BeforeClass
   public static void servers() throws Exception {
      server = AppHarness.INSTANCE.startServer();
      bucket = AppHarness.INSTANCE.startBucket();
   }

   @After
   public void stopApp() {
      // These statics and singletons outlive the test, so each is reset by hand.
      newProcess();
      stopKoin();
      L10nKoinContext.koinApp = null;
      if (WaterDoDatabase.instance != null) {
         WaterDoDatabase.instance.close();
         WaterDoDatabase.instance = null;
      }
   }

   @AfterClass
   public static void stop() {
      server.stop();
      bucket.stop();
   }

   @After
   public void stopKoin() {
      // JUnit sets no order between the two @After methods, so each has to work whichever runs
      // first.
      GlobalContext.stop();
   }

   /** The onboarding's static state as a new process has it. */
   private static void newProcess() {
      // Ends any running onboarding, then clears its scenes and cues and puts the index back to
      // -1, as before any scene has started.
      OnboardingSceneManager.instance.endOnboarding();
      OnboardingSceneManager.scenes.clear();
      OnboardingSceneManager.finishedCues.clear();
      OnboardingSceneManager.currentSceneIndex = -1;
   }

   /** Starts the launcher's splash and gives the main screen it hands off to. */
   private static MainActivity launch() {
      newProcess();
      // setup() takes the splash through create, start and resume.
      ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
      // The splash hands off once its background start-up work posts Ready to the main looper.
      Intent next = null;
      // Polls for up to 10 s of real time: each pass advances the looper clock by 100 ms, and
      // while no next activity has been started it waits up to 100 ms for a message posted from a
      // background thread.
      for (long end = System.nanoTime() + 10_000_000_000L; next == null && System.nanoTime() < end; ) {
         shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
         next = shadowOf(splash.get()).getNextStartedActivity();
         if (next == null) {
            ((ShadowPausedLooper) shadowOf(Looper.getMainLooper())).poll(100);
         }
      }
      assertNotNull(next);
      // A hand-off must finish the splash as well as start the main screen.
      assertTrue(splash.get().isFinishing());
      // MainActivity is built from the captured intent, so it sees whatever extras the splash put
      // on it.
      return Robolectric.buildActivity(MainActivity.class, next).setup().get();
   }

   @Test
   public void launcherShowsSplashThenHandsOffToTheMainScreen() {
      assertTrue(RuntimeEnvironment.getApplication() instanceof App);
      assertNotNull(GlobalContext.getOrNull());
      MainActivity main = launch();
      assertNotNull(main.findViewById(com.fensalix.waterapp.R.id.drawerLo));
   }

   @Test
   public void firstStartPlaysTheOnboardingOnTheGame() throws Exception {
      // The sync runs before launch here, unlike the theme test, which runs it once the main
      // screen is up.
      runContentSync();
      MainActivity main = launch();
      String first = main.getString(com.fensalix.waterapp.R.string.onboarding_popdone_first);
      ViewGroup content = main.findViewById(android.R.id.content);
      // Waits up to 20 s, 100 ms of looper time per pass, for the first onboarding text to appear
      // anywhere in the content tree.
      for (long end = System.nanoTime() + 20_000_000_000L; !shows(content, first) && System.nanoTime() < end; ) {
         shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
      }
      assertTrue(shows(content, first));
      // The menu button stays hidden while onboarding runs.
      assertEquals(View.GONE, main.findViewById(com.fensalix.waterapp.R.id.menuIb).getVisibility());
      // Played by taps to its end: popups, pointers, the balls, the task, the chest box, the chest, the towns.
      for (long end = System.nanoTime() + 120_000_000_000L; OnboardingSceneManager.started && System.nanoTime() < end; ) {
         for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(30);
         }
         View top = content.getChildAt(content.getChildCount() - 1);
         // The index is clamped to the last scene, so an index of 9 with 8 scenes reads scene 7.
         String scene = OnboardingSceneManager.scenes.get(Math.min(OnboardingSceneManager.currentSceneIndex, OnboardingSceneManager.scenes.size() - 1));
         if (top.getClass().getSimpleName().equals("OverlayView")) {
            // The overlay's outer-instance field this$0 is read by reflection to reach its
            // ShowcaseController and the current target.
            java.lang.reflect.Field controller = top.getClass().getDeclaredField("this$0");
            controller.setAccessible(true);
            ShowcaseTarget target = ((ShowcaseController) controller.get(top)).getTarget();
            // When the showcase points at the save button, a title is typed first so the save has
            // one to store.
            if (target.targetView != null && target.targetView.getId() == com.fensalix.waterapp.R.id.saveTxt) {
               ((TextView) main.findViewById(com.fensalix.waterapp.R.id.titleEdt)).setText("Buy oat milk");
            }
            // Only targets dismissed by touching them are tapped at their bounds' centre; other
            // overlays fall through to the game steps below.
            if (target.dismissStrategy == ShowcaseTarget.DismissStrategy.TouchTarget) {
               touch(top, target.bounds.centerX(), target.bounds.centerY());
               continue;
            }
         } else if (top instanceof ViewGroup && top != content.getChildAt(0)) {
            ((View) firstText((ViewGroup) top).getParent()).performClick();
            continue;
         }
         // The locations scene picks the first town in the list, full_chest taps the chest box,
         // and any other scene taps the ball once the stage binding has one.
         WaterBallGameFragment game = main.getGdxGameFragment();
         if (scene.equals("locations")) {
            ((RecyclerView) main.findViewById(com.fensalix.waterapp.R.id.locationRv)).getChildAt(0).performClick();
         } else if (scene.equals("full_chest")) {
            tap(game, () -> game.getGameView().waterWorld.gameScene.box);
         } else if (game.getGameViewModel().stageBinding != null && game.getGameViewModel().stageBinding.ballActor != null) {
            tap(game, () -> game.getGameViewModel().stageBinding.ballActor);
         }
      }
      // The message names the scene index where the loop gave up.
      assertFalse("stopped at scene " + OnboardingSceneManager.currentSceneIndex, OnboardingSceneManager.started);
      assertFalse(main.getPreferenceManager().getBoolean("is_on_boarding", true));
      assertEquals(400, main.getGamePropertyManager().getCoinAmount());
      // It ends on the game, with no task stored, and the drawer opens its screens from there.
      assertEquals(com.fensalix.waterapp.R.id.gameFragment, main.navController.getCurrentDestination().getId());
      try (android.database.Cursor tasks = WaterDoDatabase.instance.query("SELECT * FROM task", null)) {
         assertEquals(0, tasks.getCount());
      }
      // The drawer's done-tasks item must navigate from the game to doneTaskListFragment;
      // AppHarness.waitFor fails after 20 s otherwise.
      main.findViewById(com.fensalix.waterapp.R.id.menuDoneTiv).performClick();
      AppHarness.INSTANCE.waitFor(() -> main.navController.getCurrentDestination().getId() == com.fensalix.waterapp.R.id.doneTaskListFragment);
   }

   @Test
   public void firstStartGetsTheGameThemeOnceTheContentSyncHasRun() throws Exception {
      List<Throwable> errors = new ArrayList<>();
      // Errors RxJava cannot deliver go into this list instead of the default handler, so one
      // raised during the sync fails the assert; finally restores the default for later tests.
      RxJavaPlugins.setErrorHandler(errors::add);
      try {
         MainActivity main = launch();
         // The sync runs after the main screen is up, so the theme subject has to get its value
         // once the sync has run.
         runContentSync();
         BehaviorSubject<?> theme = (BehaviorSubject<?>) main.getGamePropertyManager().getThemeResourceSubject();
         for (long end = System.nanoTime() + 10_000_000_000L; !theme.hasValue() && System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
         }
         assertTrue(theme.hasValue());
         assertTrue(errors.toString(), errors.isEmpty());
      } finally {
         RxJavaPlugins.setErrorHandler(null);
      }
   }

   @Test
   public void theGameDrawsItsThemesBackdropAndATownsThemeAppliedFromTheCollectionSwapsIt() throws Exception {
      // A returning user, whose onboarding is over and whose second town and its theme are unlocked before the content sync.
      new PreferenceManager(RuntimeEnvironment.getApplication()).putBoolean("is_on_boarding", false);
      MainActivity main = launch();
      // Raw SQL on the game database's writable connection unlocks town 2 and theme 2 before the
      // sync runs.
      main.getGamePropertyManager().getDatabase().getOpenHelper().getWritableDatabase().execSQL("UPDATE location SET location_is_unlocked = 1 WHERE location_gid = 2");
      main.getGamePropertyManager().getDatabase().getOpenHelper().getWritableDatabase().execSQL("UPDATE theme SET theme_is_unlocked = 1 WHERE theme_gid = 2");
      runContentSync();
      WaterBallGameFragment game = main.getGdxGameFragment();
      waitFor(() -> game.getGameView() != null && game.getGameView().waterWorld != null);
      // Before any choice the game shows theme 1.
      assertBackdrop(game.getGameView().waterWorld.gameScene, 1L);

      main.findViewById(com.fensalix.waterapp.R.id.menuCollectionTiv).performClick();
      // Waits until the collection list has laid out position 1, expected to be the town unlocked
      // above.
      waitFor(() -> main.findViewById(com.fensalix.waterapp.R.id.locationRv) != null
            && ((RecyclerView) main.findViewById(com.fensalix.waterapp.R.id.locationRv)).findViewHolderForAdapterPosition(1) != null);
      ((RecyclerView) main.findViewById(com.fensalix.waterapp.R.id.locationRv)).findViewHolderForAdapterPosition(1).itemView.performClick();
      waitFor(() -> main.findViewById(com.fensalix.waterapp.R.id.applyBtn) != null
            && main.findViewById(com.fensalix.waterapp.R.id.applyBtn).getVisibility() == View.VISIBLE);
      main.findViewById(com.fensalix.waterapp.R.id.applyBtn).performClick();
      // Applying that town's theme must swap the backdrop on the same GameScene to theme 2.
      assertBackdrop(game.getGameView().waterWorld.gameScene, 2L);
   }

   /** Waits for the theme's background to load, then finds its gradient and background first on the stage, behind the box and the controls. */
   private static void assertBackdrop(GameScene scene, long gid) throws Exception {
      // Polls until the scene holds this theme's background with its texture loaded and the box is
      // on a stage, since the actor order means nothing before that.
      waitFor(() -> scene.background != null && scene.background.assetDescriptor.getEntity().getGid() == gid
            && scene.background.texture != null && scene.box != null && scene.box.getStage() != null);
      // The actors are copied to an array on the render thread, so the asserts read a snapshot the
      // game loop cannot change.
      List<Actor> actors = List.of(onGame(() -> scene.getActors().toArray(Actor.class)));
      assertEquals(gid, ((GradientBackgroundActor) actors.get(0)).theme.getEntity().getGid());
      assertEquals(scene.background, actors.get(1));
      // Exactly one gradient actor, so a theme swap replaces the old gradient rather than adding
      // another.
      assertEquals(1, actors.stream().filter(actor -> actor instanceof GradientBackgroundActor).count());
      // An index above 1 puts the box and bottom panel in front of both backdrop layers; a missing
      // actor gives -1 and also fails.
      assertTrue(actors.indexOf(scene.box) > 1 && actors.indexOf(scene.bottomPanel) > 1);
   }

   /** Waits up to 20 s for a condition while the main looper's clock runs on. */
   private static void waitFor(BooleanSupplier condition) {
      // Each pass advances the looper clock by 100 ms; the condition is checked once more after
      // the loop, so a timeout fails here.
      for (long end = System.nanoTime() + 20_000_000_000L; !condition.getAsBoolean() && System.nanoTime() < end; ) {
         shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
      }
      assertTrue(condition.getAsBoolean());
   }

   @Test
   public void tutorialOpensWithItsBackgroundsAndEndsOnItsStartButton() {
      TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
      // A non-null bitmap shows the parallax background was loaded when the activity was created.
      assertNotNull(((ParallaxView) tutorial.findViewById(com.fensalix.waterapp.R.id.bgParallaxView)).getBitmap());
      ViewPager pager = tutorial.findViewById(com.fensalix.waterapp.R.id.pager);
      // Jumps to page index 2 without animation; after idling, the last pager child is taken as
      // that page.
      pager.setCurrentItem(2, false);
      shadowOf(Looper.getMainLooper()).idle();
      View page = pager.getChildAt(pager.getChildCount() - 1);
      TextView start = page.findViewById(com.fensalix.waterapp.R.id.startBtn);
      assertEquals(View.VISIBLE, start.getVisibility());
      assertEquals(tutorial.getString(com.fensalix.waterapp.R.string.onboarding_btn_start), start.getText().toString());
   }

   @Test
   public void aTimeZoneChangeReachesJoda() {
      TimeZone zone = TimeZone.getDefault();
      DateTimeZone jodaZone = DateTimeZone.getDefault();
      try {
         // Switches the JVM default zone and broadcasts the change; the app has to copy it into
         // Joda's default on the main looper.
         TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Tarawa"));
         RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED).putExtra("time-zone", "Pacific/Tarawa"));
         shadowOf(Looper.getMainLooper()).idle();
         assertEquals("Pacific/Tarawa", DateTimeZone.getDefault().getID());
      } finally {
         // Both defaults are JVM-wide, so finally restores them for later tests.
         TimeZone.setDefault(zone);
         DateTimeZone.setDefault(jodaZone);
      }
   }

   /** Taps the middle of a game actor, once it is there, as a finger on the game's view. */
   private static void tap(WaterBallGameFragment game, Callable<Actor> actor) throws Exception {
      // libGDX stage coordinates grow upward from the bottom while Android touch events grow
      // downward from the top, so the centre's y is flipped against the screen height: an actor at
      // y 100 with height 50 on an 800-pixel screen is touched at 800 - 125 = 675.
      float[] at = onGame(() -> {
         Actor a = actor.call();
         return a == null ? null : new float[]{a.getX() + a.getWidth() / 2, Gdx.graphics.getHeight() - (a.getY() + a.getHeight() / 2)};
      });
      // A null position means the actor is not there yet, so nothing is tapped this round; the
      // touch goes to the first child of gameLo.
      if (at != null) touch(((ViewGroup) game.requireView().findViewById(com.fensalix.waterapp.R.id.gameLo)).getChildAt(0), at[0], at[1]);
   }

   /** Runs a job on the game's render thread and answers its result. */
   private static <T> T onGame(Callable<T> job) throws Exception {
      CompletableFuture<T> result = new CompletableFuture<>();
      // The job runs on the libGDX render loop; a throw completes the future exceptionally, so
      // get() rethrows it wrapped in an ExecutionException.
      Gdx.app.postRunnable(() -> {
         try {
            result.complete(job.call());
         } catch (Throwable e) {
            result.completeExceptionally(e);
         }
      });
      while (!result.isDone()) shadowOf(Looper.getMainLooper()).idle();
      return result.get();
   }

   private static void touch(View view, float x, float y) {
      // A down and an up at the same point, 50 ms apart in event time, which the view reads as a
      // tap.
      long t = SystemClock.uptimeMillis();
      view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
      view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
   }

   /**
    * Depth-first in child order: each nested group is searched before the next sibling, and null
    * comes back when no TextView is found.
    */
   private static TextView firstText(ViewGroup group) {
      for (int i = 0; i < group.getChildCount(); i++) {
         View child = group.getChildAt(i);
         if (child instanceof TextView) return (TextView) child;
         if (child instanceof ViewGroup && firstText((ViewGroup) child) != null) return firstText((ViewGroup) child);
      }
      return null;
   }

   /** Runs the content sync (ResourceSyncService) on a worker thread while the main looper goes on. */
   private static void runContentSync() throws InterruptedException {
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResourceSyncService.class);
      // create() runs only the service's onCreate; onHandleIntent is then called on a new thread
      // while this one keeps idling the main looper, so whatever the sync posts there is handled.
      ServiceController<ResourceSyncService> sync = Robolectric.buildService(ResourceSyncService.class, intent).create();
      Thread worker = new Thread(() -> sync.get().onHandleIntent(intent));
      worker.start();
      while (worker.isAlive()) {
         shadowOf(Looper.getMainLooper()).idle();
         Thread.sleep(10);
      }
   }

   /**
    * Walks the whole view tree for a TextView whose text equals the string exactly.
    */
   private static boolean shows(View view, String text) {
      if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
      if (!(view instanceof ViewGroup)) return false;
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
         if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
      }
      return false;
   }
}
