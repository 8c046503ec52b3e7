package rpc;

import marshal.MessageMarshaller;

public final class MethodDescriptor {
    public final MethodType type;
    public final String fullMethodName;
    public final MessageMarshaller requestMarshaller;
    public final MessageMarshaller responseMarshaller;

    public MethodDescriptor(MethodType type, String fullMethodName, MessageMarshaller requestMarshaller, MessageMarshaller responseMarshaller) {
        this.type = type;
        this.fullMethodName = fullMethodName;
        this.requestMarshaller = requestMarshaller;
        this.responseMarshaller = responseMarshaller;
    }

    public static String fullMethodName(String service, String method) {
        return service + "/" + method;
    }
}
