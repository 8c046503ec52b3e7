package marshal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

import com.google.protobuf.GeneratedMessageLite;

/** Turns messages of the prototype's type into bytes and back, by Java serialization. */
public final class MessageMarshaller {
    private final GeneratedMessageLite prototype;

    public MessageMarshaller(GeneratedMessageLite prototype) {
        this.prototype = prototype;
    }

    public InputStream stream(Object message) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(prototype.getClass().cast(message));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new ByteArrayInputStream(bytes.toByteArray());
    }

    public Object parse(InputStream stream) {
        final ClassLoader loader = prototype.getClass().getClassLoader();
        try (ObjectInputStream in = new ObjectInputStream(stream) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                return Class.forName(desc.getName(), false, loader);
            }
        }) {
            return prototype.getClass().cast(in.readObject());
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException("Invalid message bytes", e);
        }
    }
}
