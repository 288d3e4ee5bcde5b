// Stand-in for Airsaid PickerView's OnCitySelectListener (com.airsaid.library:pickerview, not served): CityPickerView's answer, the joined text and then its three parts.
package com.airsaid.pickerviewlibrary.listener;

public interface OnCitySelectListener {

    void onCitySelect(String str);

    void onCitySelect(String prov, String city, String area);
}
