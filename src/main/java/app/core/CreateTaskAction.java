package app.core;

import com.fensalix.waterapp.app.MainActivity;

public final class CreateTaskAction extends LambdaBase implements Function0<Unit> {
   public final ActionScope scope;

   public CreateTaskAction(ActionScope scope) {
      super(0);
      this.scope = scope;
   }

   @Override
   public Unit invoke() {
      // Controls are locked before the onboarding cue is added and the task is created.
      MainActivity.lockControls(this.scope.outer.owner.host.activity);
      OnboardingSceneManager.instance.addCue("create_task");
      this.scope.outer.owner.createTask(this.scope.outer.task);
      return Unit.INSTANCE;
   }
}
