// Stand-in for Google Play services' DataBuffer (the service is not rebuilt here): a closable list
// of results.
package com.google.android.gms.common.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataBuffer<T> implements Iterable<T> {
    private List<T> mItems;

    protected DataBuffer(List<T> items) {
        mItems = new ArrayList<T>(items);
    }

    public int getCount() {
        return mItems.size();
    }

    public T get(int position) {
        return mItems.get(position);
    }

    public void close() {
        mItems = new ArrayList<T>();
    }

    @Override
    public Iterator<T> iterator() {
        return mItems.iterator();
    }
}
