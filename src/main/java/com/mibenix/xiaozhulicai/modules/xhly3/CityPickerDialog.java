/*
 * Bottom-anchored dialog for picking a four-level address: provinces are read from a bundled JSON
 * asset when it is built, and each tapped row fetches the next level's rows from the server. Each
 * level has a list, an adapter, a RecyclerView, a header tab and a selected position. A row tap
 * highlights that row, names it on the tab and switches to the next list, while a tab tap returns
 * to that level and clears the levels below. Submit needs all four positions and passes the ids
 * and names to the listener. Replies are applied on the main thread unless a newer request for
 * that level exists.
 */
package com.mibenix.xiaozhulicai.modules.xhly3;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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

/**
 * Levels are numbered two ways: showTab uses 0 to 3 for province to street, while loadChildren and
 * onChildrenLoaded use 2 to 4 for the level being fetched (city, area, street).
 */
public class CityPickerDialog extends Dialog {


    /**
     * Row data for each level; these lists are cleared and refilled in place, and the matching
     * adapter is notified afterwards.
     */
    private List<CityBean> provinceList = new ArrayList<>();
    private JSONArray provinceJson;//省份json
    private List<CityBean> cityList = new ArrayList<>();
    private List<CityBean> areaList = new ArrayList<>();
    private List<CityBean> streetList = new ArrayList<>();

    /**
     * Position of the highlighted row in each list, or null when nothing is picked at that level;
     * submit reads each list at these positions, so the tab handlers null them whenever the lists
     * below are cleared.
     */
    private Integer selectedProvince = null, selectedCity = null, selectedArea = null,
            selectedStreet = null;

    private CityAdapter provinceAdapter;
    private CityAdapter cityAdapter;
    private CityAdapter areaAdapter;
    private CityAdapter streetAdapter;

    private OnCitySelectedListener listener;
    private TextView tvProvince;
    private TextView tvCity;
    private TextView tvArea;
    private TextView tvStreet;
    private TextView tvSubmit;
    private TextView tvCancel;
    private RecyclerView rvProvince;
    private RecyclerView rvCity;
    private RecyclerView rvArea;
    private RecyclerView rvStreet;
    private ViewGroup progressLayout;

    /**
     * When false, the dialog stays open after a successful submit.
     */
    private boolean dismissOnSelect = true;

    /** The parent id of each level's latest request; an older request's late reply is dropped. */
    private final int[] requestedParent = new int[5];

    /**
     * Builds the whole UI at once: window placement, view lookups, province data, adapters and
     * click bindings all happen here, so the public setters only change state on an already built
     * dialog.
     */
    public CityPickerDialog(@NonNull Context context) {
        super(context, R.style.TransparentDialog);

        Window window = this.getWindow();

        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);

        // Anchors the window to the bottom of the screen at full width, with the height following
        // the content.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_city_picker, null);
        setContentView(contentView);

        rvProvince = (RecyclerView) contentView.findViewById(R.id.rv_list);;
        rvCity = (RecyclerView) contentView.findViewById(R.id.rv_list2);;
        rvArea = (RecyclerView) contentView.findViewById(R.id.rv_list3);;
        rvStreet = (RecyclerView) contentView.findViewById(R.id.rv_list4);;

