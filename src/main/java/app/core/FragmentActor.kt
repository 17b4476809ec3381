package app.core

import androidx.fragment.app.Fragment

/** Puts a screen in the onboarding cast under a name; it plays no scene itself, so scenes never wait for it. */
class FragmentActor(val fragment: Fragment, name: String) : OnboardingSceneManager.Actor(name) {
    override fun playsScene(scene: String): Boolean = false
}
