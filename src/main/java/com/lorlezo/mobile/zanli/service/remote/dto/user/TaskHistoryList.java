/*
 * Pairs a list of TaskHistory entries with a Pagination object, so a page of history and its
 * paging data travel together. Both are stored and returned by reference, not copied.
 */
package com.lorlezo.mobile.zanli.service.remote.dto.user;

import com.lorlezo.mobile.zanli.service.remote.dto.common.Pagination;

import java.io.Serializable;
import java.util.List;

public class TaskHistoryList implements Serializable {

    public Pagination pagination;
    public List<TaskHistory> taskHistory;

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public List<TaskHistory> getTaskHistory() {
        return taskHistory;
    }

    public void setTaskHistory(List<TaskHistory> taskHistory) {
        this.taskHistory = taskHistory;
    }
}
