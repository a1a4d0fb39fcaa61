/*
 * Carries an analytics event: a name plus an optional payload that is either a label string or a
 * copied map of parameters. The type stays TYPE_ANALYTICS because nothing changes it.
 */
package unnamed;

import android.support.v4.util.ArrayMap;

import java.util.Map;

/**
 * 统计事件：名称加可选的标签或参数表，由 MessageRouter 分发
 */
public class Event {
    /** 统计事件 */
    public static final int TYPE_ANALYTICS = 1;

    private int type = TYPE_ANALYTICS;
    private String name;
    private Object payload;

    public Event() {
    }

    public Event(String name) {
        this.name = name;
    }

    public Event(String name, String label) {
        this.name = name;
        this.payload = label;
    }

    public Event(String name, Map<String, String> params) {
        this.name = name;
        // The params are copied into a new ArrayMap, so later changes to the caller's map do not
        // reach the event. A null params map throws here.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.putAll(params);
        this.payload = map;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns this so renaming can be chained.
     */
    public Event setName(String name) {
        this.name = name;
        return this;
    }

    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }
}
