/*
 * Serializable ArrayList of Entry objects, adding only a fixed serialization version id.
 */
package com.fennetor.entity;

import com.fennetor.ptr.Entry;

import java.io.Serializable;
import java.util.ArrayList;

public class EntryList extends ArrayList<Entry> implements Serializable {

    private static final long serialVersionUID = -1797215192050958113L;
}
