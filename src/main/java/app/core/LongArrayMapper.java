package app.core;

public final class LongArrayMapper extends LambdaBase implements TwoArgFunction<KoinScope, ArgType, LongArrayValue> {

    public static final LongArrayMapper INSTANCE = new LongArrayMapper();

    public LongArrayMapper() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object argType) {
        KoinScope $receiver = (KoinScope) receiver;
        ArgType name = (ArgType) argType;
        if ($receiver == null) {
            NullChecks.throwNullParameter("$receiver");
            throw null;
        } else if (name == null) {
            NullChecks.throwNullParameter("<name for destructuring parameter 0>");
            throw null;
        } else {
            long[] protoArray = (long[]) name.component1();
            return new LongArrayValue(protoArray);
        }
    }
}
