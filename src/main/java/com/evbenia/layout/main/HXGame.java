/*
 * Entry point that a game calls into: it sets the SDK up, logs users in, takes payments, handles
 * exit and logout, and submits role data. auth must run first. It stores the application context,
 * prepares the resource package, picks the channel mode, fills SdkConfig, shows the user-agreement
 * dialog and checks permissions, and only then sets isInited and reports onAuthSuccess. login then
 * fetches the server time, keeps the clock offset for getNewTime, and goes on to auto-login or the
 * login UI. All state is static, here and in SdkConfig, SdkMode and the manager singletons, so
 * these calls act on one process-wide SDK instance.
 */
package com.evbenia.layout.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.evbenia.layout.exception.ResourceException;
import com.evbenia.layout.request.GameRoleSubmit;
import com.evbenia.layout.request.ServerTimeRequest;
import com.evbenia.layout.bean.PayOrderInfo;
import com.evbenia.layout.bean.ServerTimeInfo;
import com.evbenia.layout.bean.UserInfo;
import com.evbenia.layout.account.AccountPrefs;
import com.evbenia.layout.callback.AuthCallBack;
import com.evbenia.layout.callback.ExitCallBack;
import com.evbenia.layout.callback.LoginCallBack;
import com.evbenia.layout.callback.LogoutAccountCallBack;
import com.evbenia.layout.callback.PayCallBack;
import com.evbenia.layout.callback.function.ActionCallBack;
import com.evbenia.layout.constant.SdkConfig;
import com.evbenia.layout.constant.SdkMode;
import com.evbenia.layout.constant.FileConstants;
import com.evbenia.layout.manager.CallbackManager;
import com.evbenia.layout.manager.FloatWindowManager;
import com.evbenia.layout.manager.ActionManager;
import com.evbenia.layout.manager.SessionManager;
import com.evbenia.layout.manager.RequestQueue;
import com.evbenia.layout.receiver.HomeKeyReceiver;
import com.evbenia.layout.request.role.RoleUploader;
import com.evbenia.layout.account.UserManager;
import com.evbenia.layout.util.CheckUtils;
import com.evbenia.layout.util.ResourceCopier;
import com.evbenia.layout.util.Md5Utils;
import com.evbenia.layout.util.SharedPrefs;
import com.evbenia.layout.util.DeviceInfo;
import com.evbenia.layout.util.ToastUtil;
import com.evbenia.layout.util.ZipUtils;
import com.pudding.PUDApi;
import com.pudding.log.Logger;
import com.pudding.resloader.ReflectResource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Static-only facade; callers reach every feature through these methods, and results come back
 * through the callbacks held by CallbackManager.
 */
public class HXGame {
    /**
     * Set from the activity passed to auth; it stays null until auth has run.
     */
    private static Context mApplicationContext;

    /**
     * Recorded by exit only when that method receives an Activity; getExitActivity filters it out
     * once it starts finishing.
     */
    private static Activity mExitActivity;
    /**
     * Set by login(Activity, LoginCallBack) and never cleared here, so getContext prefers it even
     * after that activity has finished.
     */
    private static Activity mLoginActivity;

    /**
     * Set to true by authSecond or onRequestPermissionsResult once permissions pass, and set to
     * false on failed auth paths; login(Activity) checks it before any login UI.
     */
    private static boolean isInited = false;

    /**
     * Cleared by logoutAccount; the flag is only stored and read here.
     */
    private static boolean isRequestFloatPermission = false;

    /**
     * 0 until verifyAppTime succeeds, then 1 when the server clock is ahead, 2 when the device
     * clock is ahead and 3 when they match; getNewTime reads it.
     */
    private static int floatTimeType = 0;
    /**
     * Size of the gap between server and device clocks in milliseconds; its sign is carried by
     * floatTimeType, so this value is never negative.
     */
    private static long floatTime = 0;

    public static String getSDKVersion() {
        return "1.9";
    }

    public static String getFixSDKVersion() {
        return "1.9";
    }

    public static boolean isInited() {
        return isInited;
    }

    public static Context getApplicationContext() {
        return mApplicationContext;
    }

    /**
     * Returns null for an activity that is finishing, so callers are not handed an activity that
     * is being torn down.
     */
    public static Activity getExitActivity() {
        if (mExitActivity != null && !mExitActivity.isFinishing()) {
            return mExitActivity;
        }
        return null;
    }

