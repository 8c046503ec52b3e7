package options;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import rpc.Deadline;

public final class CallOptionsBuilder {
    public Deadline deadline;
    public Executor executor;
    public Map<Object, Object> customOptions = new HashMap<>();
}
