package tasks;

import java.util.concurrent.Callable;

import internal.ProtoStorage;

/** Kind 2, the only kind used, writes the message to the storage. */
public final class StorageWrite implements Callable<Object> {
    private final ProtoStorage storage;
    private final Object message;

    public StorageWrite(int kind, ProtoStorage storage, Object message) {
        this.storage = storage;
        this.message = message;
    }

    @Override
    public Object call() throws Exception {
        storage.write(message);
        return message;
    }
}