    /**
     * Picks the first usable context in this order: login activity, exit activity that is not
     * finishing, then application context. The result is null when none of auth, login or exit has
     * run.
     */
    public static Context getContext() {
        Context context = null;
        if (HXGame.getLoginActivity() != null) {
            context = HXGame.getLoginActivity();
        }
        if (context == null) {
            context = HXGame.getExitActivity();
        }
        if (context == null) {
            context = HXGame.getApplicationContext();
        }
        return context;
    }

    public static Activity getLoginActivity() {
        return mLoginActivity;
    }

    public static boolean isIsRequestFloatPermission() {
        return isRequestFloatPermission;
    }

    public static void setIsRequestFloatPermission(boolean isRequestFloatPermission) {
        HXGame.isRequestFloatPermission = isRequestFloatPermission;
    }

    /**
     * Checks a different user store in each mode: the channel user in channel mode, the plain user
     * otherwise. Either one being set counts as logged in for that mode only.
     */
    public static boolean isLogin() {
        if (SdkMode.IS_CHANNEL_MODE != true) {
            if (UserManager.getUserInfo() == null) {
                return false;
            } else {
                return true;
            }
        }
        if (UserManager.getChannelUserInfo() == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * True only for channel types 4 and 9. Both are also in isV2JHUrl, so every type that passes
     * here passes there too.
     */
    public static boolean isV2JHState() {
        return SdkMode.CHANNEL_TYPE == 4 || SdkMode.CHANNEL_TYPE == 9;
    }

    /**
     * Types 3, 4, 5, 6, 7 and 9 pass. Of the values auth can set, 1, 2 and 8 do not; for example
     * type 6 gives true here but false in isV2JHState.
     */
    public static boolean isV2JHUrl() {
        return SdkMode.CHANNEL_TYPE == 4 || SdkMode.CHANNEL_TYPE == 6 || SdkMode.CHANNEL_TYPE == 7
                || SdkMode.CHANNEL_TYPE == 5 || SdkMode.CHANNEL_TYPE == 9 || SdkMode.CHANNEL_TYPE == 3;
    }

    /**
     * Adjusts the device clock by the offset found in verifyAppTime. Example: the server is 5000
     * ms ahead, so floatTimeType is 1 and floatTime is 5000, and a device time of 1000000 returns
     * 1005000. Before any server time is fetched, the type is 0 and the device time comes back
     * unchanged.
     */
    public static long getNewTime() {
        long currentTime = System.currentTimeMillis();
        long date = currentTime;
        if (floatTimeType == 1) {
            date = currentTime + floatTime;
            Logger.i("【3001】:" + currentTime + ":" + floatTime + ":" + date);
        } else if (floatTimeType == 2) {
            date = currentTime - floatTime;
            Logger.i("【3002】:" + currentTime + ":" + floatTime + ":" + date);
        } else {
            Logger.i("【3003】:" + date + ":" + floatTime + ":" + date);
        }
        return date;
    }

    /**
     * Registers the receiver on the application context, so it is not tied to the calling
     * activity. The getRegistered check keeps repeated auth calls from adding a second receiver.
     */
    private static void initHomeListener(Context context) {
        if (HomeKeyReceiver.getRegistered() == null) {
            HomeKeyReceiver homeKeyReceiver = HomeKeyReceiver.create();
            IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when, among other things, the home key is
            // pressed.
            context.getApplicationContext().registerReceiver(homeKeyReceiver, homeFilter);
        }
    }

    /**
     * Returns a new UserInfo wrapper around the store that matches the current mode, or null when
     * that store is empty. A user held only in the other mode's store is not returned.
     */
    public static UserInfo getUserInfo() {
        if (SdkMode.IS_CHANNEL_MODE != true) {
            if (UserManager.getUserInfo() == null)
                return null;
        } else if (UserManager.getChannelUserInfo() == null) {
            return null;
        }
        if (SdkMode.IS_CHANNEL_MODE == true) {
            return new UserInfo(UserManager.getChannelUserInfo(), false);
        } else {
            return new UserInfo(UserManager.getUserInfo(), false);
        }
    }

    /**
     * Stores the auth callback before anything else, because every failure path below reports
     * through CallbackManager. Order of work: load params, start logging and the resource loader,
     * make sure the resource package is on disk, choose the channel mode, fill SdkConfig, merge
     * promotion data, then go to the agreement and permission steps.
     */
    public static void auth(Activity context, HashMap<String, String> params, AuthCallBack authCallBack) {
        CallbackManager.getInstance().setAuthCallBack(authCallBack);
        mApplicationContext = context.getApplicationContext();
        try {
            // A missing or non-numeric Screentype makes parseInt throw; the generic catch below
            // then reports onAuthFailed.
            int screenType = Integer.parseInt(params.get("Screentype"));
            boolean isFullScreen = Boolean.parseBoolean(params.get("FullScreen"));
            // Boolean.valueOf returns false for null or any text other than "true" (case ignored),
            // so a missing Switch turns the switch off.
            boolean switchEnabled = Boolean.valueOf(params.get("Switch"));
            String pid = params.get("Pid");
            String pkey = params.get("PKey");
            String introduction = params.get("Introduction");
            String sourceId = params.get("SourceId");
            String other = params.get("Other");
            String channelKey = params.get("ChannelKey");
            String resApkPath = params.get("ResApkPath");

            // The loader gets the files-dir package path, the fixed checksum, and the
            // optimized-code and native-lib folders before initResourceApk makes sure that file
            // exists.
            PUDApi.initLog(context.getApplicationContext(), false, false);
            //打印日志
            String apkPath = context.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + FileConstants.RES_APK_NAME;
            String mainClassName = SdkConfig.RES_LOADER_NAME;
            String dir = context.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + FileConstants.OPT_DIR_NAME;
            String libDir = context.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + FileConstants.LIB_DIR_NAME;
            PUDApi.initResLoader(context.getApplicationContext(), apkPath, mainClassName, "378D76FF6F6EAF9E425F5ADFE849A009", false, dir, libDir);
            //初始化资源文件
            initResourceApk(context, resApkPath);
            // An unknown or null key falls back to CHANNEL_TYPE 4 with channel mode off.
            // "EvbeNia" also gives type 4, but with channel mode on.
            if ("ylwl".equals(channelKey)) {
                SdkMode.CHANNEL_TYPE = 1;
                SdkMode.IS_CHANNEL_MODE = true;
            } else if ("hongxie".equals(channelKey)) {
                SdkMode.CHANNEL_TYPE = 8;
                SdkMode.IS_CHANNEL_MODE = true;
            } else if ("yx116".equals(channelKey)) {
                SdkMode.CHANNEL_TYPE = 6;
                SdkMode.IS_CHANNEL_MODE = true;
            } else if ("xzgame".equals(channelKey)) {
                SdkMode.CHANNEL_TYPE = 5;
                SdkMode.IS_CHANNEL_MODE = true;
            } else if ("dinglian".equals(channelKey)) {
                SdkMode.CHANNEL_TYPE = 3;
                SdkMode.IS_CHANNEL_MODE = true;
            } else if ("zzydgame".equals(channelKey)) {
                SdkMode.CHANNEL_TYPE = 2;
                SdkMode.IS_CHANNEL_MODE = true;
            } else if ("QPSDK".equals(channelKey)) {
                SdkMode.CHANNEL_TYPE = 9;
                SdkMode.IS_CHANNEL_MODE = true;
            } else if ("TMSDK".equals(channelKey)) {
                SdkMode.CHANNEL_TYPE = 7;
                SdkMode.IS_CHANNEL_MODE = true;
            } else if ("EvbeNia".equals(channelKey)) {
                SdkMode.CHANNEL_TYPE = 4;
                SdkMode.IS_CHANNEL_MODE = true;
            } else {
                SdkMode.CHANNEL_TYPE = 4;
                SdkMode.IS_CHANNEL_MODE = false;
            }
            // Mode and type decide where the IDs come from. In channel mode with type 4, all four
            // IDs come from params, and String.valueOf turns a missing value into the text "null".
            // Other channel types take the plain PID and PKEY from a properties file in assets.
            if (SdkMode.IS_CHANNEL_MODE == true) {
                if (SdkMode.CHANNEL_TYPE == 4) {
                    SdkConfig.APP_PID = String.valueOf(pid);
                    SdkConfig.APP_PKEY = String.valueOf(pkey);

                    SdkConfig.PID = String.valueOf(pid);
                    SdkConfig.PKEY = String.valueOf(pkey);
                } else {
                    SdkConfig.APP_PID = pid;
                    SdkConfig.APP_PKEY = pkey;

                    AssetManager assetManager = context.getResources().getAssets();
                    Properties properties = new Properties();
                    try (InputStream inputStream = assetManager.open("EvbeNiaConfig.ini")) {
                        properties.load(inputStream);
                    }

                    // A missing PID or PKEY key gives null, so toString throws; the generic catch
                    // then reports auth failure.
                    String fixPid = properties.get("PID").toString();
                    String fixPkey = properties.get("PKEY").toString();
                    SdkConfig.PID = fixPid;
                    SdkConfig.PKEY = fixPkey;
                }
            } else {
                // Outside channel mode only PID and PKEY are set; APP_PID and APP_PKEY keep
                // whatever value they had before.
                SdkConfig.PID = pid;
                SdkConfig.PKEY = pkey;
            }
            SdkConfig.IMEI = DeviceInfo.getImei(context);
            SdkConfig.MAC_ADDRESS = DeviceInfo.getMacAddress(context);
            SdkConfig.ANDROID_ID = DeviceInfo.getAndroidId(context);
            SdkConfig.FULL_SCREEN = isFullScreen;
            SdkConfig.SCREEN_TYPE = screenType;
            SdkConfig.SWITCH_ENABLED = switchEnabled;
            SdkConfig.PACKAGE_NAME = context.getPackageName();
            // getBaseContext is the context the Activity wraps; the simulator check is stored as 1
            // or 0.
            SdkConfig.IS_SIMULATOR = PUDApi.isSimulator(context.getBaseContext()) ? 1 : 0;

            //推广标示
            String intro = AccountPrefs.getInstance(context).loadKey("INTRODUCTION");
            String oth = AccountPrefs.getInstance(context).loadKey(AccountPrefs.OTHER_KEY);
            String sourId = AccountPrefs.getInstance(context).loadKey("SOURCEID");

            // A param that is non-empty and not "0" overrides the stored data. Otherwise the
            // stored value is kept unless it is itself empty or "0", and then the params are used
            // even if empty. Example: stored "abc" with param "0" keeps "abc" and its stored
            // source and other values. The three values always move together as one set.
            if (!TextUtils.isEmpty(introduction) && !introduction.equals("0")) {
                intro = introduction;
                sourId = sourceId;
                oth = other;
            } else if (TextUtils.isEmpty(intro) || intro.equals("0")) {
                intro = introduction;
                sourId = sourceId;
                oth = other;
            }
            // Writes the chosen set back, so the next launch compares its params against this
            // value.
            AccountPrefs.getInstance(context).saveKey("SOURCEID", sourId);
            AccountPrefs.getInstance(context).saveKey("INTRODUCTION", intro);
            AccountPrefs.getInstance(context).saveKey(AccountPrefs.OTHER_KEY, oth);

            SdkConfig.INTRODUCTION = intro;
            SdkConfig.SOURCE_ID = sourId;
            SdkConfig.OTHER_INFO = oth;
        } catch (ResourceException se) {
            se.printStackTrace();
            isInited = false;
            if (CallbackManager.getInstance().getAuthCallBack() != null) {
                CallbackManager.getInstance().getAuthCallBack().onAuthFailed();
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            isInited = false;
            if (CallbackManager.getInstance().getAuthCallBack() != null) {
                CallbackManager.getInstance().getAuthCallBack().onAuthFailed();
            }
            return;
        }
        // Reached only when the whole configuration block succeeded.
        initHomeListener(context);

        //是否已同意用户协议
        boolean userServicesContent = SharedPrefs.getInstance(context).loadBooleanKey("user_services_content", false);
        // Type 3 is the agreement dialog. Result 1 saves acceptance and continues to authSecond;
        // any other result shows a toast, clears isInited and reports failure, and the next auth
        // shows the dialog again.
        if (userServicesContent != true) {
            ActionManager.getInstance().showDialog(context, 3, new ActionCallBack() {
                @Override
                public void onActionResult(int type, Object data) {
                    if (type == 1) {
                        SharedPrefs.getInstance(context).saveBooleanKey("user_services_content", true);
                        authSecond(context);
                    } else {
                        ToastUtil.show(ReflectResource.getInstance(context).getString("evbenia_layout_xy_init_readback"), context);
                        isInited = false;
                        if (CallbackManager.getInstance().getAuthCallBack() != null) {
                            CallbackManager.getInstance().getAuthCallBack().onAuthFailed();
                        }
                    }
                }
            });
        }
        // When the dialog was just shown, the flag is still false when this line runs, so
        // authSecond is left to the dialog callback. When acceptance was already saved, no dialog
        // appears and this call continues at once.
        if (SharedPrefs.getInstance(context).loadBooleanKey("user_services_content", false) == true) {
            authSecond(context);
        }
    }

    /**
     * Last auth step. Below API 23, or when the app targets below 23, permissions are granted at
     * install time, so auth succeeds at once. Otherwise all ten runtime permissions are checked:
     * with every one granted, auth succeeds here; with any missing, a request is started and
     * onRequestPermissionsResult finishes auth.
     */
    private static void authSecond(Activity context) {

        //检查权限是否已开（查看AndroidManifest.xml里是否配置以下权限）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 版本大于23再做判断
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                // 版本大于23并且targetVersion大于23
                String[] permissions = {
                        Manifest.permission.INTERNET,
                        Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.KILL_BACKGROUND_PROCESSES,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CALL_PHONE,
                };
                List<String> mPermissionList = new ArrayList<>();
                for (int i = 0; i < permissions.length; i++) {
                    if (ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                        mPermissionList.add(permissions[i]);
                    }
                }
                if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
                    // Requests the whole array, not only the missing entries, under code 1895, the
                    // code onRequestPermissionsResult handles.
                    ActivityCompat.requestPermissions(context, permissions, 1895);
                } else {
                    isInited = true;
                    if (CallbackManager.getInstance().getAuthCallBack() != null) {
                        CallbackManager.getInstance().getAuthCallBack().onAuthSuccess();
                    }
                }
            } else {
                isInited = true;
                if (CallbackManager.getInstance().getAuthCallBack() != null) {
                    CallbackManager.getInstance().getAuthCallBack().onAuthSuccess();
                }
            }
        } else {
            isInited = true;
            if (CallbackManager.getInstance().getAuthCallBack() != null) {
                CallbackManager.getInstance().getAuthCallBack().onAuthSuccess();
            }
        }
    }

