/*
 * Splash screen: on each start it clears stored user info, reads the cached client version (0 if
 * none is stored) and starts the push SDK. After 3000 ms it opens NoLoginApointment and finishes
 * when the "isFristLoginApp" preference is 1; otherwise it opens GuideActivity. getdata and
 * commandinit form a separate base-data path. The request result is written as JSON to
 * baseData.dat in the app files directory, read back, and its clientVersion is saved under
 * "clientVersiond" in the "clientVersionds" preferences, where onCreate reads it.
 */
package com.zalsabex.zs.activitys.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import base.BaseCommand;

import com.igexin.sdk.PushManager;
import com.zalsabex.shzs.R;
import com.zalsabex.zs.base.BaseActivity;
import com.zalsabex.zs.bean.NullBean;
import com.zalsabex.zs.utils.NetUtil;
import com.zalsabex.zs.utils.SharedPrefUtil;

import java.io.IOException;

import util.Util;
import util.json.JsonUtil;
import util.other.FileUtil;

public class WelcomeActivity extends BaseActivity {

    int clientVersiond;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires a window feature to be requested before content is set, so this call
        // comes before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_welcome);
        // Runs on every launch, before the delayed routing below.
        SharedPrefUtil.clearUserinf(context);
        SharedPreferences sharedPreferences = getSharedPreferences(
                "clientVersionds", Context.MODE_PRIVATE);
        clientVersiond = sharedPreferences.getInt("clientVersiond", 0);
        // 个推初始化
        PushManager.getInstance().initialize(this.getApplicationContext());
        PushManager.getInstance().getClientid(this);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    SharedPreferences isFristLoginApp = getSharedPreferences(
                            "isFristLoginApp", Context.MODE_PRIVATE);
                    // A missing flag reads as 0 and leads to GuideActivity, and in that branch
                    // this activity is not finished.
                    if (isFristLoginApp.getInt("isFristLoginApp", 0) == 1) {
                        Intent it1 = new Intent(WelcomeActivity.this,
                                NoLoginApointment.class);
                        startActivity(it1);
                        finish();
                    } else {
                        startActivity(new Intent(WelcomeActivity.this,
                                GuideActivity.class));
                    }
                } catch (Exception e) {
                }
            }
        }, 3000);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void getdata(int Clientver) {
        if (NetUtil.checkNet(context)) {
            // The version is sent as a form-style string; for example, 5 gives "clientVersion=5".
            commandinit.request("clientVersion=" + Clientver, 2).post();
        } else {
            Util.showToast(context,
                    getResources().getString(R.string.noNetWork));
        }
    }

    private BaseCommand<NullBean> commandinit = new BaseCommand<NullBean>() {

        @Override
        public void success(NullBean org) {
            JsonUtil j = new JsonUtil();
            // A null response skips the write, but the read below still runs, so a baseData.dat
            // saved on an earlier run can still supply the version.
            if (org != null) {
                try {
                    FileUtil.saveData(getFilesDir().getAbsolutePath(),
                            "baseData.dat", j.toJson(org).toString().getBytes());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                byte[] back = FileUtil.readData(getFilesDir().getAbsolutePath(),
                        "baseData.dat");
                if (back != null) {
                    String str = new String(back);
                    j = new JsonUtil();
                    NullBean orgs = j.parserJson(str, NullBean.class);
                    // The version comes from the file just read back, not from org directly, so
                    // the cached preference always matches what is on disk.
                    clientVersiond = orgs.getClientVersion();
                    SharedPreferences sharedPreferences = getSharedPreferences(
                            "clientVersionds", Context.MODE_PRIVATE);
                    Editor editor = sharedPreferences.edit();
                    editor.putInt("clientVersiond", clientVersiond);
                    // commit writes the preference synchronously before returning.
                    editor.commit();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        @Override
        public void error(Throwable e) {
            super.error(e);
            dismiss();
        }

        @Override
        public void failure(int errorCode, String errorMsg) {
            super.failure(errorCode, errorMsg);
            WelcomeActivity.this.showToast(context, errorMsg);
            dismiss();
        }

        @Override
        public String getAction() {
            return "";
        }

        @Override
        public Class<NullBean> getClz() {
            return NullBean.class;
        }
    };
}
