/*
 * Wraps the Tencent QQ SDK for login, fetching the user's nickname and gender, and sharing to QQ
 * friends or Qzone. Each outcome goes to a ZTencentListener, tagged with a ZTencentReqTpye
 * constant. A login runs through mQQAuth, and the parsed token, open id and expiry are saved to
 * the private preferences file "ztinfo", which getInfo reads back. getUserInfo and shareToQQ use
 * the token held by mQQAuth, so they depend on an earlier login. Qzone sharing goes through
 * mTencent instead.
 */
package org.prilarex.z.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;
import org.prilarex.z.ZTencentReqTpye;
import org.prilarex.z.listener.ZTencentListener;
import org.prilarex.z.model.ZTBaseModel;
import org.prilarex.z.model.ZTShareInfo;
import org.prilarex.z.model.ZTUserInfo;

/**
 * 腾讯QQ 登录、分享、请求个人信息
 */

public class ZTencentUtil {
    /**
     * Used to build SDK objects, to show the toast and to open the preferences file.
     */
    private Context mContext;
    private QQAuth mQQAuth;
    /**
     * Used only by shareToQzone; every other call goes through mQQAuth.
     */
    private Tencent mTencent;
    /**
     * Replaced on every getUserInfo call.
     */
    private UserInfo mUserInfo;

    /**
     * 初始化
     *
     * @param appid   APPID
     * @param context 上下文
     */
    public ZTencentUtil(String appid, Context context) {
        // Both SDK entry points are created from the same appid and context.
        mQQAuth = QQAuth.createInstance(appid, context);
        mTencent = Tencent.createInstance(appid, context);
        mContext = context;
    }

