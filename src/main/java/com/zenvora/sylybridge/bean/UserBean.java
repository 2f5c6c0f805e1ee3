/*
 * Carries the player's uid one level down, so readers go through getData().getUid(). While no Data
 * is set, getData() gives null.
 */
package com.zenvora.sylybridge.bean;

/**
 * 登录接口返回数据，data中保存玩家uid
 */
public class UserBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /** 用户uid */
        private String uid;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
