package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** The onboarding's press on the create button: the controls lock, "create_task" is cued and the task opens. */
public final class CreateTaskAction extends Lambda<Unit> implements Function0<Unit> {
   public final TaskCreateListener owner;
   public final int importance;

   public CreateTaskAction(TaskCreateListener owner, int importance) {
      super(0);
      this.owner = owner;
      this.importance = importance;
   }

   @Override
   public Unit invoke() {
      // Controls are locked before the onboarding cue is added and the task is created.
      this.owner.getActivity().lockControls();
      OnboardingSceneManager.instance.addCue("create_task");
      this.owner.createTask(this.importance);
      return Unit.INSTANCE;
   }
}
