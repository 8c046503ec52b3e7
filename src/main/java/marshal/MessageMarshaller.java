/*
 * Turns messages into byte streams with Java serialization and back again, and checks each parsed
 * object against the prototype's runtime class.
 */
package marshal;

import java.io.*;

public final class MessageMarshaller {
    private final Class<?> type;

    public MessageMarshaller(Object prototype) {
        // Only the runtime class is kept, and parse rejects any object that is not an instance of
        // it.
        type = prototype.getClass();
    }

    public InputStream stream(Object message) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(message);
        } catch (IOException e) {
            // Serialization failures become unchecked, so stream's callers need no try block.
            throw new IllegalStateException(e);
        }
        return new ByteArrayInputStream(bytes.toByteArray());
    }

    public Object parse(InputStream stream) {
        try (ObjectInputStream in = new ObjectInputStream(stream)) {
            return type.cast(in.readObject());
        } catch (Exception e) {
            // Read, class-lookup and cast failures all surface as IllegalArgumentException, and
            // closing the ObjectInputStream also closes the caller's stream.
            throw new IllegalArgumentException(e);
        }
    }
}
