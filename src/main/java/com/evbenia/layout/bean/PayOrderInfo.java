/*
 * The mutable order data a payment is made from. HXOSPayParams extends it with setters under the
 * API's names, and HXOSApi.pay hands the object to HXGame.pay as it is. Until set, every string
 * field is null and amount is 0.
 */
package com.evbenia.layout.bean;

public class PayOrderInfo {
    private String userName;
    /**
     * HXOSPayParams.setGameServerId writes here.
     */
    private String serverId;
    private String serverName;
    /**
     * The only numeric field; order time, extra and gear mark are kept as text.
     */
    private int amount;
    private String roleName;
    private String roleId;
    /**
     * HXOSPayParams.setOrderid writes here.
     */
    private String orderId;
    /**
     * HXOSPayParams.setProductname writes here.
     */
    private String productName;
    private String productDesc;
    private String orderTime;
    private String extra;
    private String gearMark;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        // HXOSPayParams.setRolenid stores its value here through this setter.
        this.roleId = roleId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getGearMark() {
        return gearMark;
    }

    public void setGearMark(String gearMark) {
        this.gearMark = gearMark;
    }
}