    /**
     * Makes sure the resource package in the files dir is current and unpacked. With no path, the
     * bundled asset is copied when the local file is missing or its MD5 differs from the fixed
     * checksum. With a path, that file must exist and is copied when no local copy exists or the
     * MD5s differ. Each copy is followed by unzipping into the resource dir; matching checksums
     * skip both steps.
     */
    private static void initResourceApk(Context context, String resApkPath) throws ResourceException {
        try {
            //从assets的中资源文件到indir
            if (TextUtils.isEmpty(resApkPath)) {
                String localPath = context.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + FileConstants.RES_APK_NAME;
                File localFile = new File(localPath);
                if (localFile.exists()) {
                    String localMd5 = Md5Utils.getMd5ByFile(localFile);
                    // Upper-case hex comparison; this works only if Md5Utils returns the same
                    // case.
                    if (localMd5.equals("378D76FF6F6EAF9E425F5ADFE849A009")) {
                        return;
                    }
                    // The old copy is deleted before the new one is written, so a copy that fails
                    // leaves no local file, and the next call copies again.
                    localFile.delete();
                    ResourceCopier.copyFromAssets(context, FileConstants.ASSET_RES_NAME, localPath);
                    String unZipPath = context.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + FileConstants.RES_DIR_NAME;
                    ZipUtils.unzip(localPath, unZipPath);
                } else {
                    ResourceCopier.copyFromAssets(context, FileConstants.ASSET_RES_NAME, localPath);
                    String unZipPath = context.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + FileConstants.RES_DIR_NAME;
                    ZipUtils.unzip(localPath, unZipPath);
                }
            } else {
                File resFile = new File(resApkPath);
                if (resFile != null && resFile.isFile() && resFile.exists()) {
                    String localPath = context.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + FileConstants.RES_APK_NAME;
                    File localPathFile = new File(localPath);
                    if (localPathFile.exists()) {
                        String specifyFileMd5 = Md5Utils.getMd5ByFile(resFile);
                        String localMd5 = Md5Utils.getMd5ByFile(localPathFile);
                        if (specifyFileMd5.equals(localMd5)) {
                            return;
                        }
                        localPathFile.delete();
                        ResourceCopier.copyFile(context, resApkPath, localPath);
                        String unZipPath = context.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + FileConstants.RES_DIR_NAME;
                        // Unzips the given source file, not the new local copy; both should have
                        // the same content after the copy.
                        ZipUtils.unzip(resApkPath, unZipPath);
                    } else {
                        ResourceCopier.copyFile(context, resApkPath, localPath);
                        String unZipPath = context.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + FileConstants.RES_DIR_NAME;
                        ZipUtils.unzip(resApkPath, unZipPath);
                    }
                } else {
                    // A non-empty path that is not an existing regular file fails here. The catch
                    // below wraps it again in a ResourceException with the same message.
                    throw new ResourceException(0,ReflectResource.getInstance(context).getString("evbenia_java_check_function_res"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new ResourceException(0, ReflectResource.getInstance(context).getString("evbenia_java_check_function_res"));
        }
    }


    /**
     * Only code 1895 is handled. Auth succeeds only when every permission in the list is granted;
     * any missing one reports auth failure.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1895:
                // Only the first result is read as the gate; the loop below then checks all ten
                // permissions again with checkSelfPermission. A failure reports onAuthFailed but
                // leaves isInited as it was.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    String[] permissions2 = {
                            Manifest.permission.INTERNET,
                            Manifest.permission.CAMERA,
                            Manifest.permission.ACCESS_NETWORK_STATE,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_WIFI_STATE,
                            Manifest.permission.KILL_BACKGROUND_PROCESSES,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.CALL_PHONE,
                    };
                    List<String> mPermissionList = new ArrayList<>();
                    for (int i = 0; i < permissions2.length; i++) {
                        if (ContextCompat.checkSelfPermission(activity, permissions2[i]) != PackageManager.PERMISSION_GRANTED) {
                            mPermissionList.add(permissions2[i]);
                        }
                    }
                    if (mPermissionList.size() > 0) {
                        if (CallbackManager.getInstance().getAuthCallBack() != null) {
                            CallbackManager.getInstance().getAuthCallBack().onAuthFailed();
                        }
                    } else {
                        isInited = true;
                        if (CallbackManager.getInstance().getAuthCallBack() != null) {
                            CallbackManager.getInstance().getAuthCallBack().onAuthSuccess();
                        }
                    }
                } else {
                    if (CallbackManager.getInstance().getAuthCallBack() != null) {
                        CallbackManager.getInstance().getAuthCallBack().onAuthFailed();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 登录用户帐号
     *
     * @param context
     * @param callBack
     */
    public static void login(Activity context, LoginCallBack callBack) {
        // Saved before the server-time request, so getContext can return this activity during
        // login.
        mLoginActivity = context;
        //注册回调
        if (HXGame.isInited()) {
            // Before auth succeeds the callback is not stored, and any callback stored earlier
            // stays in CallbackManager.
            CallbackManager.getInstance().setLoginCallBack(callBack);
        }
        // Login goes on asynchronously; login(Activity) runs only after the server time arrives
        // and parses.
        verifyAppTime(context, callBack);
    }

    /**
     * 登录用户帐号
     *
     * @param context
     */
    public static void login(Activity context) {
        // Runs after verifyAppTime. Order: permission check, auth check, network check, then
        // auto-login of the last user or the login screen.
        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.M) {
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                // 版本大于23并且targetVersion大于23
                String[] permissions = {
                        Manifest.permission.INTERNET,
                        Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.KILL_BACKGROUND_PROCESSES,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CALL_PHONE,
                };
                List<String> mPermissionList = new ArrayList<>();
                for (int i = 0; i < permissions.length; i++) {
                    if (ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                        mPermissionList.add(permissions[i]);
                    }
                }
                // A missing permission cancels this login attempt and asks the system for
                // permissions. The result of that request goes to onRequestPermissionsResult,
                // which reports through the auth callback, not the login callback.
                if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
                    for (int i = 0; i < mPermissionList.size(); i++) {
                        Logger.d("" + mPermissionList.get(i));
                    }
                    ToastUtil.show(ReflectResource.getInstance(context.getBaseContext()).getString("evbenia_java_check_permission"), context);
                    if (CallbackManager.getInstance().getLoginCallBack() != null) {
                        CallbackManager.getInstance().getLoginCallBack().onLoginCancel();
                    }
                    ActivityCompat.requestPermissions(context, permissions, 1895);
                    return;
                }
            }
        }
        // Stays true when EvbeNiaSetting.ini or its LoginDefault key can't be read.
        boolean loginDefault = true;
        // Without auth only a toast is shown; no login callback is called on this path.
        if (isInited()) {
            //检测网络
            if (!CheckUtils.isNetworkAvailable(context)) {
                ToastUtil.show(ReflectResource.getInstance(context.getBaseContext()).getString("evbenia_java_tip_connect_fail"), context);
                CallbackManager.getInstance().getLoginCallBack().onLoginFail();
                return;
            }
            //保存上次用户(是否需要先获取)
            boolean useLastUserInfo = SharedPrefs.getInstance(context.getBaseContext()).loadBooleanKey("isNoAutoLogin", true);
            // Auto-login is tried only when the Switch param enabled it and the stored flag is
            // true. Example: LoginDefault=false in the settings file gives useLastUserInfo false,
            // so the login screen is shown.
            if (SdkConfig.SWITCH_ENABLED && useLastUserInfo) {
                InputStream inputStream = null;
                try {
                    Properties properties = new Properties();
                    inputStream = context.getResources().getAssets().open("EvbeNiaSetting.ini");
                    properties.load(inputStream);
                    loginDefault = Boolean.parseBoolean(properties.get("LoginDefault").toString());
                    inputStream.close();
                } catch (Exception ex) {
                    Logger.e(ex.getMessage());
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // With the settings default on, the stored auto-login choice decides (true if
                // never saved); with it off, auto-login is always skipped.
                if (loginDefault) {
                    useLastUserInfo = AccountPrefs.getInstance(context.getBaseContext()).loadBooleanKey(AccountPrefs.KEY_AUTO_LOGIN, true);
                } else {
                    useLastUserInfo = false;
                }
                if (useLastUserInfo) {
                    //自动登录最后登录的用户
                    UserManager.autoLogin(context);
                    return;
                }
            }
            UserManager.showLogin(context);
        } else {
            Toast.makeText(context, "(D-GAME)SDK is not authorized, please authorize first)", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the server time, stores it in UserManager and keeps the device offset for
     * getNewTime. Then it calls login(Activity). A failed request, missing time or unparsable date
     * reports onLoginFail through CallbackManager instead.
     */
    static void verifyAppTime(final Activity context, final LoginCallBack callBack) {
        ServerTimeRequest request = new ServerTimeRequest(context);
        request.request(new ActionCallBack() {
            @Override
            public void onActionResult(int type, Object data) {
                try {
                    if (type == 1) {
                        ServerTimeInfo serverTimeInfo = (ServerTimeInfo) data;
                        UserManager.setServerTimeInfo(serverTimeInfo);
                        if (serverTimeInfo != null && serverTimeInfo.getNowTime() != null) {
                            //保存值（是否已开启必要验证手机号）
                            SharedPrefs.getInstance(context).saveIntKey("is_must_version_phone_num", serverTimeInfo.getVerifyLoginPhoneStatus());
                            // No time zone is set, so the server string is read in the device's
                            // default zone. A server in another zone shows up as an offset of
                            // whole hours.
                            SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            long millisecond = sFormat.parse(serverTimeInfo.getNowTime()).getTime();
                            Logger.i("【00001】" + serverTimeInfo.getNowTime() + ":" + millisecond);

                            long nowTime = System.currentTimeMillis();
                            Logger.i("【00002】" + nowTime + ":" + sFormat.format(new Date(nowTime)));

                            // Example: server 12:00:00 and device 12:00:03 gives type 2 and
                            // floatTime 3000, and getNewTime then subtracts 3000. An exact match
                            // gives type 3 and 0, which getNewTime treats like no offset.
                            if (nowTime > millisecond) { //如果当前时间大于服务器时间
                                floatTimeType = 2;
                                floatTime = (nowTime - millisecond);
                            } else {
                                if (millisecond > nowTime) { //如果服务器时间大于当前时间
                                    floatTimeType = 1;
                                    floatTime = (millisecond - nowTime);
                                } else { //相等:
                                    floatTimeType = 3;
                                    floatTime = 0;
                                }
                            }
                            Logger.i("【00003】" + floatTimeType + ":" + floatTime);
                            HXGame.login(context);
                        } else {
                            Logger.e("【error-2000】:获取服务器时间失败！");
                            if (CallbackManager.getInstance().getLoginCallBack() != null) {
                                CallbackManager.getInstance().getLoginCallBack().onLoginFail();
                            }
                        }
                    } else {
                        Logger.e("【error-2001】:获取服务器时间失败！");
                        if (CallbackManager.getInstance().getLoginCallBack() != null) {
                            CallbackManager.getInstance().getLoginCallBack().onLoginFail();
                        }
                    }
                } catch (ParseException e) {
                    Logger.e("【error-2002】:获取服务器时间失败！" + e.getMessage());
                    if (CallbackManager.getInstance().getLoginCallBack() != null) {
                        CallbackManager.getInstance().getLoginCallBack().onLoginFail();
                    }
                }
            }
        });
    }

    public static void showSdkFloatWindow(final Activity activity) {
        if (!ActionManager.getInstance().isFloatHidden()) {
            // The no-arg Handler binds to the calling thread's Looper, so this method must be
            // called on a thread with a Looper, usually the main thread. The window is then shown
            // on that thread, not on the Timer thread.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    FloatWindowManager.getInstance().show(activity);
                }
            };
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            };
            // Each call creates a new Timer that waits 500 ms and then hands off to the handler.
            // Repeated calls schedule one show each.
            Timer timer = new Timer();
            long delay = 500;
            timer.schedule(task, delay);
        }
    }

    public static void closeSdkFloatWindow(Activity activity) {
        // Closes through the shared FloatWindowManager; which window closes does not depend on the
        // activity passed in.
        FloatWindowManager.getInstance().close();
    }

    public static void exit(Context context, ExitCallBack callBack) {
        // A non-Activity context is still handed to showExit, but getExitActivity then keeps
        // returning its earlier value.
        if (context != null && context instanceof Activity) {
            mExitActivity = (Activity) context;
        }
        // Stored before showExit so the exit UI can find the callback through CallbackManager.
        CallbackManager.getInstance().setExitCallBack(callBack);
        ActionManager.getInstance().showExit(context);
    }

    /**
     * Needs a logged-in user for the current mode. Without one, only a toast is shown and
     * payCallBack is never called.
     */
    public static void pay(final Activity context, PayOrderInfo payOrder, final PayCallBack payCallBack) {
        if (!isLogin()) {
            ToastUtil.show(ReflectResource.getInstance(context.getBaseContext()).getString("evbenia_java_check_function_login"), context);
            return;
        }
        // A non-empty string from CheckUtils means the order is invalid. That text is shown as the
        // toast, and the payment is reported as cancelled without opening any UI.
        String response = CheckUtils.checkPayOrder(payOrder, context.getBaseContext());
        if (!TextUtils.isEmpty(response)) {
            ToastUtil.show(response, context);
            payCallBack.onPayCancel();
            return;
        }
        CallbackManager.getInstance().setPayCallBack(payCallBack);
        ActionManager.getInstance().showPay(context, payOrder, new ActionCallBack() {
            @Override
            public void onActionResult(int type, Object data) {
                // The pay UI closes on every result. Result 1 calls nothing here; any other result
                // reports onPayCancel.
                ActionManager.getInstance().closePay();
                if (type != 1) {
                    if (payCallBack != null) {
                        payCallBack.onPayCancel();
                    }
                }
            }
        });
    }

    public static void registerLogoutCallBack(LogoutAccountCallBack callBack) {
        CallbackManager.getInstance().setLogoutCallBack(callBack);
    }

    /**
     * 登出当前账号
     */
    public static void logoutAccount() {
        RequestQueue.getInstance().cancelAll();
        setIsRequestFloatPermission(false);
        UserManager.setUserInfo(null);
        UserManager.setChannelUserInfo(null);
        FloatWindowManager.getInstance().close();
        SessionManager.getInstance().reset();
        ActionManager.getInstance().reset();
        if (CallbackManager.getInstance().getLogoutCallBack() != null) {
            CallbackManager.getInstance().getLogoutCallBack().onLogout();
        }
    }

    /**
     * Must run after login: the plain user from UserManager.getUserInfo is read in every mode and
     * must not be null. In channel mode the channel user must also be set, and its role data goes
     * through RoleUploader as well.
     */
    public static void submitUserGameRole(Context context, String roleId, String roleName, String roleLevel, String serverName, String serverCode, String partyName) {
        //上传游戏中初始登录人物信息
        new GameRoleSubmit(context).submit(UserManager.getUserInfo().getUserName(), roleName, roleLevel, serverName, serverCode, partyName, null);
        if (SdkMode.IS_CHANNEL_MODE == true) {
            //上传用户信息
            new RoleUploader(context).upload(UserManager.getChannelUserInfo().getUserName(), partyName, roleLevel, serverName, serverCode, null);
        }
    }
}
