/*
 * Shows a home screen with two tabs: a grid of hot keywords that start book searches, and a paged
 * list of the books the current user has wished for, each row drawing progress toward 50 wishes.
 * onLoadedView builds id-to-name maps for subjects and grades, selects the keyword tab, and
 * requests the first wish page and the keyword list. Responses replace or extend mKeywordList and
 * mUserWishList, and both adapters redraw from those fields through createAdapterItem and
 * getAdapterItemCount. Scrolling to the bottom or top of the list pages forward or reloads from
 * page zero, and notification codes update the unread badge, wish counts or lookup maps, or close
 * the screen. List rows let the user vote, open a share dialog whose choice comes back through
 * onShareItemClick, or load a book's chapters and open the practice page.
 */
package com.v.zy.mobile.nouse;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;
import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.VZyGridView;
import com.v.zy.mobile.activity.VZyKeyWordSearchActivity;
import com.v.zy.mobile.activity.VZyMessageActivity;
import com.v.zy.mobile.activity.VZyPracticePageActivity;
import com.v.zy.mobile.activity.VZySearchBarCodeActivity;
import com.v.zy.mobile.activity.VZySearchGradeActivity;
import com.v.zy.mobile.dialog.VZyShareDialog;
import com.v.zy.mobile.listener.VZyShareListener;
import com.v.zy.mobile.listener.VZyTaskListener;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.model.VZyBook;
import com.v.zy.model.VZyBookList;
import com.v.zy.model.VZyChapterList;
import com.v.zy.model.VZyGrade;
import com.v.zy.model.VZyKeyword;
import com.v.zy.model.VZyKeywordList;
import com.v.zy.model.VZySubject;
import com.v.zy.model.VZyUser;
import com.v.zy.model.VZyWish;
import com.v.zy.other.VZyManagerShare;
import com.v.zy.other.VZyWechatSendWish;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.AVVirtualActivity;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.delegate.IVItemClickDelegate;
import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParams;
import org.prilarex.z.listener.ZTencentListener;

/**
 * onNotifyListener branches on exactly the codes listed here.
 */
