/*
 * Full-screen popup for choosing a four-level address: province, city, area and street. Provinces
 * come from the bundled province.json asset; each lower level is fetched from the server by its
 * parent's id when an item is tapped, and showRegions refills that level's list in place. The
 * label views above the lists let the user step back to an earlier level, clearing the levels
 * below it. Submit reports the ids and names of all four picks to the CitySelectListener, and
 * requestedParent drops replies to requests the user has since replaced.
 */
package com.mibenix.xiaozhulicai.modules.xhly3;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.orhanobut.logger.Logger;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.AcademyApi;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.BaseApiResponse;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.bean.CityBean;
import com.mibenix.xiaozhulicai.utils.ToastUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CityPickerPopup extends PopupWindow {

    private CitySelectListener listener;
    private JSONArray provinceArray;
    /**
     * Each list is the same object its adapter was built with, so the code changes it in place
     * with clear and addAll and then notifies the adapter instead of swapping lists.
     */
    private List<CityBean> provinces = new ArrayList<>();
    private List<CityBean> cities = new ArrayList<>();
    private List<CityBean> areas = new ArrayList<>();
    private List<CityBean> streets = new ArrayList<>();
    private RecyclerView provinceRecycler;
    private RecyclerView cityRecycler;
    private RecyclerView areaRecycler;
    private RecyclerView streetRecycler;
    private TextView tv_province;
    private TextView tv_city;
    private TextView tv_area;
    private TextView tv_street;
    private TextView tv_submit;
    private TextView tv_cancel;
    private CityAdapter provinceAdapter;
    private CityAdapter cityAdapter;
    private CityAdapter areaAdapter;
    private CityAdapter streetAdapter;
    /**
     * Position of the tapped item in each level's list; null means nothing is chosen at that
     * level.
     */
    private Integer selectedProvinceIndex = null;
    private Integer selectedCityIndex=null;
    private Integer selectedAreaIndex=null;
    private Integer selectedStreetIndex=null;
    /** The parent id of each level's latest request; an older request's late reply is dropped. */
    private final int[] requestedParent = new int[5];

    public CityPickerPopup(Activity activity) {
        View body = LayoutInflater.from(activity).inflate(R.layout.dialog_city_picker2, null);
        setContentView(body);
        // Width and height are the full display size, so the popup covers the screen; focusable
        // lets it take touch and key input.
        int width = activity.getWindowManager().getDefaultDisplay().getWidth(); // 获取屏幕宽度
        int height = activity.getWindowManager().getDefaultDisplay().getHeight(); // 获取屏幕高度
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        update();
        provinceRecycler = (RecyclerView) body.findViewById(R.id.rv_list);
        cityRecycler = (RecyclerView) body.findViewById(R.id.rv_list2);
        areaRecycler = (RecyclerView) body.findViewById(R.id.rv_list3);
        streetRecycler = (RecyclerView) body.findViewById(R.id.rv_list4);
        tv_province = (TextView) body.findViewById(R.id.tv_province);
        tv_city = (TextView) body.findViewById(R.id.tv_city);
        tv_area = (TextView) body.findViewById(R.id.tv_area);
        tv_street = (TextView) body.findViewById(R.id.tv_street);
        tv_submit = (TextView) body.findViewById(R.id.tv_submit);
        tv_cancel = (TextView) body.findViewById(R.id.tv_cancel);
        // Labels below the current level are INVISIBLE rather than GONE, so they keep their space
        // in the layout until their data arrives.
        tv_province.setVisibility(View.VISIBLE);
        tv_city.setVisibility(View.INVISIBLE);
        tv_area.setVisibility(View.INVISIBLE);
        tv_street.setVisibility(View.INVISIBLE);
        // Provinces are read before the province adapter is created, so it starts with the full
        // list and needs no notify.
        loadProvinces(activity);
        provinceRecycler.setLayoutManager(new LinearLayoutManager(activity));
        provinceAdapter = new CityAdapter(activity, R.layout.item_city_list, provinces);
        provinceRecycler.setAdapter(provinceAdapter);
        cityRecycler.setLayoutManager(new LinearLayoutManager(activity));
        cityAdapter = new CityAdapter(activity, R.layout.item_city_list, cities);
        cityRecycler.setAdapter(cityAdapter);
        areaRecycler.setLayoutManager(new LinearLayoutManager(activity));
        areaAdapter = new CityAdapter(activity, R.layout.item_city_list, areas);
        areaRecycler.setAdapter(areaAdapter);
        streetRecycler.setLayoutManager(new LinearLayoutManager(activity));
        streetAdapter = new CityAdapter(activity, R.layout.item_city_list, streets);
        streetRecycler.setAdapter(streetAdapter);
        initAdapterListeners();
        body.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
        });
        // Returns to the province list: clears every lower selection and list, unmarks the chosen
        // province, hides the lower labels and resets the province label. Any exception in these
        // steps is only logged, and the steps already done stay done.
        tv_province.setOnClickListener(view -> {
            try {
                provinceRecycler.setVisibility(View.VISIBLE);
                cityRecycler.setVisibility(View.GONE);
                areaRecycler.setVisibility(View.GONE);
                streetRecycler.setVisibility(View.GONE);
                selectedCityIndex = null;
                selectedAreaIndex = null;
                selectedStreetIndex = null;
                cities.clear();areas.clear();streets.clear();
                provinces.get(selectedProvinceIndex).isSelect = false;
                provinceAdapter.notifyItemChanged(selectedProvinceIndex);
                cityAdapter.notifyDataSetChanged();
                areaAdapter.notifyDataSetChanged();
                streetAdapter.notifyDataSetChanged();
                tv_city.setVisibility(View.INVISIBLE);
                tv_area.setVisibility(View.INVISIBLE);
                tv_street.setVisibility(View.INVISIBLE);
                tv_province.setText("请选择");
                tv_city.setText("");
                tv_area.setText("");
                tv_street.setText("");
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        });
        // Returns to the city list, keeping the province and the fetched cities but dropping the
        // area and street choices and lists.
        tv_city.setOnClickListener(view -> {
            selectedAreaIndex = null;
            selectedStreetIndex = null;
            provinceRecycler.setVisibility(View.GONE);
            cityRecycler.setVisibility(View.VISIBLE);
            areaRecycler.setVisibility(View.GONE);
            streetRecycler.setVisibility(View.GONE);
            if (selectedCityIndex != null) {
                cities.get(selectedCityIndex).isSelect = false;
                cityAdapter.notifyItemChanged(selectedCityIndex);
            }
            areas.clear();
            streets.clear();
            tv_city.setText("");
            tv_area.setText("");
            tv_street.setText("");
            tv_area.setVisibility(View.INVISIBLE);
            tv_street.setVisibility(View.INVISIBLE);
        });
        // Returns to the area list, keeping province and city, and drops only the street choice
        // and list.
        tv_area.setOnClickListener(view -> {
            selectedStreetIndex = null;
            if (selectedAreaIndex != null) {
                areas.get(selectedAreaIndex).isSelect = false;
                areaAdapter.notifyItemChanged(selectedAreaIndex);
            }
            provinceRecycler.setVisibility(View.GONE);
            cityRecycler.setVisibility(View.GONE);
            areaRecycler.setVisibility(View.VISIBLE);
            streetRecycler.setVisibility(View.GONE);
            streets.clear();
            tv_area.setText("");
            tv_street.setText("");
            tv_area.setVisibility(View.VISIBLE);
            tv_street.setVisibility(View.INVISIBLE);
        });
        // Only switches to the street list; no selection is cleared.
        tv_street.setOnClickListener(view -> {
            provinceRecycler.setVisibility(View.GONE);
            cityRecycler.setVisibility(View.GONE);
            areaRecycler.setVisibility(View.GONE);
            streetRecycler.setVisibility(View.VISIBLE);
        });
        // throttleFirst passes the first tap and ignores further taps for one second. With no
        // listener set nothing happens; otherwise all four levels must be chosen, else a toast
        // asks for a complete address.
        RxView.clicks(tv_submit).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            if (listener != null) {
                CityBean city = new CityBean();
                if (selectedProvinceIndex != null && selectedCityIndex != null && selectedAreaIndex != null && selectedStreetIndex != null) {
                    city.province = provinces.get(selectedProvinceIndex).id;
                    city.city = cities.get(selectedCityIndex).id;
                    city.area = areas.get(selectedAreaIndex).id;
                    city.street = streets.get(selectedStreetIndex).id;
                    city.provinceName = provinces.get(selectedProvinceIndex).name;
                    city.cityName = cities.get(selectedCityIndex).name;
                    city.areaName = areas.get(selectedAreaIndex).name;
                    city.streetName = streets.get(selectedStreetIndex).name;
                    listener.onCitySelected(city);
                } else {
                    ToastUtils.showToast(activity, "请选择完整地址");
                }
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // On API level 24 only, the popup is placed with showAtLocation just below the anchor from
        // its window coordinates: an anchor at window y 200, 48 px high, with yoff 10 puts the
        // popup's top at 258.
        if (Build.VERSION.SDK_INT == 24) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            this.showAtLocation(anchor, Gravity.NO_GRAVITY, xoff, location[1] + anchor.getHeight() + yoff);
        } else {
            super.showAsDropDown(anchor, xoff, yoff);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Same as above without offsets: that anchor gives y 248 and x 0.
        if (Build.VERSION.SDK_INT == 24) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            this.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1] + anchor.getHeight());
        } else {
            super.showAsDropDown(anchor);
        }
    }

    public void setCancelVisible(boolean visible) {
        tv_cancel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnCitySelectListener(CitySelectListener listener) {
        this.listener = listener;
    }

    private void initAdapterListeners() {
        // Picking a province unmarks the previous one, marks the new one, switches to the city
        // list and requests cities (level 2) for its id.
        provinceAdapter.setOnItemClickListener((view, position) -> {
            if (selectedProvinceIndex != null) {
                provinces.get(selectedProvinceIndex).isSelect = false;
                provinceAdapter.notifyItemChanged(selectedProvinceIndex);
            }
            provinces.get(position).isSelect = true;
            provinceAdapter.notifyItemChanged(position);
            selectedProvinceIndex = position;
            tv_province.setText(provinces.get(position).name);
            provinceRecycler.setVisibility(View.GONE);
            cityRecycler.setVisibility(View.VISIBLE);
            tv_province.setVisibility(View.VISIBLE);
            loadRegions(provinces.get(position).id, 2);
        });
        cityAdapter.setOnItemClickListener((view, position) -> {
            if (selectedCityIndex != null) {
                cities.get(selectedCityIndex).isSelect = false;
                cityAdapter.notifyItemChanged(selectedCityIndex);
            }
            // The size check ignores taps while the city list is empty; otherwise areas (level 3)
            // are requested for the tapped city and the view moves to the area list.
            if (cities.size() > 0) {
                loadRegions(cities.get(position).id, 3);
                cities.get(position).isSelect = true;
                cityAdapter.notifyItemChanged(position);
                selectedCityIndex = position;
                tv_city.setText(cities.get(position).name);
                cityRecycler.setVisibility(View.GONE);
                areaRecycler.setVisibility(View.VISIBLE);
            }
        });
        areaAdapter.setOnItemClickListener((view, position) -> {
            // Same pattern one level down: requests streets (level 4) for the tapped area and
            // shows the street list.
            if (areas != null&&areas.size()>0) {
                if (selectedAreaIndex != null) {
                    areas.get(selectedAreaIndex).isSelect = false;
                    areaAdapter.notifyItemChanged(selectedAreaIndex);
                }
                    loadRegions(areas.get(position).id, 4);
                    areas.get(position).isSelect = true;
                    areaAdapter.notifyItemChanged(position);
                    selectedAreaIndex = position;
                    tv_area.setText(areas.get(position).name);
                    areaRecycler.setVisibility(View.GONE);
                    streetRecycler.setVisibility(View.VISIBLE);

            }
        });
        // Street is the last level, so a tap only moves the mark and sets the street label; no
        // request is made.
        streetAdapter.setOnItemClickListener((view, position) -> {
            if (selectedStreetIndex != null) {
                streets.get(selectedStreetIndex).isSelect = false;
                streetAdapter.notifyItemChanged(selectedStreetIndex);
            }
            if (streets.size() > 0) {
                streets.get(position).isSelect = true;
                streetAdapter.notifyItemChanged(position);
                selectedStreetIndex = position;
                tv_street.setText(streets.get(position).name);
            }
        });
    }

    private void loadRegions(int id, int level) {
        // Records which parent this level last asked for. If the user taps a province with id 11
        // and then one with id 12 before the first reply, slot 2 holds 12, so the reply for 11
        // fails the check below and is dropped.
        requestedParent[level] = id;
        ApiClient.getInstance().createService(AcademyApi.class)
                .fetchCityList(new RequestParams().putInt("id", id).addCommonParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseApiResponse<List<CityBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseApiResponse<List<CityBean>> listBaseApiResponse) {
                        onRegionsResponse(listBaseApiResponse);
                    }

                    private void onRegionsResponse(BaseApiResponse<List<CityBean>> response) {
                        // Only a state of 200 from the latest request for this level is shown;
                        // other states and errors change nothing.
                        if (response.state == 200 && requestedParent[level] == id) {
                            showRegions(level, response);
                        }
                    }
                });
    }

    private void showRegions(int level, BaseApiResponse<List<CityBean>> response) {
        // The level picks the target: 2 fills cities, 3 areas and 4 streets, each also revealing
        // its label; level 1 only reveals the province label.
        switch (level) {
            case 1:
                tv_province.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_city.setVisibility(View.VISIBLE);
                cities.clear();
                cities.addAll(response.data);
                cityAdapter.notifyDataSetChanged();
                break;
            case 3:
                tv_area.setVisibility(View.VISIBLE);
                areas.clear();
                areas.addAll(response.data);
                areaAdapter.notifyDataSetChanged();
                break;
            case 4:
                tv_street.setVisibility(View.VISIBLE);
                streets.clear();
                streets.addAll(response.data);
                streetAdapter.notifyDataSetChanged();
                break;
        }
    }

    public void loadProvinces(Context context) {
        AssetManager assets = context.getAssets();
        InputStream is = null;
        try {
            is = assets.open("province.json");
            // The buffer is sized by available() and filled by a single read, so the whole asset
            // must be readable at once. Each array entry needs an integer id and a string name.
            byte[] bytes = new byte[is.available()];
            is.read(bytes);
            String str = new String(bytes, "UTF-8");
            provinceArray = new JSONArray(str);
            for (int i = 0; i < provinceArray.length(); i++) {
                CityBean bean = new CityBean();
                bean.id = provinceArray.getJSONObject(i).getInt("id");
                bean.name = provinceArray.getJSONObject(i).getString("name");
                provinces.add(bean);
            }
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives one CityBean with the province, city, area and street ids and names all filled in.
     */
    public interface CitySelectListener {
        void onCitySelected(CityBean bean);
    }
}
