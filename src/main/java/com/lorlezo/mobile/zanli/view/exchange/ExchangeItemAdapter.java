/*
 * Binds exchange items into grid cells and draws the cell at selectedPosition with a different
 * background and text colour from the rest. The fragments move the selection with
 * setSelectedPosition and then redraw.
 */
package com.lorlezo.mobile.zanli.view.exchange;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.mobile.zanli.R;
import com.lorlezo.mobile.zanli.service.remote.dto.exchange.ExchangeItem;

import java.util.List;

public class ExchangeItemAdapter extends BaseQuickAdapter<ExchangeItem, BaseViewHolder> {
    /**
     * -1 matches no layout position, so no cell looks selected until a fragment sets one.
     */
    public int selectedPosition = -1;

    public ExchangeItemAdapter(@LayoutRes int layoutResId, @Nullable List<ExchangeItem> data) {
        super(layoutResId, data);
    }

    /**
     * Does not redraw by itself; callers follow it with notifyDataSetChanged or a rebind.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public void convert(BaseViewHolder helper, ExchangeItem item) {
        TextView amountText = (TextView) helper.getView(R.id.amount_text);
        // The cell text is the item amount followed by a fixed string resource, so amount 10 gives
        // "10" plus that suffix.
        helper.a(R.id.amount_text, String.valueOf(item.getAmount()) + amountText.getResources().getString(2131689666));

        // Compares against the holder's layout position, so the selected look follows the position
        // rather than the item; after the list changes, the same index stays highlighted.
        if (selectedPosition == helper.getLayoutPosition()) {
            helper.a(R.id.container, 2131165295);
            helper.c(R.id.amount_text, amountText.getResources().getColor(2131034182));
        } else {
            helper.a(R.id.container, 2131165296);
            helper.c(R.id.amount_text, amountText.getResources().getColor(2131034188));
        }
    }
}
