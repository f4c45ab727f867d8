/*
 * Describes one answer option with an id, its text and nested child options, forming a tree. A
 * picker widget reads each node's label through getPickerViewText, which returns the content text.
 */
package com.lorlezo.mobile.zanli.service.remote.dto.survey;

import java.io.Serializable;
import java.util.List;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * 描述：问题选择项
 */
public class Choice implements IPickerViewData, Serializable {
    public int id;
    public String content;
    /**
     * Same type as the parent, so options nest to any depth; may be null.
     */
    public List<Choice> subChoice;


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<Choice> getSubChoice() {
        return subChoice;
    }

    public void setSubChoice(List<Choice> subChoice) {
        this.subChoice = subChoice;
    }

    @Override
    public String getPickerViewText() {
        return this.content;
    }
}
