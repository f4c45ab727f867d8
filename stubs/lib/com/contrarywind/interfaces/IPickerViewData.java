// Stand-in for Android-PickerView's IPickerViewData (com.contrarywind.interfaces), not served from Maven
// Central: the text an options picker shows for an item (the old version's survey Choice implements it).
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
