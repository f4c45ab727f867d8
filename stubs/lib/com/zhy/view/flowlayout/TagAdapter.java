// Stand-in for hongyang's FlowLayout (com.zhy.view.flowlayout), not served from Maven Central: only the members
// this app calls. The tags a TagFlowLayout shows, and which of them start selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> datas;
    Runnable onChanged;
    final Set<Integer> preCheckedList = new HashSet<>();

    public TagAdapter(List<T> datas) {
        this.datas = datas == null ? new ArrayList<>() : datas;
    }

    public int getCount() { return datas.size(); }

    public T getItem(int position) { return datas.get(position); }

    /** The view of one item, inflated with the layout as parent and not attached. */
    public abstract View getView(FlowLayout parent, int position, T t);

    /** Called when the tag at position becomes selected. */
    public void onSelected(int position, View view) {}

    /** Called when the tag at position is no longer selected. */
    public void unSelected(int position, View view) {}

    /** Selects these tags (and no others) and shows the tags again. */
    public void setSelectedList(int... positions) {
        preCheckedList.clear();
        for (int p : positions) preCheckedList.add(p);
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        if (onChanged != null) onChanged.run();
    }
}
