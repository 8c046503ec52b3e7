package marshal;

public final class ProtoMarshallers {
    public static com.google.protobuf.n_2 extensionRegistry = com.google.protobuf.n_2.EMPTY;
}
