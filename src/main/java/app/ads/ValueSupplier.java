package app.ads;

public final class ValueSupplier extends LambdaBase implements Supplier {
   public static final ValueSupplier INSTANCE = new ValueSupplier();

   /**
    * Always returns Unit.INSTANCE, so one shared instance serves every caller.
    */
   @Override
   public Object get() {
      String tag = PuzzleBoard.TAG;
      return Unit.INSTANCE;
   }

   public ValueSupplier() {
      super(0);
   }
}
