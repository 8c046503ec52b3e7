package marshal;

public final class ProtoMarshallers {
    /** Extensions known when messages are parsed; these messages have none. */
    public static volatile com.google.protobuf.n_2 extensionRegistry = com.google.protobuf.n_2.EMPTY;

    private ProtoMarshallers() {
    }
}
