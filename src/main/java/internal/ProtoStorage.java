/*
 * File storage that writes one object per call using Java serialization; each write replaces the
 * file's contents.
 */
package internal;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectOutputStream;

/** Keeps one message in a file of the app's files directory. */
public final class ProtoStorage {
    private final Context context;
    private final String fileName;

    public ProtoStorage(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    public void write(Object message) throws IOException {
        // MODE_PRIVATE opens the file for this app only and truncates it. Try-with-resources
        // closes the stream even when writeObject throws.
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(fileName, Context.MODE_PRIVATE))) {
            out.writeObject(message);
        }
    }
}