@VLayoutTag(R.layout.find_answer)
@VNotificationTag({"9003", "9028", "9012", "9029", "9030", "9024"})
public class VZyFindAnswerActivity extends AVVirtualActivity implements OnScrollListener,VZyShareListener,
        IVAdapterDelegate,IVClickDelegate,IVNotificationDelegate,ZTencentListener{
    
    // Values of mCurListTag: TAG_ANSWER shows the keyword panel and hides the wish list, and
    // TAG_MY shows the wish list or its empty text.
    private static final int TAG_ANSWER=0;
    private static final int TAG_MY=1;
    
    @VViewTag(R.id.image_message)
    private ImageView mImgMessage;
    @VViewTag(R.id.image_setting)
    private ImageView mImgSetting;
    @VViewTag(R.id.list_wish)
    private ListView mListWish;
    @VViewTag(R.id.txt_msg_num)
    private TextView mTxtMsgNum;
     
    @VViewTag(R.id.grid_keyword)
    private VZyGridView mGridHotWord;
    @VViewTag(R.id.btn_find_answer)
    private Button mBtnFindAnswer;
    @VViewTag(R.id.btn_my)
    private Button mBtnMy;
    
    @VViewTag(R.id.lay_enter)
    private LinearLayout mLayoutHotWord;
    @VViewTag(R.id.txt_has_book_txt)
    private TextView mTxtHasBook;
    @VViewTag(R.id.txt_no_my)
    private TextView mTxtNoMy;
    
    @VViewTag(R.id.btn_search_bar_code)
    private LinearLayout mBtnSearchBarCode;
    @VViewTag(R.id.btn_search_grade)
    private LinearLayout mBtnSearchGrade;
    @VViewTag(R.id.btn_search_key_word)
    private LinearLayout mBtnSearchKeyword;

    // Page size for both wish-list and search requests; a wish page shorter than this marks the
    // end of the list.
    public static final int TAG_NUM_PER_PAGE=30;
    
    // Selected tab; it is static, so every instance of this class shares one value.
    private static int mCurListTag;
    
    // Hot keywords for the grid, empty until the keyword request succeeds, so the grid starts with
    // no cells.
    private VZyKeywordList mKeywordList = new VZyKeywordList();

    // Zero-based index of the next wish page to request; loadUserWishMore post-increments it, so
    // inside a response it equals the requested page plus one.
    private int mUserWishPage = 0;
    // Set when a page returns fewer than TAG_NUM_PER_PAGE books; it stops further paging until a
    // pull to the top resets it.
    private boolean mUserWishIsLast = false;
    private VZyBookList mUserWishList = new VZyBookList();
    // Ids of the books in mUserWishList, kept in step with that list so membership checks need no
    // scan of the books.
    private ArrayList<Long> mUserWishIdList = new ArrayList<Long>();
    // One past the index of the last visible row, written by onScroll and compared with the list
    // size to detect the bottom.
    private int mLastItem;
    // Carries only the current user's id and is passed to wish-list requests.
    private VZyUser mUser;
    // Created when the activity object is built on the UI thread, so runnables posted to it run on
    // that thread.
    private Handler mHandler=new Handler();
    // Book the share dialog acts on; shareAccelerate sets it before the dialog opens, and
    // onShareItemClick reads it.
    private VZyBook mShareBook;
    // Id-to-name lookups used by rows for subject and grade text; they are rebuilt from the global
    // lists when codes 9029 and 9012 arrive.
    private HashMap<Long,VZySubject> mSubjectList;
    private HashMap<Long,VZyGrade> mGradeList;
    // When true, rows offer the vote action, and a tap on a row icon sends a wish; a successful
    // vote clears it.
    private boolean mHasVote=false;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Checked before super.onCreate, so the interruption is requested before the base class
        // sets up the screen.
        if (!VZyGlobal.IS_RUNNING) {
            interruptOnCreate();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onLoadedView() {
        super.onLoadedView();
        // A fresh user object holding only the global user's id is what the wish-list request
        // receives.
        mUser=new VZyUser();
        mUser.setId(VZyGlobal.getUser().getId());
        
        // Filled from the global lists so a row resolves a book's subject or grade id in one
        // lookup; a book whose id is absent keeps whatever text the recycled row view already had.
        mSubjectList=new HashMap<Long,VZySubject>();
        mGradeList=new HashMap<Long,VZyGrade>();
        for(VZySubject sub:VZyGlobal.getSubjectList()){
        	mSubjectList.put(sub.getId(), sub);
        }
        for(VZyGrade grade:VZyGlobal.getGradeList()){
        	mGradeList.put(grade.getId(), grade);
        }
        
        // Starts on the keyword tab, and the first wish page loads now so the list is ready when
        // the user switches tabs.
        setSelectList(TAG_ANSWER);
        mCurListTag=TAG_ANSWER;
        loadUserWishMore();
        
        // The unread count comes from the local message store; zero hides the badge.
        setUnreadNum(getUnreadMsgCount());
        
        mListWish.setOnScrollListener(this);
        mLayoutHotWord.setVisibility(View.VISIBLE);
        mTxtHasBook.setVisibility(View.VISIBLE);
        
        // Keyword request with a waiting dialog; on success the whole keyword list is replaced,
        // and the grid redraws using the new count from getAdapterItemCount.
        VZyGlobal.getRequester().getKeywordList("h",new VZyWaitingDialogTaskListener(this) {
            @Override
            protected void taskSucceed(VReqResultContext result) {
                mKeywordList = result.getModelArg(0, new VZyKeywordList());
                ((BaseAdapter) mGridHotWord.getAdapter()).notifyDataSetChanged();
            }
        });
    }

    // Requests page mUserWishPage and advances the counter at once, before any response, so two
    // quick calls ask for consecutive pages. In the response, mUserWishPage == 1 means page 0 was
    // just loaded, so both lists restart. For example, a pull to refresh resets the page to 0,
    // this call requests 0 and sets the counter to 1, and the old books are dropped before the new
    // ones are appended.
    private void loadUserWishMore() {
        VZyGlobal.getRequester().getUserWishList(mUser, TAG_NUM_PER_PAGE, mUserWishPage ++, 
                "h", new VZyWaitingDialogTaskListener(this){
            @Override
            protected void taskSucceed(VReqResultContext result) {
                VZyBookList list = result.getModelArg(0, new VZyBookList());
                // A short page, such as 12 of 30, means no page follows.
                if (list.getCount() < TAG_NUM_PER_PAGE){
                    mUserWishIsLast = true;
                }
                if (mUserWishPage == 1){
                    mUserWishList = new VZyBookList();
                    mUserWishIdList.clear();
                }
                for(VZyBook b : list){
                    mUserWishIdList.add(b.getId());
                }
                mUserWishList.addAll(list);
                updateList();
            }
        });
    }
    
    // Restyles the two tab buttons and chooses which of the list and the empty text is visible.
    // The list shows only on TAG_MY with at least one book; with none, the empty text replaces it.
    // On TAG_ANSWER both are hidden.
    private void setSelectList(int listTag){
        mCurListTag=listTag;
        if(listTag==TAG_ANSWER){
            mBtnFindAnswer.setBackgroundResource(R.drawable.rect_white_button);
            mBtnFindAnswer.setTextColor(Color.parseColor("#0576f6"));
            mBtnMy.setBackgroundDrawable(null);
            mBtnMy.setTextColor(Color.parseColor("#ffffff"));
            mListWish.setVisibility(View.GONE);
            mTxtNoMy.setVisibility(View.GONE);
        }else if(listTag==TAG_MY){
            mBtnFindAnswer.setBackgroundDrawable(null);
            mBtnFindAnswer.setTextColor(Color.parseColor("#ffffff"));
            mBtnMy.setBackgroundResource(R.drawable.rect_white_button);
            mBtnMy.setTextColor(Color.parseColor("#0576f6"));
            if(mUserWishList.getCount() == 0){
                mTxtNoMy.setVisibility(View.VISIBLE);
                mListWish.setVisibility(View.GONE);
            }else{
                mTxtNoMy.setVisibility(View.GONE);
                mListWish.setVisibility(View.VISIBLE);
            }
        }
    }

    // On the wish tab the empty state is recomputed first, because a count change from 0 to 1 or
    // back must swap the list and the empty-text view; the adapter is refreshed on either tab.
    private void listNotifyDataSetChanged(){
        if(mCurListTag == TAG_MY){
            if(mUserWishList.getCount() == 0){
                mTxtNoMy.setVisibility(View.VISIBLE);
                mListWish.setVisibility(View.GONE);
            }else{
                mTxtNoMy.setVisibility(View.GONE);
                mListWish.setVisibility(View.VISIBLE);
            }
        }
        ((BaseAdapter)mListWish.getAdapter()).notifyDataSetChanged();
    }
    
    // The refresh runs on the UI thread through mHandler; the spawned thread does nothing but post
    // it.
    private void updateList(){
        new Thread(){
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                       listNotifyDataSetChanged();
                    }
                });
            };
        }.start();
        
    }

    // The two tab buttons switch only when the other tab is current, so a repeated tap does
    // nothing; the remaining views open other screens.
    @Override
    public void onClick(View view) {
        if(view == mBtnFindAnswer){
            if(mCurListTag==TAG_MY){
                setSelectList(TAG_ANSWER);
                ((BaseAdapter)mGridHotWord.getAdapter()).notifyDataSetChanged();
            }
        }else if(view==mBtnMy){
            if(mCurListTag==TAG_ANSWER){
                setSelectList(TAG_MY);
                listNotifyDataSetChanged();
            }
        }else if(view == mImgSetting){
            startActivity(VZySettingActivity.class);
        }else if(view==mImgMessage){
            startActivity(VZyMessageActivity.class);
        }else if(view==mBtnSearchBarCode){
            startActivity(VZySearchBarCodeActivity.class);
        }else if(view==mBtnSearchGrade){
            startActivity(VZySearchGradeActivity.class);
        }else if(view==mBtnSearchKeyword){
            // Opens the keyword search screen with an empty data map, while searchBtnClick passes
            // a filled one.
            Class<?> cls=VZyKeyWordSearchActivity.class;
            HashMap<String, Object> hashMap = new HashMap<String,Object>();
            VParams params = createTransmitData(VZyKeyWordSearchActivity.KEY_DATA, hashMap);
            Intent intent = createIntent(cls, params);
            startActivity(intent);
            
        }
    }
    
    // Searches books by keyword and opens the keyword search screen with the result list. Empty
    // text only shows a toast. With zero results the screen gets a blank book and no keyword;
    // otherwise it gets the query book, the keyword, and the response's second value as
    // LAST_INDEX.
    private void searchBtnClick(final String searchName){
        if (searchName.equals("")) {
            showToast("请先输入关键词 ");
            return;
        }

        // The query book carries the keyword as its name, page 0, and TAG_NUM_PER_PAGE as its page
        // size.
        final VZyBook book = new VZyBook();
        book.setName(searchName);
        book.setPage(0);
        book.setNumPerPage(TAG_NUM_PER_PAGE);
        
        VZyGlobal.getRequester().searchBookInfo("h", book, 0, VZyGlobal.getUser().getId(), new VZyWaitingDialogTaskListener(this) {
            @Override
            protected void taskSucceed(VReqResultContext result) {
                VZyBookList listBook = result.getModelArg(0, new VZyBookList());
                if (listBook.getCount() == 0) {
                    Class<?> cls = VZyKeyWordSearchActivity.class;
                    HashMap<String, Object> hashMap = new HashMap<String,Object>();
                    hashMap.put("BOOK", new VZyBook());
                    VParams params = createTransmitData(VZyKeyWordSearchActivity.KEY_DATA, hashMap).set(VZyKeyWordSearchActivity.KEY_BOOK, listBook);
                    Intent intent = createIntent(cls, params);
                    startActivity(intent);
                } else {
                    Class<?> cls = VZyKeyWordSearchActivity.class;
                    HashMap<String, Object> hashMap = new HashMap<String,Object>();
                    hashMap.put("BOOK", book);
                    hashMap.put("KEYWORD", searchName);
                    hashMap.put("LAST_INDEX", result.getIntArg(1));
                    VParams params = createTransmitData(VZyKeyWordSearchActivity.KEY_DATA, hashMap).set(VZyKeyWordSearchActivity.KEY_BOOK, listBook);
                    Intent intent = createIntent(cls, params);
                    startActivity(intent);
                }
            }
        });
    }
    
    
    // Handles the share dialog's choice for mShareBook. Tags 0 and 1 share through the global
    // share utility, with the info flag true or false and this activity as callback. Tags 2 and 3
    // set the share manager's static fields, then send through VZyWechatSendWish with 0 or 1. Each
    // branch logs an analytics event first, and any other tag does nothing.
    @Override
    public void onShareItemClick(int tag) {
        if(tag==0){
            MobclickAgent.onEvent(getContext(), "qzone_share_my");
            VZyGlobal.TENCENT_UTIL.shareToQzone(getActivity(), 
                    VZyManagerShare.getShareManagerInstance().getTencentShareWishInfo(true, mShareBook), this);
        }else if(tag==1){
            MobclickAgent.onEvent(getContext(), "qq_share_my");
            VZyGlobal.TENCENT_UTIL.shareToQQ(getActivity(),
                    VZyManagerShare.getShareManagerInstance().getTencentShareWishInfo(false, mShareBook), this);
        }else if(tag==2){
            MobclickAgent.onEvent(getContext(), "moments_share_my");
            // Both static fields are written just before each send of this kind.
            VZyManagerShare.TAG_SHARE = 3;
            VZyManagerShare.TYPE_SHARE = 2;//朋友圈
            new VZyWechatSendWish(this,mShareBook,0);
        }else if(tag==3){
            MobclickAgent.onEvent(getContext(), "wechat_share_my");
            VZyManagerShare.TAG_SHARE = 3;
            VZyManagerShare.TYPE_SHARE = 0;//会话
            new VZyWechatSendWish(this, mShareBook,1);
        }
    }
    
    // Tags 4 and 3 each add a share record, with first argument 2 or 3; other tags record nothing.
    @Override
    public void success(int tag, Object obj){
        if (tag == 4) {
            VZyManagerShare.getShareManagerInstance().addShareRecord(2, 3);
        } else if (tag == 3) {
            VZyManagerShare.getShareManagerInstance().addShareRecord(3, 3);
        }
    }

    @Override
    public void fail(String msg){
        // msg：分享错误信息
        showToast("error: " + msg);
    }

    @Override
    public void cancel(){
        showToast("用户取消了分享");
    }

    // One factory serves both views: the keyword grid gets GridSearchItem, and any other owner, in
    // practice the wish list, gets VZyWishItem.
    @Override
    public AVAdapterItem createAdapterItem(View owner, int position, int type) {
        if (owner == mGridHotWord) {
            return new GridSearchItem();
        }
        return new VZyWishItem();
        
    }

    // Counts come straight from the backing lists, so replacing or appending to them and then
    // calling notifyDataSetChanged is enough to redraw.
    @Override
    public int getAdapterItemCount(View owner) {
        if (owner == mGridHotWord) {
            return mKeywordList.getCount();
        } else {
            return mUserWishList.getCount();
        }
    }

    // Paging happens only when scrolling stops. At the bottom, with mLastItem equal to the list
    // size, the next page loads unless the end was reached. At the top, the list reloads from page
    // 0. For example, with 30 books and rows 25 to 29 visible, mLastItem is 25 + 5 = 30, so page 1
    // is requested.
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState){
        case OnScrollListener.SCROLL_STATE_FLING:
            break;
        case OnScrollListener.SCROLL_STATE_IDLE:
            // 是否到底部
            if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                // 如果item的总数和最后一个Item的值相等，则滚动到最下层了
                if(mLastItem == mUserWishList.getCount()){
                    if(!mUserWishIsLast){
                        loadUserWishMore();
                    } else {
                        showToast("已到底了");
                    }
                }
            } else if (view.getFirstVisiblePosition() == 0) {
                // 如果第一个可见的Item为0，则滚动到最上层了，刷新数据
                showToast("刷新中");
                // Resetting the page to 0 makes the response see page 1, so it rebuilds the list
                // instead of appending to it.
                mUserWishIsLast = false;
                mUserWishPage = 0;
                loadUserWishMore();
            }
            break;
        case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            break;
        default:
            break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // Saved on every scroll so onScrollStateChanged can test for the bottom when scrolling
        // stops.
        this.mLastItem = firstVisibleItem + visibleItemCount;
    }
    
    // Refreshes the unread badge on the UI thread through mHandler.
    private void onUpdateMessage() {

        new Thread(){
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setUnreadNum(getUnreadMsgCount());
                    }
                });
            };
        }.start();
    }

    // Code 9028 carries a VZyBook. 9012 and 9029 rebuild the grade and subject maps, 9030 shows a
    // toast, and 9024 closes the screen. The last two checks sit outside the else-if chain, but
    // the codes are distinct, so at most one branch runs.
    @Override
    public void onNotifyListener(String code, Object data) {
        if (code.equals("9003")) {
            onUpdateMessage();
        } else if (code.equals("9028")) {
            final VZyBook book=(VZyBook)data;
           // A book already in the user's list gets its wish count raised in place and is not
           // appended again.
           if(mUserWishIdList.contains(book.getId())){
               long bid=book.getId();
               for(VZyBook b:mUserWishList){
                   if(bid==b.getId()){
                       b.setWishNum(b.getWishNum()+1);
                       break;
                   }
               }
               listNotifyDataSetChanged();
           }else{
        	   // For a book not yet listed, only its id is sent to fetch its current wish count,
        	   // which is copied onto the received book before it is appended to both lists.
        	   VZyBook searchBook = new VZyBook();
        	   searchBook.setId(book.getId());
        	   VZyGlobal.getRequester().getBookWishNum(searchBook, "h", new VZyTaskListener() {
				
				@Override
				protected void taskSucceed(VReqResultContext result) {
					book.setWishNum(result.getModelArg(0, new VZyBook()).getWishNum());
					mUserWishList.add(book);
                    mUserWishIdList.add(book.getId());
                    listNotifyDataSetChanged();
				}
			});
        	   
               
           }
         
        }  
        else if (code.equals("9012")) {
            // The map is replaced rather than cleared, and the list redraws so rows show the new
            // names.
            mGradeList=new HashMap<Long,VZyGrade>();
            for(VZyGrade grade:VZyGlobal.getGradeList()){
                mGradeList.put(grade.getId(), grade);
            }
            listNotifyDataSetChanged();
        }else if (code.equals("9029")) {
            mSubjectList=new HashMap<Long,VZySubject>();
            for(VZySubject sub:VZyGlobal.getSubjectList()){
                mSubjectList.put(sub.getId(), sub);
            }
            listNotifyDataSetChanged();
        }  
      if (code.equals("9030")) {
          showToast("没找到书啊");
      }

      if (code.equals("9024")) {
          finish();
      }
    }
    
    // INVISIBLE hides the badge but keeps its space in the layout.
    private void setUnreadNum(int num) {
        if (num == 0) {
            mTxtMsgNum.setVisibility(View.INVISIBLE);
        } else {
            mTxtMsgNum.setVisibility(View.VISIBLE);
            mTxtMsgNum.setText(String.valueOf(num));
        }
    }
    
    
    // Returns zero when no user is present or no message store exists, so the badge hides.
    private int getUnreadMsgCount() {
        if (VZyGlobal.hasUser() && VZyGlobal.hasMessageDB()) {
            return VZyGlobal.getMessageDB().getUnreadMsgCount();
        } else {
            return 0;
        }
    }
    
    // Prefers the thumbnail over the full cover and prefixes the matching base URL; returns null
    // when the book has neither, and update then shows the default image.
    private String getBookImage(VZyBook book) {
        String image = null;
        if (book.hasCoverPhotoThumbnail()) {
            image = VZyGlobal.URL_BOOK_PHOTO_THUMBNAIL + book.getCoverPhotoThumbnail();
        } else if (book.hasCoverPhoto()) {
            image = VZyGlobal.URL_BOOK_PHOTO + book.getCoverPhoto();
        }
        return image;
    }
    
    // One wish-list row: position indexes mUserWishList, and the icon state depends on the wish
    // count, mHasVote and membership in mUserWishIdList.
    @VLayoutTag(R.layout.wish_item)
    public class VZyWishItem extends AVAdapterItem implements IVItemClickDelegate{
        /**
         * Loading and failure images for the cover loader, decoded on this row's first update and
         * reused afterwards.
         */
        private Bitmap LOAD_BITMAP;
        private Bitmap NO_LOAD_BITMAP;
        @VViewTag(R.id.img_head)
        private ImageView mImgHead;
        @VViewTag(R.id.img_item)
        private ImageView mImgItem;
        
        @VViewTag(R.id.txt_item)
        private TextView mTxtItem;
        @VViewTag(R.id.txt_book_name)
        private TextView mTxtBookName;
        @VViewTag(R.id.txt_width)
        private TextView mTxtProgress;
        @VViewTag(R.id.txt_last)
        private TextView mTxtLast;
        @VViewTag(R.id.txt_wish_num)
        private TextView mTxtWishNum;
        @VViewTag(R.id.txt_subject)
        private TextView mTxtSubject;
        @VViewTag(R.id.txt_grade)
        private TextView mTxtGrade;
        @VViewTag(R.id.txt_press)
        private TextView mTxtPress;
        @VViewTag(R.id.txt_book_num)
        private TextView mTxtBookNum;

        
        /**
         * A tap on the icon sends a wish in vote mode; otherwise it opens the share dialog, but
         * only for books already in the user's list. Any other tap loads the book's chapters and
         * opens the practice page.
         */
        @Override
        public void onItemClick(int position, View view) {
            if (view == mImgItem){
                final VZyBook book = mUserWishList.get(position);
                if(mHasVote) {
                    VZyWish wish=new VZyWish();
                    wish.setUserId(VZyGlobal.getUser().getId());
                    wish.setBookId(book.getId());
                    // On success, a book already listed has its count raised, and an unlisted book
                    // is counted up and appended to both lists; vote mode ends in both cases.
                    VZyGlobal.getRequester().addUserWish(wish, "h", new VZyWaitingDialogTaskListener(VZyFindAnswerActivity.this){
                        @Override
                        protected void taskSucceed(VReqResultContext result) {
                            if(mUserWishIdList.contains(book.getId())){
                                for(VZyBook b : mUserWishList){
                                    if(b.getId() == book.getId()){
                                        b.setWishNum(b.getWishNum() + 1);
                                        book.setWishNum(book.getWishNum() + 1);
                                        listNotifyDataSetChanged();
                                        break;
                                    }
                                }
                               
                            } else {
                                book.setWishNum(book.getWishNum() + 1);
                                mUserWishList.add(book);
                                mUserWishIdList.add(book.getId());
                            }
                            mHasVote = false;
                            listNotifyDataSetChanged();
                        }
                        
                        @Override
                        protected void taskFailed(int code, String strMsg, VReqResultContext result) {
                            super.taskFailed(code, strMsg, result);
                            // Code 5007 also shows a no-permission toast after the default failure
                            // handling.
                            if (code == 5007) {
                                showToast("您没有投票权限");
                            }
                        }
                    });
                    
                } else {
                   if (mUserWishIdList.contains(book.getId())) {
                       shareAccelerate(book);
                   }
                }
            } else {
                final VZyBook book = mUserWishList.get(position);
                VZyBook b=new VZyBook();
                b.setId(book.getId());
                
                // Only the id is sent; on success the book is stored as the global selection
                // before the practice page opens with the chapters and the book.
                VZyGlobal.getRequester().getChapterListWithTask("h", b, new VZyWaitingDialogTaskListener(VZyFindAnswerActivity.this) {
                    @Override
                    protected void taskSucceed(VReqResultContext result) {
                        VZyGlobal.setSelectedBook(book);
                        
                        VZyChapterList cList=result.getModelArg(0, new VZyChapterList());
                        Class<?> cls=VZyPracticePageActivity.class;
                        VParams params=createTransmitData(VZyPracticePageActivity.KEY_CHAPTER_LIST, cList).set(VZyPracticePageActivity.KEY_BOOK, book);
                        Intent intent=createIntent(cls, params);
                        startActivity(intent);
                    }
                });
            }
        }
        
        private void shareAccelerate(VZyBook book) {
            mShareBook = book;
            VZyShareDialog dialog = new VZyShareDialog(null, VZyFindAnswerActivity.this);
            showDialog(dialog);
        }

        /**
         * Binds the book at this position: cover image, rank, name, progress bar and count against
         * the 50-wish target, subject, grade, press and icon state.
         */
        @Override
        public void update(int position) {
            final VZyBook book = mUserWishList.get(position);
            if (LOAD_BITMAP == null) {
                LOAD_BITMAP = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.img_answer);
            }
            if (NO_LOAD_BITMAP == null) {
                NO_LOAD_BITMAP = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.img_answer);
            }
            String head = getBookImage(book);
            if (head != null) {
                BitmapUtils bu = BitmapUtils.create(getContext());
                bu.display(mImgHead, head, LOAD_BITMAP, NO_LOAD_BITMAP);
            } else {
                mImgHead.setImageResource(R.drawable.img_answer);
            }
            
            // Positions 0 to 2, shown as ranks 1 to 3, use the highlight color.
            if(position > 2) {
                mTxtBookNum.setTextColor(Color.parseColor("#666666"));
            } else {
                mTxtBookNum.setTextColor(Color.parseColor("#ff8000"));
            }
            mTxtBookNum.setText(String.valueOf(position + 1) + ".");         
            mTxtBookName.setText(book.getName());
            setProgress(book.getWishNum());
            mTxtWishNum.setText(book.getWishNum() + "/50");
            
            if(mSubjectList.containsKey(book.getSubjectId())){
            	mTxtSubject.setText(mSubjectList.get(book.getSubjectId()).getName());
            }
            
            if(mGradeList.containsKey(book.getGradeId())){
            	mTxtGrade.setText(mGradeList.get(book.getGradeId()).getName());
            }
            
            mTxtPress.setText(book.getPress());
            
            // Below 50 wishes the icon offers voting in vote mode, speed-up for the user's own
            // books, and otherwise a gray vote that cannot be tapped. At 50 or more it shows a
            // gray publishing state that cannot be tapped.
            if (book.getWishNum() < 50){
                if(mHasVote) {
                    mImgItem.setImageResource(R.drawable.icon_vote_blue);
                    mTxtItem.setText("我也要");
                    mTxtItem.setTextColor(Color.parseColor("#0576f6"));
                    mImgItem.setClickable(true);
                }else if(mUserWishIdList.contains(book.getId())) {
                    mImgItem.setImageResource(R.drawable.icon_accelerate);
                    mTxtItem.setText("加速");
                    mImgItem.setClickable(true);
                    mTxtItem.setTextColor(Color.parseColor("#0576f6"));
                } else {
                    mTxtItem.setText("我也要");
                    mImgItem.setClickable(false);
                    mImgItem.setImageResource(R.drawable.icon_vote_gray);
                    mTxtItem.setTextColor(Color.parseColor("#999999"));
                }
            } else {
                mTxtItem.setText("发布中");
                mImgItem.setClickable(false);
                mImgItem.setImageResource(R.drawable.icon_vote_gray);
                mTxtItem.setTextColor(Color.parseColor("#999999"));
            }
        }
        
        /**
         * Splits the row width by layout weight: the bar's weight equals the wish count, and the
         * remainder is 50 minus that, floored at 0. For example, 20 wishes gives 20:30, a bar 40%
         * full, and 60 wishes gives 60:0, a full bar.
         */
        private void setProgress(int progress){
            mTxtProgress.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, progress));
            mTxtLast.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, Math.max(0, 50 - progress)));
        }
    }
    
    // One hot-keyword cell; its radio button's text is the keyword at that position.
    @VLayoutTag(R.layout.gv_item) 
    public class GridSearchItem extends AVAdapterItem implements IVItemClickDelegate {
        
        @VViewTag(R.id.txt_gv_item) 
        private RadioButton mTxtName;
        
        @Override
        public void update(int position) {
            mTxtName.setText(mKeywordList.get(position).getKeyword());
        }
        
        /**
         * A tap searches by the trimmed keyword, then unchecks the button so the cell does not
         * stay selected.
         */
        @Override
        public void onItemClick(int position, View view) {
            if(view == mTxtName){
                searchBtnClick(mTxtName.getText().toString().trim());
                mTxtName.setChecked(false);
            }
        }
    }

    // After the base detach, sets the support Fragment's private mChildFragmentManager field to
    // null by reflection; if the field is missing or cannot be accessed, interruptOnCreate is
    // called instead.
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            interruptOnCreate();
        } catch (IllegalAccessException e) {
            interruptOnCreate();
        }
    }
}
