// Stand-in for hongyang's FlowLayout (com.zhy.view.flowlayout), not served from Maven Central: only the members
// this app calls. A FlowLayout of tags from a TagAdapter that a tap selects or unselects; the layout attribute
// max_select limits how many are selected at once (1: a tap moves the selection; -1: no limit).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A tap toggles a tag's checked state within the max_select limit. The selection is kept only in
 * the selected set and the tag views, so nothing of it is saved or restored with the instance
 * state, unlike hongyang's TagFlowLayout, which saves the selected positions and restores them.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    /** Holds one tag view and its checked state, which the tag's view can show through duplicateParentState. */
    public static class TagView extends FrameLayout implements Checkable {
        private boolean checked;

        public TagView(Context context) { super(context); }

        public View getTagView() { return getChildAt(0); }

        @Override public void setChecked(boolean checked) {
            if (this.checked != checked) {
                this.checked = checked;
                refreshDrawableState();
            }
        }

        @Override public boolean isChecked() { return checked; }

        @Override public void toggle() { setChecked(!checked); }

        @Override protected int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            if (checked) mergeDrawableStates(state, new int[]{android.R.attr.state_checked});
            return state;
        }
    }

    private TagAdapter<?> tagAdapter;
    private final LinkedHashSet<Integer> selected = new LinkedHashSet<>();
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;
    private int maxSelectCount = -1;

    public TagFlowLayout(Context context) { this(context, null); }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int id = getResources().getIdentifier("max_select", "attr", context.getPackageName());
        if (attrs != null && id != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
            maxSelectCount = a.getInt(0, -1);
            a.recycle();
        }
    }

    public TagAdapter<?> getAdapter() { return tagAdapter; }

    public void setAdapter(TagAdapter<?> adapter) {
        tagAdapter = adapter;
        adapter.onChanged = this::changeAdapter;
        selected.clear();
        changeAdapter();
    }

    public Set<Integer> getSelectedList() { return new HashSet<>(selected); }

    public void setOnSelectListener(OnSelectListener listener) { onSelectListener = listener; }

    public void setOnTagClickListener(OnTagClickListener listener) { onTagClickListener = listener; }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        TagAdapter<Object> adapter = (TagAdapter<Object>) tagAdapter;
        if (adapter == null) return;
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            TagView tag = new TagView(getContext());
            View child = adapter.getView(this, i, adapter.getItem(i));
            child.setDuplicateParentStateEnabled(true);
            tag.setLayoutParams(child.getLayoutParams() != null ? child.getLayoutParams() : generateDefaultLayoutParams());
            child.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tag.addView(child);
            addView(tag);
            if (adapter.preCheckedList.contains(i)) {
                tag.setChecked(true);
                selected.add(i);
                adapter.onSelected(i, child);
            }
            final int position = i;
            tag.setOnClickListener(v -> {
                doSelect(tag, position);
                if (onTagClickListener != null) onTagClickListener.onTagClick(child, position, this);
            });
        }
    }

    private void doSelect(TagView tag, int position) {
        TagAdapter<?> adapter = tagAdapter;
        if (adapter == null) return;
        if (!tag.isChecked()) {
            if (maxSelectCount == 1 && selected.size() == 1) {
                int previous = selected.iterator().next();
                TagView previousTag = (TagView) getChildAt(previous);
                previousTag.setChecked(false);
                adapter.unSelected(previous, previousTag.getTagView());
                selected.clear();
            } else if (maxSelectCount > 0 && selected.size() >= maxSelectCount) {
                return;
            }
            tag.setChecked(true);
            selected.add(position);
            adapter.onSelected(position, tag.getTagView());
        } else {
            tag.setChecked(false);
            selected.remove(position);
            adapter.unSelected(position, tag.getTagView());
        }
        if (onSelectListener != null) onSelectListener.onSelected(new HashSet<>(selected));
    }
}
