/*
 * Runs onboarding as an ordered list of named scenes, with all state in static fields reached
 * through the single instance. checkNextScene advances only when no actor is playing and no cue is
 * pending, then startScene asks every registered actor whether it plays the new scene and waits on
 * those that accept. Actors finish with leaveScene and cues with removeCue; both, like addCue,
 * call checkNextScene again, and past the last scene endOnboarding stops and drops the actors.
 */
package app.core;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import timber.log.Timber;

public final class OnboardingSceneManager {
    /**
     * Actor keeps Object identity, so adding the same actor twice has no effect on this set.
     */
    public static HashSet<Actor> actors = new HashSet<>();
    public static int currentSceneIndex = -1;
    /**
     * Cues already removed once; endOnboarding does not clear this set, so such a cue stays
     * skipped by addCue afterwards.
     */
    public static HashSet<String> finishedCues = new HashSet<>();
    /**
     * Guards playingActors in playScene, startScene, leaveScene and checkNextScene; the other sets are changed
     * without it.
     */
    public static final ReentrantLock lock = new ReentrantLock();
    public static final OnboardingSceneManager instance = new OnboardingSceneManager();
    public static ArrayList<String> scenes = new ArrayList<>();
    /**
     * Actors whose playsScene returned true for the current scene and that have not yet called
     * leaveScene.
     */
    public static HashSet<Actor> playingActors = new HashSet<>();
    public static HashSet<String> pendingCues = new HashSet<>();
    /**
     * Read by addActor to decide whether a new actor joins the current scene at once;
     * endOnboarding sets it to false.
     */
    public static boolean started;

    public static abstract class Actor {
        public final String name;

        public Actor(String name) {
            if (name != null) {
                this.name = name;
            } else {
                Intrinsics.throwParameterIsNullException("name");
                throw null;
            }
        }

        public void onStop() {
        }

        /**
         * Returning true makes the manager count this actor as playing the scene until it calls
         * leaveScene.
         */
        public abstract boolean playsScene(String scene);

        /**
         * The scene argument is only checked for null, never compared with the current scene. The
         * lock is released before checkNextScene runs, which then takes it again.
         */
        public final void leaveScene(String scene) {
            if (scene != null) {
                OnboardingSceneManager onboardingSceneManager = OnboardingSceneManager.instance;
                Lock lock = OnboardingSceneManager.lock;
                lock.lock();
                try {
                    OnboardingSceneManager.playingActors.remove(this);
                } finally {
                    lock.unlock();
                }
                onboardingSceneManager.checkNextScene();
            } else {
                Intrinsics.throwParameterIsNullException("scene");
                throw null;
            }
        }
    }

    public final FirebaseCrashlytics getCrashlytics() {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        Intrinsics.checkNotNullExpressionValue(crashlytics, "FirebaseCrashlytics.getInstance()");
        return crashlytics;
    }

    /**
     * Marks the cue finished even if it was never pending. For example, removeCue("x") before
     * addCue("x") makes the later addCue skip "x", so it never holds a scene back.
     */
    public final void removeCue(String cueName) {
        pendingCues.remove(cueName);
        finishedCues.add(cueName);
        Timber.d("Cue(" + cueName + ") is removed.", new Object[0]);
        getCrashlytics().log("Cue(" + cueName + ") is removed.");
        checkNextScene();
    }

    /**
     * checkNextScene runs even when the cue was skipped as finished, so this call can still move
     * the scenes on.
     */
    public final void addCue(String cueName) {
        if (!finishedCues.contains(cueName)) {
            pendingCues.add(cueName);
            Timber.d("Cue(" + cueName + ") is added.", new Object[0]);
            getCrashlytics().log("Cue(" + cueName + ") is added.");
        }
        checkNextScene();
    }

    /**
     * While started is true this needs currentSceneIndex to be a valid position in scenes, because
     * it plays that entry for the new actor.
     */
    public final void addActor(Actor actor) {
        actors.add(actor);
        Timber.d("Actor(" + actor.name + ") is added.", new Object[0]);
        getCrashlytics().log("Actor(" + actor.name + ") is added.");
        if (started) {
            ArrayList<String> sceneList = scenes;
            int sceneIndex = currentSceneIndex;
            playScene(actor, sceneList.get(sceneIndex));
        }
    }

