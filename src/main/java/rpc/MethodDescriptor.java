/*
 * Pairs request and response marshallers; fullMethodName joins service and method with a slash, so
 * Svc and Get give Svc/Get.
 */
package rpc;

import marshal.MessageMarshaller;

public final class MethodDescriptor {
    public final MessageMarshaller requestMarshaller;
    public final MessageMarshaller responseMarshaller;

    public MethodDescriptor(MethodType type, String name, MessageMarshaller request, MessageMarshaller response) {
        requestMarshaller = request;
        responseMarshaller = response;
    }

    public static String fullMethodName(String service, String method) {
        return service + "/" + method;
    }
}
