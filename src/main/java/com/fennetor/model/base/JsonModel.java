/*
 * Base model that passes listener registration and clearing on to its child event sources, in the
 * order they were added. Subclasses add their requests in the constructor. Any request not added
 * never gets a listener or a clear, and with no children every call does nothing.
 */
package com.fennetor.model.base;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.EventSource;
import unnamed.ResponseListener;

/**
 * Modle基类
 * 
 *
 */
public class JsonModel<E extends EventSource> implements Serializable, EventSource {

    private ArrayList<E> children=new ArrayList<>();

    @Override
    public void registerWithArgs(ResponseListener listener, Bundle arg) {
        for(E child:children){
            child.registerWithArgs(listener,arg);
        }
    }

    @Override
    public void register(ResponseListener listener) {
        for(E child:children){
            child.register(listener);
        }
    }

    @Override
    public void clear() {
        for(E child:children){
            child.clear();
        }
    }

    public void addChild(E child){
        this.children.add(child);
    }
}
