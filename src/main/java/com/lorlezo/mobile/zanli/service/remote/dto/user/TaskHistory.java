/*
 * Records one task-history entry: a created-date string, the points for that task and the task
 * name. The date stays as unparsed text, so any ordering or formatting is left to callers.
 */
package com.lorlezo.mobile.zanli.service.remote.dto.user;

import java.io.Serializable;

public class TaskHistory implements Serializable {

    public String ocdCreatedDate;
    public int point;
    public String taskName;

    public String getOcdCreatedDate() {
        return ocdCreatedDate;
    }

    public void setOcdCreatedDate(String ocdCreatedDate) {
        this.ocdCreatedDate = ocdCreatedDate;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }
}