    /**
     * qq 登录
     *
     * @param scope:填写请求登录后的权限内容，允许用户自行选择拉取权限，包括(all、get_user_info、get_simple_userinfo)，多个权限以逗号分隔。
     * @param listener           登录监听器，回调方法中返回登录成功后的数据
     */
    public void login(Activity mActivity, String scope, final ZTencentListener listener) {
        mQQAuth.login(mActivity, scope, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                // success fires with the raw response before parsing. A response that fails to
                // parse therefore reaches the listener as success followed by fail.
                listener.success(ZTencentReqTpye.TYPE_QQ_LOGIN, o);
                if (o instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) o;

                    // 存储登录相关信息
                    ZTBaseModel baseModel = new ZTBaseModel();
                    try {
                        baseModel.setAccess_token(jsonObject.getString("access_token"));
                        baseModel.setOpenID(jsonObject.getString("openid"));
                        baseModel.setExpires_in(jsonObject.getLong("expires_in"));
                        // Saved only when all three keys parse; a missing key skips saving and
                        // reports fail.
                        saveInfo(baseModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.fail("JSON 解析错误:" + e.toString());
                    }

                } else {
                    // Here too, success has already fired before this fail.
                    listener.fail("返回数据类型错误");
                }

            }

            @Override
            public void onError(UiError uiError) {
                listener.fail(uiError.errorMessage);
            }

            @Override
            public void onCancel() {
                listener.cancel();
            }
        });
    }

    /**
     * 请求用户的个人信息
     *
     * @param activity
     * @param scope:填写请求登录后的权限内容，允许用户自行选择拉取权限，包括(all、get_user_info、get_simple_userinfo)，多个权限以逗号分隔。
     * @param listener 登录回调
     */
    public void getUserInfo(final Activity activity, String scope, final ZTencentListener listener) {

        mUserInfo = new UserInfo(mContext, mQQAuth.getQQToken());
        // With no valid session the request turns into a login. The listener then receives
        // TYPE_QQ_LOGIN with the login response, not user info, and the caller must call again to
        // get the profile.
        if ((mQQAuth.isSessionValid())) {
            mUserInfo.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    JSONObject json = (JSONObject) o;
                    ZTUserInfo userInfo = new ZTUserInfo();
                    try {
                        userInfo.setName(json.getString("nickname"));
                        // Gender is kept as the returned text; ZTUserInfo.getSex maps it to a
                        // number.
                        userInfo.setSex(json.getString("gender"));
                        listener.success(ZTencentReqTpye.TYPE_QQ_GET_USERINFO, userInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.fail("json解析错误");
                    }
                }

                @Override
                public void onError(UiError uiError) {
                    listener.fail(uiError.errorMessage);
                }

                @Override
                public void onCancel() {
                    listener.cancel();
                }
            });
        } else {
            login(activity, scope, listener);
        }
    }

    /**
     * 分享给QQ好友
     *
     * @param shareInfo
     * @param listener
     */
    public void shareToQQ(Activity activity, ZTShareInfo shareInfo, final ZTencentListener listener) {
        // Without mounted external storage only a toast is shown, and the listener gets no
        // callback.
        if (!checkSDCard()) {
            Toast.makeText(mContext, "未检测到SD卡，无法使用该功能！", Toast.LENGTH_SHORT).show();
            return;
        }

        QQShare qqShare = new QQShare(mContext, mQQAuth.getQQToken());
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, shareInfo.getTitle());
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareInfo.getContent());
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareInfo.getTargetUrl());
        // Only the single image URL is sent here; the URL list is used for Qzone.
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareInfo.getImgUrl());
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, shareInfo.getAppName());
        qqShare.shareToQQ(activity, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                listener.success(ZTencentReqTpye.TYPE_SHARE_TO_QQ, o);
                System.out.println(o.toString());
            }

            @Override
            public void onError(UiError uiError) {
                listener.fail(uiError.errorMessage);

            }

            @Override
            public void onCancel() {
                listener.cancel();
                System.out.println("用户取消");

            }
        });
    }

    /**
     * 分享到QQ 空间
     *
     * @param mActivity
     * @param shareInfo
     * @param listener
     */
    public void shareToQzone(Activity mActivity, ZTShareInfo shareInfo, final ZTencentListener listener) {
        Bundle bundle = new Bundle();
        // Keys are given as literal strings here. imageUrl takes the whole list from getImgUrls,
        // and this path has no storage check.
        bundle.putInt("req_type", 1);
        bundle.putString("title", shareInfo.getTitle());
        bundle.putString("summary", shareInfo.getContent());//摘要
        bundle.putString("targetUrl", shareInfo.getTargetUrl());
        bundle.putStringArrayList("imageUrl", shareInfo.getImgUrls());
        bundle.putString("appName", shareInfo.getAppName());
        mTencent.shareToQzone(mActivity, bundle, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                listener.success(ZTencentReqTpye.TYPE_SHARE_TO_QZONE, o);
                System.out.println(o.toString());
            }

            @Override
            public void onError(UiError uiError) {
                listener.fail(uiError.errorMessage);
            }

            @Override
            public void onCancel() {
                listener.cancel();
            }
        });
    }


    /**
     * 存储登录信息
     */
    private void saveInfo(ZTBaseModel baseModel) {
        // commit writes synchronously, and its success result is not checked.
        SharedPreferences preferences = mContext.getSharedPreferences("ztinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("access_token", baseModel.getAccess_token());
        edit.putString("open_id", baseModel.getOpenID());
        edit.putLong("expires_in", baseModel.getExpires_in());
        edit.commit();
    }

    /**
     * 获取存储的数据
     */
    public ZTBaseModel getInfo() {
        SharedPreferences preferences = mContext.getSharedPreferences("ztinfo", Context.MODE_PRIVATE);
        ZTBaseModel baseModel = new ZTBaseModel();
        baseModel.setAccess_token(preferences.getString("access_token", ""));
        baseModel.setOpenID(preferences.getString("open_id", ""));
        baseModel.setExpires_in(preferences.getLong("expires_in", 0));

        // Returns null only when all three values read back as their defaults, as when nothing was
        // saved. A partial set, such as a token with zero expiry, still yields a model.
        if (baseModel.getAccess_token().equals("") && baseModel.getOpenID().equals("") && baseModel.getExpires_in() == 0) {
            return null;
        } else {
            return baseModel;
        }

    }

    /**
     * 检查 SD卡
     * @return true ：有SD卡，false：无SD卡
     */
    private boolean checkSDCard() {
        // Only MEDIA_MOUNTED counts, so a read-only mount is treated as no card.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