        tvProvince = (TextView) contentView.findViewById(R.id.tv_province);
        tvCity = (TextView) contentView.findViewById(R.id.tv_city);
        tvArea = (TextView) contentView.findViewById(R.id.tv_area);
        tvStreet = (TextView) contentView.findViewById(R.id.tv_street);
        tvSubmit = (TextView) contentView.findViewById(R.id.tv_submit);
        tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);

        progressLayout = (ViewGroup)contentView.findViewById(R.id.progress_layout);
        // The spinner stays hidden until loadChildren starts a request.
        progressLayout.setVisibility(View.GONE);

        tvProvince.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the lower tabs' layout space while they have no text; each one becomes
        // VISIBLE when its level's rows arrive in onChildrenLoaded.
        tvCity.setVisibility(View.INVISIBLE);
        tvArea.setVisibility(View.INVISIBLE);
        tvStreet.setVisibility(View.INVISIBLE);

        // The asset is read synchronously, so provinceList already holds its rows when the
        // province adapter is created below.
        loadProvinces(context);

        rvProvince.setLayoutManager(new LinearLayoutManager(context));
        provinceAdapter = new CityAdapter(context, R.layout.item_city_list, provinceList);
        rvProvince.setAdapter(provinceAdapter);

        rvCity.setLayoutManager(new LinearLayoutManager(context));
        cityAdapter = new CityAdapter(context, R.layout.item_city_list, cityList);
        rvCity.setAdapter(cityAdapter);

        rvArea.setLayoutManager(new LinearLayoutManager(context));
        areaAdapter = new CityAdapter(context, R.layout.item_city_list, areaList);
        rvArea.setAdapter(areaAdapter);

        rvStreet.setLayoutManager(new LinearLayoutManager(context));
        streetAdapter = new CityAdapter(context, R.layout.item_city_list, streetList);
        rvStreet.setAdapter(streetAdapter);

        // Bound only after all four adapters exist, because the listeners are set on those
        // adapters.
        bindItemClicks();
        bindTabClicks();

        contentView.findViewById(R.id.tv_cancel).setOnClickListener((view)->{
            dismiss();
        });

        // throttleFirst drops repeat taps within one second. Without a listener the tap does
        // nothing at all, not even the incomplete-address toast.
        RxView.clicks(tvSubmit).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((view) -> {
                    if (listener != null) {
                        CityBean model = new CityBean();
                        // Each tab reset nulls the positions below it, so this check blocks a
                        // partial address; a toast is shown and the dialog stays open.
                        if (selectedProvince == null || selectedCity == null || selectedArea == null || selectedStreet == null) {
                            ToastUtils.showToast(context, "请选择完整地址");
                            return;
                        }
                        // The positions are read back from the lists here, so the lists must still
                        // hold the rows that were picked.
                        model.province = provinceList.get(selectedProvince).id;
                        model.city = cityList.get(selectedCity).id;
                        model.area = areaList.get(selectedArea).id;
                        model.street = streetList.get(selectedStreet).id;
                        model.provinceName = provinceList.get(selectedProvince).name;
                        model.cityName = cityList.get(selectedCity).name;
                        model.areaName = areaList.get(selectedArea).name;
                        model.streetName = streetList.get(selectedStreet).name;
                        listener.onCitySelected(model);
                        if(this.dismissOnSelect) {
                            dismiss();
                        }
                    }
                });

    }

    /**
     * Works at any time after construction, because tvCancel is looked up in the constructor.
     */
    public void setCancelVisible(boolean visible) {
        tvCancel.setVisibility(visible ? View.VISIBLE: View.GONE);
    }

    public void setDismissOnSelect(boolean dismiss) {
        this.dismissOnSelect = dismiss;
    }

    public void setListener(OnCitySelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Each header tab takes the user back to its level: it shows that level's list, nulls the
     * selections below it, unhighlights its own row and empties the lower lists, so the picks must
     * be made again from there.
     */
    private void bindTabClicks() {
        RxView.clicks(tvProvince).throttleFirst(1, TimeUnit.SECONDS).subscribe((v) -> {
            showTab(0);
            selectedCity = null;
            selectedArea = null;
            selectedStreet = null;
            cityList.clear();
            areaList.clear();
            streetList.clear();

            // Only the highlight is removed here; selectedProvince keeps its value, but submit
            // stays blocked because the lower positions are null.
            if(null != selectedProvince && selectedProvince < provinceList.size()) {
                provinceList.get(selectedProvince).isSelect = false;
                provinceAdapter.notifyItemChanged(selectedProvince);
            }
            // The lower lists were cleared in place, so their adapters need a full refresh.
            cityAdapter.notifyDataSetChanged();
            areaAdapter.notifyDataSetChanged();
            streetAdapter.notifyDataSetChanged();

            tvCity.setVisibility(View.INVISIBLE);
            tvArea.setVisibility(View.INVISIBLE);
            tvStreet.setVisibility(View.INVISIBLE);
            
            tvProvince.setText("请选择");
            tvCity.setText("");
            tvArea.setText("");
            tvStreet.setText("");
        }, (error) -> {
            Logger.e("text1" + error.getMessage());
        });

        // Unlike the province tab, this leaves tvCity visible, because the city rows stay loaded
        // for a new pick.
        RxView.clicks(tvCity).throttleFirst(1, TimeUnit.SECONDS).subscribe((v) -> {
            showTab(1);
            selectedArea = null;
            selectedStreet = null;
            if(null != selectedCity && selectedCity < cityList.size()) {
                cityList.get(selectedCity).isSelect = false;
                cityAdapter.notifyItemChanged(selectedCity);
            }
            areaList.clear();
            streetList.clear();
            areaAdapter.notifyDataSetChanged();
            streetAdapter.notifyDataSetChanged();
            tvCity.setText("");
            tvArea.setText("");
            tvStreet.setText("");
            tvArea.setVisibility(View.INVISIBLE);
            tvStreet.setVisibility(View.INVISIBLE);
        }, (error) -> {
            Logger.e("text2" + error.getMessage());
        });

        // Area rows stay loaded for a new pick while the street rows are cleared, so only the
        // street tab is hidden.
        RxView.clicks(tvArea).throttleFirst(1, TimeUnit.SECONDS).subscribe((v) -> {
            showTab(2);
            selectedStreet = null;
            if(null != selectedArea && selectedArea < areaList.size()) {
                areaList.get(selectedArea).isSelect = false;
                areaAdapter.notifyItemChanged(selectedArea);
            }
            streetList.clear();
            streetAdapter.notifyDataSetChanged();
            tvArea.setText("");
            tvStreet.setText("");
            tvArea.setVisibility(View.VISIBLE);
            tvStreet.setVisibility(View.INVISIBLE);
        }, (error) -> {
            Logger.e("text3" + error.getMessage());
        });

        // A plain listener with no throttling: it only switches the visible list and clears
        // nothing, so the current street pick is kept.
        tvStreet.setOnClickListener((v) -> {
            showTab(3);
        });
    }

    /**
     * Shows exactly one list for an index from 0 to 3 (province, city, area, street); any other
     * index hides all four.
     */
    private void showTab(int index) {
        rvProvince.setVisibility(index==0?View.VISIBLE:View.GONE);
        rvCity.setVisibility(index==1?View.VISIBLE:View.GONE);
        rvArea.setVisibility(index==2?View.VISIBLE:View.GONE);
        rvStreet.setVisibility(index==3?View.VISIBLE:View.GONE);
    }

    /**
     * Row taps move the picker forward: each handler unhighlights the previous row, highlights the
     * tapped one, records its position, shows its name on the tab and switches to the next list.
     * Every level except streets also requests the children of the tapped row's id.
     */
    private void bindItemClicks() {

        provinceAdapter.setOnItemClickListener((v, position) -> {
            if (null != selectedProvince) {
                provinceList.get(selectedProvince).isSelect = false;
                provinceAdapter.notifyItemChanged(selectedProvince);
            }
            provinceList.get(position).isSelect = true;
            provinceAdapter.notifyItemChanged(position);
            selectedProvince = position;
            tvProvince.setText(provinceList.get(position).name);
            // The city list is shown at once, before its rows arrive; it fills when the reply to
            // loadChildren lands.
            rvProvince.setVisibility(View.GONE);
            rvCity.setVisibility(View.VISIBLE);

            tvProvince.setVisibility(View.VISIBLE);
            loadChildren(provinceList.get(position).id, 2);
        });

        cityAdapter.setOnItemClickListener((v, position) -> {
            if (null != selectedCity) {
                cityList.get(selectedCity).isSelect = false;
                cityAdapter.notifyItemChanged(selectedCity);
            }
            // Positions outside cityList are ignored, and so is any tap while the list is empty.
            if (cityList.size()>0 && position < cityList.size() ) {
                cityList.get(position).isSelect = true;
                cityAdapter.notifyItemChanged(position);
                selectedCity = position;
                tvCity.setText(cityList.get(position).name);
                rvCity.setVisibility(View.GONE);
                rvArea.setVisibility(View.VISIBLE);

                loadChildren(cityList.get(position).id, 3);
            }
        });

        areaAdapter.setOnItemClickListener((v, position) -> {
            // Taps are ignored while the area list is empty, such as before an area reply has
            // arrived.
            if (areaList == null || areaList.size() <= 0)
                return;
            if(position < areaList.size()) {
                if (null != selectedArea && selectedArea < areaList.size() ) {
                    areaList.get(selectedArea).isSelect = false;
                    areaAdapter.notifyItemChanged(selectedArea);
                }

                // Level 4 sends the reply into streetList; the street list is shown below, before
                // those rows arrive.
                loadChildren(areaList.get(position).id, 4);

                areaList.get(position).isSelect = true;
                areaAdapter.notifyItemChanged(position);
                selectedArea = position;
                tvArea.setText(areaList.get(position).name);
                rvArea.setVisibility(View.GONE);
                rvStreet.setVisibility(View.VISIBLE);
            }
        });

        streetAdapter.setOnItemClickListener((v, position) -> {
            // Last level: no request follows, and the pick only highlights the row and names the
            // street tab, which completes the positions submit needs.
            if (null != selectedStreet) {
                streetList.get(selectedStreet).isSelect = false;
                streetAdapter.notifyItemChanged(selectedStreet);
            }
            if(streetList.size()>0) {
                streetList.get(position).isSelect = true;
                streetAdapter.notifyItemChanged(position);
                selectedStreet = position;
                tvStreet.setText(streetList.get(position).name);

            }
        });
    }

    /**
     * Shows the spinner until completion or error; a reply whose state is not 200, or that answers
     * an older request of its level, changes no list and shows no toast. Level must be 2, 3 or 4
     * for a list to be filled.
     */
    private void loadChildren(int parentId, final int level) {
        // The parent id is stored before the request is sent, so handleResponse can compare a
        // reply against the latest request for this level.
        this.progressLayout.setVisibility(View.VISIBLE);
        requestedParent[level] = parentId;
        // Sends the parent id as "id" plus the common params. The call runs on an io thread and
        // the callbacks run on the main thread, where views and lists can be changed.
        ApiClient.getInstance().createService(AcademyApi.class)
                .fetchCityList(new RequestParams()
                        .putInt("id", parentId)
                        .addCommonParams())
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        // A reply that handleResponse dropped still completes here and hides the
                        // spinner.
                        progressLayout.setVisibility(View.GONE);
                    }
                    @Override
                    public void onError(Throwable e) {
                        progressLayout.setVisibility(View.GONE);
                        // A network or parsing failure shows a generic error toast, and the lists
                        // keep their current rows.
                        ToastUtils.showToastRes(CityPickerDialog.this.getContext(), R.string.error_common);
                    }
                    @Override
                    public void onNext(Object obj) {
                        // The subscriber is raw-typed, so each item arrives as Object and is cast
                        // to the expected response shape.
                        handleResponse((BaseApiResponse<List<CityBean>>) obj);
                    }
                    public void handleResponse(BaseApiResponse<List<CityBean>> response) {
                        // Example: tapping province id 11 and then 12 before the first reply sets
                        // requestedParent[2] to 12. The reply for 11 then fails the check and is
                        // dropped, while the reply for 12 fills cityList.
                        boolean isOK =  response.state == 200 && requestedParent[level] == parentId;
                        if(isOK) {
                            onChildrenLoaded(level, response);
                        }
                    }
                });
    }

    /**
     * Replaces the given level's rows with the reply's data, refreshes its adapter and shows its
     * tab. Each case catches and logs exceptions, so a reply with null data, which makes addAll
     * throw, is logged instead of crashing the dialog.
     */
    private void onChildrenLoaded(int level, BaseApiResponse<List<CityBean>> response) {
        switch (level) {
            case 1:
                try {
                    this.tvProvince.setVisibility(View.VISIBLE);
                }catch(Exception ex) {
                    Logger.e(ex.getMessage());
                }
                break;
            case 2:
                try {
                    this.tvCity.setVisibility(View.VISIBLE);
                    this.cityList.clear();
                    this.cityList.addAll(response.data);
                    cityAdapter.notifyDataSetChanged();
                }catch(Exception ex) {
                    Logger.e(ex.getMessage());
                }
                break;
            case 3:
                try {
                    this.tvArea.setVisibility(View.VISIBLE);
                    this.areaList.clear();
                    this.areaList.addAll(response.data);
                    areaAdapter.notifyDataSetChanged();
                }catch(Exception ex) {
                    Logger.e(ex.getMessage());
                }
                break;
            case 4:
                try {
                    this.tvStreet.setVisibility(View.VISIBLE);
                    this.streetList.clear();
                    this.streetList.addAll(response.data);
                    streetAdapter.notifyDataSetChanged();
                }catch(Exception ex) {
                    Logger.e(ex.getMessage());
                }
                break;
            default:
                break;
        }
    }

    //加载省
    public void loadProvinces(Context context) {
        // Reads the province.json asset whole, parses it as a JSON array and appends one CityBean
        // per element, holding that element's id and name.
        AssetManager am = context.getAssets();//获得assets资源管理器

        try {
            InputStream is = am.open("province.json");
            // The buffer is sized from available() and filled with a single read, then decoded as
            // UTF-8.
            byte[] bytes = new byte[is.available()];
            is.read(bytes);
            String content = new String(bytes, "UTF-8");
            provinceJson = new JSONArray(content);

            // Each element must have an integer id and a string name; otherwise getInt or
            // getString throws, and rows added before the failing element are kept.
            for (int i = 0; i < provinceJson.length(); i++) {
                CityBean city = new CityBean();
                city.id = provinceJson.getJSONObject(i).getInt("id");
                city.name = provinceJson.getJSONObject(i).getString("name");
                provinceList.add(city);
            }

            is.close(); // 别忘了关闭输入流
        }catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Receives one CityBean with the province, city, area and street ids and names set; it is
     * called from the submit click handler.
     */
    public interface OnCitySelectedListener {
        void onCitySelected(CityBean data);
    }
}
