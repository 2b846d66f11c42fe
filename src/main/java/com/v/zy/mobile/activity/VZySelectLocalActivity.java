/*
 * Lets the user pick a province and then a city in two side-by-side lists, preselects entries that
 * match the stored local info, and then hands off to school selection. onLoadedView starts the
 * province request; its success sets the province index and chains into getCity, whose success
 * fills mTempCityList. This activity serves as the adapter delegate for both lists, and every
 * repaint goes through reloadProvince or reloadCity posted on mHandler. The next button and the
 * local confirm dialog's OK both end in onBtnOtherClick, which fills a VZySelectLocalSchoolHelper
 * and opens VZyChooseUserSchoolActivity.
 */
package com.v.zy.mobile.activity;

import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.dialog.VZyLocalConfirmDialog;
import com.v.zy.mobile.listener.IVZyLocalConfirmListener;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.mobile.util.VZySelectLocalSchoolHelper;
import com.v.zy.model.VZyCity;
import com.v.zy.model.VZyCityList;
import com.v.zy.model.VZyProvince;
import com.v.zy.model.VZyProvinceList;
import com.v.zy.other.VZyTitleBackOtherActivity;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVItemClickDelegate;
import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.model.VArrayModel;
import org.prilarex.model.VObjectModel;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;

@VLayoutTag(value = R.layout.select_local, initParent = true)
@VNotificationTag(value = "9000")
/**
 * 选择居住地
 */
