/*
 * Connects the game's channel layer (Accessor) to the HXOS SDK. Activity lifecycle events are
 * forwarded to HXOSApi, and login and payment requests are posted to MainActivity's UI thread,
 * with login and logout results reported back through Accessor.Singleton(). The SDK is authorized
 * in onCreate, and only on success is the logout listener registered that reports account switches
 * and logouts. Role details cached by OnUserInfoGet are read by both OnBehaviourTrigger and Pay,
 * so that call has to come first. Pay turns the requested currency amount into a gear mark, a
 * product name and a price through three parallel lookup tables that have to be kept in step.
 */
package com.pellalix.qx5;

import android.content.Intent;
import android.os.Bundle;

import com.evbenia.gamesdk.api.HXOSApi;
import com.evbenia.gamesdk.callback.HXOSExitCallBack;
import com.evbenia.gamesdk.callback.HXOSInitCallBack;
import com.evbenia.gamesdk.callback.HXOSLoginCallBack;
import com.evbenia.gamesdk.callback.HXOSLogoutCallBack;
import com.evbenia.gamesdk.callback.HXOSPayCallBack;
import com.evbenia.gamesdk.model.params.HXOSPayParams;
import com.evbenia.gamesdk.model.params.HXOSUserInfo;
import com.evbenia.layout.main.HXGame;
import com.pellalix.MainActivity;
import com.pellalix.channelagent.Accessor;
import com.pellalix.channelagent.LoginData;
import com.pellalix.channelagent.PayRequest;
import com.pellalix.channelagent.UserInfo;
import com.pellalix.utility.Debugger;
import com.pellalix.utility.Helper;

public class MainAgent extends Accessor
{

    /**
     * Master switch for cLogD; every debug message in this class goes through cLogD, so setting
     * this to false silences them all.
     */
    static private boolean log = true;
    static void cLogD(String obj)
    {
        if (log)
        {
            Debugger.LogD(obj);
        }
    }

    @Override public boolean SDKHasUpdateVoid()
    {
        return false;
    }

    /**
     * Fixed agent identifier handed to the channel layer; it does not depend on the package name.
     */
    @Override public String AgentId()
    {
        return "qx1";
    }

    @Override public void onCreate(Bundle savedInstanceState)
    {
        cLogD("初始化中");
        // Base setup runs first; the SDK auth is then posted to the UI thread, so onCreate returns
        // before authorization has finished.
        super.onCreate(savedInstanceState);
        MainActivity.Get().runOnUiThread(new Runnable()
        {
            @Override
            public void run() {
                // Success or failure is learned only through this callback; nothing waits on it,
                // and Login does not check whether auth succeeded.
                HXOSApi.auth(MainActivity.Get(), null, new HXOSInitCallBack() {
                    @Override
                    public void onAuthSuccess() {
                        cLogD("初始化成功");

                        // 初始化成功后才注册登出回调
                        HXOSApi.registerLogoutCallBack(new HXOSLogoutCallBack() {
                            // A switch of account is reported to the game exactly like a logout,
                            // with the same "0" argument, so the game cannot tell the two apart.
                            @Override
                            public void onSwitch() {
                                cLogD("切换账号......");
                                Accessor.Singleton().LogoutCallBack("0");
                            }

                            @Override
                            public void onLogoutSuccess() {
                                cLogD("登出成功");
                                Accessor.Singleton().LogoutCallBack("0");
                            }

                            @Override
                            public void onLogoutFail() {
                                // A failed logout is only logged; Accessor is not notified.
                                cLogD("登出失败");
                            }
                        });
                    }

                    @Override
                    public void onAuthFailed() {
                        cLogD("初始化失败");
                    }
                });
            }
        });
    }

    /**
     * Init and Charge do nothing here; SDK setup happens in onCreate and purchases go through Pay.
     */
    @Override public void Init() { }

    @Override public void Charge(String orderId, String price, int amount) { }

