// Stand-in for XPopup (com.lxj.xpopup), not served from Maven Central: only the members this app calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * A bottom sheet listing choices in the app's own layouts: bindLayoutId holds a RecyclerView with the id
 * recyclerView, bindItemLayoutId an ImageView iv_image and a TextView tv_text. Choosing a row closes the sheet
 * and tells the listener.
 */
public class BottomListPopupView extends BottomPopupView {
    private final int bindLayoutId;
    private final int bindItemLayoutId;
    /**
     * Kept but never shown in this stub, unlike XPopup, which writes the title into the layout's
     * tv_title view.
     */
    private String title;
    private String[] data = new String[0];
    private int[] iconIds;
    private OnSelectListener selectListener;

    public BottomListPopupView(@NonNull Context context, int bindLayoutId, int bindItemLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
        this.bindItemLayoutId = bindItemLayoutId;
    }

    public BottomListPopupView setStringData(String title, String[] data, int[] iconIds) {
        this.title = title;
        this.data = data;
        this.iconIds = iconIds;
        return this;
    }

    public BottomListPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId;
    }

    private int id(String name) {
        // Ids are looked up by name in the app's package, since this stub has no resources of its
        // own; a name that is not found gives 0, and findViewById then returns null.
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView list = findViewById(id("recyclerView"));
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(bindItemLayoutId, parent, false)) {};
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(id("tv_text"))).setText(data[position]);
                ImageView icon = holder.itemView.findViewById(id("iv_image"));
                if (icon != null) {
                    if (iconIds != null && position < iconIds.length) icon.setImageResource(iconIds[position]);
                    else icon.setVisibility(View.GONE);
                }
                holder.itemView.setOnClickListener(v -> {
                    int at = holder.getBindingAdapterPosition();
                    dismiss();
                    if (selectListener != null) selectListener.onSelect(at, data[at]);
                });
            }

            @Override
            public int getItemCount() {
                return data.length;
            }
        });
    }
}