    public final void playScene(Actor actor, String scene) {
        Timber.d("Actor(" + actor.name + ") starts to play scene(" + scene + ").", new Object[0]);
        getCrashlytics().log("Actor(" + actor.name + ") starts to play scene(" + scene + ").");
        ReentrantLock reentrantLock = lock;
        reentrantLock.lock();
        try {
            if (actor.playsScene(scene)) {
                playingActors.add(actor);
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    // Moves on to the next scene once no actor is playing and no cue is pending.
    public final synchronized void checkNextScene() {
        Timber.d("Checking...", new Object[0]);
        // The lock keeps playingActors steady for the emptiness test and the logging; because it
        // is reentrant, startScene can take it again from inside this call.
        ReentrantLock checkLock = lock;
        checkLock.lock();
        try {
        if (playingActors.isEmpty() && pendingCues.isEmpty()) {
            // With scenes ["a", "b"] and the starting index -1, successive empty checks start "a"
            // at 0 and "b" at 1; at 2 the index reaches the size and onboarding ends.
            currentSceneIndex++;
            if (currentSceneIndex >= scenes.size()) {
                endOnboarding();
                return;
            }
            int sceneIndex = currentSceneIndex;
            ArrayList<String> sceneList = scenes;
            // startScene does not call checkNextScene itself, so a scene that no actor plays moves
            // on only at the next addCue, removeCue or leaveScene call.
            startScene(sceneList.get(sceneIndex));
        } else {
            Timber.d("Wait for " + playingActors.size() + " playing actors and " + pendingCues.size() + " cues.", new Object[0]);
            StringBuilder sb = new StringBuilder();
            sb.append("playingSet = ");
            HashSet<Actor> playing = playingActors;
            ArrayList actorNames = new ArrayList(playing.size());
            Iterator<Actor> it = playing.iterator();
            while (it.hasNext()) {
                actorNames.add(it.next().name);
            }
            sb.append(actorNames.toString());
            String message = sb.toString();
            Timber.d(message);
            getCrashlytics().log("Wait for " + playingActors.size() + " playing actors and " + pendingCues.size() + " cues.");
            FirebaseCrashlytics crashlytics = getCrashlytics();
            StringBuilder sb2 = new StringBuilder();
            sb2.append("playingSet = ");
            HashSet<Actor> playing2 = playingActors;
            ArrayList actorNames2 = new ArrayList(playing2.size());
            Iterator<Actor> it2 = playing2.iterator();
            while (it2.hasNext()) {
                actorNames2.add(it2.next().name);
            }
            sb2.append(actorNames2.toString());
            crashlytics.log(sb2.toString());
        }
        } finally {
            checkLock.unlock();
        }
    }

    public final void startScene(String scene) {
        Timber.d("### Scene(" + scene + ") start!", new Object[0]);
        getCrashlytics().log("### Scene(" + scene + ") start!");
        Iterator<Actor> it = actors.iterator();
        while (it.hasNext()) {
            Actor next = it.next();
            Timber.d("Actor(" + next.name + ") starts to play scene(" + scene + ").", new Object[0]);
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            Intrinsics.checkNotNullExpressionValue(crashlytics, "FirebaseCrashlytics.getInstance()");
            crashlytics.log("Actor(" + next.name + ") starts to play scene(" + scene + ").");
            ReentrantLock reentrantLock = lock;
            reentrantLock.lock();
            try {
                if (next.playsScene(scene)) {
                    playingActors.add(next);
                }
            } finally {
                reentrantLock.unlock();
            }
        }
    }

    /**
     * Calls onStop on each actor, then clears actors, playingActors and pendingCues, but leaves
     * scenes, currentSceneIndex and finishedCues as they are.
     */
    public final void endOnboarding() {
        started = false;
        Iterator<Actor> it = actors.iterator();
        while (it.hasNext()) {
            it.next().onStop();
        }
        actors.clear();
        playingActors.clear();
        pendingCues.clear();
        Timber.d("On-boarding end.", new Object[0]);
        getCrashlytics().log("On-boarding end.");
    }
}