    @Override
    public void Login()
    {
        MainActivity.Get().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // 已登录时先登出账号
                if (HXGame.isLogin())
                {
                    // With a session already open this branch only logs out and does not log in,
                    // so the player has to trigger Login again; any logout result is handled by
                    // the listener registered in onCreate.
                    HXOSApi.logoutAccount();
                }
                else
                {
                    HXOSApi.login(MainActivity.Get(), new HXOSLoginCallBack()
                    {
                        @Override
                        public void onLoginSuccess(HXOSUserInfo hxosUserInfo)
                        {
                            gameLogin(hxosUserInfo);
                        }

                        @Override
                        public void onLoginFailed()
                        {
                            // Failure and cancel are only logged; Accessor receives no login
                            // callback in either case.
                            cLogD("登录失败");
                        }

                        @Override
                        public void onLoginCanceled()
                        {
                            cLogD("登录取消");
                        }
                    });
                }
            }
        });
    }

    @Override
    public void Logout()
    {
        cLogD("登出回调...");
        // Unlike Login, this runs on the caller's thread rather than being posted to the UI
        // thread; any result is handled by the logout listener registered in onCreate.
        HXOSApi.logoutAccount();
    }

    /**
     * Copies user name, token and account from the SDK user into a new LoginData and hands it to
     * the channel layer, the only path by which a successful login reaches the game.
     */
    private void gameLogin(HXOSUserInfo hxosUserInfo)
    {
        LoginData loginData = new LoginData();
        loginData.SetUserName(hxosUserInfo.getUserName());
        loginData.SetToken(hxosUserInfo.getToken());
        loginData.SetAccountId(hxosUserInfo.getAccount());
        Accessor.Singleton().LoginCallBack(loginData);
    }

    /**
     * Latest role and zone details from the game; it stays null until OnUserInfoGet runs, yet
     * OnBehaviourTrigger and Pay read it without a check.
     */
    private UserInfo userInfo;
    @Override public void OnUserInfoGet(UserInfo userInfo)
    {
        this.userInfo = userInfo;
    }

    @Override
    public void OnBehaviourTrigger(String bt) {
        // Base handling runs first; the role fields are then read for every trigger, including
        // those the switch ignores, so userInfo must already be set by then.
        super.OnBehaviourTrigger(bt);
        // The user name comes from the SDK session, not from userInfo.
        String username = HXOSApi.getUserName();
        String roleId = String.valueOf(userInfo.GetRoleId());
        String roleName = userInfo.GetRoleName();
        String serverId = String.valueOf(userInfo.GetZoneId());
        String serverName = userInfo.GetZoneName();
        int roleLv  =userInfo.GeteRoleLevel();

        cLogD("角色收集信息用户名..." + username + "角色ID" + roleId + "角色名称" + roleName + "服务器id" + serverId + "服务器名称" + serverName + "角色等级" + roleLv);

        // Five events (RoleLogin, LevelUp, VipLevelUp, ResetRoleName, CreateRole) resend the same
        // full role snapshot through setUserGameRole; RoleLogout, SelectServer and any other value
        // send nothing.
        switch (bt) {

            //角色登陆
            case "RoleLogin": {
                cLogD("角色登陆");
                HXOSApi.setUserGameRole(MainActivity.Get(),//activity
                        username,//用户名
                        serverId,//服务器ID
                        serverName,//服务器名称
                        roleName,//角色名称
                        roleId,//角色ID
                        roleLv);//角色等级
                break;
            }

            case "RoleLogout":
            {
                break;
            }

            //角色属性改变：
            case "LevelUp": {
                HXOSApi.setUserGameRole(MainActivity.Get(), username, serverId, serverName, roleName, roleId, roleLv);
                break;
            }
            //vip等级改变
            case "VipLevelUp": {
                cLogD("vip升级");
                HXOSApi.setUserGameRole(MainActivity.Get(), username, serverId, serverName, roleName, roleId, roleLv);
                break;
            }

            //修改用户名事件
            case "ResetRoleName": {
                cLogD("修改用户名");
                HXOSApi.setUserGameRole(MainActivity.Get(), username, serverId, serverName, roleName, roleId, roleLv);
                break;
            }

            //创建角色
            case "CreateRole": {
                cLogD("创建角色");
                HXOSApi.setUserGameRole(MainActivity.Get(), username, serverId, serverName, roleName, roleId, roleLv);
                break;
            }


            // SelectServer falls through to default, which has no statements, so no role data is
            // sent.
            case "SelectServer" :
                //选择服务器

            default:

        }
    }

    @Override
    public void Pay(final PayRequest payRequest)
    {
        MainActivity.Get().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                cLogD("开始支付...");

                String username = HXOSApi.getUserName();

                String  serverId = String.valueOf(userInfo.GetZoneId());//服务器ID
                String  serverName = userInfo.GetZoneName();//服务器名称
                String  roleName = userInfo.GetRoleName();//角色名称
                String  roleId = String.valueOf(userInfo.GetRoleId());//角色ID
                String  orderid = payRequest.GetOrderId();//商户订单编号
                // Order time is the current epoch time in milliseconds, written as decimal text.
                String  ordertime = String.valueOf(System.currentTimeMillis());//订单生成时间
                // The merchant order id is sent twice, once as the order number and once as the
                // pass-through extra field.
                String  extra = payRequest.GetOrderId();// 透传回调数据
                int amount = payRequest.GetCurrencyAmount();
                cLogD("数值GetCurrencyAmount：" + payRequest.GetCurrencyAmount());
                // Example: an amount of 60 gives gear mark com.youlan.qx5.yx854.6, product name
                // 60钻石 and price 6. An amount missing from getProductId gives null, and switching
                // on null in getProductName throws NullPointerException. Only the fifteen listed
                // amounts therefore reach the SDK.
                String  gearmark = getProductId(amount);
                cLogD("档位gearmark：" + gearmark);

                String productName = getProductName(gearmark);//商品名称
                HXOSPayParams params = new HXOSPayParams();
                params.setUsername(username);
                params.setGameServerId(serverId);
                params.setGameServerName(serverName);
                // The price comes from getMoney's own table, not from the gear mark; for every
                // listed amount it is one tenth of the amount, e.g. 3280 gives 328.
                params.setAmount(getMoney(amount));
                params.setRolename(roleName);
                params.setRolenid(roleId);
                params.setOrderid(orderid);
                params.setProductname(productName);
                // The product name doubles as the description.
                params.setProductDesc(productName);
                params.setOrderTime(ordertime);
                params.setExtra(extra);
                params.setGearMark(gearmark);

                //打印角色信息
                cLogD("角色信息:"
                        + "\nusername:" + username
                        + "\nserverId:" + serverId
                        + "\nserverName:" + serverName
                        + "\nmoney:" + amount
                        + "\nroleName:" + roleName
                        + "\nroleId:" + roleId
                        + "\norderid:" + orderid
                        + "\nproductname:" + productName
                        + "\nordertime:" + ordertime
                        + "\nextra:" + extra
                        + "\ngearmark:" + gearmark
                        + "\n");
                //调用SDK中pay支付接口
                HXOSApi.pay(MainActivity.Get(), params, new HXOSPayCallBack()
                {
                    // All four payment outcomes are only logged; nothing is reported back to
                    // Accessor from these callbacks.
                    @Override
                    public void onPaySuccess()
                    {
                        cLogD("支付成功...");
                    }

                    @Override
                    public void onPayFailed()
                    {
                        cLogD("支付失败...");
                    }

                    @Override
                    public void onPayCancel()
                    {
                        cLogD("支付取消...");
                    }

                    @Override
                    public void onPayChecking()
                    {
                        cLogD("支付检查中...");
                    }
                });
            }
        });
    }
    /**
     * Maps a gear mark to its display name. A string that is not listed returns null, and a null
     * argument makes the switch throw NullPointerException.
     */
    private String getProductName(String productId)
    {
        String retData = null;
        switch (productId)
        {
            case "com.youlan.qx5.yx854.6":
                retData = "60钻石";
                break;
            case "com.youlan.qx5.yx854.25":
                retData = "月卡";
                break;
            case "com.youlan.qx5.yx854.30":
                retData = "300钻石";
                break;
            case "com.youlan.qx5.yx854.50":
                retData = "500钻石";
                break;
            case "com.youlan.qx5.yx854.60":
                retData = "600钻石";
                break;
            case "com.youlan.qx5.yx854.98":
                retData = "至尊卡";
                break;
            case "com.youlan.qx5.yx854.108":
                retData = "1080钻石";
                break;
            case "com.youlan.qx5.yx854.198":
                retData = "1980钻石";
                break;
            case "com.youlan.qx5.yx854.328":
                retData = "3280钻石";
                break;
            case "com.youlan.qx5.yx854.488":
                retData = "4880钻石";
                break;
            case "com.youlan.qx5.yx854.648":
                retData = "6480钻石";
                break;
            case "com.youlan.qx5.yx854.1000":
                retData = "10000钻石";
                break;
            case "com.youlan.qx5.yx854.2000":
                retData = "20000钻石";
                break;
            case "com.youlan.qx5.yx854.5000":
                retData = "50000钻石";
                break;
            case "com.youlan.qx5.yx854.10000":
                retData = "100000钻石";
                break;
        }
        return retData;
    }

    /**
     * Maps the currency amount to a gear mark whose suffix is the amount divided by ten, e.g. 1980
     * gives com.youlan.qx5.yx854.198; unlisted amounts return null. A new tier needs matching
     * entries here, in getProductName and in getMoney.
     */
    private String getProductId(int money) {
        String retData = null;
        switch (money) {

            case 60:
                retData = "com.youlan.qx5.yx854.6";
                break;
            case 250:
                retData = "com.youlan.qx5.yx854.25";
                break;
            case 980:
                retData = "com.youlan.qx5.yx854.98";
                break;
            case 1080:
                retData = "com.youlan.qx5.yx854.108";
                break;
            case 1980:
                retData = "com.youlan.qx5.yx854.198";
                break;
            case 300:
                retData = "com.youlan.qx5.yx854.30";
                break;
            case 3280:
                retData = "com.youlan.qx5.yx854.328";
                break;
            case 4880:
                retData = "com.youlan.qx5.yx854.488";
                break;
            case 500:
                retData = "com.youlan.qx5.yx854.50";
                break;
            case 600 :
                retData = "com.youlan.qx5.yx854.60";
                break;
            case 6480:
                retData = "com.youlan.qx5.yx854.648";
                break;

            case 10000:
                retData = "com.youlan.qx5.yx854.1000";
                break;
            case 20000:
                retData = "com.youlan.qx5.yx854.2000";
                break;
            case 50000:
                retData = "com.youlan.qx5.yx854.5000";
                break;
            // As the last case it needs no break to stop the switch.
            case 100000:
                retData = "com.youlan.qx5.yx854.10000";

        }
        return retData;
    }

    /**
     * Returns one tenth of each listed amount and 9999 for anything else. Within Pay an unlisted
     * amount has already failed in getProductName before this is reached.
     */
    private int getMoney(int money){
        int retData = 9999;
        switch (money){
            case 60 :
                retData = 6;
                break;
            case 250 :
                retData = 25;
                break;
            case 980 :
                retData = 98;
                break;
            case 1080 :
                retData = 108;
                break;
            case 1980 :
                retData = 198;
                break;
            case 300 :
                retData = 30;
                break;
            case 3280 :
                retData = 328;
                break;
            case 4880 :
                retData = 488;
                break;
            case 500 :
                retData = 50;
                break;
            case 600 :
                retData = 60;
                break;
            case 6480 :
                retData = 648;
                break;

            case 10000 :
                retData = 1000;
                break;
            case 20000 :
                retData = 2000;
                break;
            case 50000 :
                retData = 5000;
                break;
            case 100000 :
                retData = 10000;

        }
        return retData;
    }

    /**
     * Hands the exit flow to the SDK and closes the app only from its onExit callback; the base
     * result is returned at once, without waiting for that callback.
     */
    @Override
    protected boolean onExitPressed() {

        HXOSApi.exit(MainActivity.Get(), new HXOSExitCallBack() {
            @Override
            public void onExit() {
                Helper.ExitApplicationi();
            }
        });
        return super.onExitPressed();
    }

    /**
     * Each lifecycle hook from here on runs the base handling first and then forwards the same
     * event to HXOSApi.
     */
    @Override
    public void onPause() {
        super.onPause();
        HXOSApi.onPause(MainActivity.Get());
    }

    @Override
    public void onResume() {
        super.onResume();
        HXOSApi.onResume(MainActivity.Get());
    }

    @Override
    public void onStart() {
        super.onStart();
        HXOSApi.onStart(MainActivity.Get());
    }

    @Override
    public void onRestart() {
        super.onRestart();
        HXOSApi.onRestart(MainActivity.Get());
    }

    @Override
    public void onStop() {
        super.onStop();
        HXOSApi.onStop(MainActivity.Get());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        HXOSApi.onNewIntent(MainActivity.Get(),intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HXOSApi.onActivityResult(MainActivity.Get(),requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HXOSApi.onDestroy(MainActivity.Get());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back event reaches the SDK without the activity argument that the other hooks pass.
        HXOSApi.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded with the request code, permissions and grant results
        // unchanged.
        HXOSApi.onRequestPermissionsResult(MainActivity.Get(), requestCode, permissions, grantResults);
    }
}
