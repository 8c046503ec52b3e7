package reactive;

/** A synchronous Maybe: blockingGet gives the value, null when empty, or throws the error. */
public abstract class Maybe {

    public abstract Object blockingGet() throws Exception;

    public static Maybe just(Object value) {
        return new Maybe() {
            @Override
            public Object blockingGet() {
                return value;
            }
        };
    }

    public Maybe switchIfEmpty(Maybe other) {
        Maybe source = this;
        return new Maybe() {
            @Override
            public Object blockingGet() throws Exception {
                Object value = source.blockingGet();
                return value != null ? value : other.blockingGet();
            }
        };
    }
}
