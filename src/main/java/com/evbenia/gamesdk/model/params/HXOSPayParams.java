package com.evbenia.gamesdk.model.params;

import com.evbenia.layout.bean.PayOrderInfo;

/** The game's pay parameters, under the names the API gives them; the SDK takes them as its PayOrderInfo. */
public class HXOSPayParams extends PayOrderInfo {
    public void setUsername(String username) {
        setUserName(username);
    }

    public void setGameServerId(String gameServerId) {
        setServerId(gameServerId);
    }

    public void setGameServerName(String gameServerName) {
        setServerName(gameServerName);
    }

    public void setRolename(String rolename) {
        setRoleName(rolename);
    }

    public void setRolenid(String rolenid) {
        setRoleId(rolenid);
    }

    public void setOrderid(String orderid) {
        setOrderId(orderid);
    }

    public void setProductname(String productname) {
        setProductName(productname);
    }
}
