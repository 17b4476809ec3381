package app.core;

public final class CancelHandler extends LambdaBase implements UnaryFunction<Throwable, UnitValue> {
   public final CancelSignal job;

   public CancelHandler(CancelSignal job) {
      super(1);
      this.job = job;
   }

   @Override
   public UnitValue invoke(Throwable error) {
      this.job.cancel();
      return UnitValue.INSTANCE;
   }
}
