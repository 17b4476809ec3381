/*
 * Onboarding actor for the chest screen that plays two named scenes on the fragment it wraps. One
 * scene posts a runnable that highlights the action button. The other first covers the root layout
 * with an overlay that takes taps. It then shows a message naming a character and, through that
 * message's callback, a showcase on the same button. View work is posted to the main looper, and
 * the runnables and dismiss actions it creates read this handler's fragment.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import com.fensalix.lib.android.showcase.ShowcaseTarget;
import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.collectable.ChestFragment;
import timber.log.Timber;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ChestSceneHandler extends OnboardingSceneManager.Actor {
    public final ChestFragment fragment;
    /**
     * Blank view built once per handler; its no-op click listener makes it consume taps wherever
     * it is attached.
     */
    public View overlay;

    public ChestSceneHandler(ChestFragment chestFragment, String str) {
        super(str);
        this.fragment = chestFragment;
        View view = new View(chestFragment.requireContext());
        view.setOnClickListener(NoOpClickListener.INSTANCE);
        this.overlay = view;
    }

    @Override
    public boolean playsScene(String str) {
        // A scene runs only when both the hash comparison and the string equality pass; any other
        // name returns false and changes nothing.
        int hashCode = str.hashCode();
        if (hashCode == -74790669) {
            if (str.equals("get_map")) {
                // Returns the result of posting, so true means the runnable was queued, not that
                // the showcase has appeared.
                return new Handler(Looper.getMainLooper()).post(new ShowcaseRunnable(this, str));
            }
            return false;
        } else if (hashCode != 2079035776 || !str.equals("get_character")) {
            return false;
        } else {
            ((ConstraintLayout) this.fragment.findViewCached(R.id.rootLo)).addView(this.overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The overlay was just added as the root's last child at full size, so it sits above
            // the other views and takes their taps; adding it again while it still has a parent
            // throws.
            return new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    Fragment chestFragment = ChestSceneHandler.this.fragment;
                    Object[] formatArgs = new Object[2];
                    Context context = chestFragment.requireContext();
                    String characterName;
                    try {
                        // The name is looked up by resource name at run time; a missing one is
                        // logged and replaced by an empty string, so the message is still shown.
                        characterName = context.getString(context.getResources()
                                .getIdentifier("character_2_name", "string", "com.fensalix.waterapp"));
                    } catch (Resources.NotFoundException e) {
                        String message = "Not fount string resource name = " + "character_2_name";
                        Timber.d(e, message);
                        characterName = "";
                    }
                    formatArgs[0] = characterName;
                    formatArgs[1] = ChestSceneHandler.this.fragment.getString(R.string.newchar_btn_choose_me);
                    // The message format gets two arguments in order: the character name, then the
                    // label of the choose button.
                    String text = chestFragment.getString(R.string.onboarding_new_character, formatArgs);
                    Integer color = ContextCompat.getColor(ChestSceneHandler.this.fragment.requireContext(), R.color.coach_mark_background);
                    CharacterSkinPopup onboardingMessage = new CharacterSkinPopup(text, null, false, color);
                    FragmentActivity activity = ChestSceneHandler.this.fragment.requireActivity();

                    // Highlights the action button once the message has been shown
                    final class ActionButtonShowcase extends Lambda<Unit> implements Function0<Unit> {
                        ActionButtonShowcase() {
                            // Zero arity matches Function0, which the message calls with no
                            // arguments.
                            super(0);
                        }

                        @Override
                        public Unit invoke() {
                            ShowcaseTarget showcaseTarget = new ShowcaseTarget();
                            Button button = (Button) ChestSceneHandler.this.fragment.findViewCached(R.id.actionBtn);
                            showcaseTarget.targetView = button;
                            // Target bounds in the coordinates of the content view
                            Rect rect = new Rect();
                            button.getDrawingRect(rect);
                            ((ViewGroup) button.getRootView().findViewById(android.R.id.content))
                                    .offsetDescendantRectToMyCoords(button, rect);
                            // The bounds are copied when this runs, so later moves of the button
                            // are not reflected in the target.
                            showcaseTarget.bounds.set(rect);
                            showcaseTarget.handType = ShowcaseTarget.HandType.Click;
                            showcaseTarget.dismissStrategy = ShowcaseTarget.DismissStrategy.TouchTarget;
                            ShowcaseController showcaseController = new ShowcaseController(showcaseTarget);
                            FragmentActivity requireActivity = ChestSceneHandler.this.fragment.requireActivity();
                            // Shown with a zero argument; dismissal goes to an action that
                            // receives this handler.
                            showcaseController.show(requireActivity, 0L, new CharacterShowcaseDismissAction(ChestSceneHandler.this));
                            return Unit.INSTANCE;
                        }
                    }
                    // The button showcase is handed to the message as its callback, together with
                    // the argument 1000L.
                    onboardingMessage.show(activity, 1000L, new ActionButtonShowcase());
                }
            });
        }
    }
}
