/*
 * Binds each TaskHistory to a row of the given layout in a BaseQuickAdapter list, setting the task
 * name, the points as text and the creation date. The layout must contain the three text view ids.
 */
package com.lorlezo.mobile.zanli.view.user;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlezo.mobile.zanli.R;
import com.lorlezo.mobile.zanli.service.remote.dto.user.TaskHistory;

import java.util.List;

public class TaskHistoryAdapter extends BaseQuickAdapter<TaskHistory, BaseViewHolder> {

    public TaskHistoryAdapter(int layoutResId, List<TaskHistory> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, TaskHistory item) {

        helper.setText(R.id.text_view_name, item.getTaskName());
        // The points are converted with String.valueOf, so setText receives text rather than an
        // int that could be taken as a resource id.
        helper.setText(R.id.text_view_point, String.valueOf(item.getPoint()));
        helper.setText(R.id.text_view_date, item.getOcdCreatedDate());

    }

}