public class VZySelectLocalActivity extends VZyTitleBackOtherActivity
        implements IVAdapterDelegate, IVNotificationDelegate, IVZyLocalConfirmListener {

    @VLayoutTag(value = R.layout.local_province_item)
    private class VZyProvinceItem extends AVAdapterItem implements IVItemClickDelegate {
        @VViewTag(R.id.layout_full)
        private RelativeLayout mLayoutFull;

        @VViewTag(R.id.txt_sign)
        private TextView mTxtSign;

        @VViewTag(R.id.txt_name)
        private TextView mTextView;

        @Override
        public void update(int position) {

            // mProvinceIndex is set by both startLoad and onItemClick, so a repaint after either
            // one moves the highlight.
            if (position == mProvinceIndex) {
                setSelect(true);
            } else {
                setSelect(false);
            }

            mTextView.setText(mProvinceList.get(position).getName());
        }

        public void setSelect(boolean sign) {
            if (sign) {
                mLayoutFull.setBackgroundResource(R.drawable.white);
                mTxtSign.setVisibility(View.VISIBLE);
            } else {
                mLayoutFull.setBackgroundResource(R.drawable.eeeeee);

                mTxtSign.setVisibility(View.GONE);
            }
        }

        @Override
        public void onItemClick(int position, View view) {
            // Only a change of province does anything. The province highlight repaints at once,
            // and the old province's cities are cleared until the city request succeeds.
            if (mProvinceIndex != position) {
                mProvinceIndex = position;
                reloadProvince();
                // Emptying the temp list and posting reloadCity blanks the city column at once, so
                // pressing next before the new cities arrive finds an empty list and shows the
                // wait toast rather than pairing the new province with an old city.
                mTempCityList = new VZyCityList();
                mCityIndex = 0;
                reloadCity();

                final VZyProvince vZyProvince = mProvinceList.get(position);
                // Unlike getCity, this path does no matching against the stored local info and
                // opens no confirm dialog; the first city is simply selected.
                VZyGlobal.getRequester().getCityListWithTask("h", vZyProvince, new VZyWaitingDialogTaskListener(VZySelectLocalActivity.this) {

                    @Override
                    protected void taskSucceed(VReqResultContext context) {
                        
                        mTempCityList = context.getModelArg(0, new VZyCityList());
                        mCityIndex = 0;
                        reloadCity();
                    }
                });
            }
        }
    }

    @VLayoutTag(value = R.layout.local_local_item)
    private class VZyCityItem extends AVAdapterItem implements IVItemClickDelegate {
        @VViewTag(R.id.layout_full)
        private RelativeLayout mLayoutFull;

        @VViewTag(R.id.txt_sign)
        private TextView mTxtSign;

        @VViewTag(R.id.txt_name)
        private TextView mTextView;

        @Override
        public void update(int position) {

            if (position == mCityIndex) {
                setSelect(true);
            } else {
                setSelect(false);
            }

            // Reads mCityList, not mTempCityList, so rows change only after reloadCity has swapped
            // the new list in on the handler.
            mTextView.setText(mCityList.get(position).getName());
        }

        public void setSelect(boolean sign) {
            if (sign) {
                mLayoutFull.setBackgroundResource(R.drawable.eeeeee);
                mTxtSign.setVisibility(View.VISIBLE);
            } else {
                mLayoutFull.setBackgroundResource(R.drawable.white);

                mTxtSign.setVisibility(View.GONE);
            }
        }

        @Override
        public void onItemClick(int position, View view) {
            // Clicking the city that is already selected does nothing; a new choice only moves the
            // highlight, and moving on to school selection waits for the next button.
            if (mCityIndex != position) {
                mCityIndex = position;
                reloadCity();

            }
        }
    }

    /**
     * Keys for data passed in by the opening activity; only KEY_TITLE is read in this class.
     */
    public static final VParamKey<VZyProvinceList> KEY_PROVINCE_ITEMS = new VParamKey<>(null);
    public static final VParamKey<VZyCityList> KEY_CITY_ITEMS = new VParamKey<>(null);
    public static final VParamKey<String> KEY_TITLE = new VParamKey<>(null);
    public static final VParamKey<Integer> KEY_PROVINCE_INDEX = new VParamKey<>(null);
    public static final VParamKey<Integer> KEY_CITY_INDEX = new VParamKey<>(null);
    
    @VViewTag(R.id.list_province)
    private ListView mListProvince;
    
    @VViewTag(R.id.list_local)
    private ListView mListLocal;
    
    /**
     * Created in onLoadedView; reloadProvince and reloadCity post on it, so neither may run before
     * then.
     */
    private Handler mHandler;
    private VZyProvinceList mProvinceList = new VZyProvinceList();
    private VZyCityList mCityList = new VZyCityList();
    /**
     * Buffer filled by the city request callbacks; mCityList is what the adapter shows, and it is
     * replaced from this buffer only inside reloadCity.
     */
    private VZyCityList mTempCityList = new VZyCityList();
    
    private String mTxtTitle;
    
    /**
     * Both indexes start at 0, so without stored local info the first province and its first city
     * are preselected.
     */
    private int mProvinceIndex = 0;
    private int mCityIndex = 0;
    
    @Override
    protected void onLoadingView() {
        super.onLoadingView();
        // Read while loading, before the view exists; it is applied to the title in onLoadedView.
        mTxtTitle = getTransmitData(KEY_TITLE);
    }

    @Override
    protected void onLoadedView() {
        super.onLoadedView();
        
        updateTitle(mTxtTitle);
        
        // A Handler built without a Looper binds to the calling thread's looper, here the UI
        // thread, so the posted reloads run there.
        mHandler = new Handler();
        setOtherBtn(true, "下一步");
        
        startLoad();
    }
    
    private void startLoad() {
        
        VZyGlobal.getRequester().getProvinceListWithTask("h",
                new VZyWaitingDialogTaskListener(this) {
                    @Override
                    protected void taskSucceed(VReqResultContext context) {
                        // The model argument at index 0 replaces the whole province list; the
                        // empty default is used when the result carries none.
                        mProvinceList = context.getModelArg(0, new VZyProvinceList());
                        
                        int length = mProvinceList.getCount();
                        
                        mListProvince.setSelection(mProvinceIndex);
                        
                        // Picks the first province whose name occurs inside the stored province
                        // text; with provinces A, B, C and stored text containing B, the index
                        // becomes 1. With no match, mProvinceIndex keeps its previous value.
                        if (VZyGlobal.hasLocalInfo()) {
                            for (int i = 0;  i < length; i++) {
                                if (VZyGlobal.getLocalInfo().getProvince().contains(mProvinceList.get(i).getName())) {
                                    mProvinceIndex = i;
                                    reloadProvince();
                                    break;
                                }
                            }
                        }
                        
                        reloadProvince();
                        // Cities are requested only after the province index is settled, so the
                        // lookup runs against the matched province.
                        getCity(mProvinceList, mProvinceIndex);
                    }
                });
    }
    
    private void getCity(VZyProvinceList list, int index) {
        // Held final so the callback can read the province type for the district rule.
        final VZyProvince vZyProvince = list.get(index);
        VZyGlobal.getRequester().getCityListWithTask("h", vZyProvince, new VZyWaitingDialogTaskListener(this.getSurface()) {

            @Override
            protected void taskSucceed(VReqResultContext vReqResultContext) {

                mTempCityList = vReqResultContext.getModelArg(0, new VZyCityList());

                // 设置默认居住地
                if (VZyGlobal.hasLocalInfo()) {

                    int cityLength = mTempCityList.getCount();
                    // right stays -1 when no city name occurs in the stored district or city text;
                    // with cities A, B, C and stored city text containing B, the loop stops at 1
                    // and mCityIndex becomes 1.
                    int right = -1;
                    for (int cityIndex = 0; cityIndex < cityLength; cityIndex++) {

                        // 直辖市先按区匹配
                        if (vZyProvince.getType() == 1
                                && VZyGlobal.getLocalInfo().getDistrict().contains(mTempCityList.get(cityIndex).getName())) {
                            right = cityIndex;
                            mCityIndex = cityIndex;
                            break;
                        }

                        // 按城市匹配
                        if (VZyGlobal.getLocalInfo().getCity().contains(mTempCityList.get(cityIndex).getName())) {
                            right = cityIndex;
                            mCityIndex = cityIndex;
                            break;
                        }
                    }

                    if (right == -1) {
                        mCityIndex = 0;

                    } else {
                        // A match opens the confirm dialog, built with this activity, which
                        // implements IVZyLocalConfirmListener; accepting it reaches onBtnOKClick.
                        VZyLocalConfirmDialog dialog = new VZyLocalConfirmDialog(VZySelectLocalActivity.this);
                        VZySelectLocalActivity.this.showDialog(dialog);
                    }
                }
                // Runs whether or not local info exists, so the fetched cities are always swapped
                // in and shown.
                reloadCity();
            }
        });
    }
    
    private void reloadProvince() {
        // Posting puts the repaint on the UI thread's queue; the adapter reads mProvinceList and
        // mProvinceIndex when the runnable runs, not when it was posted.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ((BaseAdapter)mListProvince.getAdapter()).notifyDataSetChanged();
            }
        });
    }
    
    private void reloadCity() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Swapping the list and notifying in the same runnable keeps the adapter's count
                // and its row data taken from one list.
                mCityList = mTempCityList;
                ((BaseAdapter)mListLocal.getAdapter()).notifyDataSetChanged();
            }
        });
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
    }

    @Override
    protected void onBtnOtherClick() {
        super.onBtnOtherClick();
        
        // With no provinces loaded the count is 0, so every index fails this check and the toast
        // asks the user to wait.
        if (mProvinceList.getCount() > mProvinceIndex) {
            final VZyProvince province = mProvinceList.get(mProvinceIndex);
            
            // An empty city list, such as the one a province click leaves until its request
            // finishes, ends in the city wait toast.
            if (mCityList.getCount() != 0 && mCityIndex < mCityList.getCount()) {
                
                final VZyCity city = mCityList.get(mCityIndex);
                 // The helper collects the chosen province and city; its listeners receive the
                 // choice made on the next screen.
                 final VZySelectLocalSchoolHelper helper = new VZySelectLocalSchoolHelper(this);
                 helper.getInfo().setProvinceId(province.getId());
                 helper.getInfo().setProvinceName(province.getName());
                 
                 helper.getInfo().setCityId(city.getId());
                 helper.getInfo().setCityType(city.getType());
                 helper.getInfo().setCityName(city.getName());

                // For type 0 cities the counties are fetched from the server and offered as the
                // next list; other types skip that step and get three fixed school levels instead.
                if (city.getType() == 0) {
                    System.out.println("city type == 0");
                    
                    VZyGlobal.getRequester().getCountyListWithTask("h", city, new VZyWaitingDialogTaskListener(this) {
                        @Override
                        protected void taskSucceed(VReqResultContext context) {
                            // An empty VArrayModel is the fallback when the response carries no
                            // list.
                            VArrayModel list = context.getModelArg(0, new VArrayModel());
                            
                            VParams params = createTransmitData(VZyChooseUserSchoolActivity.KEY_ITEMS, list);
                            params.set(VZyChooseUserSchoolActivity.KEY_LISTENER, helper.mCountyListener);
                            params.set(VZyChooseUserSchoolActivity.KEY_TITLE, city.getName());
                            
                            startActivity(createIntent(VZyChooseUserSchoolActivity.class, params));
                        }
                    });
                } else {
                    System.out.println("city type is not 0");

                    VArrayModel list = new VArrayModel();
                    VObjectModel model1 = new VObjectModel();
                    model1.put("name", "小学");
                    VObjectModel model2 = new VObjectModel();
                    model2.put("name", "初中");
                    VObjectModel model3 = new VObjectModel();
                    model3.put("name", "高中");

                    list.add(model1);
                    list.add(model2);
                    list.add(model3);

                    VParams params = createTransmitData(VZyChooseUserSchoolActivity.KEY_ITEMS, list);
                    params.set(VZyChooseUserSchoolActivity.KEY_LISTENER, helper.mSchoolTypeListener);
                    params.set(VZyChooseUserSchoolActivity.KEY_TITLE, city.getName());

                    startActivity(createIntent(VZyChooseUserSchoolActivity.class, params));
                }
            } else {
                showToast("城市列表还没加载成功，请稍等。。。");
            }
        } else {
            showToast("省列表还没加载成功，请稍等。。。");
        }
    }

    @Override
    public AVAdapterItem createAdapterItem(View view, int index, int subIndex) {
        // The two lists are told apart by identity: any view other than mListProvince is treated
        // as the city list.
        return (view == mListProvince) ? new VZyProvinceItem() : new VZyCityItem();
    }

    @Override
    public int getAdapterItemCount(View view) {
        // The city count comes from mCityList, so the city column stays empty until reloadCity has
        // run.
        return (view == mListProvince) ? mProvinceList.getCount() : mCityList.getCount();
    }

    @Override
    public void onNotifyListener(String action, Object arg) {

        // "9000" matches the VNotificationTag on the class; receiving it closes this screen.
        if (action.equals("9000")) {
            finish();
        }
    }
    
    @Override
    public void finish() {
        
        // Resetting the select-school operate flag here covers every way the screen closes,
        // including the "9000" notification.
        VZyGlobal.setSelectSchoolOperate(0);
        
        super.finish();
    }

    @Override
    public void onBtnChoiceClick() {
        // nothing
    }

    @Override
    public void onBtnOKClick() {

        // Accepting the suggested location proceeds exactly as a press of the next button would.
        onBtnOtherClick();
        
    }
}
